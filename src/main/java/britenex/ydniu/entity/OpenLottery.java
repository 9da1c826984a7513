/*
 * Stores one lottery draw in the ORMLite table tb_OpenLottery: issue name, opened and test
 * numbers, cutoff time, prize pool, type and display ordering. Three next-issue fields are not
 * annotated and live only in memory. equals and hashCode cover the same field set, which leaves
 * out both _id and Id. Two objects with identical draw content are therefore equal whatever their
 * keys, including a row just read and a copy built in memory. convertAmount is a static formatter
 * that shows an amount with a Chinese unit.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = "tb_OpenLottery")
public class OpenLottery {
    /**
     * ORMLite fills this on insert; it is left out of equals and hashCode, so it never affects
     * equality.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private int Id; //开奖表ID
    @DatabaseField
    private int LotteryId; //彩种ID
    @DatabaseField
    private String Name;    //开奖期号
    @DatabaseField
    private String OpenNumber; //开奖号码
    @DatabaseField
    private String FirstNumber; //旧开奖号码 即未解开的开奖号码
    @DatabaseField
    private String TestNumber; //开奖号码 自制未开奖号码
    @DatabaseField
    private String EndTime; //截止投注时间
    @DatabaseField
    private long PrizePool;  // 奖池奖金
    @DatabaseField
    private int TypeId;     // 彩种类型 1数字彩 2体育彩 3高频彩
    @DatabaseField
    private String OpenFrequency; // 开奖频率
    @DatabaseField
    private String Code;   //  英文code
    @DatabaseField
    private String LotteryCode;
    @DatabaseField
    private String LotteryName;
    @DatabaseField
    private int state;
    @DatabaseField
    private int SortId;//排序ID
    @DatabaseField
    private int ViewType;
    /**
     * These three next-issue fields are never written to or read from the table, so they are null
     * on loaded rows. They still take part in equals and hashCode, so setting one makes an object
     * unequal to its stored copy.
     */
    private String nextIssue;
    private String nextFirstNumber;
    private String nextTestNumber;

    public String getNextFirstNumber() {
        return nextFirstNumber;
    }

    public void setNextFirstNumber(String nextFirstNumber) {
        this.nextFirstNumber = nextFirstNumber;
    }

    public String getNextTestNumber() {
        return nextTestNumber;
    }

    public void setNextTestNumber(String nextTestNumber) {
        this.nextTestNumber = nextTestNumber;
    }

    public String getNextIssue() {
        return nextIssue;
    }

    public void setNextIssue(String nextIssue) {
        this.nextIssue = nextIssue;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOpenNumber() {
        return OpenNumber;
    }

    public void setOpenNumber(String openNumber) {
        OpenNumber = openNumber;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public long getPrizePool() {
        return PrizePool;
    }

    public String getLotteryCode() {
        return LotteryCode;
    }

    public void setLotteryCode(String lotteryCode) {
        LotteryCode = lotteryCode;
    }

    public void setPrizePool(long prizePool) {
        PrizePool = prizePool;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getOpenFrequency() {
        return OpenFrequency;
    }

    public void setOpenFrequency(String openFrequency) {
        OpenFrequency = openFrequency;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getLotteryName() {
        return LotteryName;
    }

    public void setLotteryName(String lotteryName) {
        LotteryName = lotteryName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFirstNumber() {
        return FirstNumber;
    }

    public void setFirstNumber(String firstNumber) {
        FirstNumber = firstNumber;
    }

    public String getTestNumber() {
        return TestNumber;
    }

    public void setTestNumber(String testNumber) {
        TestNumber = testNumber;
    }

    /**
     * Picks the largest unit the amount reaches: 100,000,000 or more uses 亿, 10,000 or more uses
     * 万, and anything smaller keeps the raw value. The result always has two decimals: 250,000,000
     * gives "2.50亿", 15,000 gives "1.50万" and 999 gives "999.00". Negative amounts always take the
     * raw branch. %.2f follows the default locale, so the decimal separator follows the device
     * setting.
     */
    public static String convertAmount(long amount) {
        String unit = "";
        double convertedAmount = amount;
        if (amount >= 100000000) {
            // The divisor is a double so the fraction survives; with integer division, 150,000,000
            // would become 1 instead of 1.50.
            convertedAmount = amount / 100000000.0;
            unit = "亿";
        } else if (amount >= 10000) {
            convertedAmount = amount / 10000.0;
            unit = "万";
        }

        return String.format("%.2f", convertedAmount) + unit;
    }

    /**
     * 重写equals方法，比较相应的字段是否一致
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OpenLottery that = (OpenLottery) o;
        // This field list must match the one in hashCode; adding a field to one and not the other
        // would let equal objects get different hash codes. Primitives are compared with ==, and
        // strings with Objects.equals, which treats two nulls as equal.
        return LotteryId == that.LotteryId &&
                PrizePool == that.PrizePool &&
                TypeId == that.TypeId &&
                state == that.state &&
                SortId == that.SortId &&
                ViewType == that.ViewType &&
                Objects.equals(Name, that.Name) &&
                Objects.equals(OpenNumber, that.OpenNumber) &&
                Objects.equals(FirstNumber, that.FirstNumber) &&
                Objects.equals(TestNumber, that.TestNumber) &&
                Objects.equals(EndTime, that.EndTime) &&
                Objects.equals(OpenFrequency, that.OpenFrequency) &&
                Objects.equals(Code, that.Code) &&
                Objects.equals(LotteryCode, that.LotteryCode) &&
                Objects.equals(LotteryName, that.LotteryName) &&
                Objects.equals(nextIssue, that.nextIssue) &&
                Objects.equals(nextFirstNumber, that.nextFirstNumber) &&
                Objects.equals(nextTestNumber, that.nextTestNumber);
    }

    /**
     * 重写hashCode方法（这样可以保证相同对象的hashcode相同）
     * 比较相应的字段是否一致
     */
    @Override
    public int hashCode() {
        // Objects.hash combines the fields in this order, and a null field adds 0 instead of
        // throwing.
        return Objects.hash(LotteryId, Name, OpenNumber, FirstNumber,
                TestNumber, EndTime, PrizePool, TypeId, OpenFrequency, Code, LotteryCode,
                LotteryName, state, SortId, ViewType, nextIssue, nextFirstNumber, nextTestNumber);
    }
}
