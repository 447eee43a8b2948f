/*
 * Shows one schedule entry from the local SQLite `schedule_tbl`, joined with `icon_mst`, and
 * offers three menu actions: edit, delete, and add to the device calendar. `init()` reads the row
 * by `iScheduleId`, fills the views, and stores the row's repeat code and calendar event id in
 * static fields. `onPrepareOptionsMenu` and the delete and calendar code read those fields later.
 * Editing goes through `InputActivity`, and `onActivityResult` re-runs `init()`. Deleting cancels
 * the notice, removes the row, reschedules other notices, refreshes both widgets, removes any
 * linked calendar event and finishes the host activity. Adding to the calendar runs
 * `checkValidate` (permissions), then `getCalenders`, then `confirmAlignmentCalendar`, then
 * `postGoogleCalendar`, which writes the event ids back into the row.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.CommonNoticication;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.Widget.CalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.kotlin.common.GoogleCalendar;
import a201707.appli.a8bit.jp.checkcarender.kotlin.model.GoogleCalendars;
import a201707.appli.a8bit.jp.checkcarender.kotlin.model.PostGoogleEvents;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Needs a host activity that offers `getSupportFragmentManager()`, because both confirmation
 * dialogs are shown through it.
 */
public class DetailFragment extends Fragment  {

    /**
     * Used as the log tag and as the fragment-manager tag of both confirmation dialogs.
     */
    public static final String TAG = "DetailFragment";

    /**
     * Argument key for the schedule row id stored by `newInstance` and read in `onCreate`.
     */
    private static final String ARG_PARAM1 = "id";
    /**
     * Argument key for the date string shown as the screen title and date text.
     */
    private static final String ARG_PARAM2 = "strDate";

    /**
     * Primary key of the `schedule_tbl` row shown here; an edit result can replace it, and
     * `delete` and `postGoogleCalendar` act on it.
     */
    private int iScheduleId;
    /**
     * Shown as the activity title and in `textview_date`, and handed to `InputActivity`; it stays
     * null when no arguments were set.
     */
    private String strDate;
    /**
     * Set by `init()` from `notice_kbn`; `delete` cancels the entry's notification only when it is
     * true.
     */
    private boolean boolNotice;

    /**
     * Request code that ties the `InputActivity` result back to `onActivityResult`.
     */
    private final static int REQUEST_CODE_INPUT = 300;

    private OnFragmentInteractionListener mListener;

    /**
     * Kept because `init()` looks up the repeat and notice layouts through it, so `init()` can
     * only run after `onCreateView` has assigned it.
     */
    private View rootView;

    TextView textview_date;
    TextView textview_title;
    TextView textview_memo;
    TextView textview_time_start;
    TextView textview_time_end;
    ImageView image_icon;
    TextView textview_repeat;
    TextView textview_repeat_end;
    TextView textview_notice;
    TextView textview_notice_date;

    /**
     * Assigned in `onAttach` and used for the database helper, notifications and widget
     * broadcasts.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Captured in `onCreate` as a fallback for `init()` when the fragment is not added and
     * `getResources()` cannot be used.
     */
    private Resources mRes;

    /**
     * The calendar fields are static, so every instance of this class shares them; `getCalenders`
     * and `postGoogleCalendar` fill them and pass them into `PostGoogleEvents`.
     */
    public static long iGoogleCalendarId = 0;
    /**
     * Event id of the linked calendar entry; 0 means none, which keeps `delete` from calling
     * `GoogleCalendar.deleteEvent`.
     */
    public static long iGoogleEventId = 0;
    /**
     * Repeat code of the shown schedule, copied from the row by `init()`; any value above 0 hides
     * and blocks the add-to-calendar action.
     */
    public static int iMasterRepeat = 0;
    public static int iRepeat = 0;
    public static String sAccountName = "";
    public static String sAccountType = "";
    public static String sGoogleTimeZone = "";



    public DetailFragment() {
    }


    /**
     * Stores the id and date in the argument bundle rather than in fields, so the framework hands
     * them back to a recreated fragment.
     */
    public static DetailFragment newInstance(int id, String strDate) {

        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, strDate);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Clears the shared event id so that a value left by a previously shown schedule cannot
        // reach `delete` before `init()` reads this row.
        iGoogleEventId = 0;

        // Without arguments the id stays 0 and the date stays null, so `init()` finds no row.
        if (getArguments() != null) {
            iScheduleId = getArguments().getInt(ARG_PARAM1);
            strDate = getArguments().getString(ARG_PARAM2);
        }

        Log.d(TAG, "iScheduleId:" + iScheduleId);
        Log.d(TAG, "strDate:" + strDate);

        // Without this call the framework would not call the options-menu callbacks below.
        setHasOptionsMenu(true);

        // The activity and resources are cached here because the dialog callbacks and `init()` use
        // them after this point.
        mActivity = getActivity();
        mRes = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");


        // Passes false because the framework itself adds the returned view to `container`.
        rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        textview_date = rootView.findViewById(R.id.textview_date);
        textview_title = rootView.findViewById(R.id.textview_title);
        textview_memo = rootView.findViewById(R.id.textview_memo);
        textview_time_start = rootView.findViewById(R.id.textview_time_start);
        textview_time_end = rootView.findViewById(R.id.textview_time_end);
        image_icon = rootView.findViewById(R.id.image_icon);

        textview_repeat = rootView.findViewById(R.id.textview_repeat);
        textview_repeat_end = rootView.findViewById(R.id.textview_repeat_end);
        textview_notice = rootView.findViewById(R.id.textview_notice);
        textview_notice_date = rootView.findViewById(R.id.textview_notice_date);

        // Must follow the `findViewById` calls, since `init()` writes into those views.
        init();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title once more after the activity exists; `init()` also sets it each time it
        // loads a row.
        Log.d(TAG, "onActivityCreated");
        // タイトルを日付に変更
        mActivity.setTitle(strDate);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    /**
     * Keeps the attached context for the database, notification and widget helpers.
     */
    private void onAttachContext(Context context) {
        mContext = context;
    }

    /**
     * optionsメニューを表示するために呼び出してくれ
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.d(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_detail, menu);
    }

    /**
     * MenuのItemのIdで分岐して使うことになる2
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // `menu_detail` must contain `action_add_calendar`, or `item` is null and the calls below
        // throw.
        MenuItem item = menu.findItem(R.id.action_add_calendar);

        // Example: a row with repeat 0 shows the add-to-calendar item, while any repeating entry
        // (repeat 1 or more) hides it. The value comes from the last `init()`.
        if(iMasterRepeat > 0){
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
    }

    /**
     * MenuのItemのIdで分岐して使うことになる1
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d(TAG, "onOptionsItemSelected");

        // Only three ids are handled; any other item just falls through to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_edit) {
            Log.d(TAG, "修正");
            // Opens the input screen in edit mode for this row; `stampId` is sent as 0, and the
            // result comes back with `REQUEST_CODE_INPUT`.
            Intent modifyIntent = new Intent(mActivity.getApplication(), InputActivity.class);
            modifyIntent.putExtra("method", "edit");
            modifyIntent.putExtra("date", strDate);
            modifyIntent.putExtra("id", iScheduleId);
            modifyIntent.putExtra("stampId", 0);
            startActivityForResult(modifyIntent, REQUEST_CODE_INPUT);
        } else if(id == R.id.action_delete) {
            // 削除ボタン
            final CustomDialogFragment mCustomDialogFragment = new CustomDialogFragment();
            // Deleting is only triggered from the positive button of this dialog; cancelling
            // leaves the row untouched.
            mCustomDialogFragment.setTitle(getString(R.string.alert_schedule_delete_title));
            mCustomDialogFragment.setMessage(getString(R.string.alert_schedule_delete_message));
            mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_delete));
            // 削除（OK）ボタン
            mCustomDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The dialog is dismissed first because `delete` ends by finishing the
                        // host activity. A failure inside `delete` is caught here and reported
                        // with an error snackbar.
                        mCustomDialogFragment.dismiss();
                        // The argument is only written to the log.
                        delete(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "post error:" + e.getMessage());
                        Common.showSnackbar(getResources(), getActivity(), getContext(), getView(), "error", "delete error");
                    }
                }
            });
            // The dialog is only shown while the fragment has an activity; otherwise the tap does
            // nothing.
            if (getActivity() != null) {
                mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
            }
        } else if(id == R.id.action_add_calendar) {
            // カレンダーに追加

            // 繰り返し未設定のみ有効
            if(iMasterRepeat == 0){
                // Checked again here as well as by hiding the item, so a repeating entry never
                // starts the permission and calendar flow.
                checkValidate();
            }

        }

        // Every branch ends here and returns the superclass result, not an explicit true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        // A cancelled or unrelated result leaves the shown data as it was.
        if (requestCode == REQUEST_CODE_INPUT && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "インプットから戻ってきたよ");

            // Keeps the current id if the result carries none. `strDate` is replaced outright and
            // becomes null if the extra is missing.
            iScheduleId = data.getIntExtra("id", iScheduleId);
            strDate = data.getStringExtra("strDate");

            String strMsg = getString(R.string.snackbar_memo_post);
            Common.showSnackbar(getResources(), getActivity(), getContext(), getView(), "normal", strMsg);

            // Reloads the edited row so the views, `iMasterRepeat` and `iGoogleEventId` match the
            // saved data.
            init();
        }
    }

    /**
     * Loads one schedule row and its icon. Because the join needs a matching `icon_mst` row for
     * `stamp_id`, a schedule whose stamp has no icon yields no rows, and the views keep their old
     * contents.
     */
    private void init() {
        Log.d(TAG, "iMemoId:" + iScheduleId);

        // A fresh helper is opened on each call and closed at the end of the method.
        MySQLiteOpenHelper mySQLHelper = new MySQLiteOpenHelper(mContext, "");
        SQLiteDatabase db = mySQLHelper.getReadableDatabase();

        // The select list includes `google_calendar_event_id`, which this method copies into the
        // shared `iGoogleEventId` for `delete`.
        String VIEW_NAME = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date , s.end_date, s.allday, s.contents, s.repeat, s.notice, s.notice_kbn, s.notification_date, s.repeat_end ,s.repeat_end_date, s.original_id, s.google_calendar_event_id  "
                + ", c.title as icon_title, c.icon_name"
                + " FROM schedule_tbl s"
                + " ,icon_mst c "
                + "WHERE s.id='" + iScheduleId + "'" ;

        VIEW_NAME += "AND s.stamp_id = c.id ";

        VIEW_NAME += "ORDER BY s.start_date ASC ";

        Cursor cursor = db.rawQuery(VIEW_NAME, null);
        // Moves to the first row before `getCount`, so the loop below starts on it.
        cursor.moveToFirst();

        int iRowCount = cursor.getCount();
        // With zero rows only a log line is written; the views, `iMasterRepeat` and `boolNotice`
        // keep earlier values.
        if(iRowCount == 0){
            Log.d(TAG, "no data");
        } else {
            // 一覧表示
            Resources res = mRes;
            // `getResources()` needs an attached fragment, so the copy taken in `onCreate` is used
            // when `init()` runs while the fragment is not added.
            if(isAdded()){
                res = getResources();
            }

            // Each pass writes into the same views, so if several rows matched, the last one in
            // `start_date` order would be the one shown.
            for (int i = 0; i < iRowCount; i++) {
                int idx_data_date_time=cursor.getColumnIndex("data_date_time");
                int idx_notification_date=cursor.getColumnIndex("notification_date");
                int idx_start_date=cursor.getColumnIndex("start_date");
                int idx_end_date=cursor.getColumnIndex("end_date");
                int idx_title=cursor.getColumnIndex("title");
                int idx_contents=cursor.getColumnIndex("contents");
                int idx_allday=cursor.getColumnIndex("allday");
                int idx_repeat=cursor.getColumnIndex("repeat");
                int idx_repeat_end=cursor.getColumnIndex("repeat_end");
                int idx_repeat_end_date=cursor.getColumnIndex("repeat_end_date");
                int idx_notice_kbn=cursor.getColumnIndex("notice_kbn");
                int idx_notice=cursor.getColumnIndex("notice");
                int idx_stamp_id=cursor.getColumnIndex("stamp_id");
                int idx_repeatDay=cursor.getColumnIndex("repeat_day");
                int idx_repeatMonth=cursor.getColumnIndex("repeat_month");
                int idx_repeatWeek=cursor.getColumnIndex("repeat_week");
                int idx_repeatYear=cursor.getColumnIndex("repeat_year");
                int idx_iconTitle=cursor.getColumnIndex("icon_title");
                int idx_iconName=cursor.getColumnIndex("icon_name");

                long lMasterDate = cursor.getLong(idx_data_date_time);
                long start_date = cursor.getLong(idx_start_date);
                long end_date = cursor.getLong(idx_end_date);
                String str_title = cursor.getString(idx_title);
                String str_contents = cursor.getString(idx_contents);
                String str_iconTitle = cursor.getString(idx_iconTitle);
                String str_iconName = cursor.getString(idx_iconName);
                int int_allday = cursor.getInt(idx_allday);
                Log.d(TAG, "init title:" + str_title + " lMasterDate:" + Common.convertLongToYyyymmdd(Long.valueOf(lMasterDate)) + " start_date:" + Common.convertLongToYyyymmdd(Long.valueOf(start_date)));

                int int_repeat = cursor.getInt(idx_repeat);
                // Stored in the shared fields that `onPrepareOptionsMenu` and `delete` read;
                // `postGoogleCalendar` reads the event id from the row itself.
                iMasterRepeat = int_repeat;
                iGoogleEventId = cursor.getLong(cursor.getColumnIndex("google_calendar_event_id"));

                // The repeat-end row is hidden first and only shown again for a repeating entry
                // with `repeat_end` equal to 1, so a reload never leaves a stale date visible.
                LinearLayout layout_repeat_end = rootView.findViewById(R.id.layout_repeat_end);
                layout_repeat_end.setVisibility(View.GONE);
                // リピート
                TypedArray arraysRepeat = res.obtainTypedArray(R.array.arraysRepeats);
                // The repeat code indexes `arraysRepeats` directly, so it must be a valid position
                // in that array.
                textview_repeat.setText(arraysRepeat.getString(int_repeat));

                // 繰り返し有効のみ
                if(int_repeat > 0){
                    // Read only for repeating entries. Example: repeat 2 with `repeat_end` 1 shows
                    // the formatted end date, while `repeat_end` 0 keeps the row hidden.
                    int int_repeat_end = cursor.getInt(idx_repeat_end);
                    long long_repeat_end_date = cursor.getLong(idx_repeat_end_date);

                    String strRepeatEnd = Common.convertLongToYyyymmdd(long_repeat_end_date);
                    if(int_repeat_end == 1){
                        layout_repeat_end.setVisibility(View.VISIBLE);
                        textview_repeat_end.setText(strRepeatEnd);
                    }
                }
                // Released after its last use, as `TypedArray` requires.
                arraysRepeat.recycle();

                // 通知
                LinearLayout layout_notice = rootView.findViewById(R.id.layout_notice);
                LinearLayout layout_notice_date = rootView.findViewById(R.id.layout_notice_date);
                // Both notice rows start hidden, so reloading after an edit that removed the
                // notice clears them.
                layout_notice.setVisibility(View.GONE);
                layout_notice_date.setVisibility(View.GONE);

                int int_notice_kbn = 0;
                boolNotice = false;

                // Any non-zero `notice_kbn` counts as having a notice, which later decides whether
                // `delete` cancels a notification.
                int_notice_kbn = cursor.getInt(idx_notice_kbn);
                if(int_notice_kbn == 0){
                    boolNotice = false;
                } else {
                    boolNotice = true;
                }

                int int_notice = cursor.getInt(idx_notice);
                long notification_date = cursor.getLong(idx_notification_date);

                // 日付文字列で返すこと
                String strNoticeDate = Common.convertLongToYyyymmddhhmmmi2(notification_date);
                // The formatted notice time must split on "/" into six numeric parts, passed in
                // order to `convertStrToMilliDateTime`. Fewer parts or a non-number would throw
                // here.
                String splitString[] = strNoticeDate.split("/",0);
                // `ldate` is rebuilt from that string, and at 406 it is compared with the stored
                // millisecond value.
                long ldate = Common.convertStrToMilliDateTime(Integer.parseInt(splitString[0]),Integer.parseInt(splitString[1]),Integer.parseInt(splitString[2]),Integer.parseInt(splitString[3]),Integer.parseInt(splitString[4]),Integer.parseInt(splitString[5]));

                // Both conditions are required. Example: `notice_kbn` 1 with `notification_date` 0
                // keeps the notice section hidden.
                if(int_notice_kbn>0&&notification_date>0){
                    // 通知アリ

                    layout_notice.setVisibility(View.VISIBLE);
                    // 通知種別
                    TypedArray arraysNotice = res.obtainTypedArray(R.array.arraysNotices);
                    // `notice` indexes `arraysNotices`, so it must be a valid position in that
                    // array.
                    textview_notice.setText(arraysNotice.getString(int_notice));

                    Log.d(TAG, "notification_date:" + notification_date + " ldate:" + ldate);
                    // The exact notice date line is only shown when the stored value is not below
                    // the value rebuilt from its own formatted string.
                    if(notification_date >= ldate){
                        String strNoticeDateMessage = Common.convertLongToYyyymmddhhmmmi(notification_date);
                        layout_notice_date.setVisibility(View.VISIBLE);
                        textview_notice_date.setText(strNoticeDateMessage);
                        Log.d(TAG, "iNoticeKbn:" + int_notice_kbn + " iNotice1:" + arraysNotice.getString(int_notice_kbn) +  " strNoticeDate:" + strNoticeDateMessage + " notification_date:" + notification_date + " strDate:" + Common.convertLongToYyyymmddhhmmmi(Long.valueOf(notification_date))) ;
                    }

                    arraysNotice.recycle();
                }

                // 日付
                mActivity.setTitle(strDate);
                // The date label comes from the fragment's `strDate`, not from the row's own
                // dates.
                textview_date.setText(strDate);
                textview_title.setText(str_title);
                textview_memo.setText(str_contents);
                // Start and end are shown as hour and minute only, through
                // `Common.convertLongHHMm`.
                textview_time_start.setText(Common.convertLongHHMm(Long.valueOf(start_date)));
                textview_time_end.setText(Common.convertLongHHMm(Long.valueOf(end_date)));

                // icon
                int id = res.getIdentifier(str_iconName, "drawable", mActivity.getPackageName());
                // `getIdentifier` returns 0 when no drawable has the stored icon name.
                image_icon.setImageResource(id);

                // Advances to the next row for the next pass of the loop.
                cursor.moveToNext();
            }
        }
        //取得したカーソルをクローズ
        cursor.close();
        // DBを閉じる
        db.close();
        // Closes the helper created at the start of this method.
        mySQLHelper.close();
    }

    /**
     * Runs only from the delete dialog. It relies on `init()` having set `boolNotice` and
     * `iGoogleEventId` for this same row.
     */
    private void delete(int i) {
        Log.d(TAG, "delete i:" + i);

        // The notification is cancelled before the row is deleted, keyed by the schedule id.
        if (boolNotice) {
            CommonNoticication.cancelNotification(mContext, iScheduleId);
        }

        MySQLiteOpenHelper mySQLHelper = new MySQLiteOpenHelper(mContext, "");
        SQLiteDatabase db = mySQLHelper.getWritableDatabase();
        // `endTransaction` in the `finally` block commits only if `setTransactionSuccessful` was
        // reached. Otherwise the delete is rolled back and the exception goes up to the dialog
        // handler.
        db.beginTransaction();

        try {
            // Deletes exactly the rows whose id equals the shown schedule id.
            db.delete("schedule_tbl", "id = " + iScheduleId, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        //dbを閉じる
        db.close();
        // ほかの予定の通知をセットしなおす
        CommonNoticication.updateNotication(mContext);

        // widgetのアイテムを更新
        CalendarAppWidget.sendRefreshBroadcast(mContext);
        // widgetのアイテムを更新
        NewCalendarAppWidget.sendRefreshBroadcast(mContext);


        // The calendar event is only removed when `init()` found a linked event id above 0.
        if (iGoogleEventId > 0) {
            GoogleCalendar.deleteEvent(getActivity(), iGoogleEventId);

        }

        // Tells the host's caller, through the result extras, that this entry was deleted
        // (`module` = `delete`).
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("module", "delete");
        intent.putExtras(bundle);
        mActivity.setResult(Activity.RESULT_OK, intent);


        // Closes the host screen, since the shown row no longer exists.
        mActivity.finish();
    }


    /**
     * カレンダーアクセスパーミッション
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    /**
     * Number of calendar permissions found granted in the current check. `checkValidate` resets
     * it, and the launcher callback increments it.
     */
    public static int iPermissionCount = 0;


    /**
     * アクティビティ結果のコールバック
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Registered in a field initializer, because `registerForActivityResult` has to be
                // called before the fragment is created. A denial does nothing, so the flow simply
                // stops.
                Log.d(TAG, "registerForActivityResult:" + isGranted);
                if (isGranted) {
                    // Example: READ already granted gives a count of 1, and WRITE is requested.
                    // Granting WRITE raises the count to 2, which equals `permissions.length` and
                    // starts `getCalenders`; below that, the permissions are checked again.
                    iPermissionCount++;
                    Log.d(TAG, "registerForActivityResult: count:" + permissions.length + " iPermissonCount:" + iPermissionCount);

                    // 許可された場合も確認
                    if (permissions.length == iPermissionCount) {
                        getCalenders();
                    } else {
                        checkValidate();
                    }


                }
            });

    /**
     * パーミッションチェック
     */
    private void checkValidate() {

        // Starts the count from zero on each pass, so counts from earlier attempts never add up.
        iPermissionCount = 0;

        for (String permission : permissions) {
            // コンテキストが取得できた時点で許可が取れたかチェック
            if (null != getContext()) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    iPermissionCount++;
                    Log.d(TAG, "許可あり " + iPermissionCount);
                    // The calendar lookup starts only when every permission in the array has been
                    // counted as granted in this pass.
                    if (permissions.length == iPermissionCount) {
                        getCalenders();
                    }
                } else {
                    // Each missing permission is requested separately, and the callback above
                    // continues the flow.
                    requestPermissionLauncher.launch(permission);
                }
            }
        }
    }


    /**
     * カレンダーIDを取得
     */
    private void getCalenders() {

        // The flag makes only the first calendar returned by `GoogleCalendar.getGoogleCalendar`
        // fill the shared fields.
        boolean boolAccountType = true;
        // 前の画面で取得したカレンダーIDを使わない
        iGoogleCalendarId = 0;
        // カレンダーの取得
        for (GoogleCalendars calendar : GoogleCalendar.getGoogleCalendar(requireActivity())) {

            // 現在、最初の1件のみ
            if (boolAccountType) {

                // Calendar id, time zone, type and account name are all taken from that same first
                // calendar, for the `PostGoogleEvents` built later.
                iGoogleCalendarId = calendar.getId();
                sGoogleTimeZone = calendar.getCalendar_timezone();
                sAccountType = calendar.getCalendar_type();
                sAccountName = calendar.getAccount_name();
                Log.d(TAG, "カレンダーのID:" + iGoogleCalendarId);
                Log.d(TAG, "カレンダーの名前:" + calendar.getDisplay_name());
                boolAccountType = false;
            }
        }

        // With no calendar found the id stays 0, only a warning is logged, and no dialog appears.
        if (iGoogleCalendarId > 0) {

            confirmAlignmentCalendar();

        } else {
            Log.w(TAG, "カレンダーが取得できません");
        }
    }

    /**
     * Asks before anything is written to the calendar. Posting happens only on the positive
     * button.
     */
    private void confirmAlignmentCalendar(){
        final CustomDialogFragment mCustomDialogFragment = new CustomDialogFragment();
        mCustomDialogFragment.setTitle(getString(R.string.alert_google_calendar_link_confirm_title));
        mCustomDialogFragment.setMessage(getString(R.string.alert_google_calendar_link_confirm_message));
        mCustomDialogFragment.setPositiveBtnText(getString(R.string.button_post));
        // 投稿（OK）ボタン
        mCustomDialogFragment.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The post runs before the dialog is dismissed. If it throws, the catch
                    // dismisses the dialog and shows an error snackbar instead.
                    postGoogleCalendar();

                    mCustomDialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "post error:" + e.getMessage());
                    mCustomDialogFragment.dismiss();
                    Common.showSnackbar(getResources(), getActivity(), getContext(), getView(), "error", "calendar error");
                }
            }
        });
        // The dialog is only shown while an activity is attached.
        if (getActivity() != null) {
            mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
        }

    }

    /**
     * Reads the row again, including the saved calendar and event ids, and sends it to the
     * calendar. On success it stores the returned event id and the calendar id back into
     * `schedule_tbl`.
     */
    private void postGoogleCalendar() {

        MySQLiteOpenHelper mySQLHelper = new MySQLiteOpenHelper(mContext, "");
        SQLiteDatabase db = mySQLHelper.getReadableDatabase();

        String VIEW_NAME = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date , s.end_date, s.allday, s.contents, s.repeat, s.notice, s.notice_kbn, s.notification_date, s.repeat_end ,s.repeat_end_date, s.original_id, s.google_calendar_cal_id, s.google_calendar_event_id "
                + ", c.title as icon_title, c.icon_name"
                + " FROM schedule_tbl s"
                + " ,icon_mst c "
                + "WHERE s.id='" + iScheduleId + "'";

        VIEW_NAME += "AND s.stamp_id = c.id ";

        VIEW_NAME += "ORDER BY s.start_date ASC ";

        Cursor cursor = db.rawQuery(VIEW_NAME, null);
        cursor.moveToFirst();

        int iRowCount = cursor.getCount();
        if (iRowCount == 0) {
            Log.d(TAG, "no data");
        } else {

            for (int i = 0; i < iRowCount; i++) {
                int idx_data_date_time = cursor.getColumnIndex("data_date_time");
                int idx_notification_date = cursor.getColumnIndex("notification_date");
                int idx_start_date = cursor.getColumnIndex("start_date");
                int idx_end_date = cursor.getColumnIndex("end_date");
                int idx_title = cursor.getColumnIndex("title");
                int idx_contents = cursor.getColumnIndex("contents");
                int idx_allday = cursor.getColumnIndex("allday");
                int idx_repeat = cursor.getColumnIndex("repeat");
                int idx_repeat_end = cursor.getColumnIndex("repeat_end");
                int idx_repeat_end_date = cursor.getColumnIndex("repeat_end_date");
                int idx_notice_kbn = cursor.getColumnIndex("notice_kbn");
                int idx_notice = cursor.getColumnIndex("notice");
                int idx_stamp_id = cursor.getColumnIndex("stamp_id");
                int idx_repeatDay = cursor.getColumnIndex("repeat_day");
                int idx_repeatMonth = cursor.getColumnIndex("repeat_month");
                int idx_repeatWeek = cursor.getColumnIndex("repeat_week");
                int idx_repeatYear = cursor.getColumnIndex("repeat_year");
                int idx_iconTitle = cursor.getColumnIndex("icon_title");
                int idx_iconName = cursor.getColumnIndex("icon_name");
                int idx_google_calendar_cal_id = cursor.getColumnIndex("google_calendar_cal_id");
                int idx_google_calendar_event_id = cursor.getColumnIndex("google_calendar_event_id");

                // A calendar id already saved on the row takes precedence over the one picked in
                // `getCalenders`.
                long google_calendar_cal_id = cursor.getLong(idx_google_calendar_cal_id);
                if (google_calendar_cal_id > 0) {
                    iGoogleCalendarId = google_calendar_cal_id;
                }
                // Likewise, a saved event id replaces the shared one, and it is passed into
                // `PostGoogleEvents` as the first value.
                long google_calendar_event_id = cursor.getLong(idx_google_calendar_event_id);
                if (google_calendar_event_id > 0) {
                    iGoogleEventId = google_calendar_event_id;
                }

                long lMasterDate = cursor.getLong(idx_data_date_time);
                long start_date = cursor.getLong(idx_start_date);
                long end_date = cursor.getLong(idx_end_date);
                String str_title = cursor.getString(idx_title);
                String str_contents = cursor.getString(idx_contents);
                String str_iconTitle = cursor.getString(idx_iconTitle);
                String str_iconName = cursor.getString(idx_iconName);
                int int_allday = cursor.getInt(idx_allday);

                int int_repeat = cursor.getInt(idx_repeat);
                int int_repeat_end = cursor.getInt(idx_repeat_end);
                long long_repeat_end_date = cursor.getLong(idx_repeat_end_date);

                // 終日の場合、end_date=0
                if (int_allday == 1) {
                    // For all-day entries (`allday` equal to 1) the end time sent is 0.
                    end_date = 0;
                }

                PostGoogleEvents postGoogleEvents = new PostGoogleEvents(
                        iGoogleEventId,
                        iGoogleCalendarId,
                        str_title,
                        str_contents,
                        start_date,
                        end_date,
                        int_allday,
                        int_repeat,
                        int_repeat_end,
                        long_repeat_end_date,
                        "",
                        "",
                        iScheduleId,
                        sGoogleTimeZone,
                        sAccountType,
                        sAccountName
                );

                // Posting needs an activity; when detached, nothing is sent and no snackbar
                // appears.
                if (getActivity() != null) {
                    // A returned id above 0 counts as success. Any other value leaves the row
                    // unchanged and shows no message.
                    long eventId = GoogleCalendar.postEvent(getActivity(), postGoogleEvents);

                    if (eventId > 0) {
                        // Updates the shared id so that a later `delete` in this screen removes
                        // the new event.
                        iGoogleEventId = eventId;
                        // google_calendar_cal_id
                        ContentValues values = new ContentValues();
                        values.put("google_calendar_cal_id", iGoogleCalendarId);
                        values.put("google_calendar_event_id", eventId);
                        // Saving both ids on the row lets `init()` and `delete` find the linked
                        // event later.
                        db.update("schedule_tbl", values, "id = " + iScheduleId, null);

                        // DBを閉じる
                        db.close();
                        mySQLHelper.close();

                        // カレンダー連携完了
                        String strMsg = getString(R.string.snackbar_google_calendar_link_success);
                        // The success snackbar is only shown after the ids are written.
                        Common.showSnackbar(getResources(), getActivity(), getContext(), getView(), "normal", strMsg);

                    }
                }

                // Advances to the next row for the next pass of the loop.
                cursor.moveToNext();
            }
        }
        //取得したカーソルをクローズ
        cursor.close();
        // DBを閉じる
        db.close();
        // Closes the helper opened at the start of this method.
        mySQLHelper.close();
    }




    /**
     * Callback type for the host, declaring a single method that takes a `Uri`.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
