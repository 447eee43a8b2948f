/*
 * Shows one day's schedule entries from the SQLite store in a RecyclerView, in either a single-day
 * screen or an "all_list" screen. newInstance packs the date and mode into arguments, onCreate
 * unpacks them, and onCreateView inflates the layout for that mode and creates the list and the
 * no-data panel. onAttach stores the Context used for database access and the adapter. The order
 * matters: onStart calls setList, which needs the views from onCreateView and the Context from
 * onAttach. Tapping a row opens the detail screen for a result, and onActivityResult shows a
 * snackbar and reloads the list.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.ScheduleListActivity;
import a201707.appli.a8bit.jp.checkcarender.Adapter.RecyclerMemoAdapter;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.DateManager;
import a201707.appli.a8bit.jp.checkcarender.Common.ListMemo;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class ScheduleListFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "year";
    private static final String ARG_PARAM2 = "month";
    private static final String ARG_PARAM3 = "day";
    private static final String ARG_PARAM4 = "module";

    public static final String TAG = "ScheduleListFragment";

    /**
     * Request code given to startActivityForResult for the detail screen; onActivityResult reacts
     * only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_INPUT = 200;

    private View rootView;

    private int iYear;
    private int iMonth;
    private int iDay;
    /**
     * Mode switch: "all_list" selects the full-list layout and the activity title, and any other
     * value selects the one-day layout with a title row and an "all" button; arguments from
     * newInstance replace this default.
     */
    private String strModule = "list";

    /**
     * Reused across reloads: setList clears it before each query, so rows are not duplicated when
     * the list is refreshed after returning from the detail screen.
     */
    private ArrayList<ListMemo> listMemos;
    RecyclerView recyclerViewMemo;

    /**
     * Panel shown in place of the RecyclerView when the query returns no rows.
     */
    LinearLayout layout_nodata;


    private RecyclerMemoAdapter mMemoAdapter;
    private Context mContext;
    /**
     * Taken in onCreate and used for preferences, package name and intents.
     */
    private Activity mActivity;
    private DateManager mDateManager;


    public ScheduleListFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores the date parts and mode as arguments, so they are restored by onCreate
     * when the framework recreates the fragment.
     */
    public static ScheduleListFragment newInstance(int year, int month, int day, String module) {
        Log.d(TAG, "iYear:" + year + " iMonth:" + month + " iDay:" + day + " module:" + module);
        ScheduleListFragment fragment = new ScheduleListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, year);
        args.putInt(ARG_PARAM2, month);
        args.putInt(ARG_PARAM3, day);
        args.putString(ARG_PARAM4, module);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        // Without arguments the fields keep their defaults: year, month and day stay 0 and the
        // mode stays "list".
        if (getArguments() != null) {
            iYear = getArguments().getInt(ARG_PARAM1);
            iMonth = getArguments().getInt(ARG_PARAM2);
            iDay = getArguments().getInt(ARG_PARAM3);
            strModule = getArguments().getString(ARG_PARAM4);
            Log.d(TAG, "iYear:" + iYear + " iMonth:" + iMonth + " iDay:" + iDay + " strModule:" + strModule);
        }
        // The host activity is read here, so onCreateView and later callbacks use it.
        mActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(TAG,"onCreateView");

        boolean boolAdKbn = false;
        // preference
        SharedPreferences pref = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        // When the "admob_kbn" flag is true, the bottom margin of the base layout is cleared
        // below; when it is false or absent, the inflated margins stay unchanged.
        boolAdKbn = pref.getBoolean("admob_kbn", false);
        Log.d(TAG, "boolAdKbn:" + boolAdKbn);

        // The two layouts have different base layout ids, so the margin change must look up the id
        // that belongs to the inflated layout.
        if (strModule.equals("all_list")) {
            rootView = inflater.inflate(R.layout.fragment_list_schedule_all, container, false);  //全件表示
            if (boolAdKbn) {
                Log.d(TAG, " 広告非表示の処理");
                //レイアウトの広告領域の設定を変更
                ViewGroup.MarginLayoutParams mlp
                        = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.base_layout_list).getLayoutParams();
                // Only the bottom margin becomes 0, and the left, top and right values are passed
                // back unchanged.
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, 0);  //設定値はそのまま
                rootView.findViewById(R.id.base_layout_list).setLayoutParams(mlp);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_list_schedule, container, false);  //一日分
            if (boolAdKbn) {
                Log.d(TAG, " 広告非表示の処理");
                //レイアウトの広告領域の設定を変更
                ViewGroup.MarginLayoutParams mlp
                        = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.base_layout_icon).getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, 0);  //設定値はそのまま
                rootView.findViewById(R.id.base_layout_icon).setLayoutParams(mlp);
            }

            //all schedule button
            Button button = (Button) rootView.findViewById(R.id.button_all);
            // Opens the full-list activity for the same date; the extras use the same key names as
            // the fragment's argument keys.
            button.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity.getApplication(), ScheduleListActivity.class);
                intent.putExtra("year", iYear);
                intent.putExtra("month", iMonth);
                intent.putExtra("day", iDay);
                startActivity(intent);
            });
            if (boolAdKbn) {
                Log.d(TAG, " 広告非表示の処理");
                //レイアウトの広告領域の設定を変更
                ViewGroup.MarginLayoutParams mlp
                        = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.base_layout_icon).getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, 0);  //設定値はそのまま
                rootView.findViewById(R.id.base_layout_icon).setLayoutParams(mlp);
            }
        }

        recyclerViewMemo = (RecyclerView)rootView.findViewById(R.id.list_schedule);// calling recyview on an xml layout
        recyclerViewMemo.setHasFixedSize(true); //Fixed size: improve performance if Recyclerview layout size does not change
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        recyclerViewMemo.setLayoutManager(llm);

        // Created empty here and filled only by setList, which runs later from onStart.
        listMemos = new ArrayList<ListMemo>();

        // class initialization
        mDateManager = new DateManager();

        layout_nodata = (LinearLayout)rootView.findViewById(R.id.layout_nodata);

        // The list is not loaded here; loading is left to onStart so it runs again each time the
        // fragment becomes visible.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG,"onStart");
        // Reloads on every start, so changes made in other screens appear on return without a
        // separate refresh call.
        setList();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity title is set only in "all_list" mode; the one-day layout shows the date in
        // its own TextView, filled by setList.
        super.onActivityCreated(savedInstanceState);

        //activityの場合のみ、タイトル表示
        if (strModule.equals("all_list")) {
            //タイトルを日付に変更
            String strDate = Common.convertYmd(iYear, iMonth, iDay);
            mActivity.setTitle(strDate);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the Context for setList, which uses it to open the database and build the
        // adapter.
        onAttachContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //use onAttachContext(activity) if Build.VERSION.SDK_INT < 23
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        onAttachContext(activity);
    }


    private void onAttachContext(Context context) {
        mContext = context;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult");

        //result from detail screen
        if(requestCode == REQUEST_CODE_INPUT && resultCode == Activity.RESULT_OK) {
            // The detail screen reports "post" or "delete" in the "module" extra; any other value
            // shows no snackbar, but the list is still reloaded.
            String receivedValue = data.getStringExtra("module");
            //after posting
            if (receivedValue.equals("post")) {
                String Msg = getString(R.string.snackbar_memo_post);
                Common.showSnackbar(getResources(), getActivity(), getContext(), getView(),"normal", Msg);
            } else
                //after deleting
                if (receivedValue.equals("delete")) {
                    String Msg = getString(R.string.snackbar_memo_delete_success);
                    Common.showSnackbar(getResources(), getActivity(), getContext(), getView(),"normal", Msg);
                }
            //refresh after updating
            setList();
        }
    }

    /**
     * リスト表示
     */
    public void setList(){
        // Loads and shows the entries for the stored date: it queries the database, turns each row
        // into a ListMemo, switches between list and no-data panel, and sets up a new adapter with
        // its tap handler; it needs onCreateView and onAttach to have run first.
        Log.d(TAG,"setList iYear:" + iYear + " iMonth:" + iMonth + " iDay:" + iDay);

        if (strModule.equals("all_list")) {
            //タイトル表示なし
        }else{
            TextView textView = (TextView) rootView.findViewById(R.id.textView_schedule_title);
            textView.setText(Common.convertYmd(iYear,iMonth,iDay));
        }

        // SQLite
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, "");
        // A new helper and database handle are opened on every call and closed after the cursor is
        // read.
        SQLiteDatabase db = helper.getReadableDatabase();
        listMemos.clear();

        mMemoAdapter = new RecyclerMemoAdapter(mContext);
        String strSQR = "";

        //general schedule
        long lngStart = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,0,0,0);
        // Day range for the stored date, from 00:00:00 to 23:59:59, in the millisecond form that
        // the start_date and end_date columns are compared against.
        long lngEnd = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,23,59,59);

        //each day 00:00
        long lngStartDay = Common.convertStrToMilliDateTime(iYear,iMonth,iDay,0,0,0);

        // lngStartDay equals lngStart; it is kept apart for the repeat end test below.
        Log.d(TAG,"abcabc start:" + lngStart + " end:" + lngEnd);
        Log.d(TAG,"abcabc start:" + Common.convertLongToYyyymmddhhmmmiss(lngStart) + " end:" + Common.convertLongToYyyymmddhhmmmiss(lngEnd));

        // Because AND binds tighter than OR, a row with del_flg '0' matches in one of two ways:
        // its start and end both fall inside the day, or it started on or before the day's 00:00,
        // has no repeat end or a repeat end date on or after that time, and one repeat rule fits
        // the date.
        strSQR = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date, s.end_date, s.contents, c.icon_name ,s.repeat, s.repeat_day, s.repeat_week, s.repeat_month, s.repeat_end, s.repeat_end_date, s.allday";
        strSQR += " FROM schedule_tbl s ," + "icon_mst" + " c";
        strSQR += " WHERE del_flg = '0' ";
        strSQR += " AND ( ";
        strSQR += " (s.start_date >= '" + lngStart + "'" + " AND s.end_date <='" + lngEnd + "'" + " ) ";
        strSQR += " OR  ";
        strSQR += " s.start_date <= '" + lngStart + "'  ";  //	< start day
        strSQR += " AND  ";
        strSQR += " (s.repeat_end = '0' OR (s.repeat_end = '1' AND  s.repeat_end_date >='" + lngStartDay + "'" + " ) ) ";  //	> each day 00:00
        strSQR += " AND  ";
        strSQR += " ( ";
        //daily
        strSQR += " (s.repeat = '1' AND s.repeat_day = '1') ";
        //weekly
        strSQR += " OR (s.repeat = '2' AND s.repeat_week = '" + Common.convertIntDayOfWeek(iYear,iMonth,iDay) +"') ";
        //monthly
        strSQR += " OR (s.repeat = '3' AND s.repeat_month = '" + iDay +"') ";
        //yearly
        strSQR += " OR (s.repeat = '4' AND s.repeat_year = '" + String.format(Locale.JAPAN, "%02d/%02d", iMonth, iDay) +"') ";
        // Repeat rules by code: 1 daily when repeat_day is 1, 2 weekly on the weekday from
        // convertIntDayOfWeek, 3 monthly on the same day number, 4 yearly on "MM/dd". For example,
        // 2017/7/15 matches repeat_month '15' and repeat_year '07/15'.
        strSQR += " ) ";
        strSQR += " ) ";
        // Inner join on the icon master, so a schedule whose stamp_id has no icon_mst row is not
        // listed; rows come in ascending start time.
        strSQR += "AND s.stamp_id = c.id ";
        strSQR += "ORDER BY s.start_date ASC ";
        Log.d(TAG,strSQR);
        Cursor cursor = db.rawQuery(strSQR, null);
        // The cursor is positioned on the first row before the count check; the loop then reads
        // the current row and advances at the end of each pass.
        cursor.moveToFirst();
        int count = cursor.getCount();
        Log.d(TAG,"schedule count:::" + count);
        // An empty result hides the RecyclerView and shows the no-data panel; an empty adapter is
        // still attached below.
        if(count == 0){
            //空リスト：ダミー表示
            Log.d(TAG, "スケジュール無し");
            layout_nodata.setVisibility(View.VISIBLE);
            recyclerViewMemo.setVisibility(View.GONE);
        }else{
            Log.d(TAG, "スケジュールあり");
            layout_nodata.setVisibility(View.GONE);
            recyclerViewMemo.setVisibility(View.VISIBLE);
            Resources res = getResources();
            // The counter runs from 1 to count, so the item built when i equals count is the last
            // row and is marked as the footer.
            for ( int i=1; i<=count; i++ ) {

                // Column indexes are looked up by name from the SELECT list, so the column order
                // in the query can change without breaking these reads.
                int mIdIdx = cursor.getColumnIndex("id");
                int mDataDateTimeIdx = cursor.getColumnIndex("data_date_time");
                int mStartDateIdx = cursor.getColumnIndex("start_date");
                int mEndDateIdx = cursor.getColumnIndex("end_date");
                int mTitleIdx = cursor.getColumnIndex("title");
                int mContentsIdx = cursor.getColumnIndex("contents");
                int mIconNameIdx = cursor.getColumnIndex("icon_name");
                int mStampIdIdx = cursor.getColumnIndex("stamp_id");
                int mRepeatIdx = cursor.getColumnIndex("repeat");
                int mRepeateDayIdx = cursor.getColumnIndex("repeat_day");
                int mRepeatWeekIdx = cursor.getColumnIndex("repeat_week");
                int mRepeatMonthIdx = cursor.getColumnIndex("repeat_month");
                int mRepeatEndIdx = cursor.getColumnIndex("repeat_end");
                int mRepeatEndDateIdx = cursor.getColumnIndex("repeat_end_date");
                int mAllDayIdx = cursor.getColumnIndex("allday");

                int sampleId = Integer.valueOf(cursor.getInt(mIdIdx));
                long dataDateTime = Long.valueOf(cursor.getLong(mDataDateTimeIdx));
                long sampleStartDate = Long.valueOf(cursor.getLong(mStartDateIdx));
                long sampleEndDate = Long.valueOf(cursor.getLong(mEndDateIdx));
                String sampleTitle = cursor.getString(mTitleIdx);
                String sampleMemo = cursor.getString(mContentsIdx);
                String strIconName = cursor.getString(mIconNameIdx);
                int sampleIconId = Integer.valueOf(cursor.getInt(mStampIdIdx));

                // insert icon resource id
                int identifier = res.getIdentifier(strIconName, "drawable", mActivity.getPackageName());

                // These repeat values are read from each row but are not placed in the ListMemo.
                int sampleRepeat = Integer.valueOf(cursor.getInt(mRepeatIdx));
                int sampleRepeatDay = Integer.valueOf(cursor.getInt(mRepeateDayIdx));
                int sampleRepeatWeek = Integer.valueOf(cursor.getInt(mRepeatWeekIdx));
                int sampleRepeatMonth = Integer.valueOf(cursor.getInt(mRepeatMonthIdx));
                int sampleRepeatEnd = Integer.valueOf(cursor.getInt(mRepeatEndIdx));
                long sampleRepeatEndDate = Long.valueOf(cursor.getLong(mRepeatEndDateIdx));

                String strPostDate = Common.convertLongToYyyymmddhhmmmi(dataDateTime);
                String strRegistBfr = Common.convertLongToYyyymmddhhmmmiss(dataDateTime);

                String strStartHM = Common.convertLongHHMm(sampleStartDate);
                String strEndHM = Common.convertLongHHMm(sampleEndDate);

                String strRegistAft = Common.convertLongToYyyymmddhhmmmiss(sampleRepeatEndDate);

                // The time text is "start + separator + end" in hours and minutes, for example
                // 09:00 and 10:30 give "09:00" + separator + "10:30".
                String strDate = strStartHM + res.getString(R.string.text_time_between) + strEndHM;
                int sampleAllDay = Integer.valueOf(cursor.getInt(mAllDayIdx));
                // An all-day entry (allday 1) replaces the time range with the all-day label.
                if(sampleAllDay == 1){
                    strDate = res.getString(R.string.text_title_time_allday);
                    Log.d(TAG, "終日 id:" + sampleId + " strDate:" + strDate);
                }

                // setting memo content
                ListMemo item = new ListMemo();
                item.setId(sampleId);
                item.setTitle(sampleTitle);
                item.setMemo(sampleMemo);
                item.setDate(strDate);
                item.setPostDate(strPostDate);
                item.setIconResId(identifier);
                item.setIconId(sampleIconId);
                // With 3 rows, items 1 and 2 get footer false and item 3 gets footer true, so the
                // adapter can treat only the final row differently.
                if(i == count){
                    item.setFooter(true);
                }else{
                    item.setFooter(false);
                }

                // adding to list
                listMemos.add(item);
                // Moves to the next row so the next pass reads it; after the last row the loop
                // ends because the counter reaches count.
                cursor.moveToNext();
            }
        }

        // Cursor, database and helper are closed before the adapter is attached; the list already
        // holds copies of the values it needs.
        cursor.close();
        db.close();
        helper.close();

        //Attaching data to adapter
        mMemoAdapter.setItemList(listMemos);
        // A new adapter is created on every call, so the click listener below must be set again
        // each time.
        mMemoAdapter.notifyDataSetChanged();
        //attaching adapter to recyview
        recyclerViewMemo.setAdapter(mMemoAdapter);

        //set tap method
        mMemoAdapter.setOnItemClickListener( (view, intId, intPosition, strTitle, strContents) -> {
            Log.d(TAG,"onClick id:" + intId + " title:" + strTitle + " date:" + Common.convertYmd(iYear,iMonth,iDay));

            //detail
            Intent intent = new Intent(mActivity.getApplication(), DetailActivity.class);
            // The detail screen receives the stored date as zero-padded "yyyy/MM/dd", for example
            // 2017/07/05, together with the tapped row id.
            intent.putExtra("date", String.format(Locale.JAPAN, "%04d/%02d/%02d", iYear, iMonth, iDay));
            intent.putExtra("id", intId);
            intent.putExtra("method", "");
            // Started for a result so that onActivityResult can show the post or delete message
            // and call setList again.
            startActivityForResult(intent,REQUEST_CODE_INPUT);

        }
        );

    }

}
