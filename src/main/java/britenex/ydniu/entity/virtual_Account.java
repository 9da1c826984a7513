/*
 * Bean for the logged-in user's account: numeric id, login name, nickname, a double balance and a
 * nested VIP level object, each read and written through a getter and setter pair with no
 * validation.
 */
package britenex.ydniu.entity;

import britenex.ydniu.bean.VipLevelBean;

/**
 * The logged-in user's virtual account (get_logined_virtual_account): balance, names and the VIP
 * expiry times.
 */
public class virtual_Account {

    private int user_id;
    private String user_name;
    private String nick_name;
    /**
     * A primitive double, so an account that was never set reads as 0.0 rather than null.
     */
    private double balance;
    /**
     * A nested object that stays null until set, so callers must check it before reading any VIP
     * data.
     */
    private VipLevelBean vip_level;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public VipLevelBean getVip_level() {
        return vip_level;
    }

    public void setVip_level(VipLevelBean vip_level) {
        this.vip_level = vip_level;
    }
}
