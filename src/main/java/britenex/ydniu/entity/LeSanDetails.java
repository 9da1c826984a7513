package britenex.ydniu.entity;

/**
 * Public fields with no accessors; the sample shows BetNumber as groups in parentheses separated
 * by slashes.
 */
public class LeSanDetails {

    /**
     * BetCount : 1
     * BetNumber : (125)/(024)/(378)
     * BetTimes : 2
     * LeShanBouns : 0.0
     * LeShanCode : 2B990
     * PlayTypeName : 任选二
     */

    public int BetCount;
    public String BetNumber;
    public int BetTimes;
    public int BetMoney;
    public double LeShanBouns;
    public String LeShanCode;
    public String PlayTypeName;
}
