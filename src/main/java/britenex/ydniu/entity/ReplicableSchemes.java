/*
 * Holds one copyable scheme. Its fields are public and it has getters but no setters, so it is
 * filled field by field and read through the getters.
 */
package britenex.ydniu.entity;

/**
 * 用户可复制的方案 (Scheme.GetReplicableSchemesByUserCode 的 Rows)
 */
public class ReplicableSchemes {
    /**
     * Id and SchemeCode are both kept, and neither is derived from the other.
     */
    public long Id;
    public String SchemeCode;
    public int LotteryId;
    public String LotteryName;
    public String InitTime;
    /**
     * Both amounts are doubles; the win amount stays at whatever was stored even before the draw
     * opens.
     */
    public double BetMoney;
    public double WinMoney;
    public int ShareCount;
    /** 开奖状态: 0/1 未开, 2 已开 */
    public int OpenStatus;
    /** 出票状态: 0 未出, -1 出票失败 */
    public int PrintStatus;
    /** 撤单状态: 0 未撤 */
    public int QuashStatus;

    public int getLotteryId() {
        return LotteryId;
    }

    public String getLotteryName() {
        return LotteryName;
    }

    public String getInitTime() {
        return InitTime;
    }

    public double getBetMoney() {
        return BetMoney;
    }

    public double getWinMoney() {
        return WinMoney;
    }

    public int getShareCount() {
        return ShareCount;
    }

    public int getOpenStatus() {
        return OpenStatus;
    }

    public int getPrintStatus() {
        return PrintStatus;
    }

    public int getQuashStatus() {
        return QuashStatus;
    }
}
