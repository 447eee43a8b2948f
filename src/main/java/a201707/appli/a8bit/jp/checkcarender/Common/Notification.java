/*
 * Handles a reminder alarm: it reads the schedule's id, date and title from the intent, posts a
 * notification that opens that schedule's detail screen, and then hands scheduling of the next
 * alarm to CommonNoticication. Which follow-up runs depends on the schedule's repeat column, read
 * straight from the database. The schedule id serves as both the notification id and the
 * PendingIntent request code, so a later alarm for the same schedule replaces the notification and
 * its tap intent.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;

/**
 * リマインダーのアラーム受信（CommonNoticication がセットする）
 * 通知を出して、次回の通知をセットしなおす
 */
public class Notification extends BroadcastReceiver {

    private static final String TAG = "Notification";
    private static final String CHANNEL_ID = "schedule";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives id 0, which is then used for the notification, the request code
        // and the query.
        int id = intent.getIntExtra("id", 0);
        String date = intent.getStringExtra("date");
        String title = intent.getStringExtra("title");
        Log.d(TAG, "onReceive id:" + id + " date:" + date + " title:" + title);

        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel that already exists
        // again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // タップで詳細画面を開く
        Intent detail = new Intent(context, DetailActivity.class);
        detail.putExtra("id", id);
        detail.putExtra("date", date);
        detail.putExtra("method", "");
        // The request code keeps pending intents for different schedules apart, and
        // FLAG_UPDATE_CURRENT puts the newest date and id into one that already exists for the
        // same schedule.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, detail,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Posting under the schedule id replaces an earlier notification for that schedule;
        // auto-cancel removes it when tapped.
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(appName)
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());

        // 次回の通知をセット（繰り返しはこの予定の次回を求めて、ほかは次の予定の通知をセットする）
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "");
        // id is an int, so the concatenation always builds a numeric literal.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT repeat FROM schedule_tbl WHERE id = " + id, null);
        // A missing row counts as not repeating, and so does repeat 0; any value above 0, e.g. 2,
        // schedules this schedule's next alarm.
        boolean repeat = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        // The cursor and helper are closed before either follow-up call runs.
        helper.close();
        if (repeat) {
            CommonNoticication.setNotification(context, id);
        } else {
            CommonNoticication.updateNotication(context);
        }
    }
}
