/*
 * Boxed Double, so the amount can be null when no value was set, unlike a primitive double.
 */
package britenex.ydniu.entity;

/**
 * 抢红包的结果 (RedPacket.GrabRedPacket): 抢到的金额
 */
public class GrabRedPacketDetails {
    private Double rpMoney;

    public Double getRpMoney() {
        return rpMoney;
    }

    public void setRpMoney(Double rpMoney) {
        this.rpMoney = rpMoney;
    }
}
