/*
 * Renders a month-style calendar home-screen widget from the app's SQLite schedule data and turns
 * taps on it into activity launches. setCalendar builds one ListCal per grid date returned by
 * DateManager, holding up to four matching schedules' drawable ids and schedule ids plus the day's
 * holiday text, then calls onUpdate for every placed instance. updateAppWidget lays those entries
 * out as rows of seven RemoteViews cells, colors weekends, holidays, other-month days and today,
 * and attaches broadcast PendingIntents that point back to this provider. onReceive turns those
 * broadcasts into DetailActivity or InputActivity launches, and rebuilds the data on
 * ACTION_APPWIDGET_UPDATE. listCals and dateArray2 must be filled by setCalendar before
 * updateAppWidget can draw any cells.
 */
package a201707.appli.a8bit.jp.checkcarender.Widget;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.DateManager;
import a201707.appli.a8bit.jp.checkcarender.Common.ListCal;
import a201707.appli.a8bit.jp.checkcarender.Common.ListMemo;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class NewCalendarAppWidget extends AppWidgetProvider {
    private static final String TAG = "NewCalendarAppWidget";
    /**
     * Custom actions carried by the PendingIntents built in updateAppWidget; onReceive matches
     * them to choose between InputActivity and DetailActivity.
     */
    public static final String ACTION_ADD = "a201707.appli.a8bit.jp.checkcarender.Widget.ADD";
    public static final String ACTION_DETAIL = "a201707.appli.a8bit.jp.checkcarender.Widget.DETAIL2";
    /**
     * Created in setCalendar; getDateArray dereferences it, so getDateArray works only after
     * setCalendar has assigned it.
     */
    private static DateManager     mDateManager ;
    /**
     * Grid dates from the last setCalendar run; updateAppWidget indexes it in step with listCals,
     * one entry per cell, so both must come from the same run.
     */
    private static List<Date> dateArray2 = new ArrayList<>();
    /**
     * Scratch list reused for each day's ListMemo rows; setCalendar clears it before and after
     * every day.
     */
    private static ArrayList<ListMemo> listMemos = new ArrayList<>();
    /**
     * Per-date display data, one ListCal per dateArray2 entry in the same order; when it is empty,
     * updateAppWidget draws no cells.
     */
    private ArrayList<ListCal> listCals = new ArrayList<>();

    /**
     * Redraws each given widget id from the data already held in listCals; it does not query the
     * database itself.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // ウィジェットが配置されているだけ 表示更新
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Builds the calendar data when the first instance is placed; setCalendar ends by redrawing
     * all instances.
     */
    @Override
    public void onEnabled(Context context) {
        // ウィジェットが配置されるとき
        setCalendar(context);
    }

    @Override
    public void onDisabled(Context context) {
        // ウィジェットがすべて削除された時
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For an update broadcast that carries widget ids, the base class calls onUpdate here,
        // before listCals is refilled below; an update from sendRefreshBroadcast carries no ids,
        // so only the setCalendar branch draws it.
        super.onReceive(context, intent);
        Log.d(TAG,"onReceive");
        String action = intent.getAction();
        // Cleared so that old grid data is not redrawn; only setCalendar refills it.
        listCals.clear();

        switch (action) {
            // Requeries every grid date and redraws all instances, so any update broadcast shows
            // the current schedules.
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                setCalendar(context);
                break;

            case ACTION_DETAIL:
                // Sent by a schedule icon tap; id falls back to 0 when the extra is absent, and
                // date is the cell's yyyy/MM/dd string.
                int id = intent.getIntExtra("id",0);
                String dateDisp = intent.getStringExtra("date");

                Intent intentDetail = new Intent(context, DetailActivity.class);
                intentDetail.putExtra("id",id);
                intentDetail.putExtra("date",dateDisp);
                intentDetail.putExtra("method","");

                // Required because a broadcast receiver's context is not an activity; without this
                // flag startActivity fails.
                intentDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentDetail);
                break;

            case ACTION_ADD:
                // Sent by a tap on a day cell that has no schedules; the input screen opens in add
                // mode for that date.
                String dateAdd = intent.getStringExtra("date");

                Intent intentInput = new Intent(context, InputActivity.class);
                intentInput.putExtra("date",dateAdd);
                intentInput.putExtra("method","add");

                intentInput.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentInput);
                break;
        }
    }

    public static void sendRefreshBroadcast(Context context) {
        // The explicit component limits delivery to this provider, where onReceive's update branch
        // runs setCalendar and redraws every instance.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(context, NewCalendarAppWidget.class));
        context.sendBroadcast(intent);
    }

    public void setCalendar(Context context){
        SharedPreferences data = context.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        // start_day is passed to DateManager.getDays for the grid layout, and in updateAppWidget
        // the value 1 selects the alternate weekday header.
        int startDay = data.getInt("start_day", 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
        MySQLiteOpenHelper hlpr = new MySQLiteOpenHelper(context, "");
        SQLiteDatabase db = hlpr.getReadableDatabase();
        Resources res = context.getResources();

        mDateManager = new DateManager();
        listCals = new ArrayList<ListCal>();

        dateArray2 = getDateArray("grid", startDay);

        listCals.clear();
        if (dateArray2.size() > 0) {
            for (int i = 0; i < dateArray2.size(); i++) {
                String date = sdf.format(dateArray2.get(i));
                // Splits the yyyy-MM-dd string at fixed positions, for example 2017-07-09 gives
                // y=2017, m=7, d=9.
                int y = Integer.parseInt(date.substring(0, 4));
                int m = Integer.parseInt(date.substring(5, 7));
                int d = Integer.parseInt(date.substring(8, 10));
                // Day bounds in milliseconds, 00:00:00 to 23:59:59; stored start_date, end_date
                // and repeat_end_date are compared against these.
                long startTimePullDate = Common.convertStrToMilliDateTime(y, m, d, 0, 0, 0);
                long endTimePullDate = Common.convertStrToMilliDateTime(y, m, d, 23, 59, 59);
                long startTimePullDateInvoked = Common.convertStrToMilliDateTime(y, m, d, 0, 0, 0);

                String sql = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date, s.end_date, s.contents, c.icon_name ,s.repeat, s.repeat_day, s.repeat_week, s.repeat_month, s.repeat_end, s.repeat_end_date FROM schedule_tbl s ,icon_mst c WHERE del_flg = '0' ";
                sql += " AND ( ";
                // First branch: a schedule that both starts and ends within this day.
                sql += " (s.start_date >= '" + startTimePullDate + "' AND s.end_date <='" + endTimePullDate + "' ) ";
                sql += " OR  ";
                // Second branch: SQL AND binds tighter than OR, so the repeat-end and repeat-type
                // tests below apply only to schedules starting on or before this day, never to the
                // first branch.
                sql += " s.start_date <= '" + startTimePullDate + "'  ";

                // リピート期間が終わったからの予定は表示しない　リピート期間が「有限」の場合に表示するかの分岐
                sql += " AND  ";
                // repeat_end '0' keeps the schedule with no end; '1' keeps it only while
                // repeat_end_date is at or after the start of this day.
                sql += " (s.repeat_end = '0' OR (s.repeat_end = '1' AND  s.repeat_end_date >='" + startTimePullDateInvoked + "' ) ) ";


                sql += " AND  ";
                sql += " ( ";
                // Repeat kinds: 1 matches any day with repeat_day 1, 2 matches convertIntDayOfWeek
                // for this date, 3 matches the unpadded day number (9, not 09), 4 matches MM/dd
                // such as 07/09.
                sql += " (s.repeat = '1' AND s.repeat_day = '1') ";
                sql += " OR (s.repeat = '2' AND s.repeat_week = '" + Common.convertIntDayOfWeek(y, m, d) + "') ";
                sql += " OR (s.repeat = '3' AND s.repeat_month = '" + d + "') ";
                sql += " OR (s.repeat = '4' AND s.repeat_year = '" + String.format(Locale.JAPAN, "%02d/%02d", m, d) + "') ";
                sql += " ) ";
                sql += " ) ";
                // Joins each schedule to its icon row to obtain icon_name.
                sql += "AND s.stamp_id = c.id ";
                sql += "ORDER BY s.start_date";
                // Ascending start time and at most four rows, matching the four icon slots a cell
                // has in updateAppWidget.
                Cursor c = db.rawQuery(sql + " ASC LIMIT 4 OFFSET 0 ", null);
                // On an empty result nothing is read, because cursorCount is 0 and the loop below
                // is skipped.
                c.moveToFirst();

                int cursorCount = c.getCount();
                // Parallel arrays: icon[g] is the drawable id and iconId[g] the schedule id of the
                // g-th row, read by the same index in updateAppWidget.
                int[] icon = new int[cursorCount];
                int[] iconId = new int[cursorCount];
                int id;
                String contents;


                listMemos.clear();
                if (cursorCount > 0) {
                    int rowCount = 1;
                    for (int g = 0 ; g < cursorCount; g++){
                        int idIndex = c.getColumnIndex("id");
                        int diIndex = c.getColumnIndex("data_date_time");
                        int stIndex = c.getColumnIndex("start_date");
                        int etIndex = c.getColumnIndex("end_date");
                        int iconNameIndex = c.getColumnIndex("icon_name");
                        int titleIndex = c.getColumnIndex("title");
                        int contentsIndex = c.getColumnIndex("contents");
                        id = c.getInt(idIndex);
                        long dataDateTime = c.getLong(diIndex);
                        long startTime = c.getLong(stIndex);
                        long endTime = c.getLong(etIndex);
                        String iconName = c.getString(iconNameIndex);
                        String title = c.getString(titleIndex);
                        // Looks up a drawable by the stored icon_name; getIdentifier returns 0
                        // when no such drawable exists.
                        int iconNameD = res.getIdentifier(iconName, "drawable", context.getPackageName());
                        contents = c.getString(contentsIndex);

                        icon[g] = iconNameD;
                        iconId[g] = id;

                        String startTimeString = Common.convertLongHHMm(startTime);
                        String endTimeString = Common.convertLongHHMm(endTime);

                        // Start and end clock times joined by the text_time_between string.
                        String timeString = startTimeString+res.getString(R.string.text_time_between)+endTimeString;
                        String dataDateTimeString = Common.convertLongToYyyymmdd(dataDateTime);

                        ListMemo listMemo = new ListMemo();

                        listMemo.setId(id);
                        listMemo.setDate(timeString);
                        listMemo.setPostDate(dataDateTimeString);
                        listMemo.setTitle(title);
                        listMemo.setIconResId(iconNameD);
                        listMemo.setMemo(contents);

                        // Only the last row is marked as footer, for example with three rows the
                        // third gets true.
                        if (rowCount == cursorCount){
                            listMemo.setFooter(true);
                        }else{
                            listMemo.setFooter(false);
                        }

                        listMemos.add(listMemo);
                        rowCount++;
                        // The loop count comes from getCount, so moveToNext's return value is not
                        // checked.
                        c.moveToNext();
                    }
                }
                c.close();

                // 祝祭日のを取得
                String holiday = Common.checkHoliday(db,sdf.format(dateArray2.get(i)));

                ListCal listCal = new ListCal();
                // id is the grid position, so listCals.get(i) describes dateArray2.get(i).
                listCal.setId(i);
                listCal.setDate(dateArray2.get(i));
                listCal.setIconId(0);
                listCal.setIcons(icon);
                listCal.setIconCount(0);
                listCal.setMonthCount(0);
                listCal.setHoliday(holiday);
                listCal.setLists(listMemos);
                listCal.setIds(iconId);

                listCals.add(listCal);
                listMemos.clear();
            }
        }
        // Closed only after every date is processed, since checkHoliday also reads through db.
        db.close();
        hlpr.close();

        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        ComponentName cn = new ComponentName(context, NewCalendarAppWidget.class);
        // Redraws every placed instance of this provider with the new listCals, not only a single
        // id.
        int[] appWidgetIds = manager.getAppWidgetIds(cn);
        onUpdate(context,manager,appWidgetIds);
    }

    /**
     * Requires mDateManager to be set; setCalendar assigns it immediately before calling this.
     */
    private static List<Date> getDateArray(String flag,int start_day) {
        List<Date>  dateArray = mDateManager.getDays(flag,start_day);

        return dateArray;
    }

    /**
     * Builds the full RemoteViews tree for one instance from listCals and dateArray2 and pushes it
     * to the host.
     */
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,int appWidgetId) {

        Resources res = context.getResources();

        int resId1;
        int resId2;
        int resId3;
        int resId4;

        // widgetのビューを取得
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calendar_app_new_cal_widget);
        // Recorded before the week rows are added, so the rows added below replace any children
        // the body already has.
        views.removeAllViews(R.id.layout_cal_body);


        SharedPreferences data = context.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);

        int theme_num = data.getInt("theme", 0);
        // The stored theme is zero-based while color resource names start at 1, for example theme
        // 0 builds colorStyle1Light.
        int theme = theme_num + 1;
        int startDay = data.getInt("start_day", 0);

        // start_day 1 shows the second header row, matching the grid DateManager built with the
        // same value; any other value shows the first.
        if (startDay == 1) {
            views.setViewVisibility(R.id.layout_cal_header0, View.GONE);
            views.setViewVisibility(R.id.layout_cal_header1, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.layout_cal_header1, View.GONE);
            views.setViewVisibility(R.id.layout_cal_header0, View.VISIBLE);
        }
        String colorStyle1Dark = "colorStyle" + theme + "Dark";
        String colorStyle1Light = "colorStyle" + theme + "Light";
        int IdcolorStyle1Dark = context.getResources().getIdentifier(colorStyle1Dark, "color", context.getPackageName());
        int IdcolorStyle1Light = context.getResources().getIdentifier(colorStyle1Light, "color", context.getPackageName());


        int IdColorStyle1Dark = res.getColor(IdcolorStyle1Dark);
        int IdColorStyle1Light = res.getColor(IdcolorStyle1Light);

        // The light theme color is used for the header here and for each week row below.
        views.setInt(R.id.layout_header, "setBackgroundColor", IdColorStyle1Light);

        // 表示用の月の数を保持
        DateManager manager = new DateManager();
        // Year and month come from a fresh DateManager's calendar, separately from the grid dates.
        @SuppressLint("SimpleDateFormat") String sYear = new SimpleDateFormat("yyyy", Locale.JAPAN).format(manager.mCalendar.getTime());
        @SuppressLint("SimpleDateFormat") String sMonth = new SimpleDateFormat("MM", Locale.JAPAN).format(manager.mCalendar.getTime());

        views.setTextViewText(R.id.text_year, sYear);
        views.setTextViewText(R.id.text_month, sMonth);


        // ウィジェットのサイズをログに出力
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // These size options are only logged; the layout does not depend on them.
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        Log.d(TAG,"縦 minWidth:"+minWidth+" maxHeight:"+maxHeight);
        Log.d(TAG,"横 maxWidth:"+maxWidth+" minHeight:"+minHeight);


        // With no data the body gets no rows and the progress bar is not hidden.
        if (listCals.size() > 0) {
            // Number of week rows, for example 42 grid dates give 6 rows; dates beyond a multiple
            // of 7 are not drawn.
            int tate = dateArray2.size() / 7;

            // Runs across all rows, indexing dateArray2 and listCals together.
            int dateCount = 0;
            for (int k = 0; k < tate; k++) {
                // 行要素の取得
                RemoteViews weekViews = new RemoteViews(context.getPackageName(), R.layout.row_widget_week);
                weekViews.removeAllViews(R.id.layout_weeks);
                weekViews.setInt(R.id.layout_weeks,"setBackgroundColor",IdColorStyle1Light);
                for (int j = 0; j < 7; j++) {  // 要素ひとつずつにセット
                    // デイの要素取得 日付番号とイベントアイコン
                    RemoteViews cellViews = new RemoteViews(context.getPackageName(), R.layout.row_widget_cal_day);
                    SimpleDateFormat getDateFormat = new SimpleDateFormat("d", Locale.JAPAN);
                    String dayNow = getDateFormat.format(dateArray2.get(dateCount));

                    cellViews.setTextViewText(R.id.title, dayNow);

                    int dayOfWeek = manager.getDayOfWeek(dateArray2.get(dateCount));

                    // Weekday text color first; later holiday and month checks may override it.
                    switch (dayOfWeek) {
                        case Calendar.SUNDAY:
                            cellViews.setTextColor(R.id.title, res.getColor(R.color.colorPink02));
                            break;
                        case Calendar.SATURDAY:
                            cellViews.setTextColor(R.id.title, res.getColor(R.color.colorLightblue02));
                            break;
                        default:
                            cellViews.setTextColor(R.id.title, res.getColor(R.color.colorBlack));
                            break;
                    }

                    weekViews.addView(R.id.layout_weeks, cellViews);

                    int IdColorHolidayText = res.getColor(R.color.colorPink02);
                    String holiday;
                    holiday = listCals.get(dateCount).getHoliday();

                    // Applied after the weekday color, so a holiday on a weekday also shows pink.
                    if (!holiday.equals("none")) {
                        cellViews.setTextColor(R.id.title, IdColorHolidayText);
                        cellViews.setTextViewText(R.id.text_holiday, holiday);
                        cellViews.setTextColor(R.id.text_holiday, IdColorHolidayText);
                    }

                    // Applied last among the title colors, so a date outside the displayed month
                    // turns gray even when it is a holiday or weekend.
                    if (!manager.isCurrentMonth2(listCals.get(dateCount).getDate(),listCals.get(dateCount).getMonthCount())){
                        cellViews.setTextColor(R.id.title, res.getColor(R.color.colorLightGray01));
                    }

                    // Today's cell gets the theme's CalcBg background, for example
                    // colorStyle1CalcBg when theme is 0.
                    if (manager.isCurrentDay(listCals.get(dateCount).getDate())){
                        String colorStyleCalcBg = "colorStyle" + theme + "CalcBg";
                        int IdcolorStyleCalcBg = context.getResources().getIdentifier(colorStyleCalcBg, "color", context.getPackageName());
                        int IdColorStyleCalcBg = res.getColor(IdcolorStyleCalcBg);
                        cellViews.setInt(R.id.row, "setBackgroundColor", IdColorStyleCalcBg);
                    }

                    int[] iconArray = (listCals.get(dateCount).getIcons());
                    int[] idArray = (listCals.get(dateCount).getIds());
                    @SuppressLint("SimpleDateFormat") String stringDate = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(listCals.get(dateCount).getDate());

                    // A cell with schedules gets one tap target per icon; a cell without schedules
                    // gets a single tap target that opens add mode.
                    if (iconArray.length > 0) {

                        for (int l = 0; l < iconArray.length; l++) {
                            int intId = idArray[l];

                            Intent setIntentDetail = new Intent(context, getClass());
                            setIntentDetail.setAction(ACTION_DETAIL);
                            setIntentDetail.putExtra("id", intId);
                            setIntentDetail.putExtra("title", "");
                            setIntentDetail.putExtra("date", stringDate);
                            setIntentDetail.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            // Request code dateCount*4+l is distinct per cell and slot, for
                            // example cell 10, slot 2 gives 42; PendingIntents differing only in
                            // extras would otherwise be shared, and FLAG_UPDATE_CURRENT refreshes
                            // the extras of a reused one.
                            PendingIntent pendingIntentDetail = PendingIntent.getBroadcast(context, dateCount * 4 + l, setIntentDetail, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                            // Only slots 0 to 3 have views; the query's LIMIT 4 keeps l within
                            // that range.
                            switch (l) {
                                case 0:
                                    resId1 = iconArray[l];
                                    cellViews.setImageViewResource(R.id.imageIcon1, resId1); // image1
                                    cellViews.setViewVisibility(R.id.imageIcon1, View.VISIBLE);
                                    cellViews.setOnClickPendingIntent(R.id.imageIcon1, pendingIntentDetail);
                                    break;
                                case 1:
                                    resId2 = iconArray[l];
                                    cellViews.setImageViewResource(R.id.imageIcon2, resId2); // image2
                                    cellViews.setViewVisibility(R.id.imageIcon2, View.VISIBLE);
                                    cellViews.setOnClickPendingIntent(R.id.imageIcon2, pendingIntentDetail);
                                    break;
                                case 2:
                                    resId3 = iconArray[l];
                                    cellViews.setImageViewResource(R.id.imageIcon3, resId3); // image3
                                    cellViews.setViewVisibility(R.id.imageIcon3, View.VISIBLE);
                                    cellViews.setOnClickPendingIntent(R.id.imageIcon3, pendingIntentDetail);
                                    break;
                                case 3:
                                    resId4 = iconArray[l];
                                    cellViews.setImageViewResource(R.id.imageIcon4, resId4); // image4
                                    cellViews.setViewVisibility(R.id.imageIcon4, View.VISIBLE);
                                    cellViews.setOnClickPendingIntent(R.id.imageIcon4, pendingIntentDetail);
                                    break;
                            }
                        }
                    } else {
                        // Request code is the date as yyyyMMdd, for example 20170709, so each
                        // empty day keeps its own PendingIntent; the extra still uses the
                        // yyyy/MM/dd form.
                        @SuppressLint("SimpleDateFormat") String stringDate2 = new SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(listCals.get(dateCount).getDate());

                        Intent setIntent = new Intent(context, getClass());
                        setIntent.putExtra("date", stringDate);
                        setIntent.setAction(ACTION_ADD);
                        setIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(stringDate2), setIntent, PendingIntent.FLAG_IMMUTABLE);
                        cellViews.setOnClickPendingIntent(R.id.row, pendingIntent);
                    }
                    weekViews.addView(R.id.layout_cal_body, cellViews);
                    dateCount++;
                }
                // Each finished week row is appended to the body in grid order.
                views.addView(R.id.layout_cal_body, weekViews);

                // Hides the progress bar and shows the body once rows exist; repeating this for
                // each row has the same effect.
                views.setViewVisibility(R.id.progresBar, View.GONE);
                views.setViewVisibility(R.id.layout_cal_body, View.VISIBLE);
            }
        }

        // アプリのウィジェットの表示を更新する
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
