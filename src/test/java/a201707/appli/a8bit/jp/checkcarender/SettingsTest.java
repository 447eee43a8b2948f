/*
 * Robolectric tests of the settings screen and the screens it leads to: theme, first weekday,
 * passcode lock, initialisation, paid-only backup and restore, backup and restore, billing
 * failures and reward stamps. Most tests reach settings through settings(), which does the first
 * start and presses the main screen's settings button. press clicks and then runs the clock.
 * dialog finds the app's showing DialogFragment, ok confirms it through its positiveBtn, and
 * choose answers the framework's single-choice AlertDialog. Results are read from the "8bitPref"
 * preferences, the database, the widget views and the next activity started.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.PassCodeActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.SplashActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.BackUpActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.InitializeActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.PreferenceActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.RestoreActivity;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The settings screen, opened from the main screen's settings button after the first start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The started intent is taken with next() right after the click, so it is the settings
     * screen's intent.
     */
    private static PreferenceActivity settings() throws Exception {
        open(MainActivity.class, firstStart()).findViewById(R.id.buttonPreference).performClick();
        return open(PreferenceActivity.class, next());
    }

    /**
     * After each click the clock runs for 300 ms, so posted work and dialog transactions have
     * settled before the test checks anything.
     */
    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        run(300);
    }

    /** The dialog the activity shows last (the app's DialogFragments). */
    private static View dialog(Activity a) {
        // Checks every fragment and keeps the last one whose dialog is showing. It returns null
        // when none is showing, which tests assert to prove a dialog is gone.
        View shown = null;
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                shown = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return shown;
    }

    private static void ok(Activity a) {
        // Needs a showing dialog; the app's dialogs confirm through the view with id positiveBtn.
        dialog(a).findViewById(R.id.positiveBtn).performClick();
        run(300);
    }

    /** Picks an item of the settings' single-choice dialog and confirms it. */
    private static void choose(int item) {
        // Settings' list choices use a framework AlertDialog, not a DialogFragment, so this goes
        // through ShadowAlertDialog instead of dialog().
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(item);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
    }

    @Test
    public void chosenThemeIsWornByTheReopenedMainScreen() throws Exception {
        PreferenceActivity settings = settings();
        assertEquals("2.0.31", text(settings, R.id.text_version));
        // "ライト" is the theme name shown before any choice.
        assertEquals("ライト", text(settings, R.id.theme_name));

        press(settings, R.id.layout_color);
        // Item 1 of the theme list; it must be saved as theme 1.
        choose(1);

        assertEquals(1, pref("8bitPref").getInt("theme", 0));
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, which relaunch the main screen on top of a cleared
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        TypedValue primary = new TypedValue(), background = new TypedValue(), light = new TypedValue();
        MainActivity main = open(MainActivity.class, intent);
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // Theme item 1 resolves colorPrimary to colorStyle2Light.
        assertEquals(app().getColor(R.color.colorStyle2Light), primary.data);
        // the day numbers are coloured for a light background: the dark theme keeps it
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        Resources.Theme lightTheme = app().getResources().newTheme();
        lightTheme.applyStyle(R.style.AppThemeStyle1, true);
        lightTheme.resolveAttribute(android.R.attr.colorBackground, light, true);
        // The background must match AppThemeStyle1's, which is what the day-number colours are
        // made for.
        assertEquals(light.data, background.data);
    }

    @Test
    public void mondayStartMovesTheMonthGridAndTheMonthWidget() throws Exception {
        PreferenceActivity settings = settings();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        // The widget exists before the change, so the check shows the change also updates placed
        // widgets.
        int widget = widgets.createWidget(NewCalendarAppWidget.class, R.layout.calendar_app_new_cal_widget);

        press(settings, R.id.layout_start_day);
        choose(1);

        assertEquals("月曜日から", text(settings, R.id.start_day_name));
        Calendar monday = Calendar.getInstance();
        monday.set(Calendar.DAY_OF_MONTH, 1);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DAY_OF_MONTH, -1);
        String first = "[" + monday.get(Calendar.DAY_OF_MONTH) + "]";
        View month = widgets.getViewFor(widget);
        assertEquals(View.VISIBLE, month.findViewById(R.id.layout_cal_header1).getVisibility());
        // With Monday first, header1 shows and header0 is hidden.
        assertEquals(View.GONE, month.findViewById(R.id.layout_cal_header0).getVisibility());
        assertTrue(texts(month.findViewById(R.id.layout_cal_body)).startsWith(first));
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        // The main screen's month grid (android.R.id.list) must begin with the same Monday.
        assertTrue(texts(main.findViewById(android.R.id.list)).startsWith(first));
    }

    @Test
    public void lockAsksForTheSavedNumberAtTheNextStart() throws Exception {
        PreferenceActivity settings = settings();
        // Turning the switch on enables the lock, shown as "有効".
        press(settings, R.id.switch_passcode);
        assertTrue(pref("8bitPref").getBoolean("passcode", false));
        assertEquals("有効", text(settings, R.id.text_passcode2));
        press(settings, R.id.text_passcode);
        ((EditText) dialog(settings).findViewById(R.id.edit_passcode)).setText("1234");
        // text_count shows how many digits have been typed, 4 for "1234".
        assertEquals("4", ((TextView) dialog(settings).findViewById(R.id.text_count)).getText().toString());
        ok(settings);
        assertEquals("1234", pref("8bitPref").getString("passcode_no", ""));
        assertEquals("1234", text(settings, R.id.text_passcode));

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] start = new Intent[1];
        // The splash screen starts its next screen only after a while, so the clock runs until
        // some start appears.
        runUntil(() -> (start[0] = next()) != null);
        PassCodeActivity lock = open(PassCodeActivity.class, start[0]);
        // 9999 is not the saved code: an error dialog shows and nothing is started.
        for (int key : new int[] {R.id.button9, R.id.button9, R.id.button9, R.id.button9, R.id.button_submit}) press(lock, key);
        assertTrue(texts(dialog(lock)).contains("パスコードが違います。"));
        assertNull(next());
        ok(lock);
        // Clear first, so the wrong digits are gone before 1234 is entered.
        for (int key : new int[] {R.id.buttonClear, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button_submit}) {
            press(lock, key);
        }
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void forgettingTheNumberTurnsTheLockOff() throws Exception {
        firstStart();
        // The lock is set straight in the preferences, so this test doesn't depend on the settings
        // screen.
        pref("8bitPref").edit().putBoolean("passcode", true).putString("passcode_no", "1234").commit();
        ActivityController<PassCodeActivity> screen = Robolectric.buildActivity(PassCodeActivity.class).setup();
        press(screen.get(), R.id.button_forget);
        // turned while asking: the rebuilt screen shows no blank dialog, and the user asks again
        PassCodeActivity lock = screen.recreate().get();
        run(300);
        assertNull(dialog(lock));
        press(lock, R.id.button_forget);
        // The first ok confirms forgetting: the lock turns off and the code goes back to "0000".
        // The second ok dismisses the next dialog and moves on to the main screen.
        ok(lock);
        assertFalse(pref("8bitPref").getBoolean("passcode", true));
        assertEquals("0000", pref("8bitPref").getString("passcode_no", ""));
        ok(lock);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void initialiseEmptiesTheSchedulesAndResetsStampsAndSettings() throws Exception {
        PreferenceActivity settings = settings();
        long now = System.currentTimeMillis();
        insertSchedule("歯医者", 1, now, now + 3600000, 0);
        db().delete("icon_mst", "id = 1", null);
        // Every value set here is a non-default, so the reset is visible afterwards.
        pref("8bitPref").edit().putInt("theme", 1).putInt("start_day", 1).putInt("release_icon_version", 6).commit();

        press(settings, R.id.layout_initialize);
        InitializeActivity init = open(InitializeActivity.class, next());
        // On this screen button_backup is the button that starts the initialisation.
        press(init, R.id.button_backup);
        ok(init);
        run(1500);

        assertEquals(0, count("SELECT id FROM schedule_tbl"));
        // The icon table is rebuilt with 21 rows, including the deleted id 1.
        assertEquals(21, count("SELECT id FROM icon_mst"));
        // Holidays are filled in later, so the clock runs until the table has rows again.
        runUntil(() -> count("SELECT id FROM holiday_tbl") > 0);
        assertEquals(0, pref("8bitPref").getInt("theme", 1));
        assertEquals(0, pref("8bitPref").getInt("start_day", 1));
        // as a fresh install: the stamps up to version 5 are free
        assertEquals(5, pref("8bitPref").getInt("release_icon_version", 0));
        MainActivity main = open(MainActivity.class, next());
        assertFalse(texts(main.getWindow().getDecorView()).contains("歯医者"));

        // confirmed, then the screen is left at once: the initialisation still ends on the main screen
        insertSchedule("歯医者", 1, now, now + 3600000, 0);
        // A fresh screen, destroyed right after confirming, to check the work doesn't depend on
        // the activity living on.
        ActivityController<InitializeActivity> again = Robolectric.buildActivity(InitializeActivity.class).setup();
        press(again.get(), R.id.button_backup);
        ok(again.get());
        again.pause().stop().destroy();
        run(1500);
        assertEquals(0, count("SELECT id FROM schedule_tbl"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void unpaidUserGetsThePaidOnlyNoticeForBackupAndRestore() throws Exception {
        PreferenceActivity settings = settings();
        // Both items must show the same paid-only notice and start no activity.
        for (int item : new int[] {R.id.layout_backup, R.id.layout_restore}) {
            press(settings, item);
            assertTrue(texts(dialog(settings)).contains("この機能は広告非表示プランをご利用の方のみ使えます。"));
            assertNull(next());
            ok(settings);
        }
    }

    @Test
    public void backupWritesTheDatabaseAndRestoreBringsItsSchedulesBack() throws Exception {
        firstStart();
        Calendar ten = Calendar.getInstance();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        long now = ten.getTimeInMillis();
        insertSchedule("残す予定", 1, now, now + 3600000, 0);
        File file = File.createTempFile("mechakawa_backup", ".db");

        BackUpActivity backup = open(BackUpActivity.class, new Intent(app(), BackUpActivity.class));
        // the file picker cancelled, then a file that can't be written: no backup, and the button works again
        Uri[] answers = {null, Uri.fromFile(new File(file.getParent(), "no-such-folder/backup.db")), Uri.fromFile(file)};
        for (Uri answer : answers) {
            press(backup, R.id.button_backup);
            ok(backup);
            IntentForResult create = shadowOf(backup).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
            assertEquals("application/x-sqlite3", create.intent.getType());
            // A cancel comes back as RESULT_CANCELED with no data, the others as RESULT_OK with
            // the file's Uri.
            shadowOf(backup).receiveResult(create.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    answer == null ? null : new Intent().setData(answer));
            run(300);
            // After every answer the progress view is hidden and the button is enabled again. Only
            // the writable file ends in a dialog.
            assertEquals(View.GONE, backup.findViewById(R.id.layout_progress).getVisibility());
            assertTrue(backup.findViewById(R.id.button_backup).isEnabled());
            assertEquals(answer == answers[2], dialog(backup) != null);
        }
        assertTrue(texts(dialog(backup)).contains("バックアップが完了しました。"));
        assertTrue(file.length() > 0);

        // The table is emptied and a different schedule is added, so the restore must bring back
        // only the backed-up row.
        db().delete("schedule_tbl", null, null);
        insertSchedule("あとの予定", 1, now, now + 3600000, 0);
        RestoreActivity restore = open(RestoreActivity.class, new Intent(app(), RestoreActivity.class));
        press(restore, R.id.button_restore);
        IntentForResult choose = shadowOf(restore).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, choose.intent.getAction());
        shadowOf(restore).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        run(1000);
        assertTrue(texts(dialog(restore)).contains("データの復元が完了しました。"));
        ok(restore);
        // The restored database, not the later one, is what the main screen lists.
        String shown = texts(open(MainActivity.class, next()).getWindow().getDecorView());
        assertTrue(shown.contains("残す予定"));
        assertFalse(shown.contains("あとの予定"));
    }

    @Test
    public void withBillingUnavailableEachPurchaseStepEndsInTheAppsMessage() throws Exception {
        PreferenceActivity settings = settings();
        View screen = settings.getWindow().getDecorView();
        // The billing failure message is shown on opening and is gone after 3 seconds.
        assertTrue(texts(screen).contains("課金情報を取得できませんでした"));
        run(3000);
        assertFalse(texts(screen).contains("課金情報を取得できませんでした"));

        press(settings, R.id.layout_admob_visible);
        ok(settings);
        // Confirming the ad-removal purchase brings the same billing failure message back.
        assertTrue(texts(screen).contains("課金情報を取得できませんでした"));

        press(settings, R.id.layout_inapp_restore);
        ok(settings);
        assertTrue(texts(screen).contains("購入情報を確認できませんでした"));
        // A failed purchase restore leaves admob_kbn false and starts no screen.
        assertFalse(pref("8bitPref").getBoolean("admob_kbn", false));
        assertNull(next());
    }

    @Test
    public void rewardReleasesOneStampVersionAndStopsAtSix() throws Exception {
        PreferenceActivity settings = settings();
        // Starts at version 4, so the two rewards release versions 5 and 6.
        pref("8bitPref").edit().putInt("release_icon_version", 4).commit();
        // one video a version, watched one after the other on the same screen
        for (int version = 5; version <= 6; version++) {
            press(settings, R.id.layout_reward_stamp);
            assertTrue(texts(dialog(settings)).contains("動画を見て新しいスタンプを追加しますか？"));
            ok(settings);
            assertEquals(version, pref("8bitPref").getInt("release_icon_version", 0));
            assertTrue(texts(dialog(settings)).contains("新しいスタンプが使えるようになりました。"));
            ok(settings);
        }

        // A freshly opened screen at version 6 gets the "all added" message. The version stays 6,
        // and no dialog is left after ok.
        settings = open(PreferenceActivity.class, new Intent(app(), PreferenceActivity.class));
        press(settings, R.id.layout_reward_stamp);
        assertTrue(texts(dialog(settings)).contains("すべてのスタンプが追加済みです。"));
        ok(settings);
        assertEquals(6, pref("8bitPref").getInt("release_icon_version", 0));
        assertNull(dialog(settings));
    }
}
