/*
 * Robolectric tests that drive the schedule screens through their own widgets, the way a user
 * would. The main screen's add button opens the input form. fill enters the title and memo, sets
 * the date and times through picker dialogs, picks repeat and notice from spinners, then posts.
 * The saved result is handed back with receiveResult, and the outcome is checked in per-day lists,
 * the detail screen, the schedule table and the shadow alarm and notification managers. addForm
 * must run before main or toInput is used, because it sets both.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.IconActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.MainActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.ScheduleListActivity;
import a201707.appli.a8bit.jp.checkcarender.Common.Notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Schedules: add, view, edit, delete, and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Created by the first addForm call and reused by later calls, so firstStart runs only once in
     * a test. JUnit builds a fresh instance for every test, so each test starts with this unset.
     */
    private MainActivity main;
    /**
     * Intent of the input form the latest addForm opened. receiveResult on main needs this same
     * intent to deliver the form's result.
     */
    private Intent toInput;

    /** The input form as the main screen's add button opens it (today). */
    private InputActivity addForm() throws Exception {
        if (main == null) main = open(MainActivity.class, firstStart());
        main.findViewById(R.id.buttonAdd).performClick();
        // Taking the started intent also consumes it, so the next addForm reads the form it opened
        // and not an earlier one.
        toInput = shadowOf(main).getNextStartedActivityForResult().intent;
        return open(InputActivity.class, toInput);
    }

    /**
     * Clicks the view, then idles the main looper so the dialog the click opens is showing before
     * ShadowDialog.getLatestDialog reads it.
     */
    private static void pick(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form through its pickers and saves it; returns the result it hands back. */
    private static Intent fill(InputActivity in, String title, Calendar day, int startHour, int endHour, int repeat, int notice) {
        ((EditText) in.findViewById(R.id.editTextTitle)).setText(title);
        ((EditText) in.findViewById(R.id.editTextMemo)).setText(title + " memo");
        // A null day leaves the form's own date alone, which is today when addForm opened it.
        if (day != null) {
            pick(in, R.id.textview_date);
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar months and DatePickerDialog months both count from 0, so the month passes
            // through unchanged.
            d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Start time is set before end time. Each pair holds a view id and an hour, and minutes
        // are always 0, so hours 10 and 11 give 10:00 and 11:00.
        int[][] times = {{R.id.textview_time_start, startHour}, {R.id.textview_time_end, endHour}};
        for (int[] t : times) {
            pick(in, t[0]);
            TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
            d.updateTime(t[1], 0);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ((Spinner) in.findViewById(R.id.spinnerRepeat)).setSelection(repeat);
        // A notice of -1 leaves the reminder switch off. Any other value turns it on and selects
        // that spinner index; index 2 shows as "10分前" in detailShowsTheSchedule.
        if (notice >= 0) {
            ((SwitchCompat) in.findViewById(R.id.switch_notice)).setChecked(true);
            ((Spinner) in.findViewById(R.id.spinnerNoticeTimes)).setSelection(notice);
        }
        shadowOf(in).clickMenuItem(R.id.action_post);
        return shadowOf(in).getResultIntent();
    }

    /**
     * Shifts the current moment by the given number of days and keeps the time of day; negative
     * values go back.
     */
    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** A day's list, as the footer's "all" button opens it. */
    private static ScheduleListActivity list(Calendar c) {
        // Extras carry a 1-based month, so Calendar's 0-based month gets +1, as ymd also does.
        return open(ScheduleListActivity.class, new Intent(app(), ScheduleListActivity.class)
                .putExtra("year", c.get(Calendar.YEAR)).putExtra("month", c.get(Calendar.MONTH) + 1)
                .putExtra("day", c.get(Calendar.DAY_OF_MONTH)));
    }

    private static String listTexts(Calendar c) {
        return texts(list(c).getWindow().getDecorView());
    }

    /** The detail of the list's first schedule, as a tap on its row opens it. */
    private static Intent tapFirst(ScheduleListActivity list) {
        RecyclerView rv = list.findViewById(R.id.list_schedule);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    private static String ymd(Calendar c) {
        // Zero-padded year/month/day with slashes, the date form the screens show; the month gets
        // +1 for the same reason as in list.
        return String.format(Locale.JAPAN, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    @Test
    public void addedWeeklyScheduleAppearsOnEachOfItsDays() throws Exception {
        InputActivity in = addForm();
        // The date field's text comes back wrapped in brackets, so they are stripped before
        // comparing with today's date.
        assertEquals(ymd(day(0)), texts(in.findViewById(R.id.textview_date)).replaceAll("[\\[\\]]", ""));
        // the stamp picker, answered as IconActivity does
        in.findViewById(R.id.button_change).performClick();
        Intent toIcons = shadowOf(in).getNextStartedActivityForResult().intent;
        assertEquals(IconActivity.class.getName(), toIcons.getComponent().getClassName());
        // Answers the stamp picker with stamp 3, which must reach the saved row as stamp_id = 3.
        shadowOf(in).receiveResult(toIcons, Activity.RESULT_OK, new Intent().putExtra("stampId", 3));
        // Repeat index 2 is the weekly choice, shown as "毎週" in the detail test. A notice of -1 is
        // why the row must have notice_kbn = 0.
        Intent result = fill(in, "Swim", null, 10, 11, 2, -1);
        assertTrue(in.isFinishing());
        // original_id = id: a newly added schedule is its own original.
        assertEquals(1, count("SELECT id FROM schedule_tbl WHERE title = 'Swim' AND contents = 'Swim memo' AND stamp_id = 3"
                + " AND repeat = 2 AND original_id = id AND notice_kbn = 0"));

        // Gives main the form's result as the system would, which triggers its snackbar and
        // refresh.
        shadowOf(main).receiveResult(toInput, Activity.RESULT_OK, result);
        run(500);
        assertTrue(texts().contains(app().getString(R.string.snackbar_memo_post)));
        // Days 0, 7 and 14 are today and the next two weekly repeats.
        for (int d = 0; d <= 14; d += 7) {
            assertTrue(listTexts(day(d)).contains("[Swim][Swim memo][10:00" + app().getString(R.string.text_time_between) + "11:00]"));
        }
        assertFalse(listTexts(day(1)).contains("Swim"));
    }

    @Test
    public void detailShowsTheSchedule() throws Exception {
        // The first occurrence is tomorrow. Listing day 8 reaches the repeat a week later, and the
        // detail must show that occurrence's date, not the first one.
        fill(addForm(), "Piano", day(1), 9, 10, 2, 2);
        DetailActivity detail = open(DetailActivity.class, tapFirst(list(day(8))));
        String s = texts(detail.getWindow().getDecorView());
        assertTrue(s, s.contains("[" + ymd(day(8)) + "]"));
        assertTrue(s, s.contains("[Piano]"));
        assertTrue(s, s.contains("[09:00]"));
        assertTrue(s, s.contains("[10:00]"));
        assertTrue(s, s.contains("[毎週]"));
        assertTrue(s, s.contains("[10分前]"));
        assertTrue(s, s.contains("[Piano memo]"));
    }

    @Test
    public void editOnlyThisOccurrenceLeavesTheOthers() throws Exception {
        // Weekly from today, so the day 7 list holds the second occurrence.
        fill(addForm(), "Swim", null, 10, 11, 2, 2);
        DetailActivity detail = open(DetailActivity.class, tapFirst(list(day(7))));
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Intent toEdit = shadowOf(detail).getNextStartedActivityForResult().intent;
        InputActivity in = open(InputActivity.class, toEdit);
        assertEquals("Swim", ((EditText) in.findViewById(R.id.editTextTitle)).getText().toString());
        // this week's swim moves to the next day, an hour later; "only this" of the repeating schedule's choices
        fill(in, "Swim late", day(8), 11, 12, 2, 2);
        // Idling shows the choice dialog the post opens for a repeating schedule; its positive
        // button confirms it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertTrue(in.isFinishing());

        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(in).getResultIntent());
        run(500);
        String s = texts(detail.getWindow().getDecorView());
        assertTrue(s, s.contains("[" + ymd(day(8)) + "][Swim late]"));
        assertTrue(s, s.contains("[10分前]"));
        // Expected: day 8 holds only "Swim late", day 7 holds neither, and days 0 and 14 keep
        // "Swim".
        for (int d : new int[]{0, 7, 8, 14}) {
            String t = listTexts(day(d));
            assertEquals(t, d == 8, t.contains("[Swim late]"));
            assertEquals(t, d != 7 && d != 8, t.contains("[Swim]"));
        }
    }

    @Test
    public void editedScheduleKeepsItsOwnRepeatEnd() throws Exception {
        firstStart();
        Calendar ten = day(1);
        ten.set(Calendar.HOUR_OF_DAY, 10);
        // 3600000 ms is one hour, so each schedule runs 10:00 to 11:00 tomorrow.
        long ending = insertSchedule("Swim", 1, ten.getTimeInMillis(), ten.getTimeInMillis() + 3600000, 1);
        // Only the first schedule gets repeat_end = 1 and an end date 30 days ahead.
        db().execSQL("UPDATE schedule_tbl SET repeat_end = 1, repeat_end_date = " + day(30).getTimeInMillis() + " WHERE id = " + ending);
        long once = insertSchedule("Dentist", 1, ten.getTimeInMillis(), ten.getTimeInMillis() + 3600000, 0);
        InputActivity in = null;
        // The form is opened for the ending schedule first and then for the other. The second
        // form's switch must be off, so state from the first form must not carry over. in keeps
        // the last form opened.
        for (long id : new long[] {ending, once}) {
            in = open(InputActivity.class, new Intent(app(), InputActivity.class).putExtra("method", "edit")
                    .putExtra("date", ymd(ten)).putExtra("id", (int) id).putExtra("stampId", 0));
            assertEquals(id == ending, ((SwitchCompat) in.findViewById(R.id.switch_repeat_end)).isChecked());
        }
        // the schedule without an end, edited after the one with it, is saved without one
        shadowOf(in).clickMenuItem(R.id.action_post);
        assertTrue(in.isFinishing());
        // Posting the unchanged form must store no end at all: both repeat_end and repeat_end_date
        // stay 0.
        assertEquals(1, count("SELECT id FROM schedule_tbl WHERE repeat_end = 0 AND repeat_end_date = 0 AND id = " + once));
    }

    @Test
    public void deleteRemovesTheScheduleAndItsReminderOnly() throws Exception {
        // Two one-off schedules on different days, both with reminders (index 0), added through
        // the same main screen.
        fill(addForm(), "Early", day(1), 9, 10, 0, 0);
        fill(addForm(), "Late", day(2), 9, 10, 0, 0);
        // Only "Early" falls on day 1, so the list's first row is it.
        ScheduleListActivity list = list(day(1));
        Intent toDetail = tapFirst(list);
        DetailActivity detail = open(DetailActivity.class, toDetail);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        // Idling shows the delete confirmation that the menu item opens.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(0, count("SELECT id FROM schedule_tbl WHERE title = 'Early'"));

        // Handing the detail's result back to the list shows the delete snackbar and refreshes the
        // rows.
        shadowOf(list).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        run(500);
        String s = texts();
        assertTrue(s, s.contains(app().getString(R.string.snackbar_memo_delete_success)));
        assertFalse(texts(list.getWindow().getDecorView()).contains("Early"));
        // the other schedule's reminder is the one armed now
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals("Late", shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        InputActivity in = addForm();
        fill(in, "Swim", null, 11, 10, 0, -1);
        assertFalse(in.isFinishing());
        assertTrue(texts(in.getWindow().getDecorView()).contains("[" + app().getString(R.string.text_validate_time_error) + "]"));
        assertEquals(0, count("SELECT id FROM schedule_tbl"));
    }

    @Test
    public void noticeSetsTheAlarmAndFiringPostsItAndArmsTheNext() throws Exception {
        // a weekly schedule that began a week ago, 10:00, notice 10 minutes before
        fill(addForm(), "Piano", day(-7), 10, 11, 2, 2);
        Calendar next = day(-7);
        next.set(Calendar.HOUR_OF_DAY, 9);
        next.set(Calendar.MINUTE, 50);
        next.set(Calendar.SECOND, 0);
        while (next.getTimeInMillis() <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_MONTH, 7);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // Both sides are cut to whole minutes, so seconds and milliseconds in the trigger time
        // don't matter.
        assertEquals(next.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Piano", fired.getStringExtra("title"));

        // Delivers the alarm's intent straight to the receiver, as the alarm firing would.
        new Notification().onReceive(app(), fired);
        android.app.Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Piano", n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // The notification's tap intent must open the detail of the same schedule.
        Intent toDetail = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(texts(open(DetailActivity.class, toDetail).getWindow().getDecorView()).contains("[Piano]"));
        // After firing, an alarm is armed again, and it must point at the upcoming reminder
        // computed above.
        alarm = alarms().getNextScheduledAlarm();
        assertEquals(next.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
    }
}
