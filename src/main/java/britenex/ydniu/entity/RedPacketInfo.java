/*
 * Holds the totals of one red packet and derives nothing. Any progress figure must be computed by
 * the caller; for example, finishCount 3 of total 10 is 30%, and a total of 0 must be guarded
 * before dividing.
 */
package britenex.ydniu.entity;

/**
 * 红包概况 (RedPacket.RedPacketInfo): 我抢到的金额, 已领个数/总个数, 已领金额/总金额
 */
public class RedPacketInfo {
    /**
     * The current user's share, a separate number from finishMoney and money.
     */
    private double myMoney;
    private int finishCount;
    private int total;
    /**
     * Claimed and full amounts are both doubles, so the remainder money − finishMoney can carry
     * rounding.
     */
    private double finishMoney;
    private double money;

    public double getMyMoney() {
        return myMoney;
    }

    public void setMyMoney(double myMoney) {
        this.myMoney = myMoney;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getFinishMoney() {
        return finishMoney;
    }

    public void setFinishMoney(double finishMoney) {
        this.finishMoney = finishMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
