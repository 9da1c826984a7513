/*
 * Holds one printed bet as plain data, with no logic of its own.
 */
package britenex.ydniu.entity;

/**
 * One printed bet of a scheme (Scheme.GetBetSingle).
 */
public class PrintDetail2 {

    private String BetNumber;

    private String PlayTypeName;

    /**
     * The bet money is a number, but WinMoney is text, so the two need different handling before
     * they can be compared or summed.
     */
    private double BetMoney;

    /**
     * May hold any text the server sent for the prize, not only a number.
     */
    private String WinMoney;

    public String getBetNumber() {
        return BetNumber;
    }

    public void setBetNumber(String BetNumber) {
        this.BetNumber = BetNumber;
    }

    public String getPlayTypeName() {
        return PlayTypeName;
    }

    public void setPlayTypeName(String PlayTypeName) {
        this.PlayTypeName = PlayTypeName;
    }

    public double getBetMoney() {
        return BetMoney;
    }

    public void setBetMoney(double BetMoney) {
        this.BetMoney = BetMoney;
    }

    public String getWinMoney() {
        return WinMoney;
    }

    public void setWinMoney(String WinMoney) {
        this.WinMoney = WinMoney;
    }
}
