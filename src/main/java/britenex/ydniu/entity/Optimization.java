/*
 * Holds one candidate bet line in the bet-optimization detail: the competitions, teams, odds and
 * picks, a multiple, the resulting prize and a selected flag. The class also implements Comparator
 * over itself, ranking lines by prize times multiple. Any instance can therefore be passed as the
 * comparator when sorting a list of these lines.
 */
package britenex.ydniu.entity;

import java.util.Comparator;
import java.util.List;

/**
 * 详情投注  优化
 */

public class Optimization implements Comparator<Optimization>{

    private String plays;//玩法 是3项还是让球3项

    private List<String> teamName;//赛事列表

    private List<String> team;//球队列表

    private String teamSp;//红色 支持正版的SP

    private String teamSelect;//蓝色 胜平负的选择

    private int mulitpe;//倍数

    private double total_prize;//奖金

    private int state;//倍数0，1 2

    private boolean select;//是否选择的这个奖金

    private String IssueStr;//,(单关，2串1，2串n)

    private String selectValue;//选择的值

    /**
     * letScore is not part of toString.
     */
    private List<String> letScore;//让分

    public void setLetScore(List<String> letScore) {
        this.letScore = letScore;
    }

    public List<String> getLetScore() {
        return letScore;
    }

    public List<String> getTeamName() {
        return teamName;
    }

    public void setTeamName(List<String> teamName) {
        this.teamName = teamName;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public String getIssueStr() {
        return IssueStr;
    }

    public void setIssueStr(String issueStr) {
        IssueStr = issueStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getTotal_prize() {
        return total_prize;
    }

    public void setTotal_prize(double total_prize) {
        this.total_prize = total_prize;
    }

    public String getTeamSp() {
        return teamSp;
    }

    public void setTeamSp(String teamSp) {
        this.teamSp = teamSp;
    }

    public String getTeamSelect() {
        return teamSelect;
    }

    public void setTeamSelect(String teamSelect) {
        this.teamSelect = teamSelect;
    }

    public int getMulitpe() {
        return mulitpe;
    }

    public void setMulitpe(int mulitpe) {
        this.mulitpe = mulitpe;
    }

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }

    public List<String> getTeam() {
        return team;
    }

    public void setTeam(List<String> team) {
        this.team = team;
    }

    @Override
    public String toString() {
        // teamName is printed under the label hostName, and letScore is omitted, so log lines show
        // neither name as the field is called.
        return "Optimization{" +
                "plays='" + plays + '\'' +
                ", hostName='" + teamName + '\'' +
                ", team=" + team +
                ", teamSp='" + teamSp + '\'' +
                ", teamSelect='" + teamSelect + '\'' +
                ", mulitpe=" + mulitpe +
                ", total_prize=" + total_prize +
                ", state=" + state +
                ", select=" + select +
                ", IssueStr='" + IssueStr + '\'' +
                ", selectValue='" + selectValue + '\'' +
                '}';
    }

    /**
     * 按奖金乘倍数比较
     */
    @Override
    public int compare(Optimization arg0, Optimization arg1) {
        // Compares prize times multiple on each side and returns 1, 0 or -1, so sorting puts the
        // smaller return first. For example, 12.5 × 2 = 25.0 against 10.0 × 3 = 30.0 gives -1. The
        // products are recomputed for the equality test. If either product is NaN, both tests fail
        // and the result is -1.
        if ((arg0.getTotal_prize() * arg0.getMulitpe())
                > (arg1.getMulitpe() * arg1.getTotal_prize())){
            return 1;//代表大
        } else if ((arg0.getTotal_prize() * arg0.getMulitpe())
                == (arg1.getMulitpe() * arg1.getTotal_prize())){
            return 0;
        } else{
            return -1;//代表小
        }
    }
}
