/*
 * An ORMLite entity for cached past draws of a lottery. Every column name is the field name, so
 * renaming a field alters the table that the cache queries by.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One past draw of a lottery (开奖): issue name, end/open time and open number;
 * cached per lottery by OpenInfoDao.
 */
@DatabaseTable(tableName = "tab_OpenInfo")
public class OpenInfo {

    /**
     * Local key generated on insert, unrelated to the draw's issue name.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The lottery the draw belongs to; the per-lottery cache selects rows by this column.
     */
    @DatabaseField
    private int lotteryId;
    @DatabaseField
    private String Name;
    /**
     * Both times are text as received and are not parsed, so ordering by them only works if their
     * text form sorts.
     */
    @DatabaseField
    private String EndTime;
    @DatabaseField
    private String OpenNumber;
    /**
     * Unlike the other fields this one is public, so it can also be set directly without
     * setOpenTime.
     */
    @DatabaseField
    public String OpenTime;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int value) {
        this.lotteryId = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }

    public String getOpenNumber() {
        return OpenNumber;
    }

    public void setOpenNumber(String value) {
        this.OpenNumber = value;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String value) {
        this.OpenTime = value;
    }
}
