/*
 * Tests MainActivity: the month grid of 42 cells, moving between months, the month-list mode, the
 * day list in the footer, the notices on first start, and the settings button. Each test calls
 * firstStart(), writes schedules and holidays straight into the database, opens the screen, and
 * finds views by adapter position. The helpers at, tap and click run the main looper after each
 * action, so that RecyclerView binding and calendar loading are done before the asserts read the
 * views.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.Preference.PreferenceActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.ScheduleListActivity;
import a201707.appli.a8bit.jp.checkcarender.Adapter.RecyclerCalenderListAdapter;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: month grid, months, month list, day lists, first-start notices, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Local-time millis for a day and hour in month's year and month, using the default time zone.
     */
    private static long at(Calendar month, int day, int hour) {
        return new GregorianCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day, hour, 0).getTimeInMillis();
    }

    /**
     * Calendar months start at 0, so 1 is added before formatting.
     */
    private static String ymd(Calendar month, int day) {
        return Common.convertYmd(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    /**
     * Writes a holiday row with the date as yyyy-MM-dd and its year.
     */
    private static void holiday(Calendar month, int day, String name) {
        ContentValues v = new ContentValues();
        v.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).format(at(month, day, 0)));
        v.put("year", month.get(Calendar.YEAR));
        v.put("name", name);
        db().insert("holiday_tbl", null, v);
    }

    /** The grid cell of a day of the shown month (weeks starting on Sunday). */
    static View cell(Activity main, Calendar month, int day) {
        // The position is the 1st's weekday (Sunday 1 to Saturday 7) minus 2 plus the day, which
        // assumes a Sunday-first grid; e.g. a month starting on Wednesday (4) puts the 1st at
        // position 3, after Sunday, Monday and Tuesday.
        return at(main, new GregorianCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1)
                .get(Calendar.DAY_OF_WEEK) - 2 + day);
    }

    static View at(Activity main, int position) {
        return at((RecyclerView) main.findViewById(android.R.id.list), position);
    }

    static View at(RecyclerView list, int position) {
        // Scrolling first makes the position's holder bound; findViewHolderForAdapterPosition
        // returns null for a position that has no bound holder.
        list.scrollToPosition(position);
        run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tap waits 100 ms, while click waits 1500 ms because it reloads the calendar.
     */
    static void tap(View v) {
        v.performClick();
        run(100);
    }

    /** Taps a button and lets the calendar load. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        run(1500);
    }

    /** The drawable an image shows (0 when hidden). */
    static int icon(View v, int id) {
        ImageView image = v.findViewById(id);
        // A hidden image gives 0, so a missing stamp can be asserted as 0; otherwise it gives the
        // resource the drawable was created from.
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    static int stamp(int id) {
        // Stamp id 5 resolves to the drawable stamp_5; getIdentifier gives 0 if no such drawable
        // exists.
        return app().getResources().getIdentifier("stamp_" + id, "drawable", app().getPackageName());
    }

    private static String shown(Activity a, int id) {
        // texts() wraps each text in brackets, so the bracketed form matches a whole text rather
        // than part of one.
        return "[" + a.getString(id) + "]";
    }

    private static DialogFragment dialog(MainActivity main) {
        // MainActivity shows its dialogs under this tag; null means no dialog is open.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MainActivityFragment");
    }

    @Test
    public void gridShowsUpToThreeStampsADayHolidaysAndToday() throws Exception {
        Intent start = firstStart();
        Calendar month = Calendar.getInstance();
        // Four schedules on the 15th with stamps 5 to 8 at 9:00 to 12:00; the cell shows only the
        // first three, stamps 5, 6 and 7.
        for (int i = 0; i < 4; i++) insertSchedule("予定" + i, 5 + i, at(month, 15, 9 + i), at(month, 15, 10 + i), 0);
        // The 8th to the 14th always includes a Wednesday, so the holiday stays inside the month.
        Calendar wednesday = new GregorianCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 8);
        while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) wednesday.add(Calendar.DAY_OF_MONTH, 1);
        holiday(month, wednesday.get(Calendar.DAY_OF_MONTH), "テストの日");
        MainActivity main = open(MainActivity.class, start);

        View day15 = cell(main, month, 15);
        // The cell's only text is its day number; stamps appear as images.
        assertEquals("[15]", texts(day15));
        assertEquals(stamp(5), icon(day15, R.id.imageIcon1));
        assertEquals(stamp(6), icon(day15, R.id.imageIcon2));
        assertEquals(stamp(7), icon(day15, R.id.imageIcon3));
        assertEquals(0, icon(cell(main, month, 16), R.id.imageIcon1));
        TextView holiday = cell(main, month, wednesday.get(Calendar.DAY_OF_MONTH)).findViewById(R.id.title);
        assertEquals(ContextCompat.getColor(main, R.color.colorPink02), holiday.getCurrentTextColor());
        View today = cell(main, month, month.get(Calendar.DAY_OF_MONTH));
        assertEquals(ContextCompat.getColor(main, R.color.colorStyle1CalcBg),
                ((ColorDrawable) today.findViewById(R.id.row).getBackground()).getColor());
    }

    @Test
    public void mondayFirstMonthStartingOnSundayStartsOnTheMondayBefore() throws Exception {
        Intent start = firstStart();
        // start_day 1 makes the week start on Monday, which shows the second header and hides the
        // first.
        pref("8bitPref").edit().putInt("start_day", 1).commit();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int ahead = 0;
        // Counts the months ahead until one starts on a Sunday, then clicks next that many times
        // to reach it.
        for (; month.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY; ahead++) month.add(Calendar.MONTH, 1);
        MainActivity main = open(MainActivity.class, start);
        for (int i = 0; i < ahead; i++) click(main, R.id.buttonNext);

        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_cal_header1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_cal_header0).getVisibility());
        // With Monday first, a Sunday 1st fills the last of seven columns, so the grid opens on
        // the Monday six days earlier and the 1st sits at position 6.
        month.add(Calendar.DAY_OF_MONTH, -6);
        assertEquals("[" + month.get(Calendar.DAY_OF_MONTH) + "]", texts(at(main, 0)));
        assertEquals("[1]", texts(at(main, 6)));
    }

    @Test
    public void prevNextAndTodayMoveTheMonth() throws Exception {
        Intent start = firstStart();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1);
        // Next month's 10th gets stamp 9, which appears only after moving forward one month.
        insertSchedule("来月", 9, at(month, 10, 9), at(month, 10, 10), 0);
        MainActivity main = open(MainActivity.class, start);

        click(main, R.id.buttonNext);
        assertEquals(String.valueOf(month.get(Calendar.YEAR)), text(main, R.id.text_year));
        // The month is shown with two digits, e.g. 3 becomes "03".
        assertEquals(String.format("%02d", month.get(Calendar.MONTH) + 1), text(main, R.id.text_month));
        assertEquals(stamp(9), icon(cell(main, month, 10), R.id.imageIcon1));

        click(main, R.id.buttonPrev);
        click(main, R.id.buttonPrev);
        // Two steps back from next month reach the month before the current one.
        month.add(Calendar.MONTH, -2);
        assertEquals(String.format("%02d", month.get(Calendar.MONTH) + 1), text(main, R.id.text_month));

        click(main, R.id.buttonToday);
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(main, R.id.text_year));
        assertEquals(String.format("%02d", today.get(Calendar.MONTH) + 1), text(main, R.id.text_month));
    }

    @Test
    public void monthListShowsEveryDayWithItsSchedulesAndOpensThem() throws Exception {
        Intent start = firstStart();
        Calendar month = Calendar.getInstance();
        long id = insertSchedule("歯医者", 10, at(month, 15, 10), at(month, 15, 11), 0);
        holiday(month, 16, "テストの日");
        // an ad-free user: the ads stand-in's banner takes the whole height, which the list leaves free
        pref("8bitPref").edit().putBoolean("admob_kbn", true).commit();
        MainActivity main = open(MainActivity.class, start);

        click(main, R.id.buttonMonth);
        RecyclerView list = main.findViewById(android.R.id.list);
        assertTrue(list.getAdapter() instanceof RecyclerCalenderListAdapter);
        // List mode shows one row per day of the month, e.g. 31 rows for a 31-day month, and hides
        // the grid.
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.layout_cal).getVisibility());
        // The month button's image switches to text_week in list mode and back to text_month in
        // grid mode.
        assertEquals(R.drawable.text_week, icon(main.getWindow().getDecorView(), R.id.buttonMonth));
        // Position 14 is the 15th, since rows start at the 1st.
        View day15 = at(main, 14);
        // A row lists title, memo (empty here) and the time range.
        assertTrue(texts(day15).contains("[歯医者][][10:00〜11:00]"));
        assertTrue(texts(at(main, 15)).contains("[テストの日]"));

        ((RecyclerView) day15.findViewById(R.id.list_schedule)).getChildAt(0).performClick();
        // Tapping a schedule row starts DetailActivity with the schedule id and the day as
        // yyyy/MM/dd.
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("id", 0));
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(at(month, 15, 0));
        assertEquals(date, detail.getStringExtra("date"));

        day15.performClick();
        Intent input = next();
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        // Tapping the day row itself starts InputActivity in add mode for that date.
        assertEquals("add", input.getStringExtra("method"));
        assertEquals(date, input.getStringExtra("date"));

        // back to the grid by the same button, and by today
        click(main, R.id.buttonMonth);
        // The grid is always six weeks of seven days, 42 cells.
        assertEquals(42, ((RecyclerView) main.findViewById(android.R.id.list)).getAdapter().getItemCount());
        assertEquals(R.drawable.text_month, icon(main.getWindow().getDecorView(), R.id.buttonMonth));
        click(main, R.id.buttonMonth);
        // Switching to list mode and then pressing today also returns to the grid.
        click(main, R.id.buttonToday);
        assertEquals(42, ((RecyclerView) main.findViewById(android.R.id.list)).getAdapter().getItemCount());
        assertEquals(R.drawable.text_month, icon(main.getWindow().getDecorView(), R.id.buttonMonth));
    }

    @Test
    public void tappedDayListsItsSchedulesInTheFooterAndAll() throws Exception {
        Intent start = firstStart();
        Calendar month = Calendar.getInstance();
        insertSchedule("歯医者", 10, at(month, 15, 10), at(month, 15, 11), 0);
        // An all-day schedule on the 15th from 00:00 to 23:59, marked all-day with a memo after it
        // is inserted.
        long allday = insertSchedule("運動会", 13, at(month, 15, 0), at(month, 15, 23) + 59 * 60000, 0);
        db().execSQL("UPDATE schedule_tbl SET allday = 1, contents = 'お弁当' WHERE id = " + allday);
        MainActivity main = open(MainActivity.class, start);

        tap(cell(main, month, 15));
        View footer = main.findViewById(R.id.content_footer);
        assertTrue(texts(footer).startsWith("[" + ymd(month, 15) + "]"));
        RecyclerView rows = footer.findViewById(R.id.list_schedule);
        // The all-day schedule is listed before the 10:00 one and shows 終日 in place of a time.
        assertEquals("[運動会][お弁当][終日]", texts(at(rows, 0)));
        assertEquals(stamp(13), icon(at(rows, 0), R.id.image_icon));
        assertEquals("[歯医者][][10:00〜11:00]", texts(at(rows, 1)));

        tap(cell(main, month, 16));
        // A day with no schedules shows the no-data layout.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.layout_nodata).getVisibility());

        tap(cell(main, month, 15));
        // The button for all schedules opens ScheduleListActivity titled with that day's date.
        footer.findViewById(R.id.button_all).performClick();
        Intent all = next();
        assertEquals(ScheduleListActivity.class.getName(), all.getComponent().getClassName());
        ScheduleListActivity list = open(ScheduleListActivity.class, all);
        assertEquals(ymd(month, 15), list.getTitle().toString());
        assertTrue(texts(list.getWindow().getDecorView()).contains("[運動会][お弁当][終日]"));

        // The schedule tab moves the footer back to today.
        click(main, R.id.buttonTabSche);
        assertTrue(texts(footer).startsWith("[" + ymd(month, month.get(Calendar.DAY_OF_MONTH)) + "]"));
    }

    @Test
    public void firstStartShowsTheNoticesOnceAndTheRewardNoticeOpensSettings() throws Exception {
        Intent start = firstStart();
        // Built with setup() and then run for 1500 ms, so the notices shown after start have time
        // to appear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        run(1500);
        assertTrue(texts().contains(shown(main, R.string.information_title)));
        // Confirming the information notice brings up the reward notice, and confirming that one
        // opens settings.
        tap(dialog(main).getDialog().findViewById(R.id.positiveBtn));
        assertTrue(texts().contains(shown(main, R.string.aleart_reward_title)));
        tap(dialog(main).getDialog().findViewById(R.id.positiveBtn));
        assertEquals(PreferenceActivity.class.getName(), next().getComponent().getClassName());

        // A second start with the same intent must not show either notice again.
        Robolectric.buildActivity(MainActivity.class, start).setup();
        run(1500);
        assertFalse(texts().contains(shown(main, R.string.information_title)));
        assertFalse(texts().contains(shown(main, R.string.aleart_reward_title)));
    }

    @Test
    public void adFreeUserGetsNoRewardNotice() throws Exception {
        Intent start = firstStart();
        pref("8bitPref").edit().putBoolean("admob_kbn", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        run(1500);
        // An ad-free user gets only the information notice; once it is confirmed, no dialog is
        // left open.
        tap(dialog(main).getDialog().findViewById(R.id.positiveBtn));
        assertNull(dialog(main));
        assertFalse(texts().contains(shown(main, R.string.aleart_reward_title)));
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        MainActivity main = open(MainActivity.class, firstStart());
        // The settings button starts PreferenceActivity directly.
        main.findViewById(R.id.buttonPreference).performClick();
        assertEquals(PreferenceActivity.class.getName(), next().getComponent().getClassName());
    }
}
