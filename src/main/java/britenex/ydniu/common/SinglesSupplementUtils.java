/*
 * Turns a list of bet matches into display data for the unfinished ones only: getUnfinishedMatches
 * keeps the matches whose ResultState contains "未", and buildMatches, buildMatchMaps and
 * buildWinTieLoseMaps all start from that filtered list. For each match, BetMatchPlays.getMatch
 * yields the play items, whose selection text is split into single selections. resolveSelectIndex
 * turns each selection title into an option index. The odds (sp) are then read from the match's
 * MatchSp entry through findMatchSp and findSpValues, or else from the parenthesised text after
 * the title. Each selection is held as a map with the keys "index", "title" and "sp", which the
 * join helpers turn into comma-separated strings; every method is static and nothing is kept
 * between calls.
 */
package britenex.ydniu.common;

import android.text.TextUtils;

import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.BetMatchPlays;
import britenex.ydniu.entity.BetMatches;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchSp;
import britenex.ydniu.entity.SchemeDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinglesSupplementUtils {

    /**
     * 是否包含多场未开奖
     */
    public static boolean hasMultipleUnfinished(List<BetMatches> data) {
        // Needs at least two unfinished matches, so a list with exactly one unfinished match
        // returns false.
        return data != null && data.size() != 0 && getUnfinishedMatches(data).size() > 1;
    }

    /**
     * 过滤出未开奖的场次
     */
    public static List<BetMatches> getUnfinishedMatches(List<BetMatches> data) {
        List<BetMatches> unfinished = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (BetMatches match : data) {
                // Input order is kept, so the builders below emit matches in the order the caller
                // supplied them.
                if (UtilInstance.getInstance().containsText(match.ResultState, "未")) {
                    unfinished.add(match);
                }
            }
        }
        return unfinished;
    }

    /**
     * 拼接未开奖场次的Id
     */
    public static String joinUnfinishedIds(List<BetMatches> matches) {
        StringBuilder ids = new StringBuilder();
        List<BetMatches> unfinishedMatches = getUnfinishedMatches(matches);
        // The comma goes between entries only, so unfinished ids 12 and 15 give "12,15", and no
        // unfinished matches give an empty string.
        for (int index = 0; index < unfinishedMatches.size(); index++) {
            ids.append(unfinishedMatches.get(index).Id);
            if (index != unfinishedMatches.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * @param result 比赛信息
     * @return 未开奖比赛信息
     * @Description 将赛果格式化为自己需要的格式
     */
    public static ArrayList<Match> buildMatches(List<BetMatches> result, String lotteryName, int type, List<MatchSp> MatchSplist) throws Exception {
        // Returns null rather than an empty list when nothing is unfinished, so callers must check
        // for null.
        List<BetMatches> data = getUnfinishedMatches(result);
        if (data != null && data.size() > 0) {
            ArrayList<Match> matches = new ArrayList<Match>();
            for (BetMatches betmatch : data) {
                Match match = new Match();
                match.setIssueName(!TextUtils.isEmpty(betmatch.IssueName) ? betmatch.IssueName : lotteryName);

                String hostName = betmatch.HostName;
                String guestName = betmatch.GuestName;
                // Expects the form "[rank]name" with the bracket at position 0: "[3]Team" gives
                // rank "3" (the text from index 1 up to the first "]") and name "Team".
                if (UtilInstance.getInstance().containsText(hostName, "]")) {
                    int index = hostName.indexOf("]");
                    match.setHostRank(hostName.substring(1, index));
                    match.setHostName(hostName.substring(index + 1, hostName.length()));
                } else {
                    match.setHostRank(betmatch.HostRank);
                    match.setHostName(betmatch.HostName);
                }

                // Expects the form "name[rank]" with "]" as the last character: "Team[5]" gives
                // name "Team" and rank "5".
                if (UtilInstance.getInstance().containsText(guestName, "[")) {
                    int index = guestName.indexOf("[");
                    match.setGuestRank(guestName.substring(index + 1, guestName.length() - 1));
                    match.setGuestName(guestName.substring(0, index));
                } else {
                    match.setGuestRank(betmatch.GuestRank);
                    match.setGuestName(betmatch.GuestName);
                }

                // Drops the first two characters of MatchNumber, so "AB001" is shown as "001"; a
                // shorter value would throw.
                match.setMatchNumber(betmatch.MatchNumber.substring(2, betmatch.MatchNumber.length()));
                match.setLetScore(betmatch.LetScore);
                match.setId(betmatch.Id);
                match.setIsBile(betmatch.IsDan);
                // Must run before the next step, because joinSelectTitles reads the item list that
                // fillSelectItems stores on the match.
                fillSelectItems(betmatch, match, type, findMatchSp(betmatch.Id, MatchSplist));

                match.setSelectShow(joinSelectTitles(match.getSelectItem()));
                matches.add(match);
            }
            return matches;
        }
        return null;
    }

    /**
     * 拼接已选项标题
     *
     * @param items 已选项集合
     * @return string 已选项标题
     */
    private static String joinSelectTitles(List<Map<String, Object>> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Every item must carry a "title" entry; a missing key would throw on toString.
                builder.append(items.get(i).get("title").toString());
                if (i != items.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 拼接已选项下标
     *
     * @param items 已选项集合
     * @return string 已选项下标
     */
    private static String joinSelectIndexes(List<Map<String, Object>> items) {
        StringBuilder builder = new StringBuilder();
        // Unlike the other two join helpers, this one does not check for null, so callers must
        // pass a list.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                builder.append(items.get(i).get("index").toString());
                if (i != items.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 拼接已选项sp值
     *
     * @param items 已选项集合
     * @return string 已选项sp值
     */
    private static String joinSelectSps(List<Map<String, Object>> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                builder.append(items.get(i).get("sp").toString());
                if (i != items.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Linear search that returns the first entry whose id equals matchId; it returns null for a
     * null or empty list or when no entry matches.
     */
    public static MatchSp findMatchSp(int matchId, List<MatchSp> MatchSplist) {
        if (MatchSplist != null && MatchSplist.size() > 0) {
            for (MatchSp MatchSp : MatchSplist) {
                if (matchId == MatchSp.id) {
                    return MatchSp;
                }
            }
        }
        return null;
    }

    /**
     * 填充已选项集合
     */
    public static void fillSelectItems(BetMatches betmatch, Match match, int type, MatchSp MatchSp) throws Exception {
        //已选项集合
        List<Map<String, Object>> selectItems = new ArrayList<>();
        //玩法项集合
        List<BetMatchPlays> playItems = BetMatchPlays.getMatch(betmatch.BetItems, betmatch.Id);

        if (playItems != null && playItems.size() > 0) {
            //玩法集合
            for (BetMatchPlays playItem : playItems) {
                //所选值
                String stringList = playItem.BetItems.toString().replace("[", "").replace("]", "");
                if (!TextUtils.isEmpty(stringList)) {
                    String[] values = stringList.split(",");
                    if (values != null && values.length > 0) {
                        for (String string : values) {
                            String title;
                            // The title is the text before "(", so "3:1(8.50)" gives "3:1"; a
                            // selection without parentheses is used whole.
                            if (UtilInstance.getInstance().containsText(string, "(")) {
                                title = string.substring(0, string.indexOf("(")).trim();
                            } else {
                                title = string.trim();
                            }
                            Map<String, Object> selectItem = new HashMap<>();
                            // Prefixes are added before resolveSelectIndex runs, so for play types
                            // 7201 and 7302 the option arrays are matched against the prefixed
                            // title; for 7304 a title containing "分" is cut to its first
                            // character.
                            if (playItem.PlayTypeId == 7201) {
                                title = "让" + title;
                            } else if (playItem.PlayTypeId == 7302) {
                                title = "让分" + title;
                            } else if (playItem.PlayTypeId == 7304) {
                                if (UtilInstance.getInstance().containsText(title, "分")) {
                                    title = title.substring(0, 1);
                                }
                            }
                            int[] selectIndexValue = resolveSelectIndex(title, playItem.PlayTypeId);
                            String selectIndexSp;
                            // indexOfOption adds the play type's offset, and subtracting it here
                            // recovers the position in the sp array: for 7202 (offset 23), an
                            // option at position 2 yields index 25 and reads array[2].
                            if (MatchSp != null && MatchSp.matchBetSp.size() > 0) {
                                // 包含子玩法的sp值集合
                                String[] array = findSpValues(MatchSp.matchBetSp, playItem.PlayTypeId);
                                // sp值
                                selectIndexSp = array[selectIndexValue[0] - selectIndexValue[1]];
                            } else if (UtilInstance.getInstance().containsText(string, "(")) {
                                // Reads the text between "(" and the last character, so "X(1.85)"
                                // gives "1.85".
                                selectIndexSp = string.substring(string.indexOf("(") + 1, string.length() - 1);
                            } else {
                                // A selection with neither a MatchSp entry nor inline odds aborts
                                // the whole build.
                                throw new RuntimeException("sp值缺失");
                            }

                            selectItem.put("index", selectIndexValue[0]);
                            selectItem.put("title", title);
                            selectItem.put("sp", selectIndexSp);
                            selectItems.add(selectItem);
                        }
                    }
                }
            }
        }
        // The match always receives a list, which is empty when there are no play items or no
        // selections.
        match.setSelectItem(selectItems);
    }

    /**
     * @param playItems   map key 为玩法s id value:sp值列表
     * @Description 获取玩法sp值列表
     */
    public static String[] findSpValues(List<HashMap<String, String[]>> playItems, int PlayTypeId) {
        // Keys are the decimal string of the play type id; the first map holding it wins, and null
        // is returned when none does.
        for (HashMap<String, String[]> playItem : playItems) {
            if (playItem.containsKey(PlayTypeId + "")) {
                return playItem.get(PlayTypeId + "");
            }
        }
        return null;
    }

    /**
     * 解析选择项下标
     * 返回值：[0] 下标，[1] 偏移量，[2] 比分分组（仅4504）
     *
     * @param selectItem 选择项文字
     * @param ballType   玩法id
     */
    public static int[] resolveSelectIndex(String selectItem, int ballType) {
        // Slot 0 holds the option position plus the offset, or -1 when the title is absent,
        // because indexOfOption adds no offset on a miss. Slot 1 holds the offset, slot 2 the
        // score group for 4504. An unlisted play type returns {0, 0, 0}.
        int[] result = {0, 0, 0};
        switch (ballType) {
            case 7201:
                result[1] = 3;
                result[0] = indexOfOption(LotStr.handicapWinDrawLose, result[1], selectItem);
                break;
            case 7202:
                result[1] = 23;
                result[0] = indexOfOption(LotStr.scoreOutcomes, result[1], selectItem);
                break;
            case 7203:
                result[1] = 15;
                result[0] = indexOfOption(LotStr.goalCounts, result[1], selectItem);
                break;
            case 7204:
                result[1] = 6;
                result[0] = indexOfOption(LotStr.winDrawLosePairs, result[1], selectItem);
                break;
            case 7206:
                result[1] = 0;
                result[0] = indexOfOption(LotStr.winDrawLoseOptions, 0, selectItem);
                break;
            case 7301:
                result[1] = 0;
                result[0] = indexOfOption(LotStr.awayHomeWin, 0, selectItem);
                break;
            case 7302:
                result[1] = 2;
                result[0] = indexOfOption(LotStr.handicapAwayHome, 2, selectItem);
                break;
            case 7303:
                result[1] = 6;
                result[0] = indexOfOption(LotStr.scoreDiffBandsSplit, 6, selectItem);
                break;
            case 7304:
                result[1] = 4;
                result[0] = indexOfOption(LotStr.bigSmall, 4, selectItem);
                break;
            case 4502:
                result[1] = 0;
                result[0] = indexOfOption(LotStr.goalCounts, result[1], selectItem);
                break;
            case 4503:
                result[1] = 0;
                result[0] = indexOfOption(LotStr.upDownSingleDoubleShort, result[1], selectItem);
                break;
            case 4504:
                // The three groups are searched in order, and slot 2 records the group being
                // tried: "1:1" misses group 1 and is found at position 2 of group 2, giving {2, 0,
                // 2}. A title found in no group ends as {-1, 0, 3}.
                String[] options1 = {"胜其它", "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2"};
                String[] options2 = {"平其它", "0:0", "1:1", "2:2", "3:3"};
                String[] options3 = {"负其它", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4"};
                result[1] = 0;
                result[0] = indexOfOption(options1, result[1], selectItem);
                result[2] = 1;
                if (result[0] == -1) {
                    result[0] = indexOfOption(options2, result[1], selectItem);
                    result[2] = 2;
                    if (result[0] == -1) {
                        result[0] = indexOfOption(options3, result[1], selectItem);
                        result[2] = 3;
                    }
                }
                break;
            case 4505:
                result[1] = 0;
                result[0] = indexOfOption(LotStr.winDrawLosePairs, result[1], selectItem);
                break;
        }
        return result;
    }

    /**
     * Returns the first equal position plus difference, so difference 15 and a match at position 1
     * give 16; on a miss it returns -1 without the difference.
     */
    public static int indexOfOption(String[] option, int difference, String selectItem) {
        for (int i = 0; i < option.length; i++) {
            if (option[i].equals(selectItem)) {
                return i + difference;
            }
        }
        return -1;
    }

    /**
     * 所有已选项对应限制值中的最小值
     */
    public static int minSelectIndex(ArrayList<Match> matches, int playid) {
        // The flag makes the first limit the starting minimum, so negative limits are not hidden
        // by the initial 0; with no selections the result stays 0. Each Match must have a non-null
        // select list whose "index" values are Integers.
        int min = 0;
        boolean flag = false;
        if (matches != null && matches.size() != 0) {
            for (Match item : matches) {
                for (Map<String, Object> map : item.getSelectItem()) {
                    int index = getSelectLimit((Integer) map.get("index"), playid);
                    if (!flag) {
                        flag = true;
                        min = index;
                    }
                    if (min > index) {
                        min = index;
                    }
                }
            }
        }
        return min;
    }

    /**
     * 返回限制的最小sp=0 表示投注选项均无sp值
     */
    private static double minPositiveSp(boolean b1, boolean b2, boolean b3, double d1, double d2, double d3) {
        // Unselected odds become 0, the list is sorted ascending, and the first positive value is
        // returned. For example, selected 2.1 and 3.4 with an unselected 1.5 give [0, 2.1, 3.4],
        // so the result is 2.1; with nothing selected the result is 0.
        double rv = 0;
        d1 = b1 ? d1 : 0;
        d2 = b2 ? d2 : 0;
        d3 = b3 ? d3 : 0;

        List<Double> list = new ArrayList<>();

        list.add(d1);
        list.add(d2);
        list.add(d3);

        Collections.sort(list);

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > 0) {
                rv = list.get(i);
                break;
            }
        }
        return rv;
    }

    /**
     * 返回赛事选择框的对象
     */
    public static ArrayList<Map<String, Object>> buildMatchMaps(List<BetMatches> result, List<MatchSp> MatchSplist, SchemeDetails Details) throws Exception {
        // Fails before any filtering, even if no match is unfinished; when nothing is unfinished,
        // an empty list is returned rather than null.
        if (MatchSplist == null || MatchSplist.size() == 0) {
            throw new RuntimeException("sp值缺失");
        }
        ArrayList<Map<String, Object>> maps = new ArrayList<>();
        List<BetMatches> data = getUnfinishedMatches(result);
        if (data != null && data.size() > 0) {
            for (BetMatches betMatches : data) {
                Map<String, Object> map = new HashMap<>();
                map.put("MatchID", betMatches.Id);
                map.put("MainTeam", betMatches.HostName);
                map.put("MainLoseBall", betMatches.LetScore);
                map.put("GuestTeam", betMatches.GuestName);
                map.put("StopSellTime", betMatches.MatchTime);
                map.put("MatchNumber", betMatches.MatchNumber);

                // Uses buildSelectItems rather than fillSelectItems, so no "让" prefixes are added,
                // 4504 odds are read by score group, and 4503/4505 titles are reformatted.
                List<Map<String, Object>> selectItems = buildSelectItems(betMatches, findMatchSp(betMatches.Id, MatchSplist));
                map.put("ItemCount", selectItems.size());
                map.put("SelectShow", joinSelectTitles(selectItems));
                map.put("SelectValue", joinSelectIndexes(selectItems));
                map.put("SelectSp", joinSelectSps(selectItems));
                // Details must be non-null; its BetNumber supplies the match-day value for each
                // match id.
                map.put("BdMatchDay", findBdMatchDay(Details.BetNumber, betMatches.Id));
                map.put("max", MatchUtils.getMaxSp(selectItems));
                map.put("min", MatchUtils.getMinSp(selectItems));
                map.put("Dt", betMatches.IsDan);
                maps.add(map);
            }
        }
        return maps;
    }

    /**
     * @Description 构建选择项
     */
    public static List<Map<String, Object>> buildSelectItems(BetMatches betmatch, MatchSp MatchSp) throws Exception {
        //已选项集合
        List<Map<String, Object>> selectItems = new ArrayList<>();
        //玩法项集合
        List<BetMatchPlays> playItems = BetMatchPlays.getMatch(betmatch.BetItems, betmatch.Id);

        if (playItems != null && playItems.size() > 0) {
            //玩法集合
            for (BetMatchPlays playItem : playItems) {
                //所选值
                String stringList = playItem.BetItems.toString().replace("[", "").replace("]", "");
                if (!TextUtils.isEmpty(stringList)) {
                    for (String string : stringList.split(",")) {
                        String title;
                        if (UtilInstance.getInstance().containsText(string, "(")) {
                            title = string.substring(0, string.indexOf("(")).trim();
                        } else {
                            title = string.trim();
                        }
                        int[] selectIndexValue = resolveSelectIndex(title, playItem.PlayTypeId);
                        String selectIndexSp;
                        if (MatchSp != null && MatchSp.matchBetSp.size() > 0) {
                            // 包含子玩法的sp值集合
                            String[] array = findSpValues(MatchSp.matchBetSp, playItem.PlayTypeId);
                            // The 4504 sp array lists group 1 positions 1–9 at 0–8 with its
                            // "other" entry at 9, group 2 positions 1–4 at 10–13 with "other" at
                            // 14, and group 3 positions 1–9 from 15 on with "other" last. So "2:1"
                            // (group 1, position 3) reads array[2], "0:0" (group 2, position 1)
                            // reads array[10], and "负其它" reads the last element.
                            if (playItem.PlayTypeId == 4504) {
                                switch (selectIndexValue[2]) {
                                    case 1:
                                        selectIndexSp = (selectIndexValue[0] != 0) ? array[selectIndexValue[0] - 1] : array[9];
                                        break;
                                    case 2:
                                        selectIndexSp = (selectIndexValue[0] != 0) ? array[selectIndexValue[0] - 1 + 10] : array[14];
                                        break;
                                    case 3:
                                        selectIndexSp = (selectIndexValue[0] != 0) ? array[selectIndexValue[0] - 1 + 15] : array[array.length - 1];
                                        break;
                                    default:
                                        selectIndexSp = "0";
                                        break;
                                }
                            } else {
                                // sp值
                                selectIndexSp = array[selectIndexValue[0] - selectIndexValue[1]];
                            }
                        } else if (UtilInstance.getInstance().containsText(string, "(")) {
                            selectIndexSp = string.substring(string.indexOf("(") + 1, string.length() - 1);
                        } else {
                            throw new RuntimeException("sp值缺失");
                        }

                        Map<String, Object> selectItem = new HashMap<>();
                        selectItem.put("index", selectIndexValue[0]);

                        // Reformatting happens after the index and sp lookup, so the lookup uses
                        // the raw title. For 4503 a "+" is inserted after the first character
                        // ("AB" becomes "A+B"); for 4505 a "-" is inserted.
                        if (playItem.PlayTypeId == 4503) {
                            title = (title.substring(0, 1) + "+" + title.substring(1, title.length())).trim();
                        } else if (playItem.PlayTypeId == 4505) {
                            title = title.substring(0, 1) + "-" + title.substring(1, title.length());
                        }
                        selectItem.put("title", title);
                        selectItem.put("sp", selectIndexSp);
                        selectItems.add(selectItem);
                    }
                }
            }
        }
        return selectItems;
    }

    /**
     * 返回赛事选择框的对象
     */
    public static ArrayList<Map<String, Object>> buildWinTieLoseMaps(List<BetMatches> result, List<MatchSp> MatchSplist, SchemeDetails Details) throws Exception {
        if (MatchSplist == null || MatchSplist.size() == 0) {
            throw new RuntimeException("sp值缺失");
        }
        ArrayList<Map<String, Object>> maps = new ArrayList<>();
        List<BetMatches> data = getUnfinishedMatches(result);
        // Unlike buildMatchMaps, this returns null when nothing is unfinished.
        if (data == null || data.size() == 0) {
            return null;
        }
        for (BetMatches betMatches : data) {
            MatchSp Match_Sp = findMatchSp(betMatches.Id, MatchSplist);

            Map<String, Object> map = new HashMap<>();
            // 包含子玩法的sp值集合
            String[] array = findSpValues(Match_Sp.matchBetSp, 4501);
            map.put("MatchID", betMatches.Id);
            map.put("MainTeam", betMatches.HostName);
            map.put("MainLoseBall", betMatches.LetScore);
            map.put("GuestTeam", betMatches.GuestName);
            map.put("StopSellTime", betMatches.MatchTime);
            map.put("MatchNumber", betMatches.MatchNumber);
            boolean winFlag = false;
            boolean tieFlag = false;
            boolean loseFlag = false;
            for (BetMatchPlays playItem : BetMatchPlays.getMatch(betMatches.BetItems, betMatches.Id)) {
                //所选值
                String stringList = playItem.BetItems.toString().replace("[", "").replace("]", "");
                if (!TextUtils.isEmpty(stringList)) {
                    for (String string : stringList.split(",")) {
                        // Classification is by containment: text containing option 0 counts as a
                        // win, text containing option 1 counts as a tie, and any other non-empty
                        // selection counts as a loss.
                        if (UtilInstance.getInstance().containsText(string, LotStr.winDrawLoseOptions[0])) {
                            winFlag = true;
                        } else if (UtilInstance.getInstance().containsText(string, LotStr.winDrawLoseOptions[1])) {
                            tieFlag = true;
                        } else {
                            loseFlag = true;
                        }
                    }
                }
            }

            map.put("winFlag", winFlag);
            map.put("tieFlag", tieFlag);
            map.put("loseFlag", loseFlag);
            map.put("win", array[0]);
            map.put("tie", array[1]);
            map.put("lose", array[2]);
            // Only selected outcomes count: with win 1.5 and lose 4.0 selected and draw 3.0 not
            // selected, max is 4.0 and min is 1.5.
            map.put("max", maxSelectedSp(winFlag,
                    tieFlag,
                    loseFlag,
                    Double.parseDouble(array[0]),
                    Double.parseDouble(array[1]),
                    Double.parseDouble(array[2])));
            map.put("min", minPositiveSp(winFlag,
                    tieFlag,
                    loseFlag,
                    Double.parseDouble(array[0]),
                    Double.parseDouble(array[1]),
                    Double.parseDouble(array[2])));

            map.put("Dt", betMatches.IsDan);
            map.put("BdMatchDay", findBdMatchDay(Details.BetNumber, betMatches.Id));

            maps.add(map);
        }
        return maps;
    }

    /**
     * Only the last ";"-separated segment is read. Its "|"-separated entries have their part
     * before ":" split on commas, the third field is compared with matchId, and the first field is
     * returned. For example, "x;a,b,12:p|c,d,15:q" with matchId 15 gives "c"; no match gives "".
     */
    public static String findBdMatchDay(String BetNumber, int matchId) {
        if (TextUtils.isEmpty(BetNumber)) {
            return "";
        }
        String bdmatchday = "";
        String[] split = BetNumber.split(";");
        String[] sp = split[split.length - 1].split("\\|");
        for (String string : sp) {
            String[] first_item = string.split(":");
            String[] values = first_item[0].split(",");
            if (String.valueOf(matchId).equals(values[2])) {
                return values[0];
            }
        }
        return bdmatchday;
    }

    /**
     * Unselected odds are zeroed before taking the maximum, so with nothing selected the result is
     * 0.
     */
    private static double maxSelectedSp(boolean b1, boolean b2, boolean b3, double d1, double d2, double d3) {
        d1 = b1 ? d1 : 0;
        d2 = b2 ? d2 : 0;
        d3 = b3 ? d3 : 0;
        d1 = d1 > d2 ? d1 : d2;
        d1 = d1 > d3 ? d1 : d3;
        return d1;
    }

    /**
     * Play 72 maps indexes 0–5 to 8, 15–22 to 6 and others to 4; play 73 maps 0–5 to 8 and others
     * to 4; any other play id gives 0.
     */
    public static int getSelectLimit(int index, int PlayId) {
        switch (PlayId) {
            case 72:
                if (index >= 0 && index <= 5) {
                    return 8;
                } else if (index >= 15 && index <= 22) {
                    return 6;
                }
                return 4;
            case 73:
                if (index >= 0 && index <= 5) {
                    return 8;
                }
                return 4;
        }
        return 0;
    }
}
