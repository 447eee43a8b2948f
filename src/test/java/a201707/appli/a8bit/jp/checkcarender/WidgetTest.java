/*
 * Places the today widget and the month widget through Robolectric's AppWidgetManager shadow and
 * reads the views that would be shown. Schedules and holidays are written straight into the
 * database after the first start, then a widget is created or refreshed and its header, titles,
 * colours and stamp drawables are compared. Taps on widget views are turned into the next started
 * intent, whose screen and extras are compared as Bundle text. The month grid is 6 rows of 7
 * cells, and days are found by their printed number.
 */
package a201707.appli.a8bit.jp.checkcarender;

import static a201707.appli.a8bit.jp.checkcarender.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import a201707.appli.a8bit.jp.checkcarender.Activity.DetailActivity;
import a201707.appli.a8bit.jp.checkcarender.Activity.InputActivity;
import a201707.appli.a8bit.jp.checkcarender.Widget.CalendarAppWidget;
import a201707.appli.a8bit.jp.checkcarender.Widget.NewCalendarAppWidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The two home-screen widgets, placed as a home screen places them, after the first start. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static final ShadowAppWidgetManager widgets() {
        // Every widget helper goes through this shadow of the app's AppWidgetManager.
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    private static int today() {
        // Creates a today widget from its provider and layout and returns its id.
        return widgets().createWidget(CalendarAppWidget.class, R.layout.calendar_app_widget);
    }

    private static int month() {
        // Creates a month widget the same way.
        return widgets().createWidget(NewCalendarAppWidget.class, R.layout.calendar_app_new_cal_widget);
    }

    /** What the home screen shows of a widget now. */
    private static View view(int widget) {
        // Renders the widget's current views, so read it again after a refresh.
        return widgets().getViewFor(widget);
    }

    /** A time of this month: day (0 = today) at hour. */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        // Day 0 keeps today's date; otherwise, e.g. at(27, 0), midnight on the 27th of this month.
        if (day > 0) c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String date(long ms, String pattern) {
        // Locale.JAPAN keeps the formatted digits and separators the same whatever the test
        // machine's locale.
        return new SimpleDateFormat(pattern, Locale.JAPAN).format(new Date(ms));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The month widget's cell at a place of its grid (0-41). */
    private static View cellAt(View month, int i) {
        // Row i / 7 and column i % 7; cell 41 is row 5, column 6, the bottom-right cell.
        return ((ViewGroup) ((ViewGroup) month.findViewById(R.id.layout_cal_body)).getChildAt(i / 7)).getChildAt(i % 7);
    }

    /** The month widget's cell of a day of this month. */
    private static View cell(View month, int day) {
        int i = 0;
        while (!text(cellAt(month, i), R.id.title).equals("1")) i++;
        // If the 1st is in cell 3, day 10 is cell 12.
        return cellAt(month, i + day - 1);
    }

    private static Intent tap(View v) {
        v.performClick();
        run(100);
        // Returns null when the click started no activity.
        return next();
    }

    private static void assertOpens(Class<?> screen, String extras, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Compares the extras by Bundle.toString text, so key order counts as well as values.
        assertEquals(extras, intent.getExtras().toString());
    }

    @Test
    public void todayWidgetShowsTodaysFirstSchedule() throws Exception {
        firstStart();
        insertSchedule("歯医者", 1, at(0, 10), at(0, 11), 0);
        // The 10:00 schedule starts first, so the widget shows it and counts the 15:00 one as one
        // more.
        insertSchedule("買い物", 2, at(0, 15), at(0, 16), 0);

        View widget = view(today());

        assertEquals(date(System.currentTimeMillis(), "yyyy/MM/dd") + " の予定", text(widget, R.id.text_header_title));
        // The header uses the default style colour.
        assertEquals(app().getColor(R.color.colorStyle1Light),
                ((ColorDrawable) widget.findViewById(R.id.layout_header).getBackground()).getColor());
        assertEquals("歯医者", text(widget, R.id.title));
        assertEquals("10:00〜11:00", text(widget, R.id.date));
        assertEquals("ほか 1 件", text(widget, R.id.memo));
        assertEquals(R.drawable.stamp_1,
                shadowOf(((ImageView) widget.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void monthWidgetShowsFourStampsADayHolidaysAndToday() throws Exception {
        firstStart();
        db().execSQL("INSERT INTO holiday_tbl (date, year, name) VALUES ('" + date(at(27, 0), "yyyy-MM-dd") + "', "
                + date(at(27, 0), "yyyy") + ", '記念日')");
        // Five schedules today with stamps 1 to 5; the cell has four icon slots and shows stamps 1
        // to 4.
        for (int i = 0; i < 5; i++) insertSchedule("予定" + i, i + 1, at(0, 9 + i), at(0, 10 + i), 0);

        View widget = view(month());

        assertEquals(date(at(0, 0), "yyyy"), text(widget, R.id.text_year));
        assertEquals(date(at(0, 0), "MM"), text(widget, R.id.text_month));
        View today = cell(widget, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Today's cell has the style's calendar background.
        assertEquals(app().getColor(R.color.colorStyle1CalcBg), ((ColorDrawable) today.getBackground()).getColor());
        int[] icons = {R.id.imageIcon1, R.id.imageIcon2, R.id.imageIcon3, R.id.imageIcon4};
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.class.getField("stamp_" + (i + 1)).getInt(null),
                    shadowOf(((ImageView) today.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
        }
        View holiday = cell(widget, 27);
        assertEquals("記念日", text(holiday, R.id.text_holiday));
        // The holiday inserted for the 27th shows its name and turns the day number pink.
        assertEquals(app().getColor(R.color.colorPink02), ((TextView) holiday.findViewById(R.id.title)).getCurrentTextColor());
        // the second row's Sunday, and the last cell, which is always of the next month
        assertEquals(app().getColor(R.color.colorPink02), ((TextView) cellAt(widget, 7).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(app().getColor(R.color.colorLightGray01), ((TextView) cellAt(widget, 41).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void tapsOpenTheShownScheduleOrTheInputScreenOfThatDay() throws Exception {
        firstStart();
        insertSchedule("歯医者", 1, at(0, 10), at(0, 11), 0);
        // The widget is placed while only the 10:00 schedule exists.
        int first = today();
        long earlier = insertSchedule("朝礼", 2, at(0, 8), at(0, 9), 0);
        // After the refresh broadcast the 8:00 schedule comes first, so a tap opens its detail
        // with its id and today's date.
        CalendarAppWidget.sendRefreshBroadcast(app());
        run(100);
        assertOpens(DetailActivity.class, "Bundle[{method=, id=" + earlier + ", date=" + date(at(0, 0), "yyyy/MM/dd") + "}]",
                tap(view(first).findViewById(R.id.rootLayout)));

        // a daily schedule from the 1st to the 9th: each day's stamp opens that day
        long daily = insertSchedule("体操", 3, at(1, 6), at(1, 7), 1);
        // Daily repeat that ends on the 9th at 23:00, so the 2nd and the 9th both show its stamp.
        db().execSQL("UPDATE schedule_tbl SET repeat_day = 1, repeat_end = 1, repeat_end_date = " + at(9, 23) + " WHERE id = " + daily);
        View month = view(month());
        for (int day : new int[] {2, 9}) {
            assertOpens(DetailActivity.class, "Bundle[{method=, id=" + daily + ", date=" + date(at(day, 0), "yyyy/MM/dd") + "}]",
                    tap(cell(month, day).findViewById(R.id.imageIcon1)));
        }
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(at(1, 0));
        // The 1st sits in cell DAY_OF_WEEK - 1, so cell 41 is 42 - DAY_OF_WEEK days after it; with
        // the 1st on a Wednesday (4) that is 38 days.
        last.add(Calendar.DAY_OF_MONTH, 42 - last.get(Calendar.DAY_OF_WEEK));
        // A cell with no schedule opens the input screen in add mode for that cell's date.
        assertOpens(InputActivity.class, "Bundle[{method=add, date=" + date(last.getTimeInMillis(), "yyyy/MM/dd") + "}]",
                tap(cellAt(month, 41)));
    }

    @Test
    public void scheduleAddedOnTheInputScreenAppearsInBothWidgets() throws Exception {
        firstStart();
        int first = today();
        int month = month();
        // layout_none shows while no schedule exists.
        assertEquals(View.VISIBLE, view(first).findViewById(R.id.layout_none).getVisibility());

        // Opens the input screen as for a new schedule on today's date.
        Intent add = new Intent(app(), InputActivity.class).putExtra("date", date(at(0, 0), "yyyy/MM/dd")).putExtra("method", "add");
        InputActivity input = open(InputActivity.class, add);
        ((EditText) input.findViewById(R.id.editTextTitle)).setText("会議");
        // All-day switched on, so the today widget's time line shows the all-day label.
        input.findViewById(R.id.switch_allday).performClick();
        shadowOf(input).clickMenuItem(R.id.action_post);
        // Gives the save and the widget refresh time to finish before the widgets are read again.
        run(500);

        assertEquals(View.GONE, view(first).findViewById(R.id.layout_none).getVisibility());
        assertEquals("会議", text(view(first), R.id.title));
        assertEquals("終日", text(view(first), R.id.date));
        // Today's first icon slot in the month widget becomes visible for the new schedule.
        assertEquals(View.VISIBLE, cell(view(month), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).findViewById(R.id.imageIcon1).getVisibility());
    }
}
