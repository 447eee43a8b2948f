/*
 * Drives the stamp features of the running app under Robolectric and checks their effect in the
 * database and on screen. Each test opens screens through TestApp after its first start, taps
 * calendar cells and stamp-list items, then counts schedule_tbl rows by SQL or compares the
 * drawables shown. Stamp mode is state that MainActivity holds between taps: the stamp tab enters
 * it, a tapped stamp arms it, and later day taps insert all-day rows. Lists are compared as
 * comma-joined drawable names, so both order and membership matter.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.MainScreenTest.at;
import static a201707.appli.a8bit.jp.checkcarender.MainScreenTest.cell;
import static a201707.appli.a8bit.jp.checkcarender.MainScreenTest.click;
import static a201707.appli.a8bit.jp.checkcarender.MainScreenTest.icon;
import static a201707.appli.a8bit.jp.checkcarender.MainScreenTest.stamp;
import static a201707.appli.a8bit.jp.checkcarender.MainScreenTest.tap;
import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.IconActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Stamps: stamp mode on the calendar, the stamp picker, categories, favourites, search and the version lock. */
@RunWith(RobolectricTestRunner.class)
public class StampTest {

    /** The stamps a stamp list shows, by drawable name. */
    private static String stamps(Activity a) {
        RecyclerView list = a.findViewById(R.id.list_icon);
        StringBuilder sb = new StringBuilder();
        // Walks every adapter position and maps each item's image_icon resource to its entry name,
        // comma-separated with no leading comma; an empty list gives "".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(app().getResources().getResourceEntryName(icon(at(list, i), R.id.image_icon)));
        }
        return sb.toString();
    }

    private static void tapStamp(Activity a, int position) {
        // Positions are 0-based, so position 1 in the default list is stamp_2 and the rows it
        // inserts carry stamp_id 2.
        tap(at((RecyclerView) a.findViewById(R.id.list_icon), position));
    }

    private static String string(int id) {
        // Brackets the text the way texts() marks each visible TextView, so contains() only
        // matches a view whose whole text equals this string.
        return "[" + app().getString(id) + "]";
    }

    @Test
    public void stampModePutsTheChosenStampOnTappedDaysAndRefusesADayWithoutOne() throws Exception {
        MainActivity main = open(MainActivity.class, firstStart());
        Calendar month = Calendar.getInstance();
        click(main, R.id.buttonTabStamp);
        // The default category lists stamp_1 to stamp_3; stamp_4 is kept out by the version lock
        // (see the version-lock test).
        assertEquals("stamp_1,stamp_2,stamp_3", stamps(main));

        // A day tapped in stamp mode before any stamp was chosen shows the choose-a-stamp snackbar
        // and inserts nothing.
        tap(cell(main, month, 10));
        assertTrue(texts().contains(string(R.string.snackbar_select_icon)));
        assertEquals(0, count("SELECT id FROM schedule_tbl"));
        // stamp mode is left: the next tap lists the day
        tap(cell(main, month, 10));
        assertNotNull(main.findViewById(R.id.textView_schedule_title));

        click(main, R.id.buttonTabStamp);
        // Arms stamp mode with stamp_2; from here each day tap inserts a row instead of listing
        // the day.
        tapStamp(main, 1);
        assertTrue(texts().contains(string(R.string.snackbar_select_date)));
        tap(cell(main, month, 10));
        assertTrue(texts().contains(string(R.string.snackbar_memo_success)));
        tap(cell(main, month, 11));
        // Two taps on two days give two rows, each all-day with an empty title and stamp_id 2.
        assertEquals(2, count("SELECT id FROM schedule_tbl WHERE stamp_id = 2 AND allday = 1 AND title = ''"));
        assertEquals(stamp(2), icon(cell(main, month, 10), R.id.imageIcon1));
        assertEquals(stamp(2), icon(cell(main, month, 11), R.id.imageIcon1));
    }

    @Test
    public void stampModeLastsAcrossMonthsUntilTheScheduleTabLeavesIt() throws Exception {
        MainActivity main = open(MainActivity.class, firstStart());
        Calendar month = Calendar.getInstance();
        // Advanced one month because buttonNext shows the next month, and cell() needs the month
        // being displayed.
        month.add(Calendar.MONTH, 1);
        click(main, R.id.buttonTabStamp);
        tapStamp(main, 1);
        click(main, R.id.buttonNext);
        tap(cell(main, month, 13));
        // The chosen stamp survived the month change: one row with stamp_id 2 on the 13th.
        assertEquals(1, count("SELECT id FROM schedule_tbl WHERE stamp_id = 2"));

        // The schedule tab ends stamp mode; Today then Next returns to the same next month, so the
        // tap on the 14th lists the day and the row count stays at one.
        click(main, R.id.buttonTabSche);
        click(main, R.id.buttonToday);
        click(main, R.id.buttonNext);
        tap(cell(main, month, 14));
        assertEquals(1, count("SELECT id FROM schedule_tbl"));
        assertNotNull(main.findViewById(R.id.textView_schedule_title));
    }

    @Test
    public void pickerReturnsTheTappedStampToTheInputScreen() throws Exception {
        MainActivity main = open(MainActivity.class, firstStart());
        click(main, R.id.buttonAdd);
        // next() removes the recorded intent, so each later call sees only activities started
        // after this one.
        Intent inputIntent = next();
        InputActivity input = open(InputActivity.class, inputIntent);
        click(input, R.id.button_change);
        Intent pick = next();
        assertEquals(IconActivity.class.getName(), pick.getComponent().getClassName());
        // button_change must have started IconActivity; that intent also serves as the request
        // intent in receiveResult below.
        IconActivity picker = open(IconActivity.class, pick);

        ((SearchView) picker.findViewById(R.id.search)).setQuery("星", false);
        // Gives the picker's filtering time on the main looper before its list is read; the query
        // matches only stamp_2.
        run(100);
        assertEquals("stamp_2", stamps(picker));
        tapStamp(picker, 0);
        click(picker, R.id.button_select);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Selecting finishes the picker with RESULT_OK and the chosen stamp's id in the "stampId"
        // extra.
        assertEquals(2, result.getIntExtra("stampId", 0));

        // Hands the picker's result back to the input screen as the system would, after which it
        // shows stamp 2.
        shadowOf(input).receiveResult(pick, Activity.RESULT_OK, result);
        run(100);
        assertEquals(stamp(2), icon(input.getWindow().getDecorView(), R.id.image_icon));
    }

    @Test
    public void categoriesFavouritesAndKeywordListTheirStamps() throws Exception {
        Intent start = firstStart();
        // Schedules are seeded before the main screen opens, so the favourites list is built from
        // them: stamps 13, 9 (used twice) and 99999.
        for (int stampId : new int[]{13, 9, 9, 99999}) insertSchedule("", stampId, 0, 0, 0);
        MainActivity main = open(MainActivity.class, start);
        click(main, R.id.buttonTabStamp);

        click(main, R.id.button_school);
        assertEquals("stamp_13,stamp_14,stamp_15", stamps(main));
        click(main, R.id.button_favorite);
        // Favourites hold stamp 9 once although it was used twice, and stamp 99999 is not listed.
        assertEquals("stamp_9,stamp_13", stamps(main));
        click(main, R.id.button_event);
        assertEquals("stamp_5,stamp_6,stamp_7,stamp_8", stamps(main));

        click(main, R.id.button_search);
        // The search dialog is the DialogFragment added under the tag "IconFragment".
        Dialog search = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("IconFragment")).getDialog();
        search.findViewById(R.id.positiveBtn).performClick();
        // An empty keyword puts the null-input message in text_error and leaves the dialog open.
        assertEquals(main.getString(R.string.text_validate_null), ((TextView) search.findViewById(R.id.text_error)).getText().toString());
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.edit_name)).setText("お祝い");
        // text_count shows 3 for the three characters typed.
        assertEquals("3", ((TextView) search.findViewById(R.id.text_count)).getText().toString());
        search.findViewById(R.id.positiveBtn).performClick();
        run(100);
        assertFalse(search.isShowing());
        // A valid keyword closes the dialog and lists the matching stamps, here stamp_5 and
        // stamp_6.
        assertEquals("stamp_5,stamp_6", stamps(main));
    }

    @Test
    public void versionLockHidesStampsAboveTheReleasedVersionUnlessAdFree() throws Exception {
        MainActivity main = open(MainActivity.class, firstStart());
        click(main, R.id.buttonTabStamp);
        assertEquals("stamp_1,stamp_2,stamp_3", stamps(main));

        // With release_icon_version at 1, stamp_3 is hidden from the symbol category as well.
        pref("8bitPref").edit().putInt("release_icon_version", 1).commit();
        click(main, R.id.button_event);
        // Switching away and back reloads the category, which makes the list read the new
        // preference.
        click(main, R.id.button_symbol);
        assertEquals("stamp_1,stamp_2", stamps(main));

        // admob_kbn true unlocks every stamp, including stamp_4, which the default version also
        // hid.
        pref("8bitPref").edit().putBoolean("admob_kbn", true).commit();
        click(main, R.id.button_event);
        click(main, R.id.button_symbol);
        assertEquals("stamp_1,stamp_2,stamp_3,stamp_4", stamps(main));
    }

    @Test
    public void stampModeKeepsItsStampWhenThePickerChoseAnotherForASchedule() throws Exception {
        MainActivity main = open(MainActivity.class, firstStart());
        Calendar month = Calendar.getInstance();
        click(main, R.id.buttonTabStamp);
        // Stamp mode armed with stamp_2 (position 1) before the input and picker screens are used.
        tapStamp(main, 1);
        // a schedule's stamp picked and the input left without saving
        click(main, R.id.buttonAdd);
        InputActivity input = open(InputActivity.class, next());
        click(input, R.id.button_change);
        IconActivity picker = open(IconActivity.class, next());
        // Position 2 is stamp_3, tapped in the picker without select; stamp mode must keep
        // stamp_2.
        tapStamp(picker, 2);

        tap(cell(main, month, 10));
        assertEquals(1, count("SELECT id FROM schedule_tbl WHERE stamp_id = 2"));
    }

    @Test
    public void stampChosenAfterTheScreenWasStoppedStartsStampMode() throws Exception {
        Intent start = firstStart();
        // Sets the same notice flags open() sets, since this activity is built without open().
        pref("8bitPref").edit().putBoolean("prefInformation202208", true).putBoolean("prefVersionCheckRead6", true).commit();
        // Built through its controller so the test can drive pause, stop and restart itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        run(1500);
        MainActivity main = controller.get();
        click(main, R.id.buttonTabStamp);
        // e.g. the settings screen opened and closed
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        run(1500);

        // The stamp tapped after the restart (stamp_1, position 0) still arms stamp mode and
        // yields stamp_id 1.
        tapStamp(main, 0);
        assertTrue(texts().contains(string(R.string.snackbar_select_date)));
        tap(cell(main, Calendar.getInstance(), 10));
        assertEquals(1, count("SELECT id FROM schedule_tbl WHERE stamp_id = 1"));
    }
}
