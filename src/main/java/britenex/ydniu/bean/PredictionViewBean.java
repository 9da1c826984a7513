/*
 * Holds one sports match prediction entry parsed from JSON by fastjson. It covers the host and
 * guest teams with ids and short names, the competition, the match time, the sporttery_number
 * string, score and half values, a text analysis, and first and last odds. The JSONField
 * annotations sit on private fields. The getters and setters only read and write those fields,
 * with no conversion or validation.
 */
package britenex.ydniu.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PredictionViewBean {

    /**
     * yiqiu_host_team_id : 203
     * yiqiu_host_team_short_name : 恩波利
     * yiqiu_guest_team_id : 239
     * yiqiu_guest_team_short_name : 博洛尼亚
     * yiqiu_competition_short_name : 意甲
     * match_time : 2021-10-09 18:30:00
     * sporttery_number : 周一039
     * score : null
     * half : null
     * title : 恩波利主场7胜4平1负胜40%好于博洛尼亚的29%，近期恩波利状态不佳近8场1胜3平4负得到5分排第18。真走恩波利主场7胜2平排名第7的真地区；而博洛尼亚客场近8场4胜2平2负胜50%好于真地区的40%但近期状态不佳只取得1胜2平近8场得到14分排第8。真地区继续劲扫，恩波利只能死扛了。
     * best_hda_odds : {"first_odds":["1.78","3.2","4.1"],"last_odds":["1.72","3.49","4.03"]}
     */

    @JSONField(name = "yiqiu_host_team_id")
    private Integer yiqiuHostTeamId;
    @JSONField(name = "yiqiu_host_team_short_name")
    private String yiqiuHostTeamShortName;
    @JSONField(name = "yiqiu_guest_team_id")
    private Integer yiqiuGuestTeamId;
    @JSONField(name = "yiqiu_guest_team_short_name")
    private String yiqiuGuestTeamShortName;
    @JSONField(name = "yiqiu_competition_short_name")
    private String yiqiuCompetitionShortName;
    /**
     * Kept as the service's text, in the sample's yyyy-MM-dd HH:mm:ss shape; nothing here parses
     * it into a time.
     */
    @JSONField(name = "match_time")
    private String matchTime;
    @JSONField(name = "sporttery_number")
    private String sportteryNumber;
    /**
     * Declared Object, so whatever JSON type arrives (null in the sample) is stored without
     * conversion. Callers must check its runtime type before use.
     */
    @JSONField(name = "score")
    private Object score;
    /**
     * A String, unlike score, so the two fields may come back in different shapes.
     */
    @JSONField(name = "half")
    private String half;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "best_hda_odds")
    private BestHdaOddsDTO bestHdaOdds;

    public Integer getYiqiuHostTeamId() {
        return yiqiuHostTeamId;
    }

    public void setYiqiuHostTeamId(Integer yiqiuHostTeamId) {
        this.yiqiuHostTeamId = yiqiuHostTeamId;
    }

    public String getYiqiuHostTeamShortName() {
        return yiqiuHostTeamShortName;
    }

    public void setYiqiuHostTeamShortName(String yiqiuHostTeamShortName) {
        this.yiqiuHostTeamShortName = yiqiuHostTeamShortName;
    }

    public Integer getYiqiuGuestTeamId() {
        return yiqiuGuestTeamId;
    }

    public void setYiqiuGuestTeamId(Integer yiqiuGuestTeamId) {
        this.yiqiuGuestTeamId = yiqiuGuestTeamId;
    }

    public String getYiqiuGuestTeamShortName() {
        return yiqiuGuestTeamShortName;
    }

    public void setYiqiuGuestTeamShortName(String yiqiuGuestTeamShortName) {
        this.yiqiuGuestTeamShortName = yiqiuGuestTeamShortName;
    }

    public String getYiqiuCompetitionShortName() {
        return yiqiuCompetitionShortName;
    }

    public void setYiqiuCompetitionShortName(String yiqiuCompetitionShortName) {
        this.yiqiuCompetitionShortName = yiqiuCompetitionShortName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getSportteryNumber() {
        return sportteryNumber;
    }

    public void setSportteryNumber(String sportteryNumber) {
        this.sportteryNumber = sportteryNumber;
    }

    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the nested object itself, which stays null when the response had no best_hda_odds.
     */
    public BestHdaOddsDTO getBestHdaOdds() {
        return bestHdaOdds;
    }

    public void setBestHdaOdds(BestHdaOddsDTO bestHdaOdds) {
        this.bestHdaOdds = bestHdaOdds;
    }

    /**
     * Each list holds odds as strings, three per list in the sample, such as "1.78", "3.2" and
     * "4.1". They must be parsed before any arithmetic.
     */
    public static class BestHdaOddsDTO {
        @JSONField(name = "first_odds")
        private List<String> firstOdds;
        @JSONField(name = "last_odds")
        private List<String> lastOdds;

        /**
         * Returns the stored list itself, so changes a caller makes show up in this bean.
         */
        public List<String> getFirstOdds() {
            return firstOdds;
        }

        public void setFirstOdds(List<String> firstOdds) {
            this.firstOdds = firstOdds;
        }

        public List<String> getLastOdds() {
            return lastOdds;
        }

        public void setLastOdds(List<String> lastOdds) {
            this.lastOdds = lastOdds;
        }
    }
}
