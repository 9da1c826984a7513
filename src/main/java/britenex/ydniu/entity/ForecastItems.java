/*
 * Bean for one match in an expert's tip, with league, numbering, kick-off time, teams, team icons
 * and the tipped items. Every field is stored as set, with no parsing or checks.
 */
package britenex.ydniu.entity;

/**
 * 专家方案里的一场比赛与推荐项
 */
public class ForecastItems {
    private String leagueName;
    /**
     * Two separate numbering fields, kept as text exactly as supplied.
     */
    private String raceNo;
    private String matchNo;
    private String matchTime;
    private String homeTeam;
    private String guestTeam;
    /**
     * Icon strings for the two teams. Nothing here loads or validates them.
     */
    private String homeTeamIcon;
    private String guestTeamIcon;
    /**
     * Left untyped, so readers must inspect or cast the runtime value before use.
     */
    private Object playTypes;
    /**
     * Tipped items as one string. Any splitting into parts happens outside this class.
     */
    private String items;

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
    }

    public Object getPlayTypes() {
        return playTypes;
    }

    public void setPlayTypes(Object playTypes) {
        this.playTypes = playTypes;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }
}
