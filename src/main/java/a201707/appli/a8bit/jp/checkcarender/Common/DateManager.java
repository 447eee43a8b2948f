/*
 * Builds calendar day lists and answers date questions against one mutable Calendar, mCalendar.
 * The date methods, getWeeks and nextMonth/prevMonth read or shift mCalendar. getDays moves it
 * while filling its list and then restores it.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateManager {

    private final String TAG = "DateManager";

    public Calendar mCalendar = Calendar.getInstance();

    /**
     *
     *
     * 対象月を日数分を返す
     * @param strKbn
     * grid=グリッド表示
     * widget=ウィジェット表示用
     * それ以外=対象月の日数分
     * @param firstDay 1=月曜始まり
     *
     */
    public List<Date> getDays (String strKbn, int firstDay) {

        int i;
        // 42 cells is six rows of seven days, enough for any month.
        int iDayCount = 42;    // 配列数
        Date startDate = mCalendar.getTime();
        int dayOfWeek;
        Log.d(TAG, "startDate:" + startDate);

        List<Date> list = new ArrayList<>();

        if(strKbn.equals("grid")) {

            // 対象の月の1日目を取得する
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);

            // Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives the
            // number of leading cells before day 1 for a Sunday start.
            dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1; // 0=日, 1=月, 2=火 3=水...
            if(firstDay == 1 ) {
                // 月始まり月曜日
                dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 0=月, 1=火... 6=日
            }

            Log.d(TAG, "dayOfWeek:" + dayOfWeek);
            // Steps back to the grid's first cell. Example: the 1st falls on Wednesday (4) with a
            // Sunday start, so the offset is 3 and the list begins on the prior Sunday.
            mCalendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek);

            for (i = 0; i < iDayCount; i++) {
                list.add(mCalendar.getTime());
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // 現在の日付に戻す
            mCalendar.setTime(startDate);

        } else if(strKbn.equals("widget")) {

            // The row count comes from mCalendar's own week-of-month rules; the cell count is that
            // times seven.
            iDayCount = getWeeks() * 7;

            // 対象の月の1日目を取得する
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);

            dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1; // 0=日, 1=月, 2=火 3=水...
            if(firstDay == 1 ) {
                // 月始まり月曜日
                dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 0=月, 1=火... 6=日
            }

            mCalendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek);

            for (i = 0; i < iDayCount; i++) {
                list.add(mCalendar.getTime());
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // 現在の日付に戻す
            mCalendar.setTime(startDate);

        } else {
            // 対象の月の1日目を取得する
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // The real length of the month, from 28 to 31, so this list holds only that month's
            // days.
            iDayCount = mCalendar.getActualMaximum(Calendar.DATE) ;

            for (i = 0; i < iDayCount; i++) {
                list.add(mCalendar.getTime());
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);

            }

            // 現在の日付に戻す
            mCalendar.setTime(startDate);

        }


        return list;
    }

    /**
     * 現在の日付かどうかを返す
     *
     * @param date カレンダーの日にち
     * @return 対象日のときはtrueを返す
     */
    public boolean isCurrentDay (Date date) {
        // Compares year, month and day as formatted text, ignoring the time of day.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.JAPAN);
        String headerYM = mFormat.format(mCalendar.getTime());
        String targetDay = mFormat.format(date);

        if (headerYM.equals(targetDay)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 今月かどうかを返す
     *
     * @param date カレンダーの日にち
     * @return 対象月のときはtrueを返す
     */
    public boolean isCurrentMonth (Date date) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM", Locale.JAPAN);
        String headerYM = mFormat.format(mCalendar.getTime());
        String targetDay = mFormat.format(date);

        if (headerYM.equals(targetDay)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike isCurrentMonth, this compares against today shifted by def months and ignores
     * mCalendar.
     */
    public boolean isCurrentMonth2 (Date date, Integer def) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM", Locale.JAPAN);
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH,def);
        String headerYM = mFormat.format(cal.getTime());
        String targetDay = mFormat.format(date);

        if (headerYM.equals(targetDay)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     *
     * このカレンダーの週数を返す
     */
    public int getWeeks () {
        return mCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    /**
     *
     *
     * 指定した日付から曜日を取得する
     */
    public int getDayOfWeek(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Returns 1 for Sunday through 7 for Saturday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    public void nextMonth () {
        // Adding a month clamps the day, so Jan 31 becomes the last day of February.
        mCalendar.add(Calendar.MONTH, 1);
    }

    public void prevMonth () {
        mCalendar.add(Calendar.MONTH, -1);
    }

}
