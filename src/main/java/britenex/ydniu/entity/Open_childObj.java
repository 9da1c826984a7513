package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One draw of a high-frequency lottery (快3, 11选5) in the open lists: its issue and numbers,
 * cached by OpenChildObjDao per lottery code (lotStr), day and saved date (timeSimple).
 */
@DatabaseTable(tableName = "tab_Open_childObj")
public class Open_childObj {

    /**
     * The database assigns id on insert. It numbers the cached row only and has nothing to do with
     * the draw's issue.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String lotStr;
    @DatabaseField
    private int day;
    /**
     * timeSimple is plain text, so any comparison of saved dates on this column compares strings,
     * not dates.
     */
    @DatabaseField
    private String timeSimple;
    @DatabaseField
    private String issue;
    /**
     * lotNum holds the drawn numbers as one string, exactly as stored.
     */
    @DatabaseField
    private String lotNum;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getLotStr() {
        return lotStr;
    }

    public void setLotStr(String value) {
        this.lotStr = value;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int value) {
        this.day = value;
    }

    public String getTimeSimple() {
        return timeSimple;
    }

    public void setTimeSimple(String value) {
        this.timeSimple = value;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String value) {
        this.issue = value;
    }

    public String getLotNum() {
        return lotNum;
    }

    public void setLotNum(String value) {
        this.lotNum = value;
    }
}
