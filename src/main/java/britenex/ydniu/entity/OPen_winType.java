/*
 * An ORMLite entity in which one row shape serves two kinds of data. Prize-tier rows use Name,
 * WinCount and WinMoney; 14场/任九 result rows use matchNo, team and result, with isMatch telling
 * them apart. Rows are written and read through the lotIssue column, and every column name is the
 * field name.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One prize tier of a draw (name, winners, money per winner), or, for 14场/任九, one
 * match result row; cached by OpenWinTypeDao under lotIssue.
 */
@DatabaseTable(tableName = "tab_OPen_winType")
public class OPen_winType {

    /**
     * Local key generated on insert; it carries no meaning across caches.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int LotteryId;
    /**
     * The issue's own name, kept apart from lotIssue. Queries that go by the cache key should use
     * lotIssue, not this column.
     */
    @DatabaseField
    private String Issue;
    /**
     * The cache key the rows are stored and found under. Nothing here builds it, so the writer and
     * the reader must form it the same way.
     */
    @DatabaseField
    private String lotIssue;
    /**
     * A long with no unit fixed in this class; the code that writes the cache and the code that
     * checks it must agree on it.
     */
    @DatabaseField
    private long time;
    @DatabaseField
    private String Name;
    @DatabaseField
    private int WinCount;
    /**
     * Prize money per winner is text, so it can carry whatever form the server sends; it must be
     * parsed before any sum.
     */
    @DatabaseField
    private String WinMoney;
    /**
     * Draw-level totals stored on each row. The class does not keep them equal across the rows of
     * one issue.
     */
    @DatabaseField
    private double prizePool;
    @DatabaseField
    private double sumSales;
    @DatabaseField
    private String matchNo;
    @DatabaseField
    private String team;
    @DatabaseField
    private String result;
    /**
     * The field is named isMatch, but the getter is isMatch() and the setter setIsMatch, so
     * bean-style tools see the property differently from the field.
     */
    @DatabaseField
    private boolean isMatch;
    /**
     * A plain flag that is stored with the row; nothing in this class reads it.
     */
    @DatabaseField
    private boolean title;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int value) {
        this.LotteryId = value;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String value) {
        this.Issue = value;
    }

    public String getLotIssue() {
        return lotIssue;
    }

    public void setLotIssue(String value) {
        this.lotIssue = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long value) {
        this.time = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public int getWinCount() {
        return WinCount;
    }

    public void setWinCount(int value) {
        this.WinCount = value;
    }

    public String getWinMoney() {
        return WinMoney;
    }

    public void setWinMoney(String value) {
        this.WinMoney = value;
    }

    public double getPrizePool() {
        return prizePool;
    }

    public void setPrizePool(double value) {
        this.prizePool = value;
    }

    public double getSumSales() {
        return sumSales;
    }

    public void setSumSales(double value) {
        this.sumSales = value;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String value) {
        this.matchNo = value;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String value) {
        this.team = value;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public void setIsMatch(boolean value) {
        this.isMatch = value;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean value) {
        this.title = value;
    }
}
