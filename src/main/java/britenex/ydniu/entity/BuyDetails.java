/*
 * Defines one purchase-detail row that ORMLite stores in table tb_BuyDetails, read or written
 * through plain getters and setters. Every @DatabaseField field becomes a column named, by
 * ORMLite's default, after the field, so renaming a field changes the column it binds to and
 * leaves existing rows in the old column. No field is marked as id, so ORMLite's id-based calls
 * such as queryForId and deleteById can't be used on this table. Most fields are also public, so
 * callers may skip the accessors.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_BuyDetails")
public class BuyDetails {

    /**
     * Plain column with no unique or index option, so several rows may share one SchemeId.
     */
    @DatabaseField()
    public int SchemeId;// 方案Id

    /// 方案的码
    @DatabaseField()
    public String Code;

    /// 所属彩种Id
    @DatabaseField()
    public int LotteryId;

    @DatabaseField()
    public String LotteryName;// 所属彩种

    /// 用户
    @DatabaseField()
    public String InitUserName;

    /// 发起时间
    @DatabaseField()
    public String InitTime;

    /**
     * An unset int field holds Java's default 0 when persisted; for example, a detail created
     * without a chase task stores ChaseTaskId 0.
     */
    @DatabaseField()
    public int ChaseTaskId;// 所属追号任务Id

    /// 开奖状态
    @DatabaseField()
    public int OpenStatus;

    /**
     * Type is the only private mapped field; ORMLite reaches it by reflection anyway, while other
     * code can use only getType and setType.
     */
    @DatabaseField()
    private int Type;// 计划状态

    /// 方案的总认购份数
    @DatabaseField()
    public int ShareCount;

    /// 此订单包含多少份方案,即认购的数量
    @DatabaseField()
    public int BuyedShare;

    /// 撤单状态
    @DatabaseField()
    public int QuashStatus;

    @DatabaseField()
    public double DetailMoney;// 方案所占的钱

    /// 中奖金额
    @DatabaseField()
    public double DetailWinMoney;

    /**
     * Stored as a double with no range enforced in this class.
     */
    @DatabaseField()
    public double Schedule;// 进度

    @DatabaseField()
    public double DetailWinMoneyTaxed;// 税后中奖金额

    @DatabaseField()
    public int PrintStatus;// 出票状态

    /**
     * The FinishCount and ChaseCount accessors only read and write the public fields, with no
     * checks, so a value assigned directly to the field is what the getter returns.
     */
    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int value) {
        FinishCount = value;
    }

    @DatabaseField()
    public int FinishCount;// 已完成的个数

    /// 参与追号总数
    public int getChaseCount() {
        return ChaseCount;
    }

    public void setChaseCount(int value) {
        ChaseCount = value;
    }

    @DatabaseField()
    public int ChaseCount;// 追号总期数

    /**
     * Mapped like the other counts, with no constraint, so any int including negatives is stored
     * as given.
     */
    @DatabaseField()
    public int QuashCount;

    /// 方案的码
    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        Code = value;
    }

    /// 方案Id
    public int getSchemeId() {
        return SchemeId;
    }

    public void setSchemeId(int value) {
        SchemeId = value;
    }

    /// 所属彩种Id
    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int value) {
        LotteryId = value;
    }

    public String getInitUserName() {
        return InitUserName;
    }

    public void setInitUserName(String value) {
        InitUserName = value;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String value) {
        InitTime = value;
    }

    /// 所属彩种
    public String getLotteryName() {
        return LotteryName;
    }

    public void setLotteryName(String value) {
        LotteryName = value;
    }

    /// 所属追号任务Id
    public int getChaseTaskId() {
        return ChaseTaskId;
    }

    public void setChaseTaskId(int value) {
        ChaseTaskId = value;
    }

    /// 方案的总认购份数
    public int getShareCount() {
        return ShareCount;
    }

    public void setShareCount(int value) {
        ShareCount = value;
    }

    /// 此订单包含多少份方案,即认购的数量
    public int getBuyedShare() {
        return BuyedShare;
    }

    public void setBuyedShare(int value) {
        BuyedShare = value;
    }

    /// 用户购买此订单所花费的金额
    public double getDetailMoney() {
        return DetailMoney;
    }

    public void setDetailMoney(double value) {
        DetailMoney = value;
    }

    /// 撤单状态
    public int getQuashStatus() {
        return QuashStatus;
    }

    public void setQuashStatus(int value) {
        QuashStatus = value;
    }

    /// 用户购买此订单的中奖金额
    public double getDetailWinMoney() {
        return DetailWinMoney;
    }

    public void setDetailWinMoney(double value) {
        DetailWinMoney = value;
    }

    /// 用户购买此订单出票的状态
    public int getPrintStatus() {
        return PrintStatus;
    }

    public void setPrintStatus(int value) {
        PrintStatus = value;
    }

    /// 开奖状态
    public int getOpenStatus() {
        return OpenStatus;
    }

    public void setOpenStatus(int value) {
        OpenStatus = value;
    }

    public int getQuashCount() {
        return QuashCount;
    }

    public void setQuashCount(int value) {
        QuashCount = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getDetailWinMoneyTaxed() {
        return DetailWinMoneyTaxed;
    }

    public void setDetailWinMoneyTaxed(double detailWinMoneyTaxed) {
        DetailWinMoneyTaxed = detailWinMoneyTaxed;
    }
}
