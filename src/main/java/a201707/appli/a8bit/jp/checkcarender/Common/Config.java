/*
 * Holds the holiday API base address, overridable by a system property, plus the backup file name
 * and content types.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

public class Config {

    public static final String HOLIDAY_API_URL = System.getProperty("checkcalendar.holiday_api_url", "https://api.example/Calendar/");

    public static final String BACKUP_FILE_NAME = "mechakawa_backup";
    public static final String BACKUP_CONTENT_TYPE = "application/x-sqlite3";
    public static final String BACKUP_CONTENT_TYPE_STREAM = "application/octet-stream";

}
