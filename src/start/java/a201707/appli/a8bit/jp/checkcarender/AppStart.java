package a201707.appli.a8bit.jp.checkcarender;

import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Widget.CalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import calendarprovider.CalendarProviderStandIn;
import holidayapi.HolidayApiServer;

/**
 * The start: runs the app in its host, Robolectric, as a phone would. Starts the holiday API stand-in and
 * the calendar provider stand-in,
 * launches the manifest's launcher activity, lets it run (threads, delayed handlers, AsyncTasks), follows
 * each activity that gets started, and for each screen writes target/screens/N-Name.png and prints its texts.
 * Then it places both home-screen widgets, as a home screen would, and writes their pictures the same way.
 * Run: mvn -B -ntp test -Dtest=AppStart   (not part of the test run)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ja-rJP-w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Both are started before any activity is built, so the launcher activity's first queries
        // already find them.
        System.out.println("Holiday API stand-in: " + HolidayApiServer.start());
        CalendarProviderStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity; the loop then shows nothing.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 1;
        // At most ten screens are followed, so activities that keep starting each other still end.
        // screen is left one past the last one, for the widget numbering.
        for (; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // let it run until it starts another activity, or for 5 seconds of its own time
            intent = null;
            // Fifty rounds of run(100) give 5 seconds of main-looper time.
            for (int i = 0; i < 50 && intent == null; i++) {
                run(100);
                intent = shadowOf(app).getNextStartedActivity();
            }
            show(screen, activity);
            if (intent != null) run(1000);   // the callbacks still in flight land before the next screen
            // Finishing activities are taken through pause, stop and destroy, so their teardown
            // runs before the next screen.
            if (activity.isFinishing()) controller.pause().stop().destroy();
        }
        // the home screen: today's schedule (4x1 cells) and the month calendar (4x4 cells)
        widget(screen, CalendarAppWidget.class, R.layout.calendar_app_widget, 320, 110);
        widget(screen + 1, NewCalendarAppWidget.class, R.layout.calendar_app_new_cal_widget, 320, 320);
    }

    /** Places a widget as a home screen does, lays it out at its size in dp, prints its texts and writes its picture. */
    static void widget(int screen, Class<? extends AppWidgetProvider> cls, int layout, int width, int height) throws Exception {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        View view = home.getViewFor(home.createWidget(cls, layout));
        // At xhdpi the density is 2, so the 320 x 110 dp widget becomes 640 x 220 px.
        float dp = view.getResources().getDisplayMetrics().density;
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (width * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (height * dp), View.MeasureSpec.EXACTLY));
        // Layout sets the width and height that write() reads. Before layout they are 0, and no
        // bitmap can be made.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        System.out.println("== Widget " + screen + ": " + cls.getSimpleName() + texts);
        // target/screens is created in show(), so this relies on at least one screen having been
        // shown first.
        write(view, new File("target/screens", screen + "-" + cls.getSimpleName() + ".png"));
    }

    static void write(View view, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  picture: " + out.getPath());
    }

    /** Lets the main looper run for ms of its clock, and the background threads in real time. */
    static void run(long ms) throws InterruptedException {
        // Runs in steps of 50 ms, rounded up: run(120) advances the looper 150 ms and sleeps about
        // 60 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            // Advances the paused main-looper clock and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Gives background threads real time to work and post their results.
            Thread.sleep(20);
        }
    }

    /** Writes a picture of every window that is open (the activity and its dialogs) and prints their texts. */
    static void show(int screen, Activity activity) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        // One root per window, so dialog windows are included as well as the activity's own.
        String[] names = wm.getViewRootNames();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (int w = 0; w < names.length; w++) {
            View root = wm.getRootView(names[w]);
            // Windows never laid out are skipped, because a zero-size bitmap cannot be made.
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            StringBuilder texts = new StringBuilder();
            texts(root, texts);
            System.out.println("  window " + w + ":" + texts);
            // Window 0 gets no suffix; window w gets -w.
            write(root, new File(dir, screen + "-" + activity.getClass().getSimpleName() + (w > 0 ? "-" + w : "") + ".png"));
        }
    }

    static void texts(View v, StringBuilder sb) {
        // Hidden and gone views are skipped, along with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Buttons are TextViews, so their labels are printed too, for
        // example " [15]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
