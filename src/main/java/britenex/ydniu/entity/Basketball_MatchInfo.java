/*
 * Plain bean for a basketball match header. Callers set every field; no value is checked.
 */
package britenex.ydniu.entity;

/**
 * 篮球比赛头部信息：主客队、排名、开赛时间与比赛状态。
 */
public class Basketball_MatchInfo {
    private String hostTeam;
    private String guestTeam;
    /**
     * Ranks are text, so a non-numeric rank can be held as is.
     */
    private String hostRank;
    private String guestRank;
    private String beginTime;
    /**
     * Status code as supplied. Its values are not defined or checked in this class.
     */
    private int status;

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

    public String getHostRank() {
        return hostRank;
    }

    public void setHostRank(String hostRank) {
        this.hostRank = hostRank;
    }

    public String getGuestRank() {
        return guestRank;
    }

    public void setGuestRank(String guestRank) {
        this.guestRank = guestRank;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
