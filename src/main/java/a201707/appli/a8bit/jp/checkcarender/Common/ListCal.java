/*
 * Holds one day of the calendar as the screens use it: its date, the stamp resource IDs to draw,
 * the month offset, the holiday name, the day's schedule rows and their schedule IDs. There are
 * only getters and setters with no checks, and the arrays and the list are stored and returned as
 * the same references, so a change made through one holder is seen by the other.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import java.util.ArrayList;
import java.util.Date;

/**
 * カレンダーの1日分
 */
public class ListCal {

    private int id;
    private Date date;
    private int iconId;
    private int[] icons;        // スタンプのリソースID
    private int iconCount;
    private int monthCount;     // 表示月のオフセット
    private String holiday;     // 祝日名 または "none"
    private ArrayList<ListMemo> lists;
    private int[] ids;          // スケジュールID

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }

    public void setIconId(int iconId) { this.iconId = iconId; }

    public int[] getIcons() { return icons; }
    public void setIcons(int[] icons) { this.icons = icons; }

    public void setIconCount(int iconCount) { this.iconCount = iconCount; }

    public int getMonthCount() { return monthCount; }
    public void setMonthCount(int monthCount) { this.monthCount = monthCount; }

    public String getHoliday() { return holiday; }
    public void setHoliday(String holiday) { this.holiday = holiday; }

    public ArrayList<ListMemo> getLists() { return lists; }
    public void setLists(ArrayList<ListMemo> lists) { this.lists = lists; }

    public int[] getIds() { return ids; }
    public void setIds(int[] ids) { this.ids = ids; }
}
