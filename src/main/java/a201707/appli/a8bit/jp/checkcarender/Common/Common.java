/*
 * Static helpers shared across the app: app version lookup, a network check, date conversion and
 * formatting, and direct SQLite work on the schedule_tbl, icon_mst and holiday_tbl tables. Each
 * database helper except checkHoliday opens its own MySQLiteOpenHelper connection and closes it
 * before returning; checkHoliday works on a database the caller already opened. getHolidayDate
 * counts the holiday rows already stored for a year, fetches that year's holidays with
 * ApiRequestHoliday and rewrites them in its callback; checkHoliday later reads the same rows by
 * date. setReserveDate builds a reminder time by first calling setRepeatDate to move a date
 * forward, then subtracting a notice offset. Several formatters switch pattern only when the
 * default locale string is exactly "ja_JP", so a bare "ja" locale gets the English-style pattern.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import a201707.appli.a8bit.jp.checkcarender.Sync.ApiRequestHoliday;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {

    private static final String TAG ="Common";


    //バージョンコード取得
    public static int getVersionCode(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        // Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
        int version = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }


    //バージョン名取得
    public static String getVersionName(Context context) {
        // Returned unchanged as an empty string when the package lookup fails.
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /*
    * ネットワークの接続チェック
    * return true ネットワーク接続できる
    * return false 接続できない
    * */
    public static boolean netWorkCheck(Context context) {
        //ネットワークの状態チェック
        ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network; the null test comes
        // first so isConnected is never called on null.
        boolean net = (networkinfo != null) && networkinfo.isConnected();
        return net;
    }

    /*
    * データベースの中のデータを全て削除
    * */
    public static void initDatabase(final Context context) {
        //データベースを初期化
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context,null);
        SQLiteDatabase db;
        db = helper.getWritableDatabase();
        // The three deletes run as one transaction: endTransaction in the finally block commits
        // only if setTransactionSuccessful was reached, otherwise every delete is rolled back.
        db.beginTransaction();
        try {
            db.delete("schedule_tbl", null, null);
            db.delete("icon_mst", null, null);
            db.delete("holiday_tbl", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /*
    * 引数の年月日から、何曜日かを判別
    * */
    public static int convertIntDayOfWeek(int iYear,int iMonth,int iDate){

        Calendar calendar = Calendar.getInstance();
        // The caller's month is 1-based while Calendar months are 0-based, hence the minus one;
        // e.g. (2024, 3, 1) sets 1 March 2024 and returns Calendar.FRIDAY, which is 6 (Sunday is
        // 1, Saturday is 7).
        calendar.set(iYear,iMonth-1, iDate);

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /*
    * 年月日の日付文字列作成
    * @arg Date
    * */
    public static String convertDateYYMMDD(Date mDate)
    {
        String result = null;

        // Default pattern gives e.g. "03-01-24"; with the ja_JP locale the pattern becomes
        // "2024/03/01".
        DateFormat enDayOfWeekFormat = new SimpleDateFormat("MM-dd-yy", Locale.ENGLISH);

        Locale loc = Locale.getDefault();
        if (loc.toString().equals("ja_JP"))
        {
            enDayOfWeekFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPANESE);
        }
        String strEnDate = enDayOfWeekFormat.format(mDate);
        result = strEnDate;

        return result;
    }

    /*
    * 日付をミリセカンドに変換
    * */
    public static Long convertStrToMilli(int iYear,int iMonth,int iDate){

        // The GregorianCalendar constructor sets the time to midnight in the default time zone, so
        // the result is the start of that day; month is 1-based as in convertIntDayOfWeek.
        Calendar calendar = new GregorianCalendar(iYear,iMonth-1, iDate);

        return calendar.getTimeInMillis();
    }

    /*
    * 日付をミリセカンドに変換
    * */
    public static Long convertStrToMilliDateTime(int iYear,int iMonth,int iDate,int iHour,int iMinute,int iSeconde){

        // Same as convertStrToMilli but with the time of day; milliseconds are zero.
        Calendar calendar = new GregorianCalendar(iYear,iMonth-1, iDate,iHour,iMinute,iSeconde);

        return calendar.getTimeInMillis();
    }

    /*
    * ロングミリ秒からのHH:mm取得
    * */
    public static String convertLongHHMm(Long lMilli){
        String timeFormat = "HH:mm";

        Locale loc = Locale.getDefault();

        SimpleDateFormat enDayOfWeekFormat = new SimpleDateFormat(timeFormat, Locale.ENGLISH);

        if (loc.toString().equals("ja_JP"))
        {
            enDayOfWeekFormat = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
        }
        // The HH pattern gives 24-hour time, e.g. 9:05 pm becomes "21:05".
        String strEnDate = enDayOfWeekFormat.format(new Date(lMilli));

        return strEnDate;
    }

    /*
    *  ロングミリ秒からのYYYY/mm/dd
    * */
    public static String convertLongToYyyymmdd(Long lMilli){
        String timeFormat = "yyyy/MM/dd";

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.JAPANESE);
        String strDate = sdf.format(new Date(lMilli));

        return strDate;
    }

    /*
    *  ロングミリ秒からのyyyy/MM/dd/HH/mm/ss
    * */
    public static String convertLongToYyyymmddhhmmmi2(Long lMilli){
        // Slash-separated so that the string can be split into six numeric parts, as
        // getLongYmmmmmddhhmmmi and createDebugDemoData do with the same pattern.
        String timeFormat = "yyyy/MM/dd/HH/mm/ss";

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.JAPANESE);
        String strDate = sdf.format(new Date(lMilli));

        return strDate;
    }

    /*
    *  ロングミリ秒からのMM-dd-yy HH:mm
    * */
    public static String convertLongToYyyymmddhhmmmi(Long lMilli){
        String timeFormat = "MM-dd-yy HH:mm";

        Locale loc = Locale.getDefault();

        // English-style "03-01-24 14:05" by default, "2024/03/01 14:05" under ja_JP; this text is
        // what getHolidayDate and createDebugDemoData store as regist_date, so the stored form
        // depends on the device locale.
        SimpleDateFormat enDayOfWeekFormat = new SimpleDateFormat(timeFormat, Locale.ENGLISH);

        if (loc.toString().equals("ja_JP"))
        {
            enDayOfWeekFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        }
        String strEnDate = enDayOfWeekFormat.format(new Date(lMilli));

        return strEnDate;
    }
    /*
    *  ロングミリ秒からのMM-dd-yy HH:mm:ss
    * */
    public static String convertLongToYyyymmddhhmmmiss(Long lMilli){
        String timeFormat = "MM-dd-yy HH:mm:ss";
        Locale loc = Locale.getDefault();

        SimpleDateFormat enDayOfWeekFormat = new SimpleDateFormat(timeFormat, Locale.ENGLISH);

        if (loc.toString().equals("ja_JP"))
        {
            enDayOfWeekFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPANESE);
        }
        String strEnDate = enDayOfWeekFormat.format(new Date(lMilli));

        return strEnDate;
    }

    /*
    *  ロングミリ秒からのyyyy/MM/dd HH:mm:SSS
    * */
    public static String convertLongToYyyymmddhhmmmisss(Long lMilli){
        // SSS is the millisecond field (000 to 999), so the part after the minutes is milliseconds
        // and no seconds field appears.
        String timeFormat = "yyyy/MM/dd HH:mm:SSS";

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.JAPANESE);
        String strDate = sdf.format(new Date(lMilli));

        return strDate;
    }

    /*
    * Yyymmddの形で日付文字列を作成
    * */
    public static String convertYmd(int iYear, int iMonth, int iDay) {
        String strResult = "";
        Locale loc = Locale.getDefault();
        // E.g. (2024, 3, 5) gives "03-05-2024" by default and "2024.03.05" under ja_JP.
        String strDate = String.format(Locale.ENGLISH,"%02d-%02d-%04d",iMonth, iDay, iYear);
        if(loc.toString().equals("ja_JP"))
        {
            strDate = String.format(Locale.JAPAN,"%04d.%02d.%02d", iYear, iMonth, iDay);
        }
        strResult = strDate;

        return strResult;
    }

    /*
    * ロング型で現在の日付を取得
    * */
    public static long getLongYmmmmmddhhmmmi(){
        //長ミリ秒を作成
        String timeFormat = "yyyy/MM/dd/HH/mm/ss";
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.JAPAN);
        // Formats the current time into six slash-separated fields that are parsed back below.
        String strDate = sdf.format(new Date(System.currentTimeMillis()));

        //日付分解
        String[] result = strDate.split("/", 0);
        int iYear = Integer.parseInt(result[0]);
        int iMonth = Integer.parseInt(result[1]);
        int iDate = Integer.parseInt(result[2]);
        int iHour = Integer.parseInt(result[3]);
        int iMinute = Integer.parseInt(result[4]);
        int iSeconde = Integer.parseInt(result[5]);

        //ロング型変換
        Calendar calendar = Calendar.getInstance();
        // set does not clear the millisecond field, so the result keeps the milliseconds of the
        // moment getInstance ran and is the current time rather than a rounded second.
        calendar.set(iYear,iMonth-1,iDate,iHour,iMinute,iSeconde);

        return calendar.getTimeInMillis();

    }



    /*
    * 年月日から、何日がその月の最終日か取得する
    * String $date 年月日(yyyy-mm-dd)
    */
    public static int getLastDay(String date)
    {
        int lastDay = 0;
        // Only the length is checked: the parts at positions 0-4, 5-7 and 8-10 are parsed as year,
        // month and day, separators are not inspected, and non-digit parts throw
        // NumberFormatException.
        if (date == null || date.length() != 10) {
            throw new IllegalArgumentException("引数の文字列[" + date + "]は不正です。");
        }
        String strYear = date.substring(0, 4);
        String strMonth = date.substring(5, 7);
        String strDay = date.substring(8, 10);

        int iYear = Integer.parseInt(strYear);
        int iMonth = Integer.parseInt(strMonth);
        int iDay = Integer.parseInt(strDay);

        //最終日を取得
        Calendar calendar = Calendar.getInstance();
        calendar.set(iYear, iMonth - 1, iDay);
        // getActualMaximum returns the length of the month that was set, e.g. "2024-02-10" gives
        // 29; the calendar is lenient, so "2024-02-31" rolls to 2 March and gives 31.
        lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        return lastDay;

    }

    /*
    * 指定された桁数にするために、不足分を0で追加する
    * String $value 元の文字列
    * int str_len
    * */
    public static String zeroPadding(String value, int str_len) {

        // Right-justifies value in a field of str_len spaces and then turns every space into 0,
        // including spaces inside value; e.g. ("7", 2) gives "07", and a value already longer than
        // str_len comes back unchanged.
        String result = String.format("%" + str_len + "s", value).replace(" ", "0");

        return result;
    }

    /*
    * 祝日データーを取得
    * */
    public static void getHolidayDate(final Context context,int iYear) {
        Log.d(TAG,"getHolidayDate Start");
        //非同期の通信なので、返り値を取得する事ができない為に、コールバックにて処理させる。
        final int iCount;
        int iCountrow = 0;
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context,null);
        SQLiteDatabase db;
        db = helper.getWritableDatabase();
        //データ登録状況を抽出
        StringBuilder sbSelectSQL = new StringBuilder();
        sbSelectSQL.append("SELECT h.id  ");
        sbSelectSQL.append(" FROM holiday_tbl h");
        // Matches rows whose year column starts with the year's digits; the count only decides
        // below whether old rows must be deleted.
        sbSelectSQL.append(" WHERE h.year like '" + String.valueOf(iYear) + "%' ");

        Cursor cursor = db.rawQuery(sbSelectSQL.toString(), null);
        cursor.moveToFirst();
        iCountrow = cursor.getCount();
        // Copied into a final local so the anonymous callback can read it after the request
        // completes.
        iCount = iCountrow;
        cursor.close();
        db.close();

        Log.d(TAG,"登録されている祝日数:" + iCount);

        // Without a network connection no request is made and any stored rows for the year stay as
        // they are.
        if (netWorkCheck(context)) {
            //祝日のデーターは、WEB APIから取得します。

            ApiRequestHoliday task = new ApiRequestHoliday();
            final int finalIYear = iYear;
            final int finalICount = iCount;
            task.setOnCallBack(new CallBackJson() {
                @Override
                public void CallBack(String result) {
                    SQLiteDatabase db = null;
                    try {

                        // A JSONException thrown here happens before the database is opened, so db
                        // is still null and the finally block skips it.
                        JSONObject rootObject = new JSONObject(result);
                        //ルートの次の要素を取り出し
                        JSONArray annotationArray = rootObject.getJSONArray("body");

                        ContentValues record = new ContentValues();
                        //登録実行日
                        String registDate = convertLongToYyyymmddhhmmmi(System.currentTimeMillis());

                        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context,null);
                        db = helper.getWritableDatabase();
                        //途中で失敗した場合は、削除した祝日データも元に戻す
                        db.beginTransaction();

                        // Uses the count taken before the request; when the year had no rows
                        // nothing is deleted.
                        if (finalICount > 0) {
                            //既に同じ年のデーターがある場合は、そのデーターを削除して登録しなおす
                            Log.d(TAG, "休日データを削除する " + finalIYear);
                            String strDelWhere = "year like '" + String.valueOf(finalIYear) + "%'";
                            db.delete("holiday_tbl", strDelWhere, null);
                        }


                        for (int i = 0; i < annotationArray.length(); i++) {
                            JSONObject record_obj = annotationArray.getJSONObject(i);
                            String date = record_obj.getString("date");
                            String name = record_obj.getString("name");
                            Log.d(TAG,"getHolidayDate strDate:" + date + " ::" + name);

                            record.put("date", date);
                            // The year column holds the requested year, not a value parsed from
                            // the date string.
                            record.put("year", finalIYear);
                            record.put("name", name);
                            record.put("regist_date", registDate);

                            db.insert("holiday_tbl", null, record);
                            // The same ContentValues is reused for each row, so it is cleared
                            // after every insert.
                            record.clear();
                        }

                        db.setTransactionSuccessful();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "getHolidayDate: Error:" + e.getMessage());

                    } finally {
                        if (db != null) {
                            db.endTransaction();
                            db.close();
                        }
                    }

                }
            });
            // The year is passed as the year query parameter of the configured holiday URL.
            String strUrl = Config.HOLIDAY_API_URL + "?year=" + iYear;
            task.execute(strUrl);

        } else {
            Log.d(TAG,"getHolidayDate 端末がネット接続不可");

        }
    }

    /*
    * 日付から祝日があるかどうかを調べる
    * */
    public static String checkHoliday(SQLiteDatabase db, String strDate)
    {
        // Returned as-is when no row has this date.
        String strHoriday = "none";

        //データ登録状況を抽出
        StringBuilder sbSelectSQL = new StringBuilder();
        sbSelectSQL.append("SELECT h.name, h.date  ");
        sbSelectSQL.append(" FROM holiday_tbl h");
        sbSelectSQL.append(" WHERE h.date = ? ");

        // strDate is bound as a parameter and must match the stored date text exactly.
        Cursor cursor = db.rawQuery(sbSelectSQL.toString(), new String[]{String.valueOf(strDate)});
        cursor.moveToFirst();
        int iCount = cursor.getCount();
        if(iCount>0)
        {
            for(int i=0;i<iCount;i++)
            {
                // Each pass overwrites the result, so when several rows share the date the last
                // row's name is returned.
                strHoriday = cursor.getString(cursor.getColumnIndex("name"));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return strHoriday;
    }

    /*
    * デバック用のダミーデーターの作成
    * */
    public static void createDebugDemoData(final Context context){

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context,null);
        SQLiteDatabase db;
        db = helper.getWritableDatabase();

        ContentValues record = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss", Locale.JAPAN);
        // Inserts 20 schedule rows, all on today's date, whose titles differ only by the loop
        // index.
        for (int i = 0; i < 20; i++) {
            //カレンダー操作
            String[] result = sdf.format(new Date(System.currentTimeMillis())).split("/", 0);
            int iYear = Integer.parseInt(result[0]);
            int iMonth = Integer.parseInt(result[1]);
            int iDate = Integer.parseInt(result[2]);
            int iHour = Integer.parseInt(result[3]);
            int iMinute = Integer.parseInt(result[4]);
            int iSeconde = Integer.parseInt(result[5]);

            Calendar calendar = Calendar.getInstance();
            calendar.set(iYear, iMonth - 1, iDate, iHour, iMinute, iSeconde);
            long lDateTime = calendar.getTimeInMillis();

            //開始日付
            Calendar calendar1 = Calendar.getInstance();
            // Start 14:00, end 19:30 and repeat end 23:59:59 of today; set leaves the millisecond
            // field from getInstance in place.
            calendar1.set(iYear, iMonth - 1, iDate, 14, 0, 0);
            long lStartDate = calendar1.getTimeInMillis();
            String strStartDate = convertLongToYyyymmddhhmmmi(lStartDate);
            Log.d(TAG, "createDebugDemoData start_date:" + iYear + "/" + iMonth + "/" + iDate + " 14:00:00  strStartDate:" + strStartDate);

            //終了日付
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(iYear, iMonth - 1, iDate, 19, 30, 0);
            long lEndDate = calendar2.getTimeInMillis();
            Log.d(TAG, "createDebugDemoData end_date:" + iYear + "/" + iMonth + "/" + iDate + " 19:30:00 strEndDate:" + strStartDate);

            //繰り返し終了日付
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(iYear, iMonth - 1, iDate, 23, 59, 59);
            long lRepeatEndDate = calendar3.getTimeInMillis();


            String strTitle = "カレンダーのタイトル";

            strTitle = strTitle + String.valueOf(i);

            String strContents = "カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文カレンダーの本文";

            record.put("data_date_time", lDateTime);
            record.put("title", strTitle);
            record.put("contents", strContents);
            record.put("stamp_id", 1);
            // repeat 0 and notice 999 fall through to no shift in setRepeatDate and to the default
            // case in setReserveDate, so a reminder for these rows lands on the start time.
            record.put("repeat", 0);
            record.put("repeat_end_date", lRepeatEndDate);
            record.put("notice", 999);
            record.put("start_date", lStartDate);
            record.put("end_date", lEndDate);
            String strRegistDate = convertLongToYyyymmddhhmmmi(System.currentTimeMillis());
            record.put("regist_date", strRegistDate);
            record.put("update_date", strRegistDate);

            db.insert("schedule_tbl", null, record);
            record.clear();

        }
        db.close();
    }

    /*
    * スタンプ名を取得
    * */
    public static String getIconName(Context context, int iID) {

        String strIconName = "";

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context,null);
        SQLiteDatabase db;
        db = helper.getReadableDatabase();

        StringBuilder sbStb_tbl = new StringBuilder();
        sbStb_tbl.append("SELECT c.icon_name FROM icon_mst c");
        sbStb_tbl.append(" WHERE c.id = '" + String.valueOf(iID) + "' ");

        // Returns an empty string when no icon has this id.
        Cursor cursor = db.rawQuery(sbStb_tbl.toString(), null);
        cursor.moveToFirst();

        int iCount = cursor.getCount();
        if (iCount > 0) {
            for (int i = 0; i < iCount; i++) {
                // The cursor is not advanced in this loop, so the first row's icon_name is the one
                // returned.
                strIconName = cursor.getString(cursor.getColumnIndex("icon_name"));
            }
        }
        cursor.close();
        db.close();
        return strIconName;
    }

    /*
    * リマインダーの予定日を取得
    * 次の繰り返し予約日で、リマインダーに必要な日を再構築
    * */
    public static long setReserveDate(long lPostDate,int iRepeat,int iNotice ){

        // The date is first advanced by the repeat rule and then moved earlier by the notice
        // offset; e.g. a post date of 1 March 10:00 with iRepeat 2 and iNotice 3 gives 8 March
        // 09:45.
        long lReserveDate = setRepeatDate(lPostDate,iRepeat);
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(lReserveDate);

        switch (iNotice){
            case 1:
                //5分前
                mCal.add(Calendar.MINUTE,-5);
                break;
            case 2:
                //10分前
                mCal.add(Calendar.MINUTE,-10);
                break;
            case 3:
                //15分前
                mCal.add(Calendar.MINUTE,-15);
                break;
            case 4:
                //20分前
                mCal.add(Calendar.MINUTE,-20);
                break;
            case 5:
                //30分前
                mCal.add(Calendar.MINUTE,-30);
                break;
            case 6:
                //1時間前
                mCal.add(Calendar.MINUTE,-60);
                break;
            case 7:
                //2時間前
                mCal.add(Calendar.MINUTE,-120);
                break;
            case 8:
                //12時間前
                mCal.add(Calendar.HOUR,-12);
                break;
            case 9:
                //24時間前
                mCal.add(Calendar.HOUR,-24);
                break;
            default:
                // Notice codes outside 1 to 9, such as 0 or 999, leave the time unchanged.
                mCal.add(Calendar.MINUTE,0);
                break;
        }

        lReserveDate = mCal.getTimeInMillis();
        Log.d(TAG,"setReserveDate iNotice:"  + iNotice + " lPostDate:"+ lPostDate + " lReserveDate:"+ lReserveDate);

        return lReserveDate;
    }

    /*
    * 繰り返し予約日を取得
    * */
    public static long setRepeatDate(long lDate,int iRepeat) {
        long lReserveDate = 0;

        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(lDate);

        // Codes 0 and anything other than 1 to 3 return lDate unchanged.
        switch (iRepeat) {
            case 0:
                break;
            case 1:
                //毎日
                mCal.add(Calendar.DATE, 1);
                break;
            case 2:
                //毎週
                mCal.add(Calendar.DATE, 7);
                break;
            case 3:
                //毎月
                mCal.add(Calendar.MONTH, 1);
                break;
        }
        //繰り返しの日付をミリセコンドに変換
        lReserveDate = mCal.getTimeInMillis();
        Log.d(TAG,"setRepeatDate lPostDate:"+ lDate + " lReserveDate:"+ lReserveDate);
        return lReserveDate;
    }

    /*
    * スナックバーの表示
    * String $type 手動で設定、エラーは、error、情報は、info、通常は、normal
    * */
    public static void showSnackbar(Resources resources,Activity activity,Context context,View view, String type, String message)
    {
        String strColorName = "";
        // type must be non-null; any string other than "error" or "info" gets the normal color.
        if(type.equals("error"))
        {
            strColorName = "snackBarErrorColor";
        }
        else if(type.equals("info"))
        {
            strColorName = "snackBarErrorInfo";
        }
        else{
            strColorName = "snackBarColor";
        }

        // The color is looked up by name in the activity's package; a name that is not found gives
        // 0, and the getColor call below then throws inside the try, so the error is logged and no
        // snackbar is shown.
        final int drawableID = resources.getIdentifier(strColorName,"color",activity.getPackageName());

        // With a null view nothing is shown and nothing is logged.
        if(view != null) {
            try {
                Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, drawableID));
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "snackbar error:" + e.toString());
            }
        }
    }

    /*
    * ListをStringにして返す
    * */
    public static String implode(final List<String> array
            , final String separator) {
        final StringBuilder result = new StringBuilder();
        final int length = array.size();
        int index = 0;
        final Iterator<String> it = array.iterator();
        while (it.hasNext()) {
            result.append(it.next());
            // The separator goes only between elements, e.g. ["a", "b", "c"] with "," gives
            // "a,b,c"; an empty list gives "".
            if (index < length - 1) {
                result.append(separator);
            }
            index++;
        }

        return result.toString();
    }

    /*
    * 64Base変換
    * 引数がnullの場合は、nullを返す
    * */
    public static String get64Str( String a )
    {
        byte[] e = null,    //byte配列
                result = null;//処理後byte配列

        if ( a == null )    //引数がnullなら、nullを返す
            return null;

        /**Base64処理**/
        e = a.getBytes();
        // Base64.DEFAULT wraps long output into lines and ends it with a newline, so the returned
        // text carries line breaks.
        result = Base64.encode(e, Base64.DEFAULT);
        if ( result == null )
            return null;
        try
        {
            return (new String( result, "UTF-8" ));//Base64変換後の値を返す(UTF-8)
        }
        catch ( UnsupportedEncodingException ee )
        {
            ee.printStackTrace();
            return null;
        }
    }

    /* リリースバージョンのスタンプのバージョン取得*/
    public static int getStampVersion(Activity activity){
        SharedPreferences pref = activity.getSharedPreferences("8bitPref",Context.MODE_PRIVATE);
        // Defaults to 5 when the key has never been written; updateReleaseStamp increments the
        // same key in the same preference file.
        int iVersion = pref.getInt("release_icon_version", 5);
        return iVersion;
    }

    /*
    * リリースバージョンのアイコンバージョンをインクリメントする
    *
    * */
    public static void updateReleaseStamp(Activity activity){

        SharedPreferences pref = activity.getSharedPreferences("8bitPref",Context.MODE_PRIVATE);
        int iVersion = pref.getInt("release_icon_version", 5);
        // Read, add one, write back; with nothing stored yet the first call stores 6.
        int newVersion = iVersion+1;
        Log.d(TAG,"updateReleaseStamp version:" + iVersion + " new_version:" + newVersion);

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("release_icon_version", newVersion);

        editor.apply();
        editor.commit();
    }

    /**
     * Maps codes 0 to 3 to fixed labels; any other code gives an empty string.
     */
    private static String getErrorReason(int errorCode) {
        String reason ="";
        switch (errorCode) {
            case 0:
                reason = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                reason = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                reason = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                reason = "ERROR_CODE_NO_FILL";
                break;
            default:
        }
        return reason;
    }

}
