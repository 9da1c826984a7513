/*
 * Holds one row of a basketball league table, or a header row when title is set. All values are
 * stored as given; none is derived from another.
 */
package britenex.ydniu.entity;

/**
 * 篮球联赛排名的一行：名次、球队、胜负场、胜率、场均得失分、近况；type 1 东部 / 2 西部（分区联赛），title 行为表头。
 */
public class Basket_Rank {
    /**
     * League position. It is not the database or server id of the team.
     */
    private int id;
    private String teamName;
    private String teamShortNam;
    /**
     * Win and loss counts as supplied. winPoint is not computed from them here.
     */
    private int win;
    private int lose;
    /**
     * Win rate as supplied. The class does not check that it matches win / (win + lose).
     */
    private double winPoint;
    private double winAverage;
    private double lostAverage;
    /**
     * Recent-form text for display.
     */
    private String state;
    /**
     * Conference marker (1 or 2). Other values are not rejected.
     */
    private int type;
    private boolean title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamShortNam() {
        return teamShortNam;
    }

    public void setTeamShortNam(String teamShortNam) {
        this.teamShortNam = teamShortNam;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public double getWinPoint() {
        return winPoint;
    }

    public void setWinPoint(double winPoint) {
        this.winPoint = winPoint;
    }

    public double getWinAverage() {
        return winAverage;
    }

    public void setWinAverage(double winAverage) {
        this.winAverage = winAverage;
    }

    public double getLostAverage() {
        return lostAverage;
    }

    public void setLostAverage(double lostAverage) {
        this.lostAverage = lostAverage;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
