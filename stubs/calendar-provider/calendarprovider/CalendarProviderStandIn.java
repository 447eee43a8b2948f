/*
 * Stand-in for the device's calendar provider (CalendarContract), which Robolectric doesn't have.
 * A ContentProvider over SQLite with the Calendars columns that GoogleCalendar.kt reads and the Events
 * columns that it writes. install() registers it, adds one calendar account as a phone has, and grants the
 * calendar permissions as a user answering the permission dialog would.
 */
package calendarprovider;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class CalendarProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.NAME, "user@example.com");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "user@example.com");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "user@example.com");
        cal.put(CalendarContract.Calendars.OWNER_ACCOUNT, "user@example.com");
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cal.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, "Asia/Tokyo");
        // The calendar is inserted through the plain Calendars URI, whereas the device provider
        // accepts new calendars only from a sync adapter URI.
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Override
    public boolean onCreate() {
        // The database lives only in memory (create(null)), so its rows last only as long as this
        // provider instance, unlike the device's calendar store, which persists.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT,"
                + " account_type TEXT, calendar_displayName TEXT, ownerAccount TEXT, calendar_access_level INTEGER,"
                + " calendar_timezone TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, title TEXT,"
                + " description TEXT, dtstart INTEGER NOT NULL, dtend INTEGER, duration TEXT, eventTimezone TEXT NOT NULL,"
                + " eventEndTimezone TEXT, allDay INTEGER DEFAULT 0, rrule TEXT)");
        return true;
    }

    /** The table of a content uri (calendars, events) and, for .../N, the row's selection. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection == null || selection.isEmpty() ? null : selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args == null || args.length == 0 ? null : args,
                null, null, sortOrder == null || sortOrder.isEmpty() ? null : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A missing DTSTART or EVENT_TIMEZONE fails only on the NOT NULL columns, as an
        // SQLException.
        if (table(uri).equals("events") && !values.containsKey(CalendarContract.Events.DTEND)
                && !values.containsKey(CalendarContract.Events.DURATION)) {
            throw new IllegalArgumentException("DTEND or DURATION is required");
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // This returns null for every URI, whereas the device provider reports a MIME type for
        // calendar and event URIs.
        return null;
    }
}
