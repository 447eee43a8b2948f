/*
 * Holds one stamp. id, title, iconName, keywords, categoryId, sortNo and versionCode match the
 * columns of the icon table that MySQLiteOpenHelper creates, so one object maps to one row.
 * iconResId and select are not columns: they carry the drawable resource and a selection flag for
 * the screen, and they must be filled in separately from the row.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

/**
 * スタンプ（icon_mst の1行）
 */
public class ListIcon {

    private int id;
    private String title;
    private String iconName;
    /**
     * A resource ID, unlike iconName, which holds a text name; neither value is derived from the
     * other here.
     */
    private int iconResId;
    /**
     * Screen state only, not read from or written to the table.
     */
    private boolean select;
    private String keywords;
    private int categoryId;
    private int sortNo;
    private int versionCode;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getIconName() { return iconName; }
    public void setIconName(String iconName) { this.iconName = iconName; }

    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }

    public int getSortNo() { return sortNo; }
    public void setSortNo(int sortNo) { this.sortNo = sortNo; }

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
}
