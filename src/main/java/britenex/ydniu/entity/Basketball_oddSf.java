/*
 * Carries one bookmaker's moneyline odds for a basketball match, opening and current, or a header
 * row. Values are stored as given, with no movement computed.
 */
package britenex.ydniu.entity;

/**
 * 篮球胜负赔率：一家公司的初始与即时主胜/客胜赔率，变化明细为 JSON 文本；matchTitles 行为标题。
 */
public class Basketball_oddSf {
    private String company;
    /**
     * Opening odds, paired with homeWin and guestWin as the current odds.
     */
    private double firstHomeWin;
    private double firstGuestWin;
    private double homeWin;
    private double guestWin;
    /**
     * Change history as raw JSON text, not parsed here.
     */
    private String details;
    /**
     * When true, the row is a header and the odds stay at 0.0.
     */
    private boolean matchTitles;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public double getFirstHomeWin() {
        return firstHomeWin;
    }

    public void setFirstHomeWin(double firstHomeWin) {
        this.firstHomeWin = firstHomeWin;
    }

    public double getFirstGuestWin() {
        return firstGuestWin;
    }

    public void setFirstGuestWin(double firstGuestWin) {
        this.firstGuestWin = firstGuestWin;
    }

    public double getHomeWin() {
        return homeWin;
    }

    public void setHomeWin(double homeWin) {
        this.homeWin = homeWin;
    }

    public double getGuestWin() {
        return guestWin;
    }

    public void setGuestWin(double guestWin) {
        this.guestWin = guestWin;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isMatchTitles() {
        return matchTitles;
    }

    public void setMatchTitles(boolean matchTitles) {
        this.matchTitles = matchTitles;
    }
}
