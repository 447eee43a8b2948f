/*
 * Reads and writes the device calendar through Android's CalendarContract content provider.
 * Calendars and events are queried with fixed column lists, and each cursor row is read by
 * position into GoogleCalendars or GoogleCalEvents objects, so every index constant must match its
 * array. postEvent turns a PostGoogleEvents into ContentValues. It chooses between a fixed end
 * time and a repeat rule with a duration, and rewrites all-day events to UTC day bounds. It then
 * updates the row when the id is positive and inserts a new one otherwise. deleteEvent removes one
 * event by id, and getDateTimeText formats an instant in a named time zone.
 */
package a201707.appli.a8bit.jp.checkcarender.kotlin.common

import a201707.appli.a8bit.jp.checkcarender.kotlin.model.GoogleCalEvents
import a201707.appli.a8bit.jp.checkcarender.kotlin.model.GoogleCalendars
import a201707.appli.a8bit.jp.checkcarender.kotlin.model.PostGoogleEvents

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.util.Log

import com.philjay.Frequency
import com.philjay.RRule
import com.philjay.Weekday
import com.philjay.WeekdayNum

import java.util.ArrayList
import java.util.Calendar
import java.util.Formatter
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/*
GoogleCalendarの情報周りを
*/

object GoogleCalendar {

    const val TAG = "GoogleCalendar"

    //それぞれの情報番号
    private  val PROJECTION_ID_INDEX = 0
    /**
     * These are column positions in CALENDAR_PROJECTION, and each value must equal its element's
     * place in that array, because rows are read with cursor.getX(index) and a shifted index reads
     * the wrong column or type.
     */
    private  val PROJECTION_NAME_INDEX = 1
    private  val PROJECTION_ACCOUNT_NAME_INDEX = 2
    private  val PROJECTION_ACCOUNT_TYPE_INDEX = 3
    private  val PROJECTION_DISPLAY_NAME_INDEX = 4
    private  val PROJECTION_OWNER_ACCOUNT_INDEX = 5
    private  val PROJECTION_ACCESS_LEVEL_INDEX = 6
    private  val PROJECTION_TIMEZONE_INDEX = 7

    // The indices for EVENT_PROJECTION.
    private val EVENT_PROJECTION_IDX_ID = 0
    /**
     * Positions in EVENT_PROJECTION, which must stay in step with that array in the same way.
     */
    private val EVENT_PROJECTION_IDX_CALENDAR_ID = 1
    private val EVENT_PROJECTION_IDX_TITLE = 2
    private val EVENT_PROJECTION_IDX_DESCRIPTION = 3
    private val EVENT_PROJECTION_IDX_EVENT_LOCATION = 4
    private val EVENT_PROJECTION_IDX_EVENT_COLOR = 5
    private val EVENT_PROJECTION_IDX_DISPLAY_COLOR = 6
    private val EVENT_PROJECTION_IDX_DTSTART = 7
    private val EVENT_PROJECTION_IDX_DTEND = 8
    private val EVENT_PROJECTION_IDX_DURATION = 9
    private val EVENT_PROJECTION_IDX_EVENT_TIMEZONE = 10
    private val EVENT_PROJECTION_IDX_EVENT_END_TIMEZONE = 11
    private val EVENT_PROJECTION_IDX_ALL_DAY = 12
    private val EVENT_PROJECTION_IDX_RRULE = 13
    private val EVENT_PROJECTION_IDX_RDATE = 14
    private val EVENT_PROJECTION_IDX_GUESTS_CAN_MODIFY = 15
    private val EVENT_PROJECTION_IDX_GUESTS_CAN_INVITE_OTHERS = 16
    private val EVENT_PROJECTION_IDX_GUESTS_CAN_SEE_GUESTS = 17
    private val EVENT_PROJECTION_IDX_ORGANIZER = 18

    /**
     * Positions in COLOR_PROJECTION, read by queryColors.
     */
    private val COLOR_PROJECTION_IDX_ID = 0
    private val COLOR_PROJECTION_IDX_COLOR = 1
    private val COLOR_PROJECTION_IDX_COLOR_KEY = 2
    private val COLOR_PROJECTION_IDX_COLOR_TYPE = 3
    private val COLOR_PROJECTION_IDX_ACCOUNT_NAME = 4
    private val COLOR_PROJECTION_IDX_ACCOUNT_TYPE = 5


    /**
     * Column list for the Calendars query, whose order fixes the PROJECTION_*_INDEX values above.
     */
    private  val CALENDAR_PROJECTION = arrayOf(
            CalendarContract.Calendars._ID,                     // 0
            CalendarContract.Calendars.NAME,                    // 1
            CalendarContract.Calendars.ACCOUNT_NAME,            // 2
            CalendarContract.Calendars.ACCOUNT_TYPE,            // 3
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,   // 4
            CalendarContract.Calendars.OWNER_ACCOUNT,           // 5
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,   // 6
            CalendarContract.Calendars.CALENDAR_TIME_ZONE       //7
    )

    /**
     * Column list for the Events query, whose order fixes the EVENT_PROJECTION_IDX_* values.
     */
    private val EVENT_PROJECTION = arrayOf(
            CalendarContract.Events._ID,                           // 0
            CalendarContract.Events.CALENDAR_ID,                   // 1
            CalendarContract.Events.TITLE,                         // 2
            CalendarContract.Events.DESCRIPTION,                   // 3
            CalendarContract.Events.EVENT_LOCATION,                // 4
            CalendarContract.Events.EVENT_COLOR,                   // 5
            CalendarContract.Events.DISPLAY_COLOR,                 // 6
            CalendarContract.Events.DTSTART,                       // 7
            CalendarContract.Events.DTEND,                         // 8
            CalendarContract.Events.DURATION,                      // 9
            CalendarContract.Events.EVENT_TIMEZONE,                // 10
            CalendarContract.Events.EVENT_END_TIMEZONE,            // 11
            CalendarContract.Events.ALL_DAY,                       // 12
            CalendarContract.Events.RRULE,                         // 13
            CalendarContract.Events.RDATE,                         // 14
            CalendarContract.Events.GUESTS_CAN_MODIFY,             // 15
            CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS,      // 16
            CalendarContract.Events.GUESTS_CAN_SEE_GUESTS,         // 17
            CalendarContract.Events.ORGANIZER                      // 18
    )

    /**
     * Column list for the Colors query, whose order fixes the COLOR_PROJECTION_IDX_* values.
     */
    private val COLOR_PROJECTION = arrayOf(
            CalendarContract.Colors._ID,                           // 0
            CalendarContract.Colors.COLOR,                         // 1
            CalendarContract.Colors.COLOR_KEY,                     // 2
            CalendarContract.Colors.COLOR_TYPE,                    // 3
            CalendarContract.Colors.ACCOUNT_NAME,                  // 4
            CalendarContract.Colors.ACCOUNT_TYPE                   // 5
    )

    /**
     * Formats one instant with date, year and time in the given zone ID. Passing the same millis
     * as both start and end makes formatDateRange print a single point rather than a range. The
     * Calendar round trip leaves the millis unchanged, so the zone takes effect only through the
     * last argument of formatDateRange.
     */
    fun getDateTimeText(context: Context,timeZone:String,dateTimeInMillis:Long):String{
        var time = GregorianCalendar.getInstance(TimeZone.getTimeZone(timeZone))
        time.setTimeInMillis(dateTimeInMillis)
        val formatter = Formatter()
        val flags = DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        val datetime = DateUtils.formatDateRange(context, formatter, time.timeInMillis, time.timeInMillis, flags, timeZone).toString()
        return datetime
    }
    //// Google周り
    @JvmStatic
    fun getGoogleCalendar(activity: Activity): ArrayList<GoogleCalendars>{
        Log.d(TAG,"addGoogleCalendar")
        val uri = CalendarContract.Calendars.CONTENT_URI
        val selectionArgs = arrayOf<String>()
        val selCalendars = ""
        // An empty selection with no arguments asks for every calendar the provider exposes to the
        // app, and the empty sort string leaves the row order to the provider.
        val cursor = activity.getContentResolver().query(uri, CALENDAR_PROJECTION, selCalendars, selectionArgs, "")
        var GCArrayList = ArrayList<GoogleCalendars>()
        while (cursor!!.moveToNext()) {
            val id = cursor.getLong(PROJECTION_ID_INDEX)
            var calName = ""
            // The NAME and CALENDAR_TIME_ZONE reads are wrapped, so a failure keeps the fallback
            // ("" for the name, the preset zone ID for the timezone) instead of aborting the whole
            // list. Other string columns are passed on as returned.
            try{calName = cursor.getString(PROJECTION_NAME_INDEX)}catch (e:Exception){Log.w(TAG,"calName エラー:"+e.localizedMessage)}
            val calDisName = cursor.getString(PROJECTION_DISPLAY_NAME_INDEX)
            val calAccName = cursor.getString(PROJECTION_ACCOUNT_NAME_INDEX)
            var calTimezon = "Asia/Tokyo"
            try{calTimezon= cursor.getString(PROJECTION_TIMEZONE_INDEX)}catch (e:Exception){Log.w(TAG,"timezone エラー:"+e.localizedMessage)}
            val calAccType = cursor.getString(PROJECTION_ACCOUNT_TYPE_INDEX)
            // Constructor order is id, name, display name, account name, timezone, account type,
            // which differs from the projection order.
            GCArrayList.add(GoogleCalendars(id,calName,calDisName,calAccName,calTimezon,calAccType))
        }
        cursor.close()

        return GCArrayList
    }
    /**
     * Queries the colors defined for one account that apply to events. Each row's id, color int,
     * key and type are read into locals inside the loop, and nothing is returned.
     */
    @JvmStatic
    private fun queryColors(activity: Activity,accName:String,accType:String) {
        val uri = CalendarContract.Colors.CONTENT_URI
        // The three placeholders are bound in order: account name, account type, and TYPE_EVENT
        // rendered as a string.
        val selection = "((" + CalendarContract.Colors.ACCOUNT_NAME + " = ?)AND " + "(" + CalendarContract.Colors.ACCOUNT_TYPE + " = ?)AND " + "(" + CalendarContract.Colors.COLOR_TYPE + " = ?))"
        val selectionArgs = arrayOf(accName, accType, CalendarContract.Colors.TYPE_EVENT.toString())
        val cR = activity.getContentResolver()

        val cursor = cR.query(uri, COLOR_PROJECTION, selection, selectionArgs, null)

        while (cursor!!.moveToNext()) {
            // Get the field values
            val id = cursor.getLong(COLOR_PROJECTION_IDX_ID)

            val colorInt = cursor.getInt(COLOR_PROJECTION_IDX_COLOR)
            val colorKey = cursor.getString(COLOR_PROJECTION_IDX_COLOR_KEY)
            val colorType = cursor.getString(COLOR_PROJECTION_IDX_COLOR_TYPE)
        }
    }
    @JvmStatic
    fun getGoogleCalendarEvents(activity: Activity,google_calendar_id:Long):ArrayList<GoogleCalEvents>{
        Log.d(TAG,"getCalendarEvents: "+google_calendar_id)
        val uri = CalendarContract.Events.CONTENT_URI
        // Only events whose CALENDAR_ID equals the argument are returned, and the id is bound as a
        // placeholder rather than spliced into the SQL.
        val selection = "(" + CalendarContract.Events.CALENDAR_ID + " = ?)"
        val selectionArgs = arrayOf(google_calendar_id.toString())
        val cR = activity.getContentResolver()
        val cursor = cR.query(uri, EVENT_PROJECTION, selection, selectionArgs, null)
        var GCEArrayList = ArrayList<GoogleCalEvents>()
        while (cursor!!.moveToNext()) {
            // 予定の各データを取得
            val eventId = cursor.getLong(EVENT_PROJECTION_IDX_ID)
            val calendarID = cursor.getLong(EVENT_PROJECTION_IDX_CALENDAR_ID)
            val title = cursor.getString(EVENT_PROJECTION_IDX_TITLE)
            val Description = cursor.getString(EVENT_PROJECTION_IDX_DESCRIPTION)

            // DTSTART and DTEND are epoch milliseconds. Recurring rows keep their length in
            // DURATION instead of DTEND, so for those rows the duration string, not endTimeLong,
            // carries the length.
            val startTimeLong = cursor.getLong(EVENT_PROJECTION_IDX_DTSTART)
            var endTimeLong = cursor.getLong(EVENT_PROJECTION_IDX_DTEND)
            var duration = cursor.getString(EVENT_PROJECTION_IDX_DURATION)
            // DURATION, RRULE and RDATE are turned into "" when null, so GoogleCalEvents gets
            // non-null strings for them. Title, description and organizer are passed on as read.
            if(duration ==null)duration=""
            var rrule = cursor.getString(EVENT_PROJECTION_IDX_RRULE)
            if(rrule ==null)rrule=""
            var rdate = cursor.getString(EVENT_PROJECTION_IDX_RDATE)
            if(rdate ==null)rdate=""
            val organizer = cursor.getString(EVENT_PROJECTION_IDX_ORGANIZER)
            // ALL_DAY is read as an int, where 1 marks an all-day event in the provider's
            // convention.
            var allDay = cursor.getInt(EVENT_PROJECTION_IDX_ALL_DAY)
            GCEArrayList.add(GoogleCalEvents(eventId,calendarID,title,Description,startTimeLong,endTimeLong,allDay,duration,rrule,rdate,organizer))
        }
        cursor.close()

        return GCEArrayList
    }
    //Googleカレンダーの登録削除
    @JvmStatic
    fun deleteEvent(activity: Activity,eventId:Long):Boolean{
        // withAppendedId addresses a single event row by id, and with a null selection the delete
        // is limited to that row.
        val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        val rows = activity.getContentResolver().delete(deleteUri, null, null)
        // Returns true only when the provider reports at least one deleted row; an unknown id
        // gives 0 rows and false.
        if(rows>0){
            Log.d(TAG,"削除ID"+eventId+"削除件数:"+rows)
            return true
        }
        return false
    }
    @JvmStatic
    fun postEvent(activity: Activity,postGoogleEvents: PostGoogleEvents):Long{
        Log.d(TAG,"postEvent id:"+postGoogleEvents.id)
        // Stays 0 unless an update or insert succeeds, so a caller can read 0 as nothing saved.
        var resultId=0L
        val calId=postGoogleEvents.calendar_id
        val dtStart=postGoogleEvents.dt_start
        val dtEnd=postGoogleEvents.dt_end
        val event=ContentValues()
        event.put(CalendarContract.Events.DTSTART,dtStart)
        event.put(CalendarContract.Events.TITLE,postGoogleEvents.title)
        event.put(CalendarContract.Events.DESCRIPTION,postGoogleEvents.description)
        event.put(CalendarContract.Events.CALENDAR_ID, calId)
        event.put(CalendarContract.Events.EVENT_TIMEZONE,postGoogleEvents.time_zone)
        // The start and end zones get the same value. An all-day event later overrides
        // EVENT_TIMEZONE with "UTC", while the end zone stays as set here.
        event.put(CalendarContract.Events.EVENT_END_TIMEZONE,postGoogleEvents.time_zone)
        Log.d(TAG,"repeat:"+postGoogleEvents.repeat)
        // The length in whole seconds, written as an ISO-style duration. For example, a 90-minute
        // event is 5,400,000 ms, which gives 5400 s and "P5400S". toSeconds drops any sub-second
        // remainder.
        val durationsec = TimeUnit.MILLISECONDS.toSeconds(dtEnd-dtStart)
        val strDuration = "P"+durationsec+"S"
        Log.d(TAG,"duration:"+strDuration)
        // Recurring events are stored with RRULE plus DURATION and no DTEND, while single events
        // are stored with DTEND. This follows the calendar provider's split between repeating and
        // one-off rows.
        if(postGoogleEvents.repeat>0){
            var freq=Frequency.Daily
            var strByDay  = ""
            var byDay = java.util.ArrayList<WeekdayNum>()
            var temp_cal = GregorianCalendar.getInstance(TimeZone.getTimeZone(postGoogleEvents.time_zone))
            temp_cal.setTimeInMillis(postGoogleEvents.dt_start)
            // The start's weekday is taken in the event's own zone, so an instant near midnight
            // can fall on another day than on the device. All seven Calendar day constants are
            // matched, so strByDay is always set after this block.
            when(temp_cal.get(Calendar.DAY_OF_WEEK)){
                Calendar.MONDAY->{
                    byDay.add(WeekdayNum(0,Weekday.Monday))
                    strByDay="MO"
                }
                Calendar.TUESDAY->{
                    byDay.add(WeekdayNum(1,Weekday.Tuesday))
                    strByDay="TU"
                }
                Calendar.WEDNESDAY->{
                    byDay.add(WeekdayNum(2,Weekday.Wednesday))
                    strByDay="WE"
                }
                Calendar.THURSDAY->{
                    byDay.add(WeekdayNum(3,Weekday.Thursday))
                    strByDay="TH"
                }
                Calendar.FRIDAY->{
                    byDay.add(WeekdayNum(4,Weekday.Friday))
                    strByDay="FR"
                }
                Calendar.SATURDAY->{
                    byDay.add(WeekdayNum(5,Weekday.Saturday))
                    strByDay="SA"
                }
                Calendar.SUNDAY->{
                    byDay.add(WeekdayNum(6,Weekday.Sunday))
                    strByDay="SU"
                }
            }
            // Repeat codes are 1 daily, 2 weekly, 3 monthly and 4 yearly. Any other positive value
            // keeps the Daily default set above.
            when(postGoogleEvents.repeat){
                1->freq=Frequency.Daily
                2->freq=Frequency.Weekly
                3->freq=Frequency.Monthly
                4->freq=Frequency.Yearly
            }
            val rrule:RRule = RRule()
            rrule.freq = freq
            rrule.count = 0
            try {
                var ruleStr= rrule.toRFC5545String()
                Log.d(TAG,"strByDay:"+strByDay)
                // The library string is extended by hand. WKST always gets the start weekday, and
                // BYDAY is added only for weekly repeats, so a weekly event starting on a
                // Wednesday ends in ";WKST=WE;BYDAY=WE".
                if(strByDay!="")   ruleStr=ruleStr+";WKST="+strByDay
                if(strByDay!="" && postGoogleEvents.repeat==2)   ruleStr=ruleStr+";BYDAY="+strByDay
                // The "RRULE:" prefix is stripped because the provider's RRULE column holds only
                // the rule body.
                event.put(CalendarContract.Events.RRULE,ruleStr.replace("RRULE:",""))
                event.put(CalendarContract.Events.DURATION,strDuration)
                event.remove(CalendarContract.Events.DTEND)
            }catch (e:Exception){Log.w(TAG,"RFC5545 エラー:"+e.message)}

        }else{
            event.remove(CalendarContract.Events.RRULE)
            event.remove(CalendarContract.Events.DURATION)
            event.put(CalendarContract.Events.DTEND, dtEnd)
        }
        // For all-day events, the calendar date is taken in the device's default zone and rebuilt
        // as midnight UTC of that date. For example, a start at 09:00 local becomes 00:00 UTC on
        // the same local date. Repeating all-day events get "P1D", replacing the seconds duration.
        // Single ones get DTEND at the next UTC midnight, overwriting the caller's end time.
        if(postGoogleEvents.allday==1){
            //終日はその日のUTCの0時から翌日の0時まで（繰り返しは長さ1日）
            val day = Calendar.getInstance()
            day.setTimeInMillis(dtStart)
            val utc = GregorianCalendar(TimeZone.getTimeZone("UTC"))
            // clear() zeroes every field first, so set(year, month, day) leaves exactly midnight
            // with no leftover hours or milliseconds.
            utc.clear()
            utc.set(day.get(Calendar.YEAR),day.get(Calendar.MONTH),day.get(Calendar.DAY_OF_MONTH))
            event.put(CalendarContract.Events.ALL_DAY,1)
            event.put(CalendarContract.Events.EVENT_TIMEZONE,"UTC")
            event.put(CalendarContract.Events.DTSTART,utc.timeInMillis)
            utc.add(Calendar.DAY_OF_MONTH,1)
            if(postGoogleEvents.repeat>0) event.put(CalendarContract.Events.DURATION,"P1D")
            else event.put(CalendarContract.Events.DTEND,utc.timeInMillis)
        }
        // A positive id means editing an existing row, and the update with a null selection
        // touches only that id. If no row changes or an exception is thrown, resultId stays 0.
        if(postGoogleEvents.id>0L) {
            //既存の場合
            val updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, postGoogleEvents.id)
            try {
                val rows = activity.getContentResolver().update(updateUri, event, null, null)
                if (rows > 0) {
                    resultId = postGoogleEvents.id
                    asSyncAdapter(updateUri,postGoogleEvents.account_name,postGoogleEvents.account_type)
                    Log.d(TAG, "更新:" + resultId)
                }
            }catch (e:Exception){Log.w(TAG,"なんかえらー:"+e.localizedMessage)}
        }else{
            //新規
            try {
                // insert returns the new row's Uri, whose last path segment is parsed back as the
                // event id. The cast throws when insert yields null, and the catch then logs the
                // error and leaves the result at 0.
                val uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event) as Uri
                resultId = uri.lastPathSegment!!.toLong()
                asSyncAdapter(uri,postGoogleEvents.account_name,postGoogleEvents.account_type)
                Log.d(TAG, "新規登録:" + resultId)
            }catch (e:Exception){Log.w(TAG,"登録エラー:"+e.message)}
        }
        return resultId
    }
    /**
     * Returns a new Uri carrying CALLER_IS_SYNCADAPTER=true plus the account name and type as
     * query parameters, the form the provider expects for writes made as a sync adapter. The Uri
     * passed in is immutable and stays unchanged.
     */
    private fun asSyncAdapter(uri: Uri, account:String ,accountType:String): Uri{
        Log.d(TAG,"asSyncAdapter")
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build()
    }
}
