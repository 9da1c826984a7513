/*
 * Plain bean for one match in a head-to-head, recent-form or fixture list. Callers set each field;
 * the class neither derives nor checks any value.
 */
package britenex.ydniu.entity;

/**
 * 两队交锋/近期/未来的一场比赛：赛事名、开赛时间、主客队与比分、盘口、结果（胜/平/负）；isHost 表示所看的球队为主队，ismatch 表示已赛（未来赛程为距今天数）。
 */
public class AgainstMatch {
    private String matchName;
    private String beginTime;
    private String hostTeam;
    private String guestTeam;
    /**
     * Both scores default to 0, so an unplayed match (ismatch false) shows 0 unless the caller
     * reads ismatch first.
     */
    private int hostScore;
    private int guestScore;
    /**
     * Handicap line as display text, not a number.
     */
    private String plate;
    private String result;
    private String matchDetails;
    /**
     * Days until the match. It only has meaning for future fixtures.
     */
    private int days;
    private boolean isHost;
    private boolean ismatch;

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getHostTeam() {
        return hostTeam;
    }

    public void setHostTeam(String hostTeam) {
        this.hostTeam = hostTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMatchDetails() {
        return matchDetails;
    }

    public void setMatchDetails(String matchDetails) {
        this.matchDetails = matchDetails;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * The accessor names come from the field isHost, so the JavaBean property is named "isHost".
     */
    public boolean isIsHost() {
        return isHost;
    }

    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    /**
     * Read this flag before trusting the score fields or days.
     */
    public boolean isIsmatch() {
        return ismatch;
    }

    public void setIsmatch(boolean ismatch) {
        this.ismatch = ismatch;
    }
}
