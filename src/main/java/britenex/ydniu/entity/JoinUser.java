/*
 * Holds one participant of a group-buy scheme. It is Serializable, and every field is a primitive
 * or a String, so the object can be written whole with Java serialization, for instance into a
 * Bundle.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * 合买方案的参与用户：用户、参与时间、认购金额与（税前/税后）中奖金额
 */
public class JoinUser implements Serializable {
    private int UserId;
    private String UserName;
    /**
     * The join time is the text as received; nothing here parses it.
     */
    private String InitTime;
    /**
     * The subscription and both prize amounts are separate doubles. The after-tax prize is not
     * derived from the before-tax one, so both must be set; a participant who did not win keeps
     * the default 0.
     */
    private double DetailMoney;
    private double DetailWinMoney;
    private double DetailWinMoneyTaxed;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String initTime) {
        InitTime = initTime;
    }

    public double getDetailMoney() {
        return DetailMoney;
    }

    public void setDetailMoney(double detailMoney) {
        DetailMoney = detailMoney;
    }

    public double getDetailWinMoney() {
        return DetailWinMoney;
    }

    public void setDetailWinMoney(double detailWinMoney) {
        DetailWinMoney = detailWinMoney;
    }

    public double getDetailWinMoneyTaxed() {
        return DetailWinMoneyTaxed;
    }

    public void setDetailWinMoneyTaxed(double detailWinMoneyTaxed) {
        DetailWinMoneyTaxed = detailWinMoneyTaxed;
    }
}
