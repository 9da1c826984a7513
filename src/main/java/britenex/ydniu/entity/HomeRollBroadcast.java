/*
 * Bean for one item of the home-page ticker. The type field decides which other fields the item
 * uses, and the rest stay at their defaults.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * 首页滚动播报：1 中奖，2 合买单还差几份，3 主播发了红包（id 为讨论 id）
 */
public class HomeRollBroadcast implements Serializable {
    private int type;
    /**
     * A long, so ids beyond the int range fit. Its meaning depends on type.
     */
    private long id;
    private String initUserName;
    /**
     * Amounts are kept as display text, so no number formatting happens here.
     */
    private String betMoney;
    private String winMoney;
    /**
     * Shares still open, used by the joint-purchase type.
     */
    private int remainShare;
    /**
     * Kept apart from initUserName; each type reads the name field it needs.
     */
    private String userName;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInitUserName() {
        return initUserName;
    }

    public void setInitUserName(String initUserName) {
        this.initUserName = initUserName;
    }

    public String getBetMoney() {
        return betMoney;
    }

    public void setBetMoney(String betMoney) {
        this.betMoney = betMoney;
    }

    public String getWinMoney() {
        return winMoney;
    }

    public void setWinMoney(String winMoney) {
        this.winMoney = winMoney;
    }

    public int getRemainShare() {
        return remainShare;
    }

    public void setRemainShare(int remainShare) {
        this.remainShare = remainShare;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
