/*
 * Shows one month of a calendar, either as a seven-column grid or as a vertical list, built from
 * schedule rows in a local SQLite database. newInstance stores the display mode, month offset,
 * selected stamp and a create flag as arguments. onCreate reads them, steps DateManager to the
 * target month and reads the week-start preference. onStart starts a thread whose runnable posts a
 * delayed message, and the Handler then calls init, which queries each shown date, fills ListCal
 * objects and attaches the matching adapter and click listeners. A grid tap with a stamp selected
 * inserts an all-day entry and rebuilds the view; the static stamp and week-start fields are
 * shared by every instance.
 */
package a201707.appli.a8bit.jp.checkcarender.Fragment;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.PreferenceActivity;
import a201707.appli.a8bit.jp.checkcarender.Adapter.RecyclerCalenderAdapter;
import a201707.appli.a8bit.jp.checkcarender.Adapter.RecyclerCalenderListAdapter;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.DateManager;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustomDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.Dialog.CustominformationDialogFragment;
import a201707.appli.a8bit.jp.checkcarender.Common.InformationConfig;
import a201707.appli.a8bit.jp.checkcarender.Common.ListCal;
import a201707.appli.a8bit.jp.checkcarender.Common.ListMemo;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;
import a201707.appli.a8bit.jp.checkcarender.Widget.CalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivityFragment extends Fragment {

    /**
     * Used as the log tag and as the fragment tag when the dialogs are shown.
     */
    public static final String TAG = "MainActivityFragment";

    /**
     * Request code passed when opening DetailActivity or InputActivity; it is the only code
     * onActivityResult acts on.
     */
    private static final int REQUEST_CODE_INPUT = 200;
    private static final int REQUEST_CODE_ICON = 201;

    /**
     * Request code passed when toPreference opens the preference screen.
     */
    private static final int REQUEST_CODE_PREFERENCE = 203;

    /**
     * Static, so it holds the start time of whichever instance ran onCreate last; onResume logs
     * edate minus this as the elapsed time.
     */
    private static long sdate = 0;     // Unix時間(ミリ秒)
    /**
     * Set in each onResume and used only for the elapsed-time log.
     */
    private static long edate;

    // define helpers and adapters
    private DateManager mDateManager;
    /**
     * Grid-mode adapter; init creates a new one on every run, so listeners are attached again each
     * time.
     */
    private RecyclerCalenderAdapter mCalendarAdapter;
    /**
     * List-mode adapter, also created anew by every init.
     */
    private RecyclerCalenderListAdapter mCalendarListAdapter;

    private Context mContext;
    private Activity mActivity;
    private Resources mRes;

    // 日付リスト配列
    private List<Date> dateArray = new ArrayList<>();
    /**
     * Created in onCreateView and cleared and refilled by init, with one ListCal per date in
     * dateArray, in the same order.
     */
    private ArrayList<ListCal> listCals;
    /**
     * Replaced with a new list for every date inside init, so each ListCal keeps its own memo list
     * rather than a shared one.
     */
    private ArrayList<ListMemo> listMemos;

    /**
     * Months to step DateManager by before building the dates: positive goes forward, negative
     * goes back and zero stays. The value is also copied into every ListCal.
     */
    private int iMonthCount = 0;

    /**
     * Static stamp chosen by the caller; any value above 0 puts grid taps into stamp mode. It is
     * reset to 0 when the input screen returns RESULT_OK.
     */
    public static int iStampId = 0;
    /**
     * Static stamp-mode flag, set in onCreate from iStampId > 0 and cleared when a tap finds no
     * stamp selected.
     */
    public static boolean boolCStampKbn = false;

    // 週始まりID
    public static int iStartDayId = 0;

    /**
     * Stamp version from Common.getStampVersion; checkVersion only shows its dialog while this is
     * below 6.
     */
    private int iReleaseVersionCode = 0;

    // ほかのViewと区別するためのRootView
    private View rootView;

    /**
     * Display mode: "grid" gives the seven-column calendar and any other value gives the list. A
     * null value becomes "grid" in onCreateView.
     */
    private String strMethod;
    /**
     * Bundle keys shared by newInstance and onCreate; they must stay the same in both places.
     */
    private static final String ARG_PARAM1 = "method";
    private static final String ARG_PARAM2 = "ymCount";
    private static final String ARG_PARAM3 = "stampId";
    private static final String ARG_PARAM4 = "create";

    /**
     * When false, the Handler skips init, so the RecyclerView gets no adapter and no rows.
     */
    private boolean  boolCreate;

    /**
     * The RecyclerView with id android.R.id.list inside fragment_main; onCreateView picks its
     * layout manager by display mode.
     */
    RecyclerView recyclerView;

    /**
     * 非同期処理のためのRunnable
     */
    private Runnable runnable = new Runnable() {
        // Runs on the thread started in onStart and only posts the message; the database work
        // happens later, in the Handler callback.
        @Override
        public void run() {
            //1秒(1000ms)後に、ブロックの非同期処理を行う
            HandlerInit.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Runnable処理のHandler
     */
    private Handler HandlerInit = new Handler(new Handler.Callback() {
        // Returning true marks the message as handled; the message content is ignored.
        @Override
        public boolean handleMessage(Message msg) {
            //カレンダーを初期化
            if (boolCreate) {
                // Needs rootView and listCals, which onCreateView sets up before onStart starts
                // the thread.
                init();
            }
            return true;
        }

    });

    /**
     * MainActivityFragmentのインスタンスを返すメソッド。
     * 引数はリスナーを呼び出す際のものを基本に作成すること。
     */
    public static MainActivityFragment newInstance(String method, int ymCount, int stampId, boolean create) {
        // The four values go into the argument bundle, not into fields, so onCreate can read them
        // again when the fragment is recreated.
        MainActivityFragment fragment = new MainActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, method);
        bundle.putInt(ARG_PARAM2, ymCount);
        bundle.putInt(ARG_PARAM3, stampId);
        bundle.putBoolean(ARG_PARAM4, create);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * FragmentActivityとFragmentの相互インターフェース
     */
    public interface OnMainListener {
        /**
         * Parameters match newInstance one for one, so a host can build a new instance straight
         * from a callback.
         */
        void onMainListener(String method, int ymCount,int stampId,boolean create);
    }

    /**
     * これはFragmentがその親Activityに組み込まれる際に一度だけ呼び出される。
     * 通常は"onAttachContext(Context context)"を用いること。
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // Stores the context used later for adapters, the database helper and the widget
        // broadcasts.
        onAttachContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach2");
        // Above API 22 this returns and keeps the context stored by onAttach(Context); at API 22
        // or lower the activity is stored as the context as well.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) return;
        // API22以下の場合
        onAttachContext(activity);
    }

    /**
     * Contextを保持する
     * @param context
     */
    private void onAttachContext(Context context) {
        Log.d(TAG, "onAttachContext");
        mContext = context;
    }

    /**
     * Fragmentが初めて作成される際に呼び出される。
     * 何らかのロジックがある場合はこちらに作成すること。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Start point for the load-time value that onResume logs.
        sdate = Common.getLongYmmmmmddhhmmmi();
        // helpers
        this.mDateManager = new DateManager();
        if (getArguments() != null) {
            strMethod = getArguments().getString(ARG_PARAM1);
            iMonthCount = getArguments().getInt(ARG_PARAM2);
            iStampId = getArguments().getInt(ARG_PARAM3);
            // Defaults to true only when the key is missing from the bundle.
            boolCreate = getArguments().getBoolean(ARG_PARAM4,true);

            // Steps one month per count, for example an offset of -2 calls prevMonth twice and an
            // offset of 0 calls neither method.
            if (iMonthCount > 0) {
                for (int i = 0; i < iMonthCount; i++) {
                    mDateManager.nextMonth();
                }
            } else if   (iMonthCount < 0) {
                for (int i = 0; i > iMonthCount; i--) {
                    mDateManager.prevMonth();
                }
            }
            Log.d(TAG, "strMethod:" + strMethod);
            Log.d(TAG, "boolCreate:" + boolCreate);
            Log.d(TAG, "iStampId:" + iStampId);
            // Stamp mode is on exactly when a stamp id above 0 was passed.
            boolCStampKbn = (iStampId > 0) ? true : false;
        }
        mActivity = getActivity();
        mRes = getResources();
        // ウィジェットのリフレッシュ
        CalendarAppWidget.sendRefreshBroadcast(mContext);
        NewCalendarAppWidget.sendRefreshBroadcast(mContext);

        // 起点曜日の取得(週始まり)
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        // A value of 1 selects the second header layout in onResume and is passed to
        // DateManager.getDays; every other value uses the first.
        iStartDayId = sharedPreferences.getInt("start_day",0);

        // スタンプのバージョンの確認
        iReleaseVersionCode = Common.getStampVersion(mActivity);
    }

    /**
     * FragmentのViewインスタンスが作成されたときに呼ばれる。
     * ビューのインフレートは必要だが、この中でModelやデータの作成をするのはあまり行儀が良くない。
     * ロジックは可能な限り"onCreate(Bundle savedInstanceState)"で作成すべき。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        recyclerView = rootView.findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);

        RelativeLayout dayLayout = rootView.findViewById(R.id.layout_cal);
        // The cast assumes the RecyclerView's parent uses margin-capable layout params; margins
        // change per mode below.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        int height = 0;
        // A null mode, for example when no arguments were given, is treated as grid so later
        // equals calls stay valid.
        if (strMethod == null) strMethod = "grid";
        if (strMethod.equals("grid")) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 7); // 1行7列の表
            recyclerView.setLayoutManager(mLayoutManager);
            dayLayout.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);
        } else {
            // In list mode the bottom margin equals the ad view height so the last rows are not
            // covered. The margin stays 0 when that view is null, not yet laid out or throws.
            if(MainActivity.mAdView != null){
                try{
                    height = MainActivity.mAdView.getHeight();
                } catch(Exception e){
                    Log.w(TAG, "高さ取得できない:" + e.getLocalizedMessage());
                }
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(mLayoutManager);
            dayLayout.setVisibility(View.GONE);
            // The day-of-week header row is hidden in list mode and the list gets the bottom
            // margin.
            params.setMargins(0, 0, 0, height);
        }
        recyclerView.setLayoutParams(params);

        // Created here, before onStart schedules init, because init clears and fills this list.
        listCals = new ArrayList<>();

        // お知らせ、またはバージョンの確認
        if (InformationConfig.BOOL_INFORMATION) {
            checkInformation();
        } else {
            checkVersion();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Runnableの処理をThreadに登録する
        Thread thread = new Thread(runnable);
        // スレッドスタート
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Read again here so a week-start change made in settings shows in the header when the
        // fragment resumes.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        iStartDayId = sharedPreferences.getInt("start_day",0);

        // Shows exactly one of the two header layouts, matching the week start that getDays uses.
        if(iStartDayId == 1) {
            rootView.findViewById(R.id.layout_cal_header0).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_cal_header1).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.layout_cal_header1).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_cal_header0).setVisibility(View.VISIBLE);
        }
        edate = Common.getLongYmmmmmddhhmmmi();
        Log.d(TAG, "onResume t:" + (edate - sdate) + "ms");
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
        Log.d(TAG, "onActivityCreated");
        //ここでFragment間の処理を行うことができる
    }

    /**
     * 日付リストを取得する
     */
    private List<Date> getDateArray(String strMethod) {
        // Delegates to DateManager, which is already stepped to the target month, passing the mode
        // and week start.
        return this.mDateManager.getDays(strMethod,iStartDayId);
    }

    /*
     * カレンダーリストを再表示する
     */
    private void init() {
        Log.d(TAG, "init start");
        // Shown at the start and hidden at the end of the same call, so it stays visible only
        // while init runs.
        LinearLayout mLayoutProgresBar = rootView.findViewById(R.id.LayoutProgresBar);
        mLayoutProgresBar.setVisibility(View.VISIBLE);
        // 日付配列を取得
        this.dateArray = getDateArray(strMethod);
        // Cleared first so a second run, for example after insertSchedule, does not append
        // duplicate days.
        listCals.clear();
        mCalendarAdapter = new RecyclerCalenderAdapter(mContext);
        mCalendarListAdapter = new RecyclerCalenderListAdapter(mContext);

        // With yyyy-MM-dd the year is at 0–4, the month at 5–7 and the day at 8–10, which the
        // substring calls below depend on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
        String strFormat = "";
        MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(mContext, "");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Resources res = mRes;

        if(dateArray.size() > 0){
            for (int i=0; i<dateArray.size(); i++){
                strFormat = sdf.format(dateArray.get(i));
                int iyyyy = Integer.parseInt(strFormat.substring(0, 4));
                // Despite its name this holds the month number.
                int immdd = Integer.parseInt(strFormat.substring(5, 7));
                int iddd = Integer.parseInt(strFormat.substring(8, 10));

                String sql;
                long cdtDateTime;
                // The day's bounds in milliseconds: midnight and 23:59:59. The third value equals
                // the first and is used for the repeat-end check.
                cdtDateTime = Common.convertStrToMilliDateTime(iyyyy,
                        immdd,
                        iddd,
                        0,
                        0,
                        0);
                long date_time_max = Common.convertStrToMilliDateTime(iyyyy,
                        immdd,
                        iddd,
                        23,
                        59,
                        59);
                long cdtDateTime_g_cal = Common.convertStrToMilliDateTime(iyyyy,
                        immdd,
                        iddd,0,0, 0);
                // Selects non-deleted rows whose start and end both fall inside this day, or rows
                // that began at or before midnight, whose repeat has no end or ends on or after
                // this day, and whose rule matches. The rules are 1 daily when repeat_day is 1, 2
                // on this weekday code, 3 on this day of month and 4 on this MM/dd. Each row is
                // joined to icon_mst for its icon name.
                sql = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date, s.end_date, s.contents, c.icon_name ";
                sql +=",s.repeat, s.repeat_day, s.repeat_week, s.repeat_month, s.repeat_end, s.repeat_end_date, s.allday ";
                sql +="FROM schedule_tbl s ,icon_mst c ";
                sql +="WHERE del_flg = '0' ";
                sql += " AND ( ";
                sql += " (s.start_date >= '" + cdtDateTime + "' AND s.end_date <='" + date_time_max + "' ) ";
                sql += " OR  ";
                // SQL binds AND tighter than OR, so this start-date test and the two AND terms
                // after it form one alternative to the same-day range.
                sql += " s.start_date <= '" + cdtDateTime + "'  ";
                sql += " AND  ";
                sql += " (s.repeat_end = '0' OR (s.repeat_end = '1' AND  s.repeat_end_date >='" + cdtDateTime_g_cal + "' ) ) ";
                sql += " AND  ";
                sql += " ( ";
                sql += " (s.repeat = '1' AND s.repeat_day = '1') ";
                sql += " OR (s.repeat = '2' AND s.repeat_week = '"+ Common.convertIntDayOfWeek(iyyyy, immdd, iddd) + "') ";
                sql += " OR (s.repeat = '3' AND s.repeat_month = '"+ iddd + "') ";
                // Builds the yearly key from zero-padded month and day, for example month 3 and
                // day 9 give "03/09".
                String strCmp = String.format(Locale.JAPAN, "%02d/%02d", immdd, iddd);
                sql += " OR (s.repeat = '4' AND s.repeat_year = '"+ strCmp + "') ";
                sql += " ) ";
                sql += " ) ";
                sql += "AND s.stamp_id = c.id ";
                sql += "ORDER BY s.start_date";
                // The grid shows at most the first three schedules per day by start time; the list
                // gets every match in ascending start order.
                if (strMethod.equals("grid")) {
                    sql += " ASC LIMIT 0, 3 ";
                }
                Cursor c = db.rawQuery(sql, null);

                // The loop below reads exactly getCount rows, moving forward one row after each.
                c.moveToFirst();
                // カーソルレコード件数を取得
                int iRecordCount = c.getCount();
                // One drawable id per row, in query order; an entry stays 0 when the icon name
                // matches no drawable or the lookup throws.
                int[]  iconIds = new int[iRecordCount];
                listMemos = new ArrayList<>();
                if(iRecordCount > 0) {
                    // A 1-based row counter, so only the last memo is flagged as footer; with
                    // three rows, only the third gets true.
                    int ii=1;
                    for (int k = 0; k < iRecordCount; k++) {
                        int col = c.getColumnIndex("id");
                        int colDataDateTime = c.getColumnIndex("data_date_time");
                        int colStartDate = c.getColumnIndex("start_date");
                        int colEndDate = c.getColumnIndex("end_date");
                        int colIconId = c.getColumnIndex("icon_name");
                        int colTitle = c.getColumnIndex("title");
                        int colContents = c.getColumnIndex("contents");
                        // IDと登録日を取得する
                        int id = c.getInt(col);
                        long lngDataDateTime = c.getLong(colDataDateTime);
                        long lngStartDate = c.getLong(colStartDate);
                        long lngEndDate = c.getLong(colEndDate);
                        String iconName = c.getString(colIconId);
                        String title = c.getString(colTitle);
                        int resId = 0;
                        String packageName = mActivity.getPackageName();
                        if (packageName != null) {
                            try {
                                // getIdentifier resolves the stored icon name to a drawable
                                // resource id at run time and returns 0 when none exists.
                                resId = res.getIdentifier(iconName, "drawable", packageName);
                            } catch (Exception e) {
                                Log.w(TAG, "エラー:" + e.getLocalizedMessage());
                            }
                        }
                        String contents = c.getString(colContents);
                        iconIds[k] = resId;

                        String strStartTime = Common.convertLongHHMm(lngStartDate); // 開始時間
                        String strEndTime   = Common.convertLongHHMm(lngEndDate);   // 終了時間
                        // Builds the shown time range as start, separator string, end, each
                        // formatted by Common.convertLongHHMm.
                        String strTime      = strStartTime + res.getString(R.string.text_time_between) + strEndTime;
                        String strPostDate  = Common.convertLongToYyyymmdd(lngDataDateTime); // 登録日時

                        ListMemo memo = new ListMemo();
                        memo.setId(id);
                        memo.setDate(strTime);
                        memo.setPostDate(strPostDate);
                        memo.setTitle(title);
                        memo.setIconResId(resId);
                        memo.setMemo(contents);
                        if(ii == iRecordCount) {
                            memo.setFooter(true);
                        } else {
                            memo.setFooter(false);
                        }
                        listMemos.add(memo);
                        ii++;
                        c.moveToNext();
                    }
                }
                c.close();

                // IDにiを登録する
                int schedule_id = i;
                ListCal obj = new ListCal();
                obj.setId(schedule_id);
                obj.setDate(dateArray.get(i));
                // Icon id and count are set to 0 here; the per-row icons travel in the array set
                // next.
                obj.setIconId(0);
                obj.setIcons(iconIds);
                obj.setIconCount(0);
                obj.setMonthCount(iMonthCount);
                // 休日を確認する
                obj.setHoliday(Common.checkHoliday(db, sdf.format(dateArray.get(i))));

                obj.setLists(listMemos);
                listCals.add(obj);
            }// end for i
        }
        db.close();
        dbHelper.close();

        // アダプターを割り当て
        if (strMethod.equals("grid")){
            mCalendarAdapter.notifyDataSetChanged();
            // setAdapter on the next line attaches the newly built adapter, and that makes the
            // RecyclerView read the new list.
            mCalendarAdapter.setItemList(listCals);
            recyclerView.setAdapter(mCalendarAdapter);
        } else {
            mCalendarListAdapter.notifyDataSetChanged();
            mCalendarListAdapter.setItemList(listCals);
            recyclerView.setAdapter(mCalendarListAdapter);
        }


        // クリックイベントを割り当て
        if (strMethod.equals("grid")){
            // In stamp mode a tap inserts an entry for the tapped day. Otherwise it shows that
            // day's ScheduleListFragment in content_footer, which must be in the parent fragment's
            // layout.
            mCalendarAdapter.setOnItemClickListener((view, position, id, date, strMethod) -> {
                Log.d(TAG, "onClick position:" + position + " id:" + id + " Date:" + date + " boolCStampKbn:" + boolCStampKbn + " iStampId:" + iStampId);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
                if (boolCStampKbn) {
                    if (iStampId == 0) {
                        // Leaves stamp mode when no stamp is selected, so the next tap opens the
                        // day list instead of showing the error again.
                        boolCStampKbn = false;
                        Log.d(TAG, "アイコン未選択の場合はアラート");
                        String strMessage =  "";
                        strMessage = getString(R.string.snackbar_select_icon);
                        Common.showSnackbar(getResources(),mActivity,mContext,rootView,"error",strMessage);
                    } else {
                        // カレンダーにインサート
                        insertSchedule(sdf1.format(date), iStampId);
                    }
                } else {
                    String strFormat1 = sdf1.format(date);
                    int iyyyy = Integer.parseInt(strFormat1.substring(0, 4));
                    int immdd = Integer.parseInt(strFormat1.substring(5, 7));
                    int iddd = Integer.parseInt(strFormat1.substring(8, 10));
                    // Assumes a parent fragment; commitNow applies the replacement before the
                    // listener returns.
                    FragmentTransaction ft = getParentFragment().getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.content_footer, ScheduleListFragment.newInstance(iyyyy,immdd,iddd,"footer"));
                    ft.commitNow();
                }

            });
        } else {
            // クリックイベントを割り当て
            mCalendarListAdapter.setOnItemScheduleClickListener((view, id, position, date) -> {
                Intent intent = new Intent(mActivity.getApplication(), DetailActivity.class);
                intent.putExtra("date", date);
                intent.putExtra("id", id);
                intent.putExtra("method","");
                startActivityForResult(intent, REQUEST_CODE_INPUT);
            });

            // クリックイベントを割り当て
            mCalendarListAdapter.setOnItemClickListener((view, position, id, date, strMethod) -> {
                Intent intent = new Intent(mActivity.getApplication(), InputActivity.class);
                intent.putExtra("date", Common.convertLongToYyyymmdd(date.getTime()));
                intent.putExtra("method", "add");
                intent.putExtra("id", 0);
                intent.putExtra("stampId",1);
                startActivityForResult(intent, REQUEST_CODE_INPUT);
            });
        }
        mLayoutProgresBar.setVisibility(View.GONE);
        Log.d(TAG, "init end");
    }

    // checkVersion
    private void checkVersion() {
        // The version dialog is shown once: only when admob_kbn is false, the stamp version is
        // below 6 and the read flag is unset. The flag is saved as soon as the dialog is shown.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        boolean admob_kbn = sharedPreferences.getBoolean("admob_kbn", false);

        boolean boolVersionCheck = sharedPreferences.getBoolean("prefVersionCheckRead6", false);
        // アドモブ非表示以外の場合にダイアログ表示
        if (admob_kbn == false && iReleaseVersionCode < 6 && boolVersionCheck == false) {
            openVersionCodeDialog();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("prefVersionCheckRead6", true);
            editor.apply();
        }
    }

    // checkInformation
    private void checkInformation() {
        // Shows the information dialog once, then saves its read flag at once, so later views skip
        // it even if it is closed without a tap.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        boolean boolInformationCheck = sharedPreferences.getBoolean(InformationConfig.INFORMATION_IS_READ, false);
        if (boolInformationCheck == false) {
            openInformationDialog();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(InformationConfig.INFORMATION_IS_READ, true);
            editor.apply();
        }
    }


    /**
     *　Rewardダイアログを出すメソッド
     */
    private void openVersionCodeDialog(){
        // The positive button closes the dialog and opens the preference screen.
        Log.d(TAG, "openVersionCodeDialogを出す");
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle(getString(R.string.aleart_reward_title));
        dialog.setMessage(getString(R.string.aleart_reward_message));
        dialog.setPositiveBtnText(getString(R.string.aleart_reward_ok));
        dialog.setOnPositiveClickListener(v ->{
            try {
                dialog.dismiss();
                toPreference();
            } catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "post error:" + e.getMessage());
            }
        });
        // Nothing is shown when the fragment is detached, but the caller still saves the read
        // flag.
        if( getActivity() !=  null) {
            // getFragmentManager()ではなくgetSupportFragmentManager()を引数に
            dialog.show(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    /**
     *　Information
     */
    private void openInformationDialog(){
        CustominformationDialogFragment dialog = new CustominformationDialogFragment();
        dialog.setTitle(getString(R.string.information_title));
        dialog.setMessage(getString(R.string.alerat_information_2022081_message));
        dialog.setPositiveBtnText(getString(R.string.button_close));
        dialog.setOnPositiveClickListener(v ->{
            try {
                // Runs the version check before closing, so the version dialog can come up right
                // after this one.
                checkVersion();
                dialog.dismiss();
            } catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "post error:" + e.getMessage());
            }
        });
        if( getActivity() !=  null) {
            // getFragmentManager()ではなくgetSupportFragmentManager()を引数に
            dialog.show(getActivity().getSupportFragmentManager(), TAG);
        }
    }

    /**
     * @brief   Preference呼び出し*
     */
    private void toPreference(){
        // Opened for a result, but onActivityResult takes no action for REQUEST_CODE_PREFERENCE.
        Intent intent = new Intent(mContext, PreferenceActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PREFERENCE);
    }

    // onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode:" + requestCode);
        // Only a successful input-screen result is handled; other codes and results do nothing.
        switch (requestCode) {
            case REQUEST_CODE_INPUT:
                if (resultCode == Activity.RESULT_OK) {
                    // Clears the static stamp while boolCStampKbn stays as it was, so a later grid
                    // tap in stamp mode shows the select-icon message.
                    iStampId = 0;
                    String strMessage =  "";
                    strMessage = getString(R.string.snackbar_memo_post);
                    Common.showSnackbar(getResources(),mActivity,mContext,rootView,"normal",strMessage);
                }
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onSaveInstanceState");
        // Stores the mode under the key "strMethod" in the saved state.
        savedInstanceState.putString("strMethod", strMethod);
        // Clears any target fragment before the state is saved.
        setTargetFragment(null, -1);

        super.onSaveInstanceState(savedInstanceState);

    }

    // スケジュールを登録する
    private void insertSchedule(String strDate, int iStampId){
        // The DB
        MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(mContext, "");

        // Each call opens its own helper and writable database and closes both before the view is
        // rebuilt.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // String timestamp of the current time, written to both update_date and regist_date.
        String ccdatetime = Common.convertLongToYyyymmddhhmmmi(System.currentTimeMillis());
        int iyyyy = 0;
        int immdd = 0;
        int iddd = 0;

        // タイトル(空)
        String strTitle = "";
        // メモ(空)
        String strContents = "";

        // Expects "year/month/day"; when parsing fails or there are too few parts, the catch falls
        // back to today's date.
        String[] arrDates = strDate.split("/",0);
        try {
            iyyyy = Integer.parseInt(arrDates[0]);
            immdd = Integer.parseInt(arrDates[1]);
            iddd = Integer.parseInt(arrDates[2]);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, strDate + " length:" + arrDates.length + " arrDates Error:" + e.getMessage());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
            Date dateCal =  new Date( System.currentTimeMillis() ) ;
            String strFormat1 = sdf2.format(dateCal);
            arrDates = strFormat1.split("/",0);
            iyyyy = Integer.parseInt(arrDates[0]);
            immdd = Integer.parseInt(arrDates[1]);
            iddd = Integer.parseInt(arrDates[2]);
        }

        // Start is midnight and end is 23:59:59 of the same day, so init's same-day branch matches
        // the new row.
        long cdtDateTime = Common.convertStrToMilliDateTime(iyyyy,
                immdd,
                iddd,
                0,
                0,
                0);
        // 開始時間
        long start_date = cdtDateTime;

        long update_date_max = Common.convertStrToMilliDateTime(iyyyy,
                immdd,
                iddd,
                23,
                59,
                59);
        // 終了時間
        long end_date = update_date_max;

        // The entry date is the day's midnight value, the same as start_date.
        values.put("data_date_time", cdtDateTime);
        // タイトル
        values.put("title", strTitle);
        // 内容
        values.put("contents", strContents);
        // アイコンID
        values.put("stamp_id", iStampId);
        // 開始時間
        values.put("start_date", start_date);
        // 終了時間
        values.put("end_date", end_date);
        // 終日
        values.put("allday", 1);
        // 通知
        values.put("notice", 0);
        // 通知種類
        values.put("notice_kbn", 0);
        // 通知時間
        values.put("notification_date", 0);
        // 繰返し
        values.put("repeat", 0);
        // 繰返し日
        values.put("repeat_day", 0);
        // 繰返し週
        values.put("repeat_week", "");
        // 繰返し月
        values.put("repeat_month", 0);
        // 繰返し年
        values.put("repeat_year", 0);
        // 繰返し終了日時
        values.put("repeat_end_date", 0);
        // 更新日
        values.put("update_date", ccdatetime);
        // 登録日
        values.put("regist_date", ccdatetime);

        // insert returns the new row id, which the following update writes into original_id of
        // that same row.
        long insert_id = db.insert("schedule_tbl", null, values);
        values.clear();
        values.put("original_id", insert_id);
        // 更新日
        values.put("update_date", ccdatetime);
        db.update("schedule_tbl", values, "id = " + insert_id, null);
        db.close();
        dbHelper.close();

        // Rebuilds the calendar at once so the new stamp shows, then refreshes both widgets and
        // shows the success snackbar.
        init();
        // ウィジェットのリフレッシュ
        CalendarAppWidget.sendRefreshBroadcast(mContext);
        NewCalendarAppWidget.sendRefreshBroadcast(mContext);
        String strMessage =  "";
        strMessage = getString(R.string.snackbar_memo_success);
        Common.showSnackbar(mRes,mActivity,mContext,rootView,"normal",strMessage);
    }


}
