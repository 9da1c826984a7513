/*
 * Carries one match entry: team names, bet data, odds strings, vote counts and result statistics.
 * Most fields are private with getters only, so outside this class they can be filled only by
 * reflection, such as a JSON mapper. Only AgreeNum, DisagreeNum, IsView, type and everyDayBallBean
 * have setters, and BetCount, TotalNum, RightNum, ResultSp, type and everyDayBallBean are public
 * as well.
 */
package britenex.ydniu.entity;

// 比赛信息
public class EveryDayBallBean {

    private String HostName;
    private String GuestName;
    private String Results;
    private String BetSps;
    private String BetNumber;
    public int BetCount;
    private String Description;
    private int AgreeNum;
    private int DisagreeNum;
    private int InfoId;
    private int PlayTypeId;
    private String EuroOdd;
    private String Kelly;
    private String ReturnScale;
    private int Id;
    private int LetScore;
    /**
     * Exposed through isNear, the JavaBeans form for a boolean getter, which gives the property
     * name near.
     */
    private boolean IsNear;
    private int IsView;
    public int TotalNum;
    public int RightNum;
    public double ResultSp;
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBetCount() {
        return BetCount;
    }

    public String getResults() {
        return Results;
    }

    private String InitTime;//初始化时间


    /**
     * Holds another entry of the same type, so entries can nest; nothing here creates it, so it
     * may be null.
     */
    public EveryDayBallBean everyDayBallBean;

    public String getInitTime() {
        return InitTime;
    }

    public EveryDayBallBean getEveryDayBallBean() {
        return everyDayBallBean;
    }

    public void setEveryDayBallBean(EveryDayBallBean everyDayBallBean) {
        this.everyDayBallBean = everyDayBallBean;
    }

    public int getIsView() {
        return IsView;
    }

    public void setIsView(int view) {
        IsView = view;
    }

    public boolean isNear() {
        return IsNear;
    }

    public int getPlayTypeId() {
        return PlayTypeId;
    }
    /**
     * Adds an explicit plus sign to positive values: 1 gives "+1", 0 gives "0" and -1 gives "-1",
     * since negatives already carry their '-'.
     */
    public String getLetScore() {
        if (LetScore > 0) {
            return "+" + LetScore;
        }
        return LetScore + "";
    }

    public int getId() {
        return Id;
    }

    public String getHostName() {
        return HostName;
    }

    public String getGuestName() {
        return GuestName;
    }

    public String getBetSps() {
        return BetSps;
    }

    public String getBetNumber() {
        return BetNumber;
    }

    public String getDescription() {
        return Description;
    }

    public int getAgreeNum() {
        return AgreeNum;
    }

    public int getDisagreeNum() {
        return DisagreeNum;
    }

    public int getInfoId() {
        return InfoId;
    }

    public String getEuroOdd() {
        return EuroOdd;
    }

    public String getKelly() {
        return Kelly;
    }

    public String getReturnScale() {
        return ReturnScale;
    }



    public int getTotalNum() {
        return TotalNum;
    }

    public int getRightNum() {
        return RightNum;
    }

    public double getResultSp() {
        return ResultSp;
    }

    public void setAgreeNum(int agreeNum) {
        AgreeNum = agreeNum;
    }

    public void setDisagreeNum(int disagreeNum) {
        DisagreeNum = disagreeNum;
    }
}
