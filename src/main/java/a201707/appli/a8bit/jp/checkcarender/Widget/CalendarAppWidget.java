/*
 * Home-screen widget that shows the earliest of today's schedule entries and a count of the
 * others. setList reads schedule_tbl joined with icon_mst for entries that fall within today or
 * repeat today, stores the first row and the row count in static fields, and then calls onUpdate.
 * updateAppWidget builds the RemoteViews for each widget id from those statics, so setList has to
 * run first for the data to be current. A tap broadcasts ACTION_DETAIL back to this provider,
 * which opens DetailActivity. sendRefreshBroadcast sends ACTION_APPWIDGET_UPDATE, and onReceive
 * routes that to setList.
 */
package a201707.appli.a8bit.jp.checkcarender.Widget;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;
import a201707.appli.a8bit.jp.checkcarender.R;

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
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class CalendarAppWidget extends AppWidgetProvider {

    /**
     * Custom action placed on the tap PendingIntent and matched in onReceive, so taps return to
     * this provider.
     */
    public static final String ACTION_DETAIL = "a201707.appli.a8bit.jp.checkcarender.Widget.DETAIL";

    private static final String TAG = "CalendarAppWidget";


    /**
     * These statics hold the first row of the latest setList query and are read by
     * updateAppWidget; the initial strings are shown until a row has been loaded.
     */
    private static String mTitle = "title";
    private static String mDate = "date";
    private static String mMemo = "memo";
    private static int mId;
    private static int mStampId;
    /**
     * Rows matched by the last query; 0 switches the widget to the empty layout.
     */
    private static int mCount;

    private RemoteViews views;

    /**
     * Overwritten from the current clock by both setList and updateAppWidget.
     */
    private static int iYear; //システム年
    private static int iMonth; //システム月
    private static int iDay; //システム日


    /**
     * Draws one widget instance from the static fields; it does not query the database itself.
     */
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId){

         Resources r = context.getResources();

        // Construct the RemoteViews object
        views = new RemoteViews(context.getPackageName(), R.layout.calendar_app_widget);

        // 保存されているテーマカラーの値を取得
        SharedPreferences pref =
                context.getSharedPreferences("8bitPref", Context.MODE_PRIVATE);
        int colorPref = pref.getInt("theme", 0);
        // The stored theme index is zero-based while the colour names start at 1, so theme 0
        // resolves to colorStyle1Light.
        colorPref++;

        //背景色に使用
        int int_color = r.getColor(r.getIdentifier("colorStyle"+colorPref+"Light", "color", context.getPackageName()));
        views.setInt(R.id.layout_header, "setBackgroundColor", int_color);

        Date current_date = new Date(System.currentTimeMillis()); // 現在の日時を取得
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
        String strDate = sdf.format(current_date);

        // 日付を文字列から数値へ変換
        iYear = Integer.parseInt(strDate.substring(0, 4)); //システム年
        // The yyyy/MM/dd format has a fixed width, so characters 0–4 hold the year, 5–7 the month
        // and 8–10 the day.
        iMonth = Integer.parseInt(strDate.substring(5, 7)); //システム月
        iDay = Integer.parseInt(strDate.substring(8, 10)); //システム日

        String title = String.format(r.getString(R.string.text_appwidget_title), strDate );
        views.setTextViewText(R.id.text_header_title, title);

        // With no entries, only layout_none is visible and the stale title and date fields are
        // hidden.
        if (mCount==0) {
            views.setViewVisibility(R.id.layout_datas, View.GONE);
            views.setViewVisibility(R.id.layout_none, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.layout_datas, View.VISIBLE);
            views.setViewVisibility(R.id.layout_none, View.GONE);
        }
        // 表示中の1件以外の件数
        int otherCount = mCount - 1;
        if (otherCount>0) {
            String text = String.format(r.getString(R.string.text_appwidget_memo), otherCount );
            views.setTextViewText(R.id.memo, text);
            views.setViewVisibility(R.id.memo, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.memo, View.INVISIBLE);
        }

        views.setTextViewText(R.id.date, mDate);
        views.setTextViewText(R.id.title, mTitle);

        views.setImageViewResource(R.id.image_icon, mStampId);

        // Pending Intent でインテント発行
        if (mCount>0) {
            Intent intent = new Intent(context, getClass());
            intent.setAction(ACTION_DETAIL);
            intent.putExtra("appWidgetId", appWidgetId);
            intent.putExtra("id", mId);// id
            intent.putExtra("title", mTitle);
            intent.putExtra("date", mDate);
            // Every widget uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
            // PendingIntent whose extras are replaced by the most recent call.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // クリックされたときに pendingIntent を呼ぶ
            views.setOnClickPendingIntent(R.id.rootLayout, pendingIntent);
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 複数貼り付けられた場合に対応
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Every placed widget is drawn from the same static entry.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * Called for the first instance placed; it loads today's data, which also redraws all widgets.
     */
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        setList(context);

    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // The superclass dispatches the standard widget actions to onUpdate, onEnabled and
        // onDisabled before the custom handling below.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {

            // A refresh re-runs the query and then redraws every widget through onUpdate.
            setList(context);

        } else if (action.equals(ACTION_DETAIL)) {
            // tap item

            int id = intent.getIntExtra("id",0);

            Date current_date = new Date(System.currentTimeMillis()); // 現在の日時を取得
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);

            // DetailActivity receives the entry id, today's date as yyyy/MM/dd and an empty method
            // string.
            Intent intent2 = new Intent(context, DetailActivity.class);
            intent2.putExtra("id", id);
            intent2.putExtra("date", sdf.format(current_date));
            intent2.putExtra("method", "");
            // NEW_TASK is needed because a broadcast receiver's context is not an Activity.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }

    }

    /**
     * 再描画
     */
    public static void sendRefreshBroadcast(Context context) {
        // Setting the component explicitly delivers the update only to this provider.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(context, CalendarAppWidget.class));
        context.sendBroadcast(intent);

    }

   /**
    * Queries today's entries, keeps the first one in the statics and redraws all widgets.
    */
   public void setList(Context context){
       AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

       Date current_date = new Date(System.currentTimeMillis()); // 現在の日時を取得
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss", Locale.JAPAN);
       String str = sdf.format(current_date);

       // 日付を文字列から数値へ変換
       iYear = Integer.parseInt(str.substring(0, 4)); //システム年
       iMonth = Integer.parseInt(str.substring(5, 7)); //システム月
       iDay = Integer.parseInt(str.substring(8, 10)); //システム日
       // The time part follows the same fixed-width pattern: hour at 11–13, minute at 14–16,
       // second at 17–19.
       int hour = Integer.parseInt(str.substring(11, 13)); //時
       int minute = Integer.parseInt(str.substring(14, 16)); //分
       int second = Integer.parseInt(str.substring(17, 19)); //秒

       long iStartTime = Common.convertStrToMilliDateTime(iYear, iMonth, iDay, 0, 0, 0);
       long iEndTime =  Common.convertStrToMilliDateTime(iYear, iMonth, iDay, 23, 59, 59);

       MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "");
       SQLiteDatabase sdb = helper.getReadableDatabase();

       long iStartCheckTime = Common.convertStrToMilliDateTime(iYear, iMonth, iDay, hour, minute, second);
       long iStartDateTime =  Common.convertStrToMilliDateTime(iYear, iMonth, iDay, 23, 59, 59);
       // Start of today; a repeating entry is kept only if its repeat_end_date is not earlier than
       // this.
       long iStartEndDateTime =  Common.convertStrToMilliDateTime(iYear, iMonth, iDay, 0, 0, 0);

       // SQL作成
       String SQL = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date, s.end_date, s.contents, c.icon_name ,s.repeat, s.repeat_day, s.repeat_week, s.repeat_month, s.repeat_end, s.repeat_end_date, s.allday FROM schedule_tbl s ,icon_mst c WHERE del_flg = '0' ";

       //　同日指定
       SQL =  SQL + " AND"
               + " ( "
               + " (s.start_date >= '" + iStartTime  + "' AND s.end_date <='" + iEndTime + "' ) ";

       // AND binds tighter than OR, so the conditions below form one second branch: entries that
       // started by now, are still inside their repeat range and repeat on today.
       SQL =  SQL + " OR  ";
       SQL =  SQL + " s.start_date <= '" + iStartCheckTime+ "'  ";
       // 繰り返し指定on/off
       SQL =  SQL + " AND  "
               + " (s.repeat_end = '0' OR (s.repeat_end = '1' AND  s.repeat_end_date >='" + iStartEndDateTime + "' ) ) ";

       SQL =  SQL + " AND  ";

       SQL =  SQL + " ( ";

       // 繰り返し「毎日」
       SQL =  SQL + " (s.repeat = '1' AND s.repeat_day = '1') ";

       // 繰り返し「週」
       SQL =  SQL + " OR (s.repeat = '2' AND s.repeat_week = '"+ Common.convertIntDayOfWeek( iYear, iMonth, iDay)  +"') ";

       // 繰り返し「毎月」
       SQL =  SQL + " OR (s.repeat = '3' AND s.repeat_month = '" + iDay + "') ";

       // 繰り返し「毎年」
       SQL =  SQL + " OR (s.repeat = '4' AND s.repeat_year = '" + String.format(Locale.JAPAN, "%02d/%02d", iMonth, iDay)  + "') ";

       SQL =  SQL + " ) ";

       SQL =  SQL + " ) ";

       // Entries whose stamp_id has no matching icon_mst row drop out of the result.
       SQL =  SQL + "AND s.stamp_id = c.id ";
       // Ascending start time makes the first row the earliest entry, which is the only one shown.
       SQL =  SQL + "ORDER BY s.start_date ASC ";

       Cursor c = sdb.rawQuery(SQL, null);

       c.moveToFirst();
       mCount = c.getCount();
       if (mCount >0){
           Resources r = context.getResources();

           // With iMax set to 1, the loop reads only the first row.
           int iMax = 1;
           // 先頭の1件のみ表示する
           for (int i = 0; i < iMax; i++) {
               int id = c.getInt(c.getColumnIndex("id"));
               long iDBDataDateTime = c.getLong(c.getColumnIndex("data_date_time"));

               long iStartDataTime = c.getLong(c.getColumnIndex("start_date"));
               long iEndDataTime = c.getLong(c.getColumnIndex("end_date"));
               String strTitle = c.getString(c.getColumnIndex("title"));
               String strContents = c.getString(c.getColumnIndex("contents"));
               String strImageName = c.getString(c.getColumnIndex("icon_name"));
               // Turns the icon name into a drawable id; an unknown name yields 0.
               int imageId = r.getIdentifier(strImageName, "drawable", context.getPackageName());

               String startTime = Common.convertLongHHMm(iStartDataTime);
               String endTime = Common.convertLongHHMm(iEndDataTime);
               String strDate = startTime +  r.getString(R.string.text_time_between) + endTime;

               int allday = c.getInt(c.getColumnIndex("allday"));
               // For all-day entries, the start–end time range is replaced by the all-day text.
               if (allday==1){
                   strDate = r.getString(R.string.text_title_time_allday);
                   Log.d(TAG, "終日 id:"+id+" strDate:"+strDate);
               }


               c.moveToNext();

               // The statics are overwritten only when a row exists; with zero rows the old values
               // stay but are hidden by the empty layout.
               mTitle = strTitle;
               mMemo = strContents;
               mDate = strDate;
               mStampId = imageId;
               mId = id;

           }
       }
       // The cursor, database and helper are closed before the redraw, which no longer needs them.
       c.close();
       sdb.close();
       helper.close();

       // Collects the ids of every placed instance of this provider so that each one is redrawn
       // with the new data.
       int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
               new ComponentName(context, CalendarAppWidget.class));
        onUpdate(context,appWidgetManager,appWidgetIds);
    }
}
