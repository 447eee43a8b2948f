/*
 * Keeps one system alarm for schedule notifications in step with the schedule table.
 * setNotification first cancels the alarm through cancelNotification, then works out the row's
 * next notice time from its event time, repeat kind, notice kind and repeat end, and writes it to
 * notification_date (0 when none). It then calls updateNotication, which queries all rows for the
 * earliest future notification_date and arms a single RTC_WAKEUP alarm aimed at the Notification
 * receiver. getPostDate moves a time one repeat period forward or back, and the repeating case
 * steps it until the notice time passes the current time.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;

public class CommonNoticication {

    /** ログ用タグ */
    private static final String TAG = "CommonNoticication";

    /**
     *
     *
     * 指定IDの通知を取り消す
     * @param context コンテキスト。
     * @param id ID。
     */
    public static void cancelNotification(Context context, int id) {
        Log.d(TAG, "cancelNotification id:" + id);

        MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(context, "");
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Inner join of the schedule and icon tables on stamp_id, so a row whose stamp_id has no
        // icon row is not found and nothing is cancelled.
        String strSql = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date ";
        strSql += ", s.end_date, s.allday, s.contents, s.repeat, s.notice, s.notice_kbn, s.notification_date ";
        strSql += ", s.repeat_end ,s.repeat_end_date, s.original_id  ";
        strSql += ", c.title as icon_title, c.icon_name";
        strSql += " FROM ";
        strSql += Define.TABLE_SCHEDULE + " s ";
        strSql += "," + Define.TABLE_ICON + " c";
        strSql += " ";
        strSql += "WHERE ";
        strSql += "s.id='" + id + "'";
        strSql += "AND ";
        strSql += "s.stamp_id = c.id ";
        strSql += "ORDER BY s.start_date ASC ";
        Cursor cursor = db.rawQuery(strSql,null);
        cursor.moveToFirst();

        int count = cursor.getCount();
        if(count == 0) {
            Log.d(TAG, "no data");

        } else {

            for (int i=0; i< count; i++){

                long notice_date = cursor.getLong(cursor.getColumnIndex("notification_date"));

                String title = cursor.getString(cursor.getColumnIndex("title"));
                String strDate = Common.convertLongToYyyymmdd(notice_date);


                // Only the date, id and title extras differ between calls, and Intent matching for
                // PendingIntent ignores extras.
                Intent nextIntent = new Intent(context, a201707.appli.a8bit.jp.checkcarender.Common.Notification.class);
                nextIntent.putExtra("date",strDate);
                nextIntent.putExtra("id",id);
                nextIntent.putExtra("title",title);

                PendingIntent pendingIntent;

                // Request code 0 and the same receiver class are also used by updateNotication.
                // This PendingIntent therefore matches whatever alarm is pending there, whichever
                // schedule id armed it.
                pendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent,
                        PendingIntent.FLAG_IMMUTABLE);


                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                try {
                    Log.d(TAG, "cancel noticedate:"+ notice_date + " strDate:" + Common.convertLongToYyyymmddhhmmmi(notice_date));
                    // Exceptions are only logged, so the cursor and database are still closed
                    // after a failed cancel.
                    am.cancel(pendingIntent);

                } catch(Exception e) {
                    Log.e(TAG, "キャンセルエラー:" + e.getMessage());
                }
            }
        }
        cursor.close();
        db.close();

    }


    /**
     *
     *
     * 通知設定する
     * @param context コンテキスト。
     * @param id ID。
     *
     */
    public static void setNotification(Context context, int id) {
        Log.d(TAG, "setNotification Start");

        // Cancelling first means the old alarm is gone before the row's notification_date is
        // worked out again. updateNotication then re-arms it for whichever row is now earliest.
        cancelNotification(context, id);

        long notice_date = 0;// 通知日時
        String strDate;

        long now_datetime;      // 処理時点の日時

        long notification_date; // DB保存している通知日にち
        long repeat_end_date;   // DB保存している繰り返し終了日

        int repeat_end;         // DB保存している繰り返し終了
        long data_date_time;    // データの日時
        String title;           // タイトル
        int repeat;             // 繰り返し区分
        int notice_kbn;         // 通知有無フラグ
        int notice;             // 通知区分

        Calendar date;          // カレンダー

        date = Calendar.getInstance();
        now_datetime = date.getTimeInMillis();

        Log.d(TAG, "setNotification id::" + id);


        MySQLiteOpenHelper dbRelation = new MySQLiteOpenHelper(context, "");
        // Writable because the loop below writes notification_date and update_date back to the
        // row.
        SQLiteDatabase db = dbRelation.getWritableDatabase();

        // One ContentValues is reused for every row; the same two keys are overwritten each time.
        ContentValues val = new ContentValues();

        String strSql = "SELECT s.id, s.data_date_time, s.title, s.stamp_id, s.start_date ";
        strSql += ", s.end_date, s.allday, s.contents, s.repeat, s.notice, s.notice_kbn, s.notification_date ";
        strSql += ", s.repeat_end ,s.repeat_end_date, s.original_id  ";
        strSql += ", c.title as icon_title, c.icon_name";
        strSql += " FROM ";
        strSql += Define.TABLE_SCHEDULE + " s ";
        strSql += "," + Define.TABLE_ICON + " c";
        strSql += " ";
        strSql += "WHERE ";
        strSql += "s.id='" + id + "'";
        strSql += "AND ";
        strSql += "s.stamp_id = c.id ";
        strSql += "ORDER BY s.start_date ASC ";
        Cursor cursor = db.rawQuery(strSql,null);
        cursor.moveToFirst();

        int count = cursor.getCount();

        if(count == 0) {
            Log.d(TAG, "no data");

        } else {

            now_datetime = date.getTimeInMillis();
            Log.d(TAG, "でーたあり:"+ count);

            for (int i=0; i< count; i++){

                data_date_time = cursor.getLong(cursor.getColumnIndex("data_date_time"));

                notification_date = cursor.getLong(cursor.getColumnIndex("notification_date"));


                repeat = cursor.getInt(cursor.getColumnIndex("repeat"));// 繰り返し区分
                notice_kbn = cursor.getInt(cursor.getColumnIndex("notice_kbn"));// 通知フラグ
                notice = cursor.getInt(cursor.getColumnIndex("notice"));// 通知種類
                repeat_end = cursor.getInt(cursor.getColumnIndex("repeat_end")); // 繰り返し終了

                repeat_end_date = cursor.getLong(cursor.getColumnIndex("repeat_end_date")); // 繰り返し終了日


                title = cursor.getString(cursor.getColumnIndex("title"));

                Log.d(TAG, "title:" + title + " notice_kbn:" + notice_kbn + " data_date_time:" + data_date_time + " " + Common.convertLongToYyyymmddhhmmmi(data_date_time) + " now_datetime:" + now_datetime +  " " + Common.convertLongToYyyymmddhhmmmi(now_datetime) );
                Log.d(TAG, "repeat_end:" + repeat_end +  " repeat_end_date:" + repeat_end_date);



                // notice_kbn 1 means the notice is on; any other value stores 0 further down.
                if(notice_kbn == 1) {
                    // 通知あり
                    Log.d(TAG, "setNotification 繰り返しなし :"+ notice_kbn);

                    if(repeat == 0) {

                        Log.d(TAG, "now_datetime:" + now_datetime + " data_date_time:" + data_date_time);

                        // A one-off event whose time is not after now gets no notice time, so it
                        // is set to 0.
                        if(now_datetime < data_date_time) {

                            Log.d(TAG, "setNotification ループ開始");
                            notice_date = Common.setReserveDate(data_date_time, repeat, notice);
                            Log.d(TAG, "setNotification loop前 noticedate:"+ notice_date + " strDate:" + Common.convertLongToYyyymmddhhmmmi(notice_date));

                            while (now_datetime > notice_date) {
                                notice_date = getPostDate(data_date_time, repeat, "next");
                                strDate = Common.convertLongToYyyymmddhhmmmi(notice_date);
                                Log.d(TAG, "setNotification noticedate:" + notice_date + " strDate:" + strDate);
                            }
                        } else {
                            // 過去のためセットしない
                            Log.d(TAG, "setNotification 過去");
                            notice_date = 0;

                        }
                    } else {
                        Log.d(TAG, "setNotification 繰り返しあり");

                        // 初回から繰り返し周期ずつ進めて、通知日時（予定日時－通知区分）が現在より後の回を求める
                        long postBase = data_date_time;
                        notice_date = Common.setReserveDate(postBase, 0, notice);
                        while (now_datetime > notice_date) {
                            // getPostDate also sets the seconds to 59, so every stepped occurrence
                            // ends at second 59.
                            postBase = getPostDate(postBase, repeat, "next");
                            notice_date = Common.setReserveDate(postBase, 0, notice);
                            Log.d(TAG, "setNotification noticedate:" + notice_date + " strDate:" + Common.convertLongToYyyymmddhhmmmi(notice_date));
                        }
                    }

                    // With repeat_end 1, a notice time after repeat_end_date is dropped to 0. This
                    // applies to one-off events as well as repeating ones.
                    if(repeat_end == 1) {
                        if(repeat_end_date < notice_date) {
                            Log.d(TAG, " 繰り返し終了日を超えてしまうので0にします");
                            notice_date = 0;
                        }
                    }

                } else {
                    notice_date = 0;
                }


                Log.d(TAG, "最終:"+ notice_date + " now_datetime:" + now_datetime + " 最終:" + Common.convertLongToYyyymmddhhmmmi(notice_date) + " now_datetime:" + Common.convertLongToYyyymmddhhmmmi(now_datetime));
                // A stored 0 can never satisfy updateNotication's notification_date > now filter,
                // so that row is never picked for the alarm.
                val.put("notification_date", notice_date);
                val.put("update_date", now_datetime);
                // The WHERE clause matches on id, so each loop pass rewrites the same row(s).
                db.update(Define.TABLE_SCHEDULE, val, "id = " + id, null);
                Log.d(TAG, "update  id:" + id);

                // Re-arms the alarm for the earliest future notice across all schedules, not just
                // this id.
                updateNotication(context);



            }
        }


        val.clear();

        cursor.close();
        db.close();

    }

    /**
     *
     *
     * 次回の通知をセットする
     * @param context コンテキスト。
     *
     */
    public static void updateNotication(Context context) {

        MySQLiteOpenHelper dbRelation = new MySQLiteOpenHelper(context, "");
        SQLiteDatabase db = dbRelation.getReadableDatabase();

        // 未来のアラーム
        long now_datetime;      // 処理時点の日時
        Calendar date;          // カレンダー
        String strDateTime;

        date = Calendar.getInstance();
        now_datetime = date.getTimeInMillis();

        // ORDER BY ascending with LIMIT 0, 1 returns at most one row: the soonest enabled notice
        // still in the future.
        String strSql = "SELECT s.id, s.title, s.notice, s.notice_kbn, s.notification_date";
        strSql += " FROM ";
        strSql += Define.TABLE_SCHEDULE + " s ";
        strSql += "WHERE  s.notification_date > '" + now_datetime + "'";
        strSql += "AND s.notice_kbn = '1' ";
        strSql += "ORDER BY s.notification_date ASC LIMIT 0, 1 ";

        Cursor cursor = db.rawQuery(strSql,null);
        cursor.moveToFirst();

        int count = cursor.getCount();

        if(count == 0) {
            Log.d(TAG, "no data");

        } else {
            long notification_date; // DB保存している通知日にち
            String title;

            for (int i=0; i< count; i++){
                notification_date = cursor.getLong(cursor.getColumnIndex("notification_date"));

                title = cursor.getString(cursor.getColumnIndex("title"));

                int id = cursor.getInt(cursor.getColumnIndex("id"));

                strDateTime = Common.convertLongToYyyymmddhhmmmi(notification_date);

                Log.d(TAG, "title:" + title +  " notification_date:" + notification_date + " -- " + strDateTime);

                Intent nextIntent = new Intent(context, a201707.appli.a8bit.jp.checkcarender.Common.Notification.class);
                nextIntent.putExtra("date",Common.convertLongToYyyymmdd(notification_date));
                nextIntent.putExtra("id",id);
                nextIntent.putExtra("title",title);

                PendingIntent pendingIntent;
                // FLAG_UPDATE_CURRENT puts this row's extras into the shared request-code-0
                // PendingIntent. Setting an alarm for the same PendingIntent replaces the earlier
                // one, so only one alarm is ever outstanding.
                pendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                try {
                    // RTC_WAKEUP uses wall-clock milliseconds, the same scale as the stored
                    // notification_date, and wakes the device.
                    am.set(AlarmManager.RTC_WAKEUP, notification_date, pendingIntent);

                } catch(Exception e) {
                    Log.e(TAG, "アラートエラー:" + e.getMessage());
                }
            }
        }
        cursor.close();
        db.close();

    }

    /**
     * 設定された日付の次回（または前回）の日時を返す
     *
     * @param date 対象の基準日 long型
     * @param repeat 繰り返し区分 int型
     * @param strFlag next or prev
     * @return 次回日時 long型
     */

    public static long getPostDate(long date, int repeat,String strFlag) {

        Calendar cal = Calendar.getInstance();

        String strDate = Common.convertLongToYyyymmddhhmmmi2(date);
        long longDate;

        // The first five '/'-separated parts are parsed as integers for
        // Common.convertStrToMilliDateTime, with 59 as the last argument.
        String[] tmp = strDate.split("/" , 0);

        longDate = Common.convertStrToMilliDateTime(Integer.parseInt(tmp[0]),Integer.parseInt(tmp[1]),Integer.parseInt(tmp[2]),Integer.parseInt(tmp[3]),Integer.parseInt(tmp[4]), 59);

        cal.setTimeInMillis(longDate);

        // 繰り返し区分
        //
        // 1=毎日
        // 2=毎週
        // 3=毎月
        // 4=毎年


        switch (repeat) {

            case 1:
                if(strFlag.equals("next")) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                } else if(strFlag.equals("prev")) {
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                }
                break;

            case 2:
                if(strFlag.equals("next")) {
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                } else if(strFlag.equals("prev")) {
                    cal.add(Calendar.DAY_OF_MONTH, -7);
                }
                break;

            case 3:
                if(strFlag.equals("next")) {
                    // Calendar.add clamps the day of month. Jan 31 plus one month gives the last
                    // day of February, and the next step from that gives Mar 28 or 29, not Mar 31.
                    cal.add(Calendar.MONTH, 1);
                } else if(strFlag.equals("prev")) {
                    cal.add(Calendar.MONTH, -1);
                }
                break;

            case 4:

                if(strFlag.equals("next")) {
                    cal.add(Calendar.YEAR, 1);
                } else if(strFlag.equals("prev")) {
                    cal.add(Calendar.YEAR, -1);
                }
                break;
        }

        Log.d(TAG, "getPostDate date:" + cal.getTime().toString());

            return cal.getTimeInMillis();
    }

}
