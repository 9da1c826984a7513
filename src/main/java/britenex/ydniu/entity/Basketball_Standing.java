/*
 * Holds one basketball results or fixtures entry, or a section header when isTitle is true. Header
 * rows use titleString and leave the match fields at their defaults. No field is derived from
 * another, so callers must keep related values consistent themselves.
 */
package britenex.ydniu.entity;

/**
 * 篮球战绩：一场已赛/未赛的比赛（主客队、比分、分差、结果、赛事类型、开赛时间），或一行标题（isTitle 与标题文字）。
 */
public class Basketball_Standing {
    private String hostTeam;
    private String guestTeam;
    /**
     * Short names start as "" rather than null, so display code can use them without a null check.
     * The full names start as null.
     */
    private String hostShortName = "";
    private String guestShortName = "";
    private String beginTime;
    private String matchType;
    private String result;
    /**
     * Scores default to 0 for matches not yet played.
     */
    private int hostScore;
    private int guestScore;
    /**
     * Stored separately, not computed. For a 102 to 98 game the caller must itself set 200 here,
     * or the two will disagree.
     */
    private int totalScore;
    /**
     * Also caller-supplied; nothing here subtracts the scores.
     */
    private int scoreDiff;
    /**
     * Day count used for unplayed fixtures.
     */
    private int days;
    /**
     * Header text, read only when isTitle is true.
     */
    private String titleString;
    private boolean isTitle;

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

    public String getHostShortName() {
        return hostShortName;
    }

    public void setHostShortName(String hostShortName) {
        this.hostShortName = hostShortName;
    }

    public String getGuestShortName() {
        return guestShortName;
    }

    public void setGuestShortName(String guestShortName) {
        this.guestShortName = guestShortName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getScoreDiff() {
        return scoreDiff;
    }

    public void setScoreDiff(int scoreDiff) {
        this.scoreDiff = scoreDiff;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    /**
     * JavaBean property name is "isTitle" because of the field name.
     */
    public boolean isIsTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
}
