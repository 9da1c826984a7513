/*
 * A JSON-mapped football match record whose `transform()` builds a `MatchBeanModel` from it.
 * Numeric and flag fields are boxed so that absent values stay null. The getters turn null into 0
 * or false, and pick short names over full names. `transform()` reuses those getters, copies
 * two-element lists into int arrays and derives a start time in milliseconds and a tag JSON
 * string. When `InfoConfigHelper` allows it, it also formats the primary odds lists into display
 * strings. The nested types mirror nested JSON objects: odds, per-side tags and live links.
 */
package britenex.ydniu.score.bean;

import android.text.TextUtils;

import britenex.ydniu.score.helper.InfoConfigHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoBean {

    /**
     * Boxed fields are null when the source omits them; the getters and `transform()` turn null
     * into 0 or false before `MatchBeanModel` receives them.
     */
    public Integer id;
    public String competition_name;
    public String competition_short_name;
    public String competition_color;
    public String host_name;
    public String host_short_name;
    public String host_rank;
    public String host_photo;
    public String away_name;
    public String away_short_name;
    public String away_rank;
    public String away_photo;
    public Integer n;
    public Integer status;
    public String handicap;
    public String weather;
    public String stadium;
    public String local_time;
    public String referee;
    public Integer is_beidan;
    public Integer is_jingcai;
    public Integer is_zucai;
    public String sporttery_id;
    public String sporttery_issue_name;
    public String sporttery_number;
    public String beidan_issue_name;
    public Integer beidan_number;
    public String zucai_issue_name;
    public Integer zucai_number;
    public String match_time;
    public Integer leisu_match_id;
    public Integer leisu_competition_id;
    public TagsDTO tags;
    public List<Integer> corner_kicks;
    public Integer experts_count;
    public String host_formation;
    public String guest_formation;
    public Integer info_count;
    public Odds odds;
    public Integer hot_count;
    public Integer yiqiu_competition_id;
    public List<LiveLinkTag> live_link;
    public String JcInfo;
    public String channel;
    /**
     * `transform()` reads indexes 0 and 1 of `score`, `red_card`, `yellow_card`, `half`,
     * `score_all`, `score_point` and `corner_kicks`. Each must therefore be present with at least
     * two non-null entries.
     */
    public List<Integer> score;
    public List<Integer> red_card;
    public List<Integer> yellow_card;
    public String note;
    public List<Integer> half;
    public List<Integer> score_all;
    public List<Integer> score_point;

    /**
     * `TextUtils.isEmpty` treats both null and "" as empty, so a blank short name falls back to
     * the full name, which may itself be null.
     */
    public String getCompetitionName() {
        return TextUtils.isEmpty(competition_short_name) ? competition_name : competition_short_name;
    }

    public int getLeisu_competition_id() {
        return leisu_competition_id != null ? leisu_competition_id : 0;
    }

    public int getYiqiu_competition_id() {
        return yiqiu_competition_id != null ? yiqiu_competition_id : 0;
    }

    public int getLeisu_match_id() {
        return leisu_match_id != null ? leisu_match_id : 0;
    }

    /**
     * Only the exact value 1 counts as true; null, 0 or 2 all give false. The same rule holds for
     * the jingcai and zucai flags.
     */
    public boolean getIs_beidan() {
        return is_beidan != null && is_beidan == 1;
    }

    public boolean getIs_jingcai() {
        return is_jingcai != null && is_jingcai == 1;
    }

    public boolean getIs_zucai() {
        return is_zucai != null && is_zucai == 1;
    }

    public int getZucai_number() {
        return zucai_number != null ? zucai_number : 0;
    }

    public int getBeidan_number() {
        return beidan_number != null ? beidan_number : 0;
    }


    /**
     * Same fallback as `getCompetitionName()`: with `host_short_name` "" and `host_name` "Arsenal
     * FC", the result is "Arsenal FC".
     */
    public String getHostName() {
        if (!TextUtils.isEmpty(host_short_name)) {
            return host_short_name;
        } else {
            return host_name;
        }
    }

    public String getGuestName() {
        if (!TextUtils.isEmpty(away_short_name)) {
            return away_short_name;
        } else {
            return away_name;
        }
    }

    public int getInfo_count() {
        return info_count != null ? info_count : 0;
    }

    public int getExperts_count() {
        return experts_count != null ? experts_count : 0;
    }

    /**
     * Builds a new `MatchBeanModel` on each call and writes only to it, leaving this bean
     * unchanged. Null ids, counts and flags arrive as 0 or false through the getters or inline
     * null checks.
     */
    public MatchBeanModel transform() {
        MatchBeanModel temp = new MatchBeanModel();
        temp.id = id != null ? id : 0;
        temp.competition_name = competition_name;
        temp.competition_short_name = competition_short_name;
        temp.competition_color = competition_color;
        temp.host_name = host_name;
        temp.host_short_name = host_short_name;
        temp.host_rank = host_rank;
        temp.host_photo = host_photo;
        temp.away_name = away_name;
        temp.away_short_name = away_short_name;
        temp.away_rank = away_rank;
        temp.away_photo = away_photo;
        temp.n = n != null ? n : 0;
        // Status goes through `setStatus` rather than a direct field write, with null mapped to 0.
        temp.setStatus(status != null ? status : 0);
        // Each list is copied as two unboxed ints. For example, `score` [2, 1] becomes int[]{2,
        // 1}, and any entries past index 1 are dropped.
        temp.score = new int[]{score.get(0), score.get(1)};
        temp.red_card = new int[]{red_card.get(0), red_card.get(1)};
        temp.yellow_card = new int[]{yellow_card.get(0), yellow_card.get(1)};
        temp.note = note;
        temp.score_all = new int[]{score_all.get(0), score_all.get(1)};
        temp.score_point = new int[]{score_point.get(0), score_point.get(1)};
        temp.half = new int[]{half.get(0), half.get(1)};
        temp.handicap = handicap;
        temp.channel = channel;
        temp.weather = weather;
        temp.stadium = stadium;
        temp.local_time = local_time;
        temp.referee = referee;
        temp.is_beidan = getIs_beidan();
        temp.is_jingcai = getIs_jingcai();
        temp.is_zucai = getIs_zucai();
        temp.sporttery_id = sporttery_id;
        temp.sporttery_issue_name = sporttery_issue_name;
        temp.sporttery_number = sporttery_number;
        temp.beidan_issue_name = beidan_issue_name;
        temp.beidan_number = getBeidan_number();
        temp.zucai_issue_name = zucai_issue_name;
        temp.zucai_number = getZucai_number();
        temp.match_time = match_time;
        temp.leisu_match_id = getLeisu_match_id();
        temp.leisu_competition_id = getLeisu_competition_id();
        temp.corner_kicks = new int[]{corner_kicks.get(0), corner_kicks.get(1)};
        temp.host_formation = host_formation;
        temp.guest_formation = guest_formation;
        temp.info_count = getInfo_count();
        temp.experts_count = getExperts_count();
        // `long_match_time` is derived from the `match_time` string by `TimeUtils`. `tags` is kept
        // as a fastjson string instead of an object.
        temp.long_match_time = TimeUtils.parseDateTimeMillis(match_time);
        temp.mTagString = JSON.toJSONString(tags);
        temp.hot_count = hot_count != null ? hot_count : 0;
        temp.yiqiu_competition_id = getYiqiu_competition_id();
        // Only the first live link's url is kept; when `CollationUtils` reports the list empty the
        // model gets "".
        temp.mZhiBaoUrl = CollationUtils.isCollectionEmpty(live_link) ? "" : live_link.get(0).url;

        // All three conditions must hold or both odds lists on the model are left untouched. An
        // empty eu or asia list skips just that list.
        if (odds != null && odds.primaryOdds != null && InfoConfigHelper.getInstance().isShowOdds()) {
            if (!CollationUtils.isCollectionEmpty(odds.primaryOdds.eu)) {
                List<String> listEu = new ArrayList<>();
                for (String str : odds.primaryOdds.eu) {
                    try {
                        // Each value is rounded to two decimals, e.g. "1.9" becomes "1.90". A
                        // value that fails to parse keeps its raw text and only logs the stack
                        // trace.
                        str = String.format("%.2f", Double.parseDouble(str));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every "-" is replaced with "受" after formatting, so "-0.25" is stored as
                    // "受0.25".
                    listEu.add(str.replaceAll("-", "受"));
                }
                temp.odds = listEu;
            }
            if (!CollationUtils.isCollectionEmpty(odds.primaryOdds.asia)) {
                List<String> listAsia = new ArrayList<>();
                // An index loop is used so that position 1 can be singled out.
                for (int i = 0; i < odds.primaryOdds.asia.size(); i++) {
                    String str = odds.primaryOdds.asia.get(i);
                    // the second entry is left unformatted
                    if (i != 1) {
                        try {
                            str = String.format("%.2f", Double.parseDouble(str));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For asia ["0.9", "-1", "1.05"], the results are "0.90", then "受1" (not
                    // formatted, only replaced), then "1.05". The formatted eu list goes to `odds`
                    // and this one to `oddsOu`.
                    listAsia.add(str.replaceAll("-", "受"));
                }
                temp.oddsOu = listAsia;
            }
        }
        return temp;
    }

    public static class Odds {

        @JSONField(name = "3000181")
        public OddsInfo primaryOdds;
        @JSONField(name = "4000003")
        public OddsInfo secondaryOdds;

        public static class OddsInfo {
            public List<String> asia;
            public List<String> eu;
        }
    }

    /**
     * Home and away tag lists, which `transform()` passes on only as a single JSON string.
     */
    public static class TagsDTO {

        public TagInfo home;
        public TagInfo away;

        public static class TagInfo {

            public List<Integer> hda;
            public List<Integer> goals;
            public List<Integer> bs;
        }
    }

    /**
     * One live-stream entry; `transform()` uses only the url of the first entry.
     */
    public static class LiveLinkTag {

        public String name;
        public String url;
        public String type;
    }
}
