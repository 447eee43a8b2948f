/*
 * Tests copying a schedule to the device calendar from the detail screen, checking the Events rows
 * in the calendar provider and the ids written back to schedule_tbl. Each test calls schedule() to
 * make one schedule for tomorrow with a calendar provider holding one calendar, then copy() opens
 * DetailActivity, picks the add-to-calendar menu item and confirms the dialog. Together the tests
 * cover a timed copy, an all-day copy, deleting a copied schedule, and the input screen's calendar
 * lookup.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Fragment.InputFragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract.Events;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import calendarprovider.CalendarProviderStandIn;

/** Copying a schedule to the device calendar. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarTest {

    /**
     * The projection's order fixes the cursor indices used in the asserts: 0 _ID, 1 CALENDAR_ID, 2
     * TITLE, 3 DESCRIPTION, 4 DTSTART, 5 DTEND, 6 EVENT_TIMEZONE, 7 ALL_DAY.
     */
    private static final String[] EVENT = {Events._ID, Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION,
            Events.DTSTART, Events.DTEND, Events.EVENT_TIMEZONE, Events.ALL_DAY};

    /**
     * Starts as the current time; schedule() moves it to the schedule's start, and the asserts
     * compare against that same instant.
     */
    private final Calendar day = Calendar.getInstance();
    private long id;

    /** A schedule tomorrow 10:00-11:30 (all day: 00:00-23:59) with a memo, on a phone with one calendar account. */
    private Intent schedule(boolean allday) throws Exception {
        firstStart();
        CalendarProviderStandIn.install();
        // Moves to tomorrow, then sets 10:00 or midnight and clears the smaller fields, so the
        // start is a whole-minute instant the asserts can match exactly.
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, allday ? 0 : 10);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // 5400000 ms is 90 minutes, so a timed schedule runs 10:00 to 11:30; 86399000 ms is
        // 23:59:59, so an all-day one ends one second before the next midnight.
        id = insertSchedule("Dentist", 1, day.getTimeInMillis(), day.getTimeInMillis() + (allday ? 86399000 : 5400000), 0);
        // The memo goes in contents, which the copy test expects as the event description.
        db().execSQL("UPDATE schedule_tbl SET contents = 'Bring card', allday = " + (allday ? 1 : 0) + " WHERE id = " + id);
        // The date is formatted yyyy/MM/dd and method is empty, the same extras the reminder
        // notification puts on its detail intent.
        return new Intent(app(), DetailActivity.class).putExtra("id", (int) id).putExtra("method", "")
                .putExtra("date", String.format(Locale.JAPAN, "%1$tY/%1$tm/%1$td", day));
    }

    /** The detail screen's "add to calendar", confirmed. */
    private DetailActivity copy(Intent toDetail) {
        DetailActivity detail = open(DetailActivity.class, toDetail);
        // The menu item opens a confirm dialog; idling the main looper lets it show before its
        // positive button is clicked.
        shadowOf(detail).clickMenuItem(R.id.action_add_calendar);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        // Gives the copy time to finish before the caller reads the provider.
        run(500);
        return detail;
    }

    /**
     * Returns an open cursor; the tests close it with try-with-resources.
     */
    private static Cursor events() {
        return app().getContentResolver().query(Events.CONTENT_URI, EVENT, null, null, null);
    }

    @Test
    public void copyInsertsTheEventAndStoresItsIds() throws Exception {
        DetailActivity detail = copy(schedule(false));
        try (Cursor c = events()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // 1 is the one calendar on the phone.
            assertEquals(1, c.getLong(1));
            assertEquals("Dentist", c.getString(2));
            assertEquals("Bring card", c.getString(3));
            assertEquals(day.getTimeInMillis(), c.getLong(4));
            // 10:00 plus 90 minutes, 11:30.
            assertEquals(day.getTimeInMillis() + 5400000, c.getLong(5));
            // A timed event keeps a named zone, whereas the all-day test expects UTC.
            assertEquals("Asia/Tokyo", c.getString(6));
            // The calendar id and the new event's _ID must both be written back to the schedule
            // row.
            assertEquals(1, count("SELECT id FROM schedule_tbl WHERE google_calendar_cal_id = 1 AND google_calendar_event_id = "
                    + c.getLong(0)));
        }
        assertTrue(texts().contains(detail.getString(R.string.snackbar_google_calendar_link_success)));
    }

    @Test
    public void deletingTheScheduleDeletesItsEvent() throws Exception {
        Intent toDetail = schedule(false);
        copy(toDetail);
        // later, from the schedule's detail screen
        DetailActivity detail = open(DetailActivity.class, toDetail);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        // Deleting from the detail screen removes the schedule row, and the assert below checks
        // that the copied event is gone too.
        assertEquals(0, count("SELECT id FROM schedule_tbl"));
        try (Cursor c = events()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void inputScreenLooksUpTheFirstCalendarWithItsTimeZone() throws Exception {
        Intent toDetail = schedule(false);
        // a schedule an earlier version linked to the calendar
        db().execSQL("UPDATE schedule_tbl SET is_google_calendar = 1, google_calendar_cal_id = 1 WHERE id = " + id);
        open(InputActivity.class, new Intent(app(), InputActivity.class).putExtra("method", "edit")
                .putExtra("date", toDetail.getStringExtra("date")).putExtra("id", (int) id).putExtra("stampId", 0));
        // The input screen puts the calendar it looked up, and that calendar's time zone, into
        // static fields of InputFragment.
        assertEquals(1, InputFragment.iGoogleCalendarId);
        assertEquals("Asia/Tokyo", InputFragment.sGoogleTimeZone);
    }

    @Test
    public void allDayScheduleIsCopiedAsAnAllDayEventOnItsDay() throws Exception {
        copy(schedule(true));
        // clear() zeroes every field, so after set the value is midnight UTC of the schedule's
        // local day; e.g. for a schedule on the 5th the event starts 00:00 UTC on the 5th and ends
        // exactly 86400000 ms later, whatever the phone's zone.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        try (Cursor c = events()) {
            c.moveToFirst();
            assertEquals(1, c.getInt(7));
            assertEquals(utc.getTimeInMillis(), c.getLong(4));
            assertEquals(utc.getTimeInMillis() + 86400000, c.getLong(5));
            assertEquals("UTC", c.getString(6));
        }
    }
}
