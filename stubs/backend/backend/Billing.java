// Part of the backend stand-in: stands in for the payment/billing service (orders, recharges, VIP).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Payments stand-in: every order, recharge or VIP purchase is answered unpaid. Only a test's own
 * call of {@link #setPaid} / {@link #setVip} marks a user as paid or VIP.
 */
public final class Billing {
    public static final String UNPAID = "未支付";

    private final Set<Integer> paid = new HashSet<>();
    private final Set<Integer> vip = new HashSet<>();

    /** For tests only: marks the user's orders as paid (or not). */
    public synchronized void setPaid(JSONObject user, boolean isPaid) {
        if (isPaid) paid.add(user.getInteger("id")); else paid.remove(user.getInteger("id"));
    }

    /** For tests only: makes the user VIP (or not). */
    public synchronized void setVip(JSONObject user, boolean isVip) {
        if (isVip) vip.add(user.getInteger("id")); else vip.remove(user.getInteger("id"));
    }

    public synchronized boolean isPaid(JSONObject user) {
        return user != null && paid.contains(user.getInteger("id"));
    }

    public synchronized boolean isVip(JSONObject user) {
        return user != null && vip.contains(user.getInteger("id"));
    }

    /**
     * Asks for a payment of the amount (yuan) by the user; answers whether it went through.
     * Without a test's setPaid it never does.
     */
    public synchronized boolean pay(JSONObject user, double amount) {
        return isPaid(user);
    }
}
