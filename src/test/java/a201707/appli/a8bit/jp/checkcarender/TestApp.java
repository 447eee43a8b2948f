package a201707.appli.a8bit.jp.checkcarender;

import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.SplashActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.MySQLiteOpenHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import holidayapi.HolidayApiServer;

/** What the tests share: the app started as the start starts it, its clock, its database and its screens. */
public final class TestApp {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences pref(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Lets the main looper run for ms of its clock, and the background threads in real time. */
    public static void run(long ms) {
        // Each step is 50 ms of looper clock and 10 ms of real sleep. A partial step rounds up, so
        // run(120) advances 150 ms of clock and sleeps 30 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs until the condition holds (at most 20 s of clock). */
    public static void runUntil(BooleanSupplier done) {
        // This is 400 steps of run(50), or 20 s of clock. On timeout it just returns, and the
        // caller's assertion then fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) run(50);
    }

    /** The first start, from the launcher: the splash builds the database and opens the main screen. */
    public static Intent firstStart() throws Exception {
        HolidayApiServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // next() consumes the intent, so the first one found is kept while waiting for three
        // distinct years of holidays. The result is null if the wait runs out.
        runUntil(() -> (next[0] != null || (next[0] = next()) != null)
                && count("SELECT DISTINCT year FROM holiday_tbl") == 3);
        return next[0];
    }

    /** The next activity the app started, as the system records it. */
    public static Intent next() {
        // Each call removes the intent it returns, and gives null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An activity as the app starts it, after its loaders have run; the first-start notices are read. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // This is written before the activity is built, so that its start finds the notices read.
        pref("8bitPref").edit().putBoolean("prefInformation202208", true).putBoolean("prefVersionCheckRead6", true).commit();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // This allows enough clock for the loaders, since tests read the views right after.
        run(1500);
        return activity;
    }

    public static SQLiteDatabase db() {
        return new MySQLiteOpenHelper(app(), "").getWritableDatabase();
    }

    public static int count(String sql) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(app(), "");
        // The result is the number of rows returned, whatever the columns. The helper is closed
        // even when the query throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        } finally {
            helper.close();
        }
    }

    /** A schedule row as the input screen stores it (times in ms). */
    public static long insertSchedule(String title, int stampId, long start, long end, int repeat) {
        ContentValues v = new ContentValues();
        v.put("data_date_time", start);
        v.put("title", title);
        v.put("contents", "");
        v.put("stamp_id", stampId);
        v.put("start_date", start);
        v.put("end_date", end);
        v.put("allday", 0);
        v.put("repeat", repeat);
        v.put("repeat_end", 0);
        v.put("repeat_end_date", 0);
        v.put("notice", 0);
        v.put("notice_kbn", 0);
        v.put("notification_date", 0);
        SQLiteDatabase db = db();
        long id = db.insert("schedule_tbl", null, v);
        // original_id can take the id only once the insert has made it. If the insert failed, id
        // is -1 and no row is updated.
        db.execSQL("UPDATE schedule_tbl SET original_id = id WHERE id = " + id);
        return id;
    }

    /** The texts of every open window (screens and dialogs), in order. */
    public static String texts() {
        StringBuilder sb = new StringBuilder();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) texts(wm.getRootView(name), sb);
        return sb.toString();
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // A hidden view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
