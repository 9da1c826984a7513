/*
 * Represents one live-score match as both a table record and a view model. ORMLite persists only
 * the fields marked @DatabaseField into tab_LiveScoreInfo, keyed by the generated _id and kept
 * unique on Id. Fields such as the team strings, external match ids, goal time, show flag,
 * basketball scores, view type and the Object-typed payloads live only in memory and come back at
 * their defaults after a load. setHostTeam copies its value into the persisted HostTeamStr column,
 * and getHostTeamStr reads the in-memory value first, so host team text survives a round trip
 * through the table while guest team text does not.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Id-based DAO calls use _id. Id carries a unique index, so inserting two objects with the same Id
 * fails at the database even though their _id values differ.
 */
@DatabaseTable(tableName = "tab_LiveScoreInfo")
public class LiveScoreInfo {

    /**
     * _id is generated by the database when a row is created and is written back into this field
     * by ORMLite.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    //类型
    @DatabaseField
    private int type;
    /**
     * Id is the record's own identifier, separate from the generated _id; its unique index makes
     * it the field to query on when looking for an existing row.
     */
    @DatabaseField(uniqueIndex = true)
    private int Id;
    //彩种ID
    @DatabaseField
    private int LotteryId;
    //Sportsdt赛事ID
    private long SportsdtMatchId;
    private long YiqiuMatchId;
    //HostTeam
    private String HostTeam;
    /**
     * This column is set by setHostTeam, and getHostTeamStr falls back to it when HostTeam is null.
     */
    @DatabaseField
    private String HostTeamStr;
    //GuestTeam
    private String GuestTeam;
    /**
     * 数据ID
     */
    @DatabaseField
    public int InfoId;
    //期号
    @DatabaseField
    private int IssueId;
    //期号
    @DatabaseField
    private String IssueName;
    //玩法
    @DatabaseField
    private String GameName;
    //赛事期号
    @DatabaseField
    private String MatchNumber;
    //完整主队名
    @DatabaseField
    private String HostName;
    //完整客队名
    @DatabaseField
    private String GuestName;
    //让球数
    @DatabaseField
    private String LetScore;
    //上半场+全场比分
    @DatabaseField
    private String BcBf;
    //赛事时间
    @DatabaseField
    private String MatchTime;
    //主队排名
    @DatabaseField
    private String HostRank;
    //客队排名
    @DatabaseField
    private String GuestRank;
    //赛前总分
    @DatabaseField
    private String PreTotalScore;
    //赛事轮次字段
    @DatabaseField
    private String MatchRound;
    //赛事状态字段位置颜色背景
    @DatabaseField
    private String MatchState;
    //天气字段 可不进行展示
    @DatabaseField
    private String Weather;
    //温度字段
    @DatabaseField
    private String Temperature;
    //14选9赔率字段
    @DatabaseField
    private String AvgOdds;
    /**
     * BetSps and Cards are stored as plain text columns; nothing in this class parses them.
     */
    @DatabaseField
    private String BetSps;
    @DatabaseField
    private String Cards;
    //全场半场比分
    @DatabaseField
    private String QcBf;
    //比赛结果
    @DatabaseField
    private String Results;
    //主队红中黄牌字段位置颜色背景
    @DatabaseField
    private String HostRed;
    @DatabaseField
    private String HostYellow;
    //客队红中黄牌字段位置颜色背景
    @DatabaseField
    private String GuestRed;
    @DatabaseField
    private String GuestYellow;
    /**
     * goalTime is not a column, so a value set here stays only on this instance and resets to 0
     * when the row is reloaded.
     */
    private long goalTime;
    /**
     * isFocus is persisted, unlike isShow below, so the focus state survives a reload while the
     * show state resets to false.
     */
    @DatabaseField
    public boolean isFocus;
    /**
     * 是否显示
     */
    public boolean isShow;


    // ************ 以下只有篮球特有***************
    private int ScoreCurrentGuestTeam;
    /**
     * The two current-score ints are not stored, so a reloaded row reads 0 for both.
     */
    private int ScoreCurrentHostTeam;
    //******************************************
    //有数据的数量，对应显示直播和不直播
    private int SportsInfoCount;
    /**
     * Sportsdt, Odds and livePlay are typed Object, so callers cast whatever they stored there
     * when reading it back. None of the three is persisted.
     */
    private Object Sportsdt;
    /**
     * 赔率
     */
    private Object Odds;
    /**
     * livePlay
     */
    private Object livePlay;


    /**
     * ViewType
     */
    private int viewType;
    /**
     * whoGoal and viewType are plain ints kept in memory only; their values are whatever the
     * calling code assigns.
     */
    private int whoGoal;


    /**
     * Writes both fields so the host team text reaches the HostTeamStr column on the next save.
     * Passing null clears both, and getHostTeamStr then returns null.
     */
    public void setHostTeam(String hostTeam) {
        HostTeam = hostTeam;
        HostTeamStr = hostTeam;
    }

    /**
     * Unlike setHostTeam, this keeps the value only in GuestTeam, which has no column, so the
     * guest team text is not saved with the row.
     */
    public void setGuestTeam(String guestTeam) {
        GuestTeam = guestTeam;
    }


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Object getSportsdt() {
        return Sportsdt;
    }

    public void setSportsdt(Object sportsdt) {
        Sportsdt = sportsdt;
    }

    public long getSportsdtMatchId() {
        return SportsdtMatchId;
    }

    public void setSportsdtMatchId(long sportsdtMatchId) {
        SportsdtMatchId = sportsdtMatchId;
    }

    public int getSportsInfoCount() {
        return SportsInfoCount;
    }

    public long getYiqiuMatchId() {
        return YiqiuMatchId;
    }

    public void setYiqiuMatchId(long yiqiuMatchId) {
        YiqiuMatchId = yiqiuMatchId;
    }

    public void setSportsInfoCount(int sportsInfoCount) {
        SportsInfoCount = sportsInfoCount;
    }


    /**
     * Reads HostTeam, and falls back to the HostTeamStr column when HostTeam is null, which is the
     * case after loading from the table.
     */
    public String getHostTeamStr() {
        return HostTeam != null ? HostTeam : HostTeamStr;
    }

    public String getCards() {
        return Cards;
    }

    public void setCards(String cards) {
        Cards = cards;
    }

    public int getWhoGoal() {
        return whoGoal;
    }

    public void setWhoGoal(int whoGoal) {
        this.whoGoal = whoGoal;
    }

    public long getGoalTime() {
        return goalTime;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getQcBf() {
        return QcBf;
    }

    public void setQcBf(String qcBf) {
        QcBf = qcBf;
    }

    public String getMatchRound() {
        return MatchRound;
    }

    public void setMatchRound(String matchRound) {
        MatchRound = matchRound;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public Object getLivePlay() {
        return livePlay;
    }

    public void setLivePlay(Object livePlay) {
        this.livePlay = livePlay;
    }

    public String getHostRed() {
        return HostRed;
    }

    public void setHostRed(String hostRed) {
        HostRed = hostRed;
    }

    public String getHostYellow() {
        return HostYellow;
    }

    public void setHostYellow(String hostYellow) {
        HostYellow = hostYellow;
    }

    public String getGuestRed() {
        return GuestRed;
    }

    public void setGuestRed(String guestRed) {
        GuestRed = guestRed;
    }

    public String getGuestYellow() {
        return GuestYellow;
    }

    public void setGuestYellow(String guestYellow) {
        GuestYellow = guestYellow;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    public String getAvgOdds() {
        return AvgOdds;
    }

    public void setAvgOdds(String avgOdds) {
        AvgOdds = avgOdds;
    }

    public String getBetSps() {
        return BetSps;
    }

    public void setBetSps(String betSps) {
        BetSps = betSps;
    }

    public Object getOdds() {
        return Odds;
    }

    public void setOdds(Object odds) {
        Odds = odds;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }


    /**
     * setShow and setIsShow both assign isShow, and setFocus and setIsFocus both assign isFocus,
     * so callers can use either name.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setGoalTime(long goalTime) {
        this.goalTime = goalTime;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean focus) {
        isFocus = focus;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public int getIssueId() {
        return IssueId;
    }

    public void setIssueId(int issueId) {
        IssueId = issueId;
    }

    public String getIssueName() {
        return IssueName;
    }

    public void setIssueName(String issueName) {
        IssueName = issueName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getMatchNumber() {
        return MatchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        MatchNumber = matchNumber;
    }

    public String getMatchTime() {
        return MatchTime;
    }

    public void setMatchTime(String matchTime) {
        MatchTime = matchTime;
    }

    public String getBcBf() {
        return BcBf;
    }

    public void setBcBf(String bcBf) {
        BcBf = bcBf;
    }

    public String getHostRank() {
        return HostRank;
    }

    public void setHostRank(String hostRank) {
        HostRank = hostRank;
    }

    public String getGuestRank() {
        return GuestRank;
    }

    public void setGuestRank(String guestRank) {
        GuestRank = guestRank;
    }

    public String getPreTotalScore() {
        return PreTotalScore;
    }

    public void setPreTotalScore(String preTotalScore) {
        PreTotalScore = preTotalScore;
    }

    public String getMatchState() {
        return MatchState;
    }

    public void setMatchState(String matchState) {
        MatchState = matchState;
    }

    public int getInfoId() {
        return InfoId;
    }

    public void setInfoId(int infoId) {
        InfoId = infoId;
    }

    /**
     * Returns only the in-memory value, which is null after a load. getHostTeamStr is the variant
     * that falls back to the stored column.
     */
    public String getHostTeam() {
        return HostTeam;
    }

    public String getGuestTeam() {
        return GuestTeam;
    }

    public String getLetScore() {
        return LetScore;
    }

    public void setLetScore(String letScore) {
        LetScore = letScore;
    }

    public void setGuestTeamName(String guestTeamName) {
        GuestTeamName = guestTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        HostTeamName = hostTeamName;
    }

    public void setScoreCurrentGuestTeam(int scoreCurrentGuestTeam) {
        ScoreCurrentGuestTeam = scoreCurrentGuestTeam;
    }

    public void setScoreCurrentHostTeam(int scoreCurrentHostTeam) {
        ScoreCurrentHostTeam = scoreCurrentHostTeam;
    }

    private String GuestTeamName;
    private String HostTeamName;

    public int getScoreCurrentGuestTeam() {
        return ScoreCurrentGuestTeam;
    }

    public int getScoreCurrentHostTeam() {
        return ScoreCurrentHostTeam;
    }

    public String getGuestTeamName() {
        return GuestTeamName;
    }

    public String getHostTeamName() {
        return HostTeamName;
    }


}
