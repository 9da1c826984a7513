/*
 * Holds one match as a row of the ORMLite table tb_Match, together with selection and display
 * state that lives only in memory. It also offers three static helpers that turn a flat list of
 * matches into MatchParent groups for display. getBJMatch groups matches by BdMatchDay and labels
 * each group with the day and its weekday name. getFootBallMatch and getBasketBallMatch group by
 * IssueName and, depending on highId, skip matches whose stop-play id strings contain given codes.
 * Afterwards each helper drops every group that TimeUtils.isFutureDate does not accept as a future
 * date and that is also not marked visible.
 */
package britenex.ydniu.entity;

import com.britenex.common.utils.TimeUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rows map to tb_Match, and since the class is Serializable, Java serialization covers every
 * non-transient field below, whether it is a column or not.
 */
@DatabaseTable(tableName = "tb_Match")
public class Match implements Serializable {
    public int YiqiuMatchId;
    /**
     * Local primary key that ORMLite assigns on insert. It is separate from Id, which is stored as
     * an ordinary column.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * One annotation on a comma-separated declaration applies to every variable in it, so all
     * eight ints are columns.
     */
    @DatabaseField
    public int
            Id,
            InfoId,
            HostId,
            HostRed,
            HostYellow,
            GuestId,
            GuestRed,
            GuestYellow;

    @DatabaseField
    public String IssueName,

    /**
     * 场次id str
     */
    MatchNumber,

    /**
     * 颜色
     */
    GameColor,
            GameName,

    /**
     * 主队名称,主队排名,客队名称,客队排名
     */
    HostName,
            HostRank,
            GuestName,
            GuestRank,

    /**
     * 比赛时间，让球
     */
    MatchTime,
            LetScore,

    /**
     * 截至时间
     */
    StopSellTime,

    GgStopPlayIds,

    DgStopPlayIds,
            AvgOdds,

    /**
     * 全场比费 ;半场比分
     */
    QcBf,
            BcBf,
            MatchState;

    @DatabaseField
    public String Commends;

    @DatabaseField
    public double PreTotalScore;

    @DatabaseField
    private int LotteryId;

    @DatabaseField
    private int IssueId;

    /**
     * getBJMatch uses this day string as its grouping key and puts it at the start of each group's
     * label.
     */
    @DatabaseField
    private String BdMatchDay;

    @DatabaseField
    private String MatchFilterStr;

    /**
     * Not a column. Java serialization of a Match succeeds only while this is null, because
     * MatchFilter implements Parcelable but not Serializable.
     */
    private MatchFilter MatchsFilter;

    /**
     * None of the fields from here to letSpfSp is annotated. They hold in-memory state only, so a
     * Match built from a table row starts with default values in all of them.
     */
    private boolean isBile;
    //页面显示使用
    private boolean isHistoryShow;

    private boolean isWinSelected;

    private boolean isTieSelected;

    private boolean isLoseSelected;

    private boolean isLetWinSelected;

    private boolean isLetTieSelected;

    private boolean isLetLoseSelected;

    private String SelectShow;

    private String spfSP;

    private String letSpfSp;

    @DatabaseField
    public String BetSps;

    /**
     * Starts as an empty list, so getSelectItem returns non-null until setSelectItem(null) is
     * called. When a Match is serialized, every map value must itself be serializable.
     */
    private List<Map<String, Object>> SelectItem = new ArrayList<Map<String, Object>>();

    /**
     * Not annotated, so the insert time is kept only in the object and its serialized form, never
     * in the table.
     */
    private long InsertTime;

    /**
     * ORMLite builds entities from rows through a no-argument constructor and then fills the
     * annotated fields.
     */
    public Match() {

    }

    public boolean isBile() {
        return isBile;
    }

    public void setIsBile(boolean isBile) {
        this.isBile = isBile;
    }

    public String getBdMatchDay() {
        return BdMatchDay;
    }

    public void setBdMatchDay(String bdMatchDay) {
        BdMatchDay = bdMatchDay;
    }

    /**
     * Returns the live list, so changes made by callers change this match's selection state
     * directly.
     */
    public List<Map<String, Object>> getSelectItem() {
        return SelectItem;
    }

    public void setSelectItem(List<Map<String, Object>> selectItem) {
        SelectItem = selectItem;
    }

    public String getSelectShow() {
        return SelectShow;
    }

    public void setSelectShow(String selectShow) {
        SelectShow = selectShow;
    }

    public String getSpfSP() {
        return spfSP;
    }

    public void setSpfSP(String spfSP) {
        this.spfSP = spfSP;
    }

    public String getLetSpfSp() {
        return letSpfSp;
    }

    public void setLetSpfSp(String letSpfSp) {
        this.letSpfSp = letSpfSp;
    }

    public String getMatchFilterStr() {
        return MatchFilterStr;
    }

    public void setMatchFilterStr(String matchFilterStr) {
        MatchFilterStr = matchFilterStr;
    }

    public MatchFilter getMatchsFilter() {
        return MatchsFilter;
    }

    public void setMatchsFilter(MatchFilter matchsFilter) {
        MatchsFilter = matchsFilter;
    }

    public boolean isWinSelected() {
        return isWinSelected;
    }

    public void setIsWinSelected(boolean isWinSelected) {
        this.isWinSelected = isWinSelected;
    }

    public boolean isTieSelected() {
        return isTieSelected;
    }

    public void setIsTieSelected(boolean isTieSelected) {
        this.isTieSelected = isTieSelected;
    }

    public boolean isLoseSelected() {
        return isLoseSelected;
    }

    public void setIsLoseSelected(boolean isLoseSelected) {
        this.isLoseSelected = isLoseSelected;
    }

    public boolean isLetWinSelected() {
        return isLetWinSelected;
    }

    public void setIsLetWinSelected(boolean isLetWinSelected) {
        this.isLetWinSelected = isLetWinSelected;
    }

    public boolean isLetTieSelected() {
        return isLetTieSelected;
    }

    public void setIsLetTieSelected(boolean isLetTieSelected) {
        this.isLetTieSelected = isLetTieSelected;
    }

    public boolean isLetLoseSelected() {
        return isLetLoseSelected;
    }

    public void setIsLetLoseSelected(boolean isLetLoseSelected) {
        this.isLetLoseSelected = isLetLoseSelected;
    }

    public boolean isHistoryShow() {
        return isHistoryShow;
    }

    public void setIsHistoryShow(boolean isHistoryShow) {
        this.isHistoryShow = isHistoryShow;
    }

    public int getIssueId() {
        return IssueId;
    }

    public void setIssueId(int issueId) {
        IssueId = issueId;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public long getInsertTime() {
        return InsertTime;
    }

    public void setInsertTime(long insertTime) {
        InsertTime = insertTime;
    }

    public String getBetSps() {
        return BetSps;
    }

    public void setBetSps(String betSps) {
        BetSps = betSps;
    }

    public String getGgStopPlayIds() {
        return GgStopPlayIds;
    }

    public void setGgStopPlayIds(String ggStopPlayIds) {
        this.GgStopPlayIds = ggStopPlayIds;
    }

    public String getDgStopPlayIds() {
        return DgStopPlayIds;
    }

    public void setDgStopPlayIds(String dgStopPlayIds) {
        this.DgStopPlayIds = dgStopPlayIds;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getIssueName() {
        return IssueName;
    }

    public void setIssueName(String issueName) {
        IssueName = issueName;
    }

    public String getMatchNumber() {
        return MatchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        MatchNumber = matchNumber;
    }

    public String getGameColor() {
        return GameColor;
    }

    public void setGameColor(String gameColor) {
        GameColor = gameColor;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getInfoId() {
        return InfoId;
    }

    public void setInfoId(int infoId) {
        InfoId = infoId;
    }

    public int getHostId() {
        return HostId;
    }

    public void setHostId(int hostId) {
        HostId = hostId;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getHostRank() {
        return HostRank;
    }

    public void setHostRank(String hostRank) {
        HostRank = hostRank;
    }

    public int getHostRed() {
        return HostRed;
    }

    public void setHostRed(int hostRed) {
        HostRed = hostRed;
    }

    public int getHostYellow() {
        return HostYellow;
    }

    public void setHostYellow(int hostYellow) {
        HostYellow = hostYellow;
    }

    public int getGuestId() {
        return GuestId;
    }

    public void setGuestId(int guestId) {
        GuestId = guestId;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getGuestRank() {
        return GuestRank;
    }

    public void setGuestRank(String guestRank) {
        GuestRank = guestRank;
    }

    public int getGuestRed() {
        return GuestRed;
    }

    public void setGuestRed(int guestRed) {
        GuestRed = guestRed;
    }

    public int getGuestYellow() {
        return GuestYellow;
    }

    public void setGuestYellow(int guestYellow) {
        GuestYellow = guestYellow;
    }

    public String getMatchTime() {
        return MatchTime;
    }

    public void setMatchTime(String matchTime) {
        MatchTime = matchTime;
    }

    public String getLetScore() {
        return LetScore;
    }

    public void setLetScore(String letScore) {
        LetScore = letScore;
    }

    public String getStopSellTime() {
        return StopSellTime;
    }

    public void setStopSellTime(String stopSellTime) {
        StopSellTime = stopSellTime;
    }

    public String getAvgOdds() {
        return AvgOdds;
    }

    public void setAvgOdds(String avgOdds) {
        AvgOdds = avgOdds;
    }

    public String getQcBf() {
        return QcBf;
    }

    public void setQcBf(String qcBf) {
        QcBf = qcBf;
    }

    public String getBcBf() {
        return BcBf;
    }

    public void setBcBf(String bcBf) {
        BcBf = bcBf;
    }

    public String getMatchState() {
        return MatchState;
    }

    public void setMatchState(String matchState) {
        MatchState = matchState;
    }

    public String getCommends() {
        return Commends;
    }

    public void setCommends(String commends) {
        Commends = commends;
    }

    public double getPreTotalScore() {
        return PreTotalScore;
    }

    public void setPreTotalScore(double preTotalScore) {
        PreTotalScore = preTotalScore;
    }

    /**
     * 获取北京单场列表 并且根据开赛日期分类
     */
    public static List<MatchParent> getBJMatch(List<Match> beans) {
        // Walks beans once and keeps one open group p. A match whose BdMatchDay was already seen
        // joins p; any other match closes p and opens a new group. Each group therefore holds a
        // single day only when beans arrive ordered by BdMatchDay. Example: days D1, D1, D2 give
        // two groups. The first holds two matches and is closed when D2 appears; the second is
        // closed at the last index. Empty beans yields an empty list.
        List<MatchParent> parentlist = new ArrayList<>();
        List<String> times = new ArrayList<>();
        MatchParent p = null;
        int i = 0;
        for (i = 0; i < beans.size(); i++) {
            Match match = beans.get(i);
            // p is non-null from the second iteration on, because index 0 always takes the else
            // branch and creates it.
            if (times.contains(match.getBdMatchDay()) && p != null) {
                p.addChild(match);
                // A group becomes visible once any of its matches gives a positive
                // TimeUtils.diffDateTimeMillis from its stop-sell time to now. Nothing in this
                // method ever clears the flag.
                if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                    p.setVisible(true);
                }
            } else {
                // Closes the previous group. Its label comes from beans[i-1], which is always the
                // last match added to p, because this method skips no matches.
                if (i > 0 && p.getChildItems().size() > 0) {
                    // The label is the day string, a space, then TimeUtils.getLongWeekdayName of
                    // that day. The pruning pass below passes this same text to
                    // TimeUtils.isFutureDate.
                    p.setContext(beans.get(i - 1).getBdMatchDay() + " " + TimeUtils.getLongWeekdayName(beans.get(i - 1).getBdMatchDay()));
                    times.add(match.getBdMatchDay());
                    parentlist.add(p);
                }
                p = new MatchParent();
                p.addChild(match);
                if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                    p.setVisible(true);
                }
                // The new day is recorded, so later matches on the same day join this group
                // through the first branch.
                times.add(match.getBdMatchDay());
            }
            // At the last index the open group is closed here, whichever branch ran, because no
            // later change of day will close it.
            if (i + 1 == beans.size() && p.getChildItems().size() > 0) {
                p.setContext(match.getBdMatchDay() + " " + TimeUtils.getLongWeekdayName(match.getBdMatchDay()));
                parentlist.add(p);
            }
        }
        // Removes every group whose label TimeUtils.isFutureDate does not accept and that no match
        // made visible. m is decremented after each removal so the element shifted into slot m is
        // also checked. An exception stops the pruning and returns the list as pruned so far.
        try {
            for (int m = 0; m < parentlist.size(); m++) {
                if (!TimeUtils.isFutureDate(parentlist.get(m).getContext())) {
                    if (!parentlist.get(m).getVisible()) {
                        parentlist.remove(m);
                        m--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentlist;
    }

    /**
     * 获取足彩现有列表
     */
    public static List<MatchParent> getFootBallMatch(List<Match> beans, int highId) {
        // Groups matches by IssueName. Unlike getBJMatch, a match whose issue was seen but is not
        // the open group's goes to the earlier group in parentlist with that label, so interleaved
        // issues still end up together. Example: issues A, B, A give group A with two matches and
        // group B with one, in that order. With highId 1, matches whose DgStopPlayIds contains
        // both codes tested below are left out entirely.
        List<MatchParent> parentlist = new ArrayList<>();
        List<String> issueNames = new ArrayList<>();
        MatchParent p = null;
        for (int i = 0; i < beans.size(); i++) {
            Match match = beans.get(i);
            if (highId == 1) {
                // DgStopPlayIds is read without a null check, so every match must have it set when
                // highId is 1.
                if (match.getDgStopPlayIds().contains("7206") && match.getDgStopPlayIds().contains("7201")) {
                    // A skipped last match would bypass the closing step at the end of the loop,
                    // so the open group is added to the result here instead.
                    if (i + 1 == beans.size()) {
                        if (p != null) {
                            if (p.getChildItems().size() > 0) {
                                parentlist.add(p);
                            }
                        }
                    }
                    continue;
                }
            }
            if (issueNames.contains(match.getIssueName()) && p != null) {
                if (p.getContext().equals(match.getIssueName())) {
                    p.addChild(match);
                    if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                        p.setVisible(true);
                    }
                } else {
                    // Only closed groups are searched. An issue that has been seen but is not p's
                    // always belongs to one of them, because opening a new group always closes p
                    // first.
                    for (MatchParent parent : parentlist) {
                        if (parent.getContext().equals(match.getIssueName())) {
                            parent.addChild(match);
                            if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                                parent.setVisible(true);
                            }
                            break;
                        }
                    }
                }
            } else {
                // This can fail with i > 0 when every earlier match was skipped and no group
                // exists yet.
                if (i > 0 && p != null) {
                    if (p.getChildItems().size() > 0) {
                        issueNames.add(match.getIssueName());
                        parentlist.add(p);
                    }
                }
                p = new MatchParent();
                // The group starts invisible. Only the stop-sell check on this match, or on a
                // later match with the same issue, turns it on.
                p.setVisible(false);
                p.addChild(match);
                if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                    p.setVisible(true);
                }


                // The raw IssueName is the label. Both the issue lookup above and the pruning
                // below compare against it.
                p.setContext(match.getIssueName());
                issueNames.add(match.getIssueName());
            }
            // Closes the open group at the last index, as in getBJMatch.
            if (i + 1 == beans.size()) {
                if (p.getChildItems().size() > 0) {
                    parentlist.add(p);
                }
            }
        }
        // Same pruning as in getBJMatch, here applied to IssueName labels.
        try {
            for (int m = 0; m < parentlist.size(); m++) {
                if (!TimeUtils.isFutureDate(parentlist.get(m).getContext())) {
                    if (!parentlist.get(m).getVisible()) {
                        parentlist.remove(m);
                        m--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentlist;
    }

    /**
     * 获取篮彩现有列表
     */
    public static List<MatchParent> getBasketBallMatch(List<Match> beans, int highId) {
        // Groups by IssueName exactly as getFootBallMatch does. It differs only in its skip rule
        // and in how new groups get their visibility.
        List<MatchParent> parentlist = new ArrayList<>();
        List<String> issueNames = new ArrayList<>();
        MatchParent p = null;
        for (int i = 0; i < beans.size(); i++) {
            Match match = beans.get(i);
            if (highId == 0) {
                // With highId 0, matches whose GgStopPlayIds contains this code are left out, and
                // the field must be non-null for every match. A skipped last match closes the open
                // group just below.
                if (match.getGgStopPlayIds().contains("7301")) {
                    if (i + 1 == beans.size()) {
                        if (p != null) {
                            if (p.getChildItems().size() > 0) {
                                parentlist.add(p);
                            }
                        }
                    }
                    continue;
                }
            }
            if (issueNames.contains(match.getIssueName()) && p != null) {
                if (p.getContext().equals(match.getIssueName())) {
                    p.addChild(match);
                    if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                        p.setVisible(true);
                    }
                } else {
                    for (MatchParent parent : parentlist) {
                        if (parent.getContext().equals(match.getIssueName())) {
                            parent.addChild(match);
                            if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                                parent.setVisible(true);
                            }
                            break;
                        }
                    }
                }
            } else {
                if (i > 0 && p != null) {
                    if (p.getChildItems().size() > 0) {
                        issueNames.add(match.getIssueName());
                        parentlist.add(p);
                    }
                }
                p = new MatchParent();
                p.addChild(match);
                if (0 < TimeUtils.diffDateTimeMillis(match.getStopSellTime(), TimeUtils.getNowDateTime())) {
                    p.setVisible(true);
                }


                // Every new basketball group is marked visible whatever the stop-sell check just
                // above returned.
                p.setVisible(true);
                p.setContext(match.getIssueName());
                issueNames.add(match.getIssueName());
            }
            // The last index closes the open group here when that match was not skipped.
            if (i + 1 == beans.size()) {
                if (p.getChildItems().size() > 0) {
                    parentlist.add(p);
                }
            }

        }
        // Same pruning as the other two helpers, applied to IssueName labels.
        try {
            for (int m = 0; m < parentlist.size(); m++) {
                if (!TimeUtils.isFutureDate(parentlist.get(m).getContext())) {
                    if (!parentlist.get(m).getVisible()) {
                        parentlist.remove(m);
                        m--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentlist;
    }

    @Override
    public String toString() {
        return "Match{" +
                "_id=" + _id +
                ", Id=" + Id +
                ", IssueName='" + IssueName + '\'' +
                ", MatchNumber='" + MatchNumber + '\'' +
                ", GameColor='" + GameColor + '\'' +
                ", GameName='" + GameName + '\'' +
                ", InfoId=" + InfoId +
                ", HostId=" + HostId +
                ", HostName='" + HostName + '\'' +
                ", HostRank='" + HostRank + '\'' +
                ", HostRed=" + HostRed +
                ", HostYellow=" + HostYellow +
                ", GuestId=" + GuestId +
                ", GuestName='" + GuestName + '\'' +
                ", GuestRank='" + GuestRank + '\'' +
                ", GuestRed=" + GuestRed +
                ", GuestYellow=" + GuestYellow +
                ", MatchTime='" + MatchTime + '\'' +
                ", BetSps='" + BetSps + '\'' +
                ", LetScore='" + LetScore + '\'' +
                ", StopSellTime='" + StopSellTime + '\'' +
                ", GgStopPlayIds='" + GgStopPlayIds + '\'' +
                ", DgStopPlayIds='" + DgStopPlayIds + '\'' +
                ", AvgOdds='" + AvgOdds + '\'' +
                ", QcBf='" + QcBf + '\'' +
                ", BcBf='" + BcBf + '\'' +
                ", MatchState='" + MatchState + '\'' +
                ", Commends='" + Commends + '\'' +
                ", PreTotalScore=" + PreTotalScore +
                ", LotteryId=" + LotteryId +
                ", IssueId=" + IssueId +
                ", BdMatchDay='" + BdMatchDay + '\'' +
                ", MatchFilterStr='" + MatchFilterStr + '\'' +
                ", MatchsFilter=" + MatchsFilter +
                ", isBile=" + isBile +
                ", isHistoryShow=" + isHistoryShow +
                ", isWinSelected=" + isWinSelected +
                ", isTieSelected=" + isTieSelected +
                ", isLoseSelected=" + isLoseSelected +
                ", isLetWinSelected=" + isLetWinSelected +
                ", isLetTieSelected=" + isLetTieSelected +
                ", isLetLoseSelected=" + isLetLoseSelected +
                ", SelectShow='" + SelectShow + '\'' +
                ", spfSP='" + spfSP + '\'' +
                ", letSpfSp='" + letSpfSp + '\'' +
                ", SelectItem=" + SelectItem +
                ", InsertTime=" + InsertTime +
                '}';
    }

}
