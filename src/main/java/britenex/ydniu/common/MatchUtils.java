/*
 * Static helpers for the betting match lists and the filter menus over them. One path resets or
 * checks the selections stored on each Match, and a bet fails the check when a selected play shows
 * up in that match's stop-play id string. A second path builds Match_filter menus with per-entry
 * counts: a count method returns a positional list, and the build method reads it by index, so
 * their orders must stay aligned. The list is then narrowed in place, either by the chosen label
 * or by the position of the selected filter. The remaining helpers turn a handicap number into a
 * label, odds JSON into result rows, and a result label into a code.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchFilter;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.Match_filter;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赛事层工具：投注状态清理、玩法冲突校验、筛选赛事列表、赔率结果行渲染。
 */
public class MatchUtils {
    /**
     * Returns false as soon as any child match with selections has a selected play whose joined
     * text contains one of the match's stop-play ids, and true otherwise. Matches with no
     * selections are skipped entirely. A stop-id string that is empty or exactly "[]" means no
     * restriction. A null stop-id string is not guarded here, so it reaches replace.
     */
    public static boolean hasNoStopPlayConflict(List<MatchParent> groups) {
        for (int j = 0; j < groups.size(); j++) {
            MatchParent match_parent = groups.get(j);
            for (int i = 0; i < match_parent.getChildItems().size(); i++) {
                if (match_parent.getChildItems().get(i).getSelectItem().size() > 0) {
                    // The selection list is flattened into one string so that each stop id can be
                    // searched for as a substring.
                    String joined = PlayTypeUtils.convertBetString(match_parent.getChildItems().get(i).getSelectItem());
                    String dgStopPlayIds = match_parent.getChildItems().get(i).getDgStopPlayIds();
                    if (!"".equals(dgStopPlayIds)) {
                        if (!"[]".equals(dgStopPlayIds)) {
                            // The brackets are stripped and the rest is split on commas, so
                            // "[7301,7303]" gives the ids 7301 and 7303. Any space after a comma
                            // stays part of the next id and then has to appear in the joined
                            // string as well.
                            String[] stopPlayArray = dgStopPlayIds.replace("[", "").replace("]", "").split(",");
                            // A string of only commas, such as "[,]", splits to zero entries, so
                            // that case checks nothing.
                            if (stopPlayArray.length > 0) {
                                for (String stopPlayId : stopPlayArray) {
                                    // This is a plain substring test on the joined text, not an
                                    // exact id comparison, so the stop id only has to occur
                                    // somewhere in it.
                                    if (joined.contains(stopPlayId)) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Basketball variant of the stop-play check. Each selected item's "index" is mapped to one
     * stop id, and the method returns false when the match's stop string contains that id. Every
     * match in every group is examined, and the first hit ends the scan.
     */
    public static boolean hasNoStopPlayConflictInBasketball(List<MatchParent> groups) {
        Iterator<MatchParent> it = groups.iterator();
        while (it.hasNext()) {
            Iterator<Match> it2 = it.next().getChildItems().iterator();
            while (it2.hasNext()) {
                Match match = it2.next();
                String stops = match.getDgStopPlayIds();
                // The plain win and lose flags count as the same play as selection indexes 0 and
                // 1, so either flag alone is blocked by "7301".
                if (match.isWinSelected() || match.isLoseSelected()) {
                    if (stops.contains("7301")) {
                        return false;
                    }
                }
                Iterator it3 = match.getSelectItem().iterator();
                while (it3.hasNext()) {
                    // Each selection must be a Map whose "index" value is an Integer. A missing
                    // key or another numeric type fails here with an exception rather than being
                    // skipped.
                    int idx = ((Integer) ((Map) it3.next()).get("index")).intValue();
                    // Indexes map in pairs: 0–1 to 7301, 2–3 to 7302, 4–5 to 7304, and 6 or more
                    // to 7303. For example, index 5 checks "7304". A negative index falls into the
                    // first pair.
                    if (idx < 2) {
                        if (stops.contains("7301")) {
                            return false;
                        }
                    } else if (idx < 4) {
                        if (stops.contains("7302")) {
                            return false;
                        }
                    } else if (idx < 6) {
                        if (stops.contains("7304")) {
                            return false;
                        }
                    } else if (idx > 5 && stops.contains("7303")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Puts every child match back into its unselected state, for use when the whole betting slip
     * is cleared.
     */
    public static void clearMatchSelections(List<MatchParent> groups) {
        Iterator<MatchParent> it = groups.iterator();
        while (it.hasNext()) {
            Iterator<Match> it2 = it.next().getChildItems().iterator();
            while (it2.hasNext()) {
                Match match = it2.next();
                // All six win/tie/lose flags are reset, covering both the plain set and the
                // handicap set, so no leftover flag can survive into a later conflict check.
                match.setIsWinSelected(false);
                match.setIsLoseSelected(false);
                match.setIsTieSelected(false);
                match.setIsLetWinSelected(false);
                match.setIsLetTieSelected(false);
                match.setIsLetLoseSelected(false);
                // The display text is reset to the prompt shown before anything has been picked.
                match.setSelectShow("请选择投注选项");
                // The selection list is cleared in place rather than replaced, so any other holder
                // of the same list object sees it empty too.
                match.getSelectItem().clear();
            }
        }
    }

    /**
     * Narrows the list in place to the matches that belong to the chosen category label. Each
     * category string is compared with a resource string, and the specific categories are tried
     * before the final league-name fallback. Every loop walks backwards so that a removal never
     * shifts an element that has not been visited yet.
     */
    public static void filterMatchesByCategory(Context context, List<Match> matches, String category) {
        try {
            // League membership is tested with a substring check against this joined list, so any
            // game name that occurs inside it, including a shorter fragment, is kept.
            String all = "西甲,德甲,英超,意甲,法甲";
            if (category.equals(context.getString(R.string.five_League))) {
                for (int i = matches.size() - 1; i >= 0; i--) {
                    if (!all.contains(matches.get(i).GameName)) {
                        matches.remove(i);
                    }
                }
            } else if (category.equals(context.getString(R.string.less_sp))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    // The whole method sits inside one try block, so one match with a missing or
                    // malformed "7206" array stops the filtering at that point. The list is left
                    // partly filtered.
                    String betsp = matches.get(i2).getBetSps();
                    JSONObject object = new JSONObject(betsp);
                    JSONArray sps = object.getJSONArray("7206");
                    // A match is kept when either the first or the third price is below 1.68. For
                    // example, [1.55, 3.4, 5.2] stays, while [2.10, 3.2, 3.0] is removed.
                    if (!(sps.getDouble(0) < 1.68) && !(sps.getDouble(2) < 1.68)) {
                        matches.remove(i2);
                    }
                }
            } else if (category.equals(context.getString(R.string.host_win2))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    // Matches with no filter object are always kept by the flag-based categories.
                    // Only a present filter whose flag is false causes a removal.
                    if (matches.get(i2).getMatchsFilter() != null) {
                        if (!matches.get(i2).getMatchsFilter().isZls()) {
                            matches.remove(i2);
                        }
                    }
                }
            } else if (category.equals(context.getString(R.string.host_tie2))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    if (matches.get(i2).getMatchsFilter() != null) {
                        if (!matches.get(i2).getMatchsFilter().isZlp()) {
                            matches.remove(i2);
                        }
                    }
                }
            } else if (category.equals(context.getString(R.string.host_lose2))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    if (matches.get(i2).getMatchsFilter() != null) {
                        if (!matches.get(i2).getMatchsFilter().isZlf()) {
                            matches.remove(i2);
                        }
                    }
                }
            } else if (category.equals(context.getString(R.string.guest_win2))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    if (matches.get(i2).getMatchsFilter() != null) {
                        if (!matches.get(i2).getMatchsFilter().isKls()) {
                            matches.remove(i2);
                        }
                    }
                }
            } else if (category.equals(context.getString(R.string.guest_tie2))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    if (matches.get(i2).getMatchsFilter() != null) {
                        if (!matches.get(i2).getMatchsFilter().isKlp()) {
                            matches.remove(i2);
                        }
                    }
                }
            } else if (category.equals(context.getString(R.string.guest_lose2))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    if (matches.get(i2).getMatchsFilter() != null) {
                        if (!matches.get(i2).getMatchsFilter().isKlf()) {
                            matches.remove(i2);
                        }
                    }
                }
            } else if (!category.contains(context.getString(R.string.all_match))) {
                for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                    if (!matches.get(i2).GameName.equals(category)) {
                        matches.remove(i2);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes every match whose league has a filter entry marked unselected. Matches whose league
     * has no entry are kept.
     */
    public static void removeDeselectedGameMatches(List<Match> matches, List<Match_filter> filters) {
        for (int i = matches.size() - 1; i >= 0; i--) {
            String gameName = matches.get(i).GameName;
            for (Match_filter filter : filters) {
                if (gameName.equals(filter.getGameName())) {
                    // The first entry with the same name and selector false causes the removal. An
                    // entry for the same name marked selected does not stop a later unselected
                    // duplicate from removing the match.
                    if (!filter.isSelector()) {
                        matches.remove(i);
                        // After a removal the inner loop must stop, because index i now refers to
                        // a different match or lies past the end of the list.
                        break;
                    }
                }
            }
        }
    }

    /**
     * In-place filter driven by one play-option label. Unlike filterMatchesByCategory, the
     * let-score branches have no try block, so a let score that is not numeric throws out to the
     * caller. The odds branches catch errors per match, so an unreadable match is simply left in
     * the list.
     */
    public static void filterMatchesByPlayOption(List<Match> matches, String playOption, Context context) {
        int i;
        // For this label, matches with a non-zero let score are removed, and those with an empty
        // or zero score are kept.
        if ("让球".equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(matches.get(i).getLetScore())) {
                    if (Double.parseDouble(matches.get(i).getLetScore()) != 0.0d) {
                        matches.remove(i);
                    }
                }
            }
        } else if ("非让球".equals(playOption)) {
            // This label does the opposite: matches with an empty or zero let score are removed,
            // so only non-zero scores remain.
            for (i = matches.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(matches.get(i).getLetScore())
                        || Double.parseDouble(matches.get(i).getLetScore()) == 0.0d) {
                    matches.remove(i);
                }
            }
        } else if (context.getString(R.string.host_win2).equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                // The flag branches behave as in filterMatchesByCategory: a match without a filter
                // object is kept.
                if (matches.get(i).getMatchsFilter() != null) {
                    if (!matches.get(i).getMatchsFilter().isZls()) {
                        matches.remove(i);
                    }
                }
            }
        } else if (context.getString(R.string.host_tie2).equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                if (matches.get(i).getMatchsFilter() != null) {
                    if (!matches.get(i).getMatchsFilter().isZlp()) {
                        matches.remove(i);
                    }
                }
            }
        } else if (context.getString(R.string.host_lose2).equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                if (matches.get(i).getMatchsFilter() != null) {
                    if (!matches.get(i).getMatchsFilter().isZlf()) {
                        matches.remove(i);
                    }
                }
            }
        } else if (context.getString(R.string.guest_lose2).equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                if (matches.get(i).getMatchsFilter() != null) {
                    if (!matches.get(i).getMatchsFilter().isKlf()) {
                        matches.remove(i);
                    }
                }
            }
        } else if (context.getString(R.string.guest_tie2).equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                if (matches.get(i).getMatchsFilter() != null) {
                    if (!matches.get(i).getMatchsFilter().isKlp()) {
                        matches.remove(i);
                    }
                }
            }
        } else if (context.getString(R.string.guest_win2).equals(playOption)) {
            for (i = matches.size() - 1; i >= 0; i--) {
                if (matches.get(i).getMatchsFilter() != null) {
                    if (!matches.get(i).getMatchsFilter().isKls()) {
                        matches.remove(i);
                    }
                }
            }
        } else if (context.getString(R.string.less_sp_bj1).equals(playOption)) {
            i = matches.size() - 1;
            while (i >= 0) {
                try {
                    // The odds buckets read the "4501" array and look at its first and third
                    // prices only.
                    JSONArray sps = new JSONObject(matches.get(i).getBetSps()).getJSONArray("4501");
                    // A match stays in the first bucket when either price is below 1.5. For
                    // example, [1.42, x, 2.8] stays, while [1.6, x, 2.3] is removed.
                    if (!(sps.getDouble(0) < 1.5d)) {
                        if (!(sps.getDouble(2) < 1.5d)) {
                            matches.remove(i);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                i--;
            }
        } else if (context.getString(R.string.less_sp_bj2).equals(playOption)) {
            i = matches.size() - 1;
            while (i >= 0) {
                try {
                    JSONArray sps = new JSONObject(matches.get(i).getBetSps()).getJSONArray("4501");
                    // A match stays in the middle bucket only when at least one price lies
                    // strictly between 1.5 and 2.0. For example, [1.5, x, 1.8] stays because of
                    // 1.8, while [1.5, x, 2.0] is removed, since both bounds are exclusive.
                    if ((!(sps.getDouble(0) > 1.5d) || !(sps.getDouble(0) < 2.0d))
                            && (!(sps.getDouble(2) > 1.5d) || !(sps.getDouble(2) < 2.0d))) {
                        matches.remove(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                i--;
            }
        } else if (context.getString(R.string.less_sp_bj3).equals(playOption)) {
            i = matches.size() - 1;
            while (i >= 0) {
                try {
                    JSONArray sps = new JSONObject(matches.get(i).getBetSps()).getJSONArray("4501");
                    // The top bucket keeps a match only when both prices are strictly above 2.0. A
                    // price of exactly 2.0 on either side removes it.
                    if (!(sps.getDouble(0) > 2.0d) || !(sps.getDouble(2) > 2.0d)) {
                        matches.remove(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                i--;
            }
        } else {
            // Any other option is treated as a league name, and only exact name matches are kept.
            // Matches are read through getGameName here, whereas the league checks elsewhere in
            // this file read the GameName field directly.
            for (int i2 = matches.size() - 1; i2 >= 0; i2--) {
                if (!matches.get(i2).getGameName().equals(playOption)) {
                    matches.remove(i2);
                }
            }
        }
    }

    /**
     * Resets only the three plain win/tie/lose flags. Handicap flags, display text and the
     * selection list are left untouched.
     */
    public static void clearWinLoseTieSelections(List<Match> matchList) {
        Iterator<Match> it = matchList.iterator();
        while (it.hasNext()) {
            Match currentMatch = it.next();
            currentMatch.setIsWinSelected(false);
            currentMatch.setIsLoseSelected(false);
            currentMatch.setIsTieSelected(false);
        }
    }

    /**
     * Parses each entry's "sp" value from its string form and returns the largest. The first entry
     * seeds the running maximum, so prices below 1.0 still produce the real maximum. An empty list
     * returns 1.0. For example, sp values 1.8, 2.5 and 1.6 give 2.5.
     */
    public static double getMaxSp(List<Map<String, Object>> list) {
        double max = 1.0d;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                max = Double.parseDouble(((Map) list.get(i)).get("sp").toString());
            }
            if (Double.parseDouble(((Map) list.get(i)).get("sp").toString()) > max) {
                max = Double.parseDouble(((Map) list.get(i)).get("sp").toString());
            }
        }
        return max;
    }

    /**
     * Mirror of getMaxSp. The test "not greater than" also reassigns on ties, which leaves the
     * value unchanged. An empty list returns 1.0, and a missing "sp" key throws.
     */
    public static double getMinSp(List<Map<String, Object>> list) {
        double min = 1.0d;
        int i = 0;
        while (i < list.size()) {
            if (i == 0) {
                min = Double.parseDouble(((Map) list.get(i)).get("sp").toString());
            }
            if (!(Double.parseDouble(((Map) list.get(i)).get("sp").toString()) > min)) {
                min = Double.parseDouble(((Map) list.get(i)).get("sp").toString());
            }
            i++;
        }
        return min;
    }

    /**
     * Counts the matches for which at least one of the first two "7301" prices lies in the
     * half-open range from start (inclusive) to end (exclusive). The range here is the same as in
     * removeMatchesInOddsRange, which instead keeps only matches where both prices are in range.
     */
    public static int countMatchesInOddsRange(List<Match> matchs, double start, double end) {
        int count = 0;
        Iterator it = matchs.iterator();
        while (it.hasNext()) {
            Match m = (Match) it.next();
            try {
                // The value is read as a string and stripped of brackets instead of being read as
                // a JSON array, so the later split yields the raw price text.
                String[] s = new JSONObject(m.BetSps).getString("7301").replace("[", "").replaceAll("]", "").split(",");
                float s1 = Float.parseFloat(s[0]);
                float s2 = Float.parseFloat(s[1]);
                // A match is skipped only when both prices fall outside the range. For start 1.5
                // and end 2.0, [1.45, 2.6] is not counted, while [1.95, 2.6] is.
                if (!(s1 < end) || !(s1 >= start)) {
                    if (!(s2 < end) || !(s2 >= start)) {
                        continue;
                    }
                }
                count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Removes, from the list it is given, every match whose two "7301" prices are not both inside
     * the range from start (inclusive) to end (exclusive), and returns that same list. For start
     * 2.0 and end Integer.MAX_VALUE, [2.3, 1.9] is removed because 1.9 is below 2.0.
     */
    public static List<Match> removeMatchesInOddsRange(List<Match> matchs, double start, double end) {
        for (int i = 0; i < matchs.size(); i++) {
            Match m = matchs.get(i);
            try {
                String[] s = new JSONObject(m.BetSps).getString("7301").replace("[", "").replaceAll("]", "").split(",");
                float s1 = Float.parseFloat(s[0]);
                float s2 = Float.parseFloat(s[1]);
                if (s1 < end && s1 >= start) {
                    if (s2 >= start && s2 < end) {
                        continue;
                    }
                }
                // Removal is by object, which drops the first element equal to m. The index is
                // then stepped back so that the element shifted into slot i is examined next.
                matchs.remove(m);
                i--;
            } catch (Exception e) {
                // A match whose prices cannot be parsed stays in the list, because the removal
                // lines are skipped.
                e.printStackTrace();
            }
        }
        return matchs;
    }

    /**
     * Builds the four-entry odds menu: everything, low, middle and high. Each entry's count comes
     * from countMatchesInOddsRange. The position of each entry is what applyFilterSelection
     * switches on, so the order must not change. The resource array needs at least four names.
     */
    public static List<Match_filter> buildBasketballOddsFilters(Context context, List<Match> matchs) {
        String[] filterNames = context.getResources().getStringArray(R.array.basketball_filter_odds);
        List<Match_filter> filters = new ArrayList();
        // With no matches, an empty menu is returned, and no odds are counted.
        if (matchs == null || matchs.size() <= 0) {
            return filters;
        }
        Match_filter all = new Match_filter();
        all.setGameName(filterNames[0]);
        all.setGameCount(matchs.size());
        // The everything entry starts out selected and counts every match, including matches whose
        // odds cannot be parsed.
        all.setSelector(true);
        filters.add(all);
        Match_filter low = new Match_filter();
        low.setGameName(filterNames[1]);
        low.setGameCount(countMatchesInOddsRange(matchs, 0.01d, 1.5d));
        filters.add(low);
        Match_filter mid = new Match_filter();
        mid.setGameName(filterNames[2]);
        mid.setGameCount(countMatchesInOddsRange(matchs, 1.5d, 2.0d));
        filters.add(mid);
        Match_filter high = new Match_filter();
        high.setGameName(filterNames[3]);
        // Integer.MAX_VALUE as a double serves as an upper bound that no real price reaches.
        high.setGameCount(countMatchesInOddsRange(matchs, 2.0d, 2.147483647E9d));
        filters.add(high);
        return filters;
    }

    /**
     * Makes one pass over the list and returns eight counts, in this order: famous-league matches,
     * low-price matches, then the three home and the three away result flags.
     * buildBasketballFilters reads positions 0 and 1 of this list.
     */
    public static List<Integer> countFootballFilterStats(List<Match> matchList) {
        List<Integer> result = new ArrayList();
        int zls = 0;
        int zlp = 0;
        int zlf = 0;
        int kls = 0;
        int klp = 0;
        int klf = 0;
        int lessSp = 0;
        int famousLeague = 0;
        try {
            for (Match currentMatch : matchList) {
                JSONObject sps = new JSONObject(currentMatch.getBetSps());
                JSONArray sp = sps.getJSONArray("7206");
                // A match counts as low-price when its first or third "7206" price is below 1.68,
                // which is the same rule filterMatchesByCategory uses to keep such a match.
                if (sp.getDouble(0) < 1.68d || sp.getDouble(2) < 1.68d) {
                    lessSp++;
                }
                // The league test here is an exact comparison with five names, whereas
                // filterMatchesByCategory uses a substring check, so the two can disagree for a
                // name that only contains one of these.
                boolean leagueLabel = currentMatch.getGameName().equals("英超") || currentMatch.getGameName().equals("意甲") || currentMatch.getGameName().equals("西甲") || currentMatch.getGameName().equals("德甲") || currentMatch.getGameName().equals("法甲");
                if (leagueLabel) {
                    famousLeague++;
                }
                MatchFilter filter = currentMatch.getMatchsFilter();
                if (filter != null) {
                    // Each true flag adds 1 through toInt. Matches without a filter object add
                    // nothing to the six flag counts.
                    zls = toInt(filter.isZls()) + zls;
                    zlp = toInt(filter.isZlp()) + zlp;
                    zlf = toInt(filter.isZlf()) + zlf;
                    kls = toInt(filter.isKls()) + kls;
                    klp = toInt(filter.isKlp()) + klp;
                    klf = toInt(filter.isKlf()) + klf;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        result.add(Integer.valueOf(famousLeague));
        result.add(Integer.valueOf(lessSp));
        result.add(Integer.valueOf(zls));
        result.add(Integer.valueOf(zlp));
        result.add(Integer.valueOf(zlf));
        result.add(Integer.valueOf(kls));
        result.add(Integer.valueOf(klp));
        result.add(Integer.valueOf(klf));
        return result;
    }

    /**
     * Makes one pass and returns eleven counts. It splits matches by let score, buckets them by
     * the first and third "4501" prices, and tallies the six result flags. The existing note below
     * ties this order to the indexes read by buildFootballFilters.
     */
    public static List<Integer> countBasketballFilterStats(List<Match> matchs) {
        List<Integer> result = new ArrayList();
        int zls = 0;
        int zlp = 0;
        int zlf = 0;
        int kls = 0;
        int klp = 0;
        int klf = 0;
        int rq = 0;
        int vs = 0;
        int bj1 = 0;
        int bj2 = 0;
        int bj3 = 0;
        try {
            Iterator it = matchs.iterator();
            while (it.hasNext()) {
                Match currentMatch = (Match) it.next();
                JSONArray sp = new JSONObject(currentMatch.getBetSps()).getJSONArray("4501");
                // Bucketing rules: if either price is below 1.5, the match goes in bucket 1.
                // Otherwise, if either price lies from 1.5 inclusive to 2.0 exclusive, it goes in
                // bucket 2. Everything else goes in bucket 3. For example, [1.5, x, 2.4] lands in
                // bucket 2, and [2.1, x, 2.4] lands in bucket 3.
                if (!(sp.getDouble(0) < 1.5d) && !(sp.getDouble(2) < 1.5d)) {
                    if ((sp.getDouble(0) >= 1.5d && sp.getDouble(0) < 2.0d)
                            || (sp.getDouble(2) >= 1.5d && sp.getDouble(2) < 2.0d)) {
                        bj2++;
                    } else {
                        bj3++;
                    }
                } else {
                    bj1++;
                }
                // Only a positive let score counts toward vs. An empty, zero or negative score
                // counts toward rq, so "-3.5" adds to rq. A non-numeric score throws and ends the
                // pass.
                if (!TextUtils.isEmpty(currentMatch.getLetScore())
                        && Double.parseDouble(currentMatch.getLetScore()) > 0.0d) {
                    vs++;
                } else {
                    rq++;
                }
                MatchFilter filter = currentMatch.getMatchsFilter();
                // A missing filter object skips only the flag tallies. The bucket and let-score
                // counts for this match have already been added.
                if (filter == null) {
                    continue;
                }
                zls += toInt(filter.isZls());
                zlp += toInt(filter.isZlp());
                zlf += toInt(filter.isZlf());
                kls += toInt(filter.isKls());
                klp += toInt(filter.isKlp());
                klf += toInt(filter.isKlf());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // order matches the filter entries built in buildFootballFilters
        result.add(Integer.valueOf(rq));
        result.add(Integer.valueOf(vs));
        result.add(Integer.valueOf(bj1));
        result.add(Integer.valueOf(bj2));
        result.add(Integer.valueOf(bj3));
        result.add(Integer.valueOf(zls));
        result.add(Integer.valueOf(zlp));
        result.add(Integer.valueOf(zlf));
        result.add(Integer.valueOf(kls));
        result.add(Integer.valueOf(klp));
        result.add(Integer.valueOf(klf));
        return result;
    }

    /**
     * Builds the menu made of a shortcut header, all matches, famous leagues, low price, a league
     * header and then one entry per league. Its counts come from countFootballFilterStats,
     * positions 0 and 1. The entry labels are the same resource strings that
     * filterMatchesByCategory compares against. Header entries get type 1 and are given no count.
     */
    public static List<Match_filter> buildBasketballFilters(Context context, List<Match> matchs) {
        List<Match_filter> filters = new ArrayList();
        Match_filter shortCut = new Match_filter();
        List<Integer> basketCount = countFootballFilterStats(matchs);
        shortCut.setType(1);
        shortCut.setGameName(context.getString(R.string.short_cut));
        filters.add(shortCut);
        Match_filter allmatch = new Match_filter();
        allmatch.setGameName(context.getString(R.string.all_match));
        allmatch.setGameCount(matchs.size());
        filters.add(allmatch);
        Match_filter famousMatch = new Match_filter();
        famousMatch.setGameName(context.getString(R.string.five_League));
        famousMatch.setGameCount(basketCount.get(0).intValue());
        filters.add(famousMatch);
        Match_filter lessSp = new Match_filter();
        lessSp.setGameName(context.getString(R.string.less_sp));
        lessSp.setGameCount(basketCount.get(1).intValue());
        filters.add(lessSp);
        Match_filter leagueHeader = new Match_filter();
        leagueHeader.setType(1);
        leagueHeader.setGameName(context.getString(R.string.match_filter2));
        filters.add(leagueHeader);
        // The league entries are added unselected, in the order each league first appears in
        // matchs.
        filters.addAll(buildGameNameFilters(matchs, false));
        return filters;
    }

    /**
     * Builds the longer menu: all matches, the two let-score groups, three odds buckets, then the
     * home-result and away-result groups, each after a header of type 1, and finally the
     * per-league entries. Each count is taken by position from countBasketballFilterStats, so both
     * lists must keep the same order. The bucket and result labels are the strings that
     * filterMatchesByPlayOption compares against.
     */
    public static List<Match_filter> buildFootballFilters(Context context, List<Match> matchs) {
        List<Match_filter> filters = new ArrayList();
        List<Integer> basketCount = countBasketballFilterStats(matchs);
        Match_filter allmatch = new Match_filter();
        allmatch.setGameName(context.getString(R.string.allMatch));
        allmatch.setGameCount(matchs.size());
        filters.add(allmatch);
        Match_filter matchRq = new Match_filter();
        matchRq.setGameName(context.getString(R.string.match_rq));
        matchRq.setGameCount(basketCount.get(0).intValue());
        filters.add(matchRq);
        Match_filter matchRqvs = new Match_filter();
        matchRqvs.setGameName(context.getString(R.string.match_vs));
        matchRqvs.setGameCount(basketCount.get(1).intValue());
        filters.add(matchRqvs);
        Match_filter sp1 = new Match_filter();
        sp1.setGameName(context.getString(R.string.less_sp_bj1));
        sp1.setGameCount(basketCount.get(2).intValue());
        filters.add(sp1);
        Match_filter sp2 = new Match_filter();
        sp2.setGameName(context.getString(R.string.less_sp_bj2));
        sp2.setGameCount(basketCount.get(3).intValue());
        filters.add(sp2);
        Match_filter sp3 = new Match_filter();
        sp3.setGameName(context.getString(R.string.less_sp_bj3));
        sp3.setGameCount(basketCount.get(4).intValue());
        filters.add(sp3);
        Match_filter hostResultHeader = new Match_filter();
        hostResultHeader.setType(1);
        hostResultHeader.setGameName(context.getString(R.string.host_result_with2));
        filters.add(hostResultHeader);
        Match_filter zls = new Match_filter();
        zls.setGameName(context.getString(R.string.host_win2));
        zls.setGameCount(basketCount.get(5).intValue());
        filters.add(zls);
        Match_filter zlp = new Match_filter();
        zlp.setGameName(context.getString(R.string.host_tie2));
        zlp.setGameCount(basketCount.get(6).intValue());
        filters.add(zlp);
        Match_filter zlf = new Match_filter();
        zlf.setGameName(context.getString(R.string.host_lose2));
        zlf.setGameCount(basketCount.get(7).intValue());
        filters.add(zlf);
        Match_filter guestResultHeader = new Match_filter();
        guestResultHeader.setType(1);
        guestResultHeader.setGameName(context.getString(R.string.guest_result_with2));
        filters.add(guestResultHeader);
        Match_filter kls = new Match_filter();
        kls.setGameName(context.getString(R.string.guest_win2));
        kls.setGameCount(basketCount.get(8).intValue());
        filters.add(kls);
        Match_filter klp = new Match_filter();
        klp.setGameName(context.getString(R.string.guest_tie2));
        klp.setGameCount(basketCount.get(9).intValue());
        filters.add(klp);
        Match_filter klf = new Match_filter();
        klf.setGameName(context.getString(R.string.guest_lose2));
        klf.setGameCount(basketCount.get(10).intValue());
        filters.add(klf);
        Match_filter leagueHeader = new Match_filter();
        leagueHeader.setType(1);
        leagueHeader.setGameName(context.getString(R.string.match_filter2));
        filters.add(leagueHeader);
        filters.addAll(buildGameNameFilters(matchs, false));
        return filters;
    }

    /**
     * Groups matches by GameName and returns one entry per distinct name, in order of first
     * appearance, each carrying its number of matches and the given selector value. For example,
     * leagues A, B, A give [A with count 2, B with count 1]. Each match scans the entries built so
     * far, so the cost grows with matches times distinct leagues.
     */
    public static List<Match_filter> buildGameNameFilters(List<Match> matchs, boolean selector) {
        List<Match_filter> filters = new ArrayList();
        for (Match currentMatch : matchs) {
            boolean found;
            String gameName = currentMatch.GameName;
            Match_filter newFilter = new Match_filter();
            newFilter.setGameName(gameName);
            newFilter.setSelector(selector);
            newFilter.setGameCount(1);
            // The first match always creates an entry. After that, the size check is always true,
            // so the else branch runs for every later match.
            if (filters.size() == 0) {
                filters.add(newFilter);
            } else if (filters.size() > 0) {
                found = false;
                for (Match_filter curMatchFilter : filters) {
                    // Names are compared exactly, and a match only increments the existing entry.
                    // The prepared newFilter is added only when no entry has that name.
                    if (curMatchFilter.getGameName().equals(gameName)) {
                        curMatchFilter.setGameCount(curMatchFilter.getGameCount() + 1);
                        found = true;
                    }
                }
                if (!found) {
                    filters.add(newFilter);
                }
            }
        }
        return filters;
    }

    /**
     * Narrows matchs in place according to which odds-menu position is selected, and returns that
     * same list. Positions 1, 2 and 3 correspond to the ranges built in
     * buildBasketballOddsFilters. With no filters the list comes back unchanged. An empty or null
     * match list returns null rather than an empty list.
     */
    public static List<Match> applyFilterSelection(List<Match> matchs, List<Match_filter> filters) {
        if (filters == null || filters.isEmpty()) {
            return matchs;
        }
        if (matchs == null || matchs.isEmpty()) {
            return null;
        }
        int selectIndex = 0;
        // When several entries are selected, the last one wins. When none is selected, the index
        // stays 0, which leaves the list as it is.
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isSelector()) {
                selectIndex = i;
            }
        }
        switch (selectIndex) {
            case 1:
                return removeMatchesInOddsRange(matchs, 0.01d, 1.5d);
            case 2:
                return removeMatchesInOddsRange(matchs, 1.5d, 2.0d);
            case 3:
                return removeMatchesInOddsRange(matchs, 2.0d, 2.147483647E9d);
            default:
                return matchs;
        }
    }

    /**
     * Returns true when at least one filter is marked selected. An empty list returns false.
     */
    public static boolean hasSelectedFilter(List<Match_filter> filters) {
        for (Match_filter filter : filters) {
            if (filter.isSelector()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only an exact match with this title gets the first icon. Every other text, including an
     * empty one, gets the second. A null text throws.
     */
    public static int getFamousTagIcon(String text) {
        if (!text.equals("彩票分析师")) {
            return R.drawable.famous_tag_2;
        }
        return R.drawable.famous_tag;
    }

    /**
     * Uses the same exact-title test as getFamousTagIcon to choose between two color resources, so
     * an icon and its color always change together.
     */
    public static int getFamousTagColor(String text) {
        if (!text.equals("彩票分析师")) {
            return R.color.color_E9CEA6;
        }
        return R.color.color_b6cfb6;
    }

    /**
     * Maps a handicap value to its Chinese label in steps of 0.5. An exact half or whole value
     * gets its own name, and a value strictly between two steps gets the combined label. For
     * example, 0.25 gives "平/半", 1.0 gives "一球" and -0.75 gives "受半/一". Positive and negative
     * values are handled by mirrored checks. Text that is not a number makes parseDouble throw.
     */
    public static String formatHandicapLabel(String numStr) {
        double number = Double.parseDouble(numStr);
        // Zero is checked first, because the later ranges for positive and negative values all
        // exclude 0.
        if (number == 0.0d) {
            return "平手";
        }
        if (number > 0.0d) {
            if (number < 0.5d) {
                return "平/半";
            }
        }
        if (number == 0.5d) {
            return "半球";
        }
        if (number > 0.5d) {
            if (number < 1.0d) {
                return "半/一";
            }
        }
        if (number == 1.0d) {
            return "一球";
        }
        if (number > 1.0d) {
            if (number < 1.5d) {
                return "一/半";
            }
        }
        if (number == 1.5d) {
            return "球半";
        }
        if (number > 1.5d) {
            if (number < 2.0d) {
                return "球半/两球";
            }
        }
        if (number == 2.0d) {
            return "两球";
        }
        if (number < 0.0d) {
            if (number > -0.5d) {
                return "受平/半";
            }
        }
        if (number == -0.5d) {
            return "受半球";
        }
        if (number < -0.5d) {
            if (number > -1.0d) {
                return "受半/一";
            }
        }
        if (number == -1.0d) {
            return "受一球";
        }
        if (number < -1.0d) {
            if (number > -1.5d) {
                return "受一/半";
            }
        }
        if (number == -1.5d) {
            return "受球半";
        }
        if (number < -1.5d) {
            if (number > -2.0d) {
                return "受球半/两球";
            }
        }
        if (number == -2.0d) {
            return "受两球";
        }
        // Beyond ±2 there are no finer steps, so every value above 2.0 or below -2.0 gets one
        // fixed label, whatever its size.
        if (number < -2.0d) {
            return "受二球半";
        }
        if (number > 2.0d) {
            return "二球半";
        }
        // Only values that fail every comparison reach this line, which in practice means NaN. It
        // then prints as "NaN".
        return "" + number;
    }

    /**
     * Empties the container and adds five inflated result rows, one per odds type, in the order of
     * oddTypes. Each row's text comes from getOddsText, which catches its own errors, so a failure
     * here comes from inflation or view lookup. Rows added before such a failure stay in the
     * container.
     */
    public static void fillOddsResultRows(Context context, LinearLayout container, String result) {
        String[] oddTypes = new String[]{"4501", "4502", "4503", "4504", "4505"};
        // Views are removed first, so calling this again on the same container replaces the rows
        // instead of appending a second set.
        container.removeAllViews();
        try {
            for (int i = 0; i < 5; i++) {
                View row = View.inflate(context, R.layout.item_live_odds_result, null);
                LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.linLayout_odds_result);
                ((TextView) row.findViewById(R.id.textView_live_odds_result)).setText(getOddsText(result, oddTypes[i]));
                container.addView(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fillHandicapResultRows(Context context, LinearLayout container, String result) {
        // Same row filling as fillOddsResultRows, using the handicap types instead. Rows appear in
        // this array's order, so reordering the array reorders what is shown on screen.
        String[] handicapTypes = new String[]{"7206", "7201", "7202", "7204", "7203"};
        container.removeAllViews();
        try {
            for (int i = 0; i < 5; i++) {
                View row = View.inflate(context, R.layout.item_live_odds_result, null);
                LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.linLayout_odds_result);
                ((TextView) row.findViewById(R.id.textView_live_odds_result)).setText(getOddsText(result, handicapTypes[i]));
                container.addView(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses result as JSON with fastjson and builds "first second" text from the two-element
     * array stored under type. A null result, a parse error, a missing key or a short array all
     * yield an empty string. The JSON is parsed again on every call, so one row fill parses it
     * five times.
     */
    public static String getOddsText(String result, String type) {
        if (result == null) {
            return "";
        }
        String text = "";
        try {
            com.alibaba.fastjson.JSONObject j = JSON.parseObject(result);
            // For "7201" both elements are shown as raw strings after the "让" prefix. For example,
            // ["-1","1.85"] becomes "让-1 1.85".
            if ("7201".equals(type)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("让");
                stringBuilder.append(j.getJSONArray(type).getString(0));
                stringBuilder.append(" ");
                stringBuilder.append(j.getJSONArray(type).getString(1));
                return stringBuilder.toString();
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(j.getJSONArray(type).getString(0));
            stringBuilder2.append(" ");
            // For every other type, the second element is read as a number and passed through
            // FormatterUtils.formatTwoDecimals, so it must be numeric or the method falls back to
            // the empty string.
            stringBuilder2.append(FormatterUtils.formatTwoDecimals(j.getJSONArray(type).getBigDecimal(1).doubleValue()));
            return stringBuilder2.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return text;
        }
    }

    /**
     * Turns a flag into 0 or 1 so that the stats methods can add flags straight into their
     * counters.
     */
    private static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Translates a result label shown in the UI into its code string by exact string match.
     * Alternative spellings of the "other" outcomes share one code. A null label throws, because
     * switch on a String calls hashCode.
     */
    public static String mapScoreToCode(String scoreTxt) {
        String code;
        switch (scoreTxt) {
            case "平":
                code = "72061";
                break;
            case "0球":
                code = "72030";
                break;
            case "1球":
                code = "72031";
                break;
            case "2球":
                code = "72032";
                break;
            case "3球":
                code = "72033";
                break;
            case "4球":
                code = "72034";
                break;
            case "5球":
                code = "72035";
                break;
            case "6球":
                code = "72036";
                break;
            case "胜":
                code = "72060";
                break;
            case "负":
                code = "72062";
                break;
            case "0:0":
                code = "720213";
                break;
            case "0:1":
                code = "720218";
                break;
            case "0:2":
                code = "720219";
                break;
            case "0:3":
                code = "720221";
                break;
            case "0:4":
                code = "720224";
                break;
            case "0:5":
                code = "720227";
                break;
            case "1:0":
                code = "72020";
                break;
            case "1:1":
                code = "720214";
                break;
            case "1:2":
                code = "720220";
                break;
            case "1:3":
                code = "720222";
                break;
            case "1:4":
                code = "720225";
                break;
            case "1:5":
                code = "720228";
                break;
            case "2:0":
                code = "72021";
                break;
            case "2:1":
                code = "72022";
                break;
            case "2:2":
                code = "720215";
                break;
            case "2:3":
                code = "720223";
                break;
            case "2:4":
                code = "720226";
                break;
            case "2:5":
                code = "720229";
                break;
            case "3:0":
                code = "72023";
                break;
            case "3:1":
                code = "72024";
                break;
            case "3:2":
                code = "72025";
                break;
            case "3:3":
                code = "720216";
                break;
            case "4:0":
                code = "72026";
                break;
            case "4:1":
                code = "72027";
                break;
            case "4:2":
                code = "72028";
                break;
            case "5:0":
                code = "72029";
                break;
            case "5:1":
                code = "720210";
                break;
            case "5:2":
                code = "720211";
                break;
            case "7+球":
                code = "72037";
                break;
            case "平平":
                code = "72044";
                break;
            case "平胜":
                code = "72043";
                break;
            case "平负":
                code = "72045";
                break;
            case "胜平":
                code = "72041";
                break;
            case "胜胜":
                code = "72040";
                break;
            case "胜负":
                code = "72042";
                break;
            case "让平":
                code = "72011";
                break;
            case "让胜":
                code = "72010";
                break;
            case "负平":
                code = "72047";
                break;
            case "让负":
                code = "72012";
                break;
            case "负胜":
                code = "72046";
                break;
            case "负负":
                code = "72048";
                break;
            // Both spellings, "其他" and "其它", map to the same code, so labels from either source
            // resolve alike.
            case "平其他":
            case "平其它":
                code = "720217";
                break;
            case "胜其他":
            case "胜其它":
                code = "720212";
                break;
            case "负其他":
            case "负其它":
                code = "720230";
                break;
            // Unknown labels are logged and return the literal "ERROR" instead of throwing, so
            // callers have to check for that value before using the result as a code.
            default:
                LogUtils.logMessage("Lottery_FootBall", "type:" + scoreTxt);
                code = "ERROR";
                break;
        }
        return code;
    }
}
