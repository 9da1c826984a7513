/*
 * Serializable holder for ten string values, Guest1 to Guest5 and Host1 to Host5, each with a
 * plain getter and setter that store and return it unchanged. The values are kept as strings, so
 * any numeric use needs parsing by the caller.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class BasketBallBcbf implements Serializable{
    private String Guest1;
    private String Guest2;
    private String Guest3;
    private String Guest4;
    private String Guest5;
    private String Host1;
    private String Host2;

    public String getGuest1() {
        return Guest1;
    }

    public void setGuest1(String guest1) {
        Guest1 = guest1;
    }

    public String getGuest2() {
        return Guest2;
    }

    public void setGuest2(String guest2) {
        Guest2 = guest2;
    }

    public String getGuest3() {
        return Guest3;
    }

    public void setGuest3(String guest3) {
        Guest3 = guest3;
    }

    public String getGuest4() {
        return Guest4;
    }

    public void setGuest4(String guest4) {
        Guest4 = guest4;
    }

    public String getGuest5() {
        return Guest5;
    }

    public void setGuest5(String guest5) {
        Guest5 = guest5;
    }

    public String getHost1() {
        return Host1;
    }

    public void setHost1(String host1) {
        Host1 = host1;
    }

    public String getHost2() {
        return Host2;
    }

    public void setHost2(String host2) {
        Host2 = host2;
    }

    public String getHost3() {
        return Host3;
    }

    public void setHost3(String host3) {
        Host3 = host3;
    }

    public String getHost4() {
        return Host4;
    }

    public void setHost4(String host4) {
        Host4 = host4;
    }

    public String getHost5() {
        return Host5;
    }

    public void setHost5(String host5) {
        Host5 = host5;
    }

    /**
     * Host3 to Host5 are declared after the accessors but belong to the same set, and all ten
     * fields take part in Java serialization of this class.
     */
    private String Host3;
    private String Host4;
    private String Host5;

}
