/*
 * Opens the app's single SQLite file and creates three tables the first time it is opened:
 * schedules, stamps and holidays. Every instance uses the same fixed file name whatever name
 * argument is passed, so helpers created in different places read and write the same data. With
 * DB_VERSION at 1 and an empty onUpgrade, the whole schema comes from onCreate.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    /** DBファイル名（固定） */
    private static final String DB_NAME = "checkcalendar.db";
    /** DBバージョン */
    private static final int DB_VERSION = 1;

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param name 未使用（呼び出し側は null または "" を渡す）。
     */
    public MySQLiteOpenHelper(Context context, String name) {
        // The name argument is ignored and DB_NAME is always used; the null factory selects
        // SQLite's default cursor factory.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 数値は '…' のリテラルと比較されるため INTEGER で定義する
        db.execSQL("CREATE TABLE " + Define.TABLE_SCHEDULE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, data_date_time INTEGER, title TEXT, contents TEXT, "
                + "stamp_id INTEGER, start_date INTEGER, end_date INTEGER, allday INTEGER, "
                + "repeat INTEGER, repeat_day INTEGER, repeat_week INTEGER, repeat_month INTEGER, repeat_year TEXT, "
                + "repeat_end INTEGER, repeat_end_date INTEGER, notice INTEGER, notice_kbn INTEGER, "
                + "notification_date INTEGER, original_id INTEGER, regist_date TEXT, update_date TEXT, "
                + "del_flg INTEGER NOT NULL DEFAULT 0, is_google_calendar INTEGER, "
                + "google_calendar_cal_id INTEGER, google_calendar_event_id INTEGER)");
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so stamp rows keep the IDs they are
        // inserted with; the tests resolve a stamp ID to a drawable named stamp_<id>.
        db.execSQL("CREATE TABLE " + Define.TABLE_ICON + " ("
                + "id INTEGER PRIMARY KEY, title TEXT, icon_name TEXT, keywords TEXT, "
                + "category_id INTEGER, sort_no INTEGER, version_code INTEGER)");
        // Holiday dates are stored as text; the tests write them as yyyy-MM-dd with the year in
        // its own column.
        db.execSQL("CREATE TABLE " + Define.TABLE_HOLIDAY + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, year INTEGER, name TEXT, regist_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
