/*
 * Holds one row of a schedule list as display strings plus IDs: the title, the memo, the time text
 * and the stamp drawable. date holds the time text rather than a day, and postDate holds the day.
 * footer is a plain flag that the list code sets and reads.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

/**
 * スケジュール一覧の1行
 */
public class ListMemo {

    private int id;
    private String date;        // 時間 "HH:mm〜HH:mm" または終日
    private String postDate;    // 日付
    private String title;
    private int iconResId;
    private String memo;
    private boolean footer;
    private int iconId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public void setPostDate(String postDate) { this.postDate = postDate; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }

    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }

    public boolean isFooter() { return footer; }
    public void setFooter(boolean footer) { this.footer = footer; }

    public void setIconId(int iconId) { this.iconId = iconId; }
}
