/*
 * Turns lottery bet contents into HTML for display, wrapping each bet number that matches the
 * drawn numbers in a red font tag, and also builds hit-count summaries and a publish-status label.
 * The public format and highlight methods first return the bet text unchanged when the draw string
 * is null or empty. Otherwise they choose a private helper by checking which words the play-type
 * name contains. Most helpers split bets on ";" and numbers on ",", append each number with a
 * trailing comma, and then cut off the last character, so any new append must keep that
 * append-then-trim order. Every member is static and no state is shared between calls.
 */
package britenex.ydniu.common;

import com.britenex.common.utils.LogUtils;

import java.math.BigDecimal;

public class OpenResult {

    /**
     * <pre>
     * 功能：中奖号码显示的地方，红色标记出命中的号码
     * 规则：
     *     只处理彩种 5 和 39，其它彩种原样返回
     *     开奖号码格式：前区+后区
     *     投注内容以 ; 分隔多注，每注为 前区+后区，前区可带 ":" 分隔的两部分
     *     highlight：开奖号码
     *     unhighlight：投注内容
     * </pre>
     */
    public static String highlightByLotteryType(int lotteryType, String unhighlight, String highlight) {
        // A null or empty draw returns the bet text untouched; without this guard the split below
        // would have no back area to index.
        if (highlight == null || "".equals(highlight)) {
            return unhighlight;
        }
        String text = "";
        String[] highlightArr;
        String[] strAll;
        if (lotteryType == 5 || lotteryType == 39) {
            // The draw must contain "+": h0 becomes the front-area draw and h1 the back-area draw,
            // and a draw without "+" makes s1[1] throw.
            String[] s1 = highlight.split("\\+");
            String h1 = s1[1];
            String h0 = s1[0];
            strAll = unhighlight.split(";");
            for (int i = 0; i < strAll.length; i++) {
                String str = strAll[i];
                String[] part = str.split("\\+");
                String[] arr0;
                // A front area with ":" has two groups. The group before the colon is highlighted
                // and written first, followed by ":", and the group after it becomes arr0 for the
                // ordinary front loop. Example: bet "01,02:03,04+05" with draw "01,03,07+05" gives
                // red 01, then 02, then ":", red 03, 04, "+", red 05.
                if (part[0].contains(":")) {
                    String[] colonParts = part[0].split(":");
                    arr0 = colonParts[1].split(",");
                    highlightArr = colonParts[0].split(",");
                    for (String lc : highlightArr) {
                        // Matching is substring containment against the whole front-area draw
                        // string, not exact number equality.
                        if (h0.contains(lc)) {
                            text += ("<font color='#FF3030'>" + lc + "</font>" + ",");
                        } else {
                            text += (lc + ",");
                        }
                    }
                    // Replaces the trailing comma of the colon group with the ":" separator.
                    text = text.substring(0, text.length() - 1) + ":";
                } else {
                    arr0 = part[0].split(",");
                }
                String[] arr1 = part[1].split(",");
                for (String obj : arr0) {
                    if (h0.contains(obj)) {
                        text += ("<font color='#FF3030'>" + obj + "</font>" + ",");
                    } else {
                        text += (obj + ",");
                    }
                }
                // Removes the front area's trailing comma before the "+" that introduces the back
                // area.
                text = text.substring(0, text.length() - 1) + "+";
                // Each back number is appended with a comma that is removed at once, and a comma
                // is re-added only between numbers, so the back area never ends with a comma.
                for (int j = 0; j < arr1.length; j++) {
                    if (h1.contains(arr1[j])) {
                        text += ("<font color='#FF3030'>" + arr1[j] + "</font>" + ",");
                    } else {
                        text += (arr1[j] + ",");
                    }
                    text = text.substring(0, text.length() - 1);
                    if (j + 1 != arr1.length) {
                        text += ",";
                    }
                }
                // Bets are joined with "<br>" so each bet shows on its own line, with none after
                // the last bet.
                if (i + 1 != strAll.length) {
                    text += "<br>";
                }
            }
            return text;
        }
        return unhighlight;
    }

    /**
     * <pre>
     * 功能：中奖号码显示的地方，红色标记出命中的号码
     * 类型：
     *     直选
     *     组三
     *     组六
     *     highlight：开奖号码
     *     unhighlight：投注内容
     * </pre>
     */
    public static String formatByPlayType(String type, String unhighlight, String highlight) {
        if (highlight == null || "".equals(highlight)) {
            return unhighlight;
        }
        String text;
        // Checks run in order, so a name containing "直选" always takes the positional path. A group
        // name with "3" or "三" is tried before the "6"/"六" check. Any other name returns the bet
        // text unchanged.
        if (type.contains("直选")) {
            text = highlightDirect(unhighlight, highlight);
        } else if (type.contains("组") && (type.contains("3") || type.contains("三"))) {
            text = highlightGroupThree(unhighlight, highlight);
        } else if (type.contains("组") && (type.contains("6") || type.contains("六"))) {
            // Group-six bets count as hit when they contain any of the first three draw numbers.
            text = highlightFirstN(unhighlight, highlight, 3);
        } else {
            text = unhighlight;
        }
        return text;
    }

    /**
     * <pre>
     * 类型：组三
     *
     * </pre>
     */
    private static String highlightGroupThree(String unhighlight, String highlight) {
        // The draw must have at least three comma-separated numbers, because indexes 0 to 2 are
        // read for every bet.
        String[] strings = unhighlight.split(";");
        String h = highlight;
        String text = "";
        String[] hightlightStrs = h.split(",");
        for (String str : strings) {
            String[] a = str.split(",");
            // A three-number bet is read as a pair a[0], a[1] plus a single a[2]. The shape of the
            // draw decides which draw index is the repeated number and which is the single one.
            if (a.length == 3) {
                //开奖号码三个都相同，原样输出
                if (hightlightStrs[1].equals(hightlightStrs[2]) && hightlightStrs[1].equals(hightlightStrs[0])) {
                    text = text + str + " ;";
                } else {
                    //第0个和第2个相同，重号是第0个，单号是第1个
                    if (hightlightStrs[0].equals(hightlightStrs[2])) {
                        //前两个是重号，命中重号则一起标红
                        if (a[0].equals(hightlightStrs[0])) {
                            text = text + "<font color='#FF3030'>" + a[0] + "</font>," + "<font color='#FF3030'>" + a[1] + "</font>,";
                        } else {
                            text = text + a[0] + "," + a[1] + ",";
                        }
                        if (a[2].equals(hightlightStrs[1])) {
                            text = text + "<font color='#FF3030'>" + a[2] + "</font> ;";
                        } else {
                            text = text + a[2] + " ;";
                        }
                    } else if (hightlightStrs[1].equals(hightlightStrs[2])) {
                        if (a[0].equals(hightlightStrs[1])) {
                            text = text + "<font color='#FF3030'>" + a[0] + "</font>," + "<font color='#FF3030'>" + a[1] + "</font>,";
                        } else {
                            text = text + a[0] + "," + a[1] + ",";
                        }
                        if (a[2].equals(hightlightStrs[0])) {
                            text = text + "<font color='#FF3030'>" + a[2] + "</font> ;";
                        } else {
                            text = text + a[2] + " ;";
                        }
                    } else if (hightlightStrs[0].equals(hightlightStrs[1])) {
                        if (a[0].equals(hightlightStrs[1])) {
                            text = text + "<font color='#FF3030'>" + a[0] + "</font>," + "<font color='#FF3030'>" + a[1] + "</font>,";
                        } else {
                            text = text + a[0] + "," + a[1] + ",";
                        }
                        if (a[2].equals(hightlightStrs[2])) {
                            text = text + "<font color='#FF3030'>" + a[2] + "</font> ;";
                        } else {
                            text = text + a[2] + " ;";
                        }
                    } else {
                        // A draw with three different numbers has no pair, so the three-number bet
                        // is written plain.
                        text = text + str + " ;";
                    }
                }
            } else {
                // Bets of any other length highlight an element when it contains any one of the
                // three draw numbers as a substring.
                for (String element : a) {
                    boolean b = false;
                    for (int m = 0; m < 3; m++) {
                        if (element.contains(hightlightStrs[m])) {
                            text = text + "<font color='#FF3030'>" + element + "</font>,";
                            b = true;
                            break;
                        }
                    }
                    if (!b) text = text + element + ",";
                }
            }
            // For bets handled element by element, this removes the trailing comma before the bet
            // separator is added. The length check only protects an empty accumulated text.
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
            text = text + " ;";
        }
        // Drops only the final ";", so the returned text keeps the space that came before it.
        return text.substring(0, text.length() - 1);
    }

    /**
     * <pre>
     * 功能：注单详情投注内容的时候，红色显示中的号码
     * 规则：
     *     unhighlight：投注内容，可带 + 分隔的两部分
     *     highlight：开奖号码
     *     kind：玩法，任选，直选，组选
     * </pre>
     */
    public static String formatByBetType(String kind, String unhighlight, String highlight) {
        if (highlight == null || "".equals(highlight)) {
            return unhighlight;
        }
        // text stays empty when kind contains none of the handled words, and that empty string is
        // what gets returned.
        String text = "";
        if (unhighlight.contains("+")) {
            // Only the first two "+" parts are used, and each part is highlighted against the full
            // draw on its own.
            String[] strings = unhighlight.split("\\+");
            if (kind.contains("任选")) {
                String first = highlightDistinct(strings[0], highlight);
                String second = highlightDistinct(strings[1], highlight);
                text = first + "+";
                text = text + second;
            } else if (kind.contains("组选")) {
                // "二" selects two-number group matching against the first two draw numbers;
                // otherwise the first three are used.
                if (kind.contains("二")) {
                    String first = highlightFirstN(strings[0], highlight, 2);
                    String second = highlightFirstN(strings[1], highlight, 2);
                    // Group results are joined as " first + second" with spaces, while the "任选"
                    // branch joins its two parts with a bare "+".
                    text = " " + first;
                    text = text + " + " + second;
                } else {
                    String first = highlightFirstN(strings[0], highlight, 3);
                    String second = highlightFirstN(strings[1], highlight, 3);
                    text = " " + first;
                    text = text + " + " + second;
                }
            }
        } else {
            if (kind.contains("任选")) {
                text = highlightDistinct(unhighlight, highlight);
            } else if (kind.contains("直选")) {
                // A direct bet without "+" is matched position by position, with positions
                // separated by "#".
                text = highlightDirectPositions(unhighlight, highlight);
            } else if (kind.contains("组选")) {
                if (kind.contains("二")) {
                    text = highlightFirstN(unhighlight, highlight, 2);
                } else {
                    text = highlightFirstN(unhighlight, highlight, 3);
                }
            }
        }
        return text;
    }

    /**
     * <pre>
     * 功能：注单详情投注内容的时候，红色显示中的号码
     * 规则：
     *     unhighlight：投注内容
     *     highlight：开奖号码
     *     type：玩法，例如胆拖，和值，三同号...
     * </pre>
     */
    public static String formatByPlayKind(String type, String unhighlight, String highlight) {
        if (highlight == null || "".equals(highlight)) {
            return unhighlight;
        }
        String text = "";
        // Names are tested in this order and the first match wins. A name matching none of them
        // yields an empty string, and "二同号" is split into single-pick ("单选") and combination
        // handling.
        if (type.contains("胆拖")) {
            text = highlightDragging(unhighlight, highlight);
        } else if (type.contains("不同")) {
            text = highlightDistinct(unhighlight, highlight);
        } else if (type.contains("和值")) {
            text = highlightSumValue(unhighlight, highlight);
        } else if (type.contains("三同号")) {
            text = highlightTripleSame(unhighlight, highlight);
        } else if (type.contains("二同号")) {
            if (type.contains("单选")) {
                text = highlightPairSingle(unhighlight, highlight);
            } else {
                text = highlightPairCombo(unhighlight, highlight);
            }
        } else if (type.contains("三连号")) {
            text = highlightThreeConsecutive(unhighlight, highlight);
        }
        return text;
    }

    /**
     * <pre>
     * 三连号
     * 一个一个处理，包含全部三个开奖号码的标红
     * </pre>
     */
    private static String highlightThreeConsecutive(String unhighlight, String highlight) {
        // All three draw numbers must be different. Otherwise the bet text is returned unchanged.
        String[] hArr = highlight.split(",");
        //  新的号码都互相不相等才处理
        if (!hArr[0].equals(hArr[1]) && !hArr[0].equals(hArr[2]) && !hArr[1].equals(hArr[2])) {
            String[] strings = unhighlight.split(",");
            String text = "";
            for (String element : strings) {
                // An element is red only when it contains all three draw numbers. Example: draw
                // "1,2,3" marks "123" red but not "124".
                boolean f = element.contains(hArr[0]) && element.contains(hArr[1]) && element.contains(hArr[2]);
                text = text + wrapHighlight(f, element);
            }
            // Removes the comma that wrapHighlight appended after the last element.
            return text.substring(0, text.length() - 1);
        } else {
            return unhighlight;
        }
    }

    /**
     * <pre>
     *   将一个字符串，符合条件的包裹上红色标签字符串
     * </pre>
     *
     * @param areHighlight 是否需要高亮
     * @param str          要包裹的字符串
     * @return 包裹后的字符串，末尾带逗号
     */
    private static String wrapHighlight(boolean areHighlight, String str) {
        // The trailing comma is always appended, so every caller trims the final character after
        // its loop.
        if (areHighlight)
            return "<font color='#FF3030'>" + str + "</font>" + ",";
        else
            return str + ",";
    }

    /**
     * <pre>
     * 二同号复选
     * </pre>
     */
    private static String highlightPairCombo(String unhighlight, String highlight) {
        // Draw numbers are read at indexes 0 to 2, and bets are separated by ";".
        String[] hArr = highlight.split(",");
        String[] strings = unhighlight.split(";");
        String text = "";
        for (String element : strings) {
            //开奖号码中有两个相同才会标红
            if (hArr[0].equals(hArr[1]) || hArr[0].equals(hArr[2]) || hArr[1].equals(hArr[2])) {
                String[] strings1 = element.split(",");
                for (String item : strings1) {
                    boolean f = false;
                    // The repeated draw number is the one searched for. Example: draw "2,2,5" with
                    // bet "22,55" marks "22" red and leaves "55" plain.
                    if (hArr[0].equals(hArr[1])) {
                        f = item.contains(hArr[0]);
                    } else if (hArr[0].equals(hArr[2])) {
                        f = item.contains(hArr[0]);
                    } else if (hArr[1].equals(hArr[2])) {
                        f = item.contains(hArr[1]);
                    }
                    text = text + wrapHighlight(f, item);
                }
                // Replaces the last item's comma with the bet separator " ;".
                text = text.substring(0, text.length() - 1) + " ;";
            } else {
                text = text + element + " ;";
            }
        }
        // Removes the final ";", leaving a trailing space.
        return text.substring(0, text.length() - 1);
    }

    /**
     * <pre>
     * 二同号单选,相对复杂一点
     * 每注以 # 分为两部分
     *        |-- 第二部分：逐个与开奖号码比较
     *        |-- 第一部分：与重号比较，高亮显示
     * </pre>
     */
    private static String highlightPairSingle(String unhighlight, String highlight) {
        String[] hArr = highlight.split(",");
        String[] strings = unhighlight.split(";");
        String text = "";
        for (String element : strings) {
            // Each bet must contain "#": the part before it holds pair items and the part after it
            // holds single numbers, and strings1[1] is read without a check.
            String[] strings1 = element.split("#");
            //开奖号码中有两个相同才会标红
            if (hArr[0].equals(hArr[1]) || hArr[0].equals(hArr[2]) || hArr[1].equals(hArr[2])) {
                //第二部分
                String[] arr = strings1[1].split(",");
                //第一部分
                String[] str = strings1[0].split(",");
                // Pair items are red when they contain the repeated draw number.
                for (String item : str) {
                    boolean f = false;
                    if (hArr[0].equals(hArr[1])) {
                        f = item.contains(hArr[0]);
                    } else if (hArr[0].equals(hArr[2])) {
                        f = item.contains(hArr[0]);
                    } else if (hArr[1].equals(hArr[2])) {
                        f = item.contains(hArr[1]);
                    }
                    text = text + wrapHighlight(f, item);
                }
                text = text.substring(0, text.length() - 1) + "#";
                // Single numbers use exact equality with any draw number, not containment.
                // Example: draw "1,1,4" with bet "11#4,5" marks 11 and 4 red.
                for (String item : arr) {
                    boolean f = item.equals(hArr[0]) || item.equals(hArr[1]) || item.equals(hArr[2]);
                    text = text + wrapHighlight(f, item);
                }
                text = text.substring(0, text.length() - 1) + " ;";
            } else {
                // This assigns rather than appends, and the branch depends only on the draw, so
                // the result becomes the whole input plus " ;", which is then trimmed to a
                // trailing space.
                text = unhighlight + " ;";
            }
        }
        // The length guard avoids trimming text that is one character or shorter.
        return text.length() > 1 ? text.substring(0, text.length() - 1) : text;
    }


    /**
     * <pre>
     * 三同号
     * 开奖号码三个都相同时才标红
     * </pre>
     */
    private static String highlightTripleSame(String unhighlight, String highlight) {
        String[] hArr = highlight.split(",");
        String[] strings = unhighlight.split(";");
        String text = "";
        for (String element : strings) {
            String[] strings1 = element.split(",");
            // Only a draw whose three numbers are all equal can hit. Items containing that number
            // are marked red.
            if (hArr[0].equals(hArr[1]) && hArr[0].equals(hArr[2])) {
                for (String item : strings1) {
                    text = text + wrapHighlight(item.contains(hArr[0]), item);
                }
                // The guard leaves very short text as it is before the bet separator is added.
                if (text.length() > 1) text = text.substring(0, text.length() - 1) + " ;";
            } else {
                text = unhighlight + " ;";
            }

        }
        return text.length() > 1 ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * <pre>
     * 和值
     * 等于开奖号码之和的标红
     * </pre>
     */
    private static String highlightSumValue(String unhighlight, String highlight) {
        String[] hArr = highlight.split(",");
        String[] strings = unhighlight.split(";");
        String text = "";
        for (String element : strings) {
            String[] strings1 = element.split(",");
            // The draw sum is recomputed for each bet. Non-numeric draw or bet values make
            // Integer.parseInt throw NumberFormatException.
            int sum = 0;
            for (String item : hArr) {
                sum += Integer.parseInt(item);
            }
            for (String item : strings1) {
                // Matching is numeric equality with the sum. Example: draw "1,3,5" sums to 9, so
                // in bet "8,9,10" only 9 is red.
                boolean f = Integer.parseInt(item) == sum;
                text = text + wrapHighlight(f, item);
            }
            // Removes the last item's comma when the text has more than one character.
            if (text.length() > 1) text = text.substring(0, text.length() - 1);
            text = text + " ;";
        }
        return text.length() > 1 ? text.substring(0, text.length() - 1) : text;
    }


    /**
     * <pre>
     * 胆拖的
     * unhighlight : 投注内容，以 ; 分隔多注，胆和拖以 # 分隔，后面是拖
     * highlight：开奖号码
     * </pre>
     */
    private static String highlightDragging(String unhighlight, String highlight) {
        //没有开奖号码时原样返回
        if (highlight.length() == 0) return unhighlight;
        // Both the banker part before "#" and the drag part after it use substring containment
        // against the whole draw string, so "1" also matches inside "10".
        String[] strings = unhighlight.split(";");
        String text = "";
        for (String element : strings) {
            if (element.contains("#")) {
                String[] strings1 = element.split("#");
                String[] dans = strings1[0].split(",");
                for (String s : dans) {
                    if (highlight.contains(s)) {
                        text = text + "<font color='#FF3030'>" + s + "</font>" + ",";
                    } else {
                        text = text + s + ",";
                    }
                }
                // Closes the banker numbers with "#" in place of their trailing comma.
                text = text.substring(0, text.length() - 1) + "#";

                String[] tuos = strings1[1].split(",");
                for (String s : tuos) {
                    if (highlight.contains(s)) {
                        text = text + "<font color='#FF3030'>" + s + "</font>" + ",";
                    } else {
                        text = text + s + ",";
                    }
                }
                // A banker-and-drag bet ends with the same " ;" separator as a plain bet, so
                // consecutive bets stay delimited.
                text = text.substring(0, text.length() - 1) + " ;";
            } else {
                String[] strings1 = element.split(",");
                for (String s : strings1) {
                    if (highlight.contains(s)) {
                        text = text + "<font color='#FF3030'>" + s + "</font>" + ",";
                    } else {
                        text = text + s + ",";
                    }
                }
                text = text.substring(0, text.length() - 1) + " ;";
            }
        }
        // Unlike the other helpers, the trailing " ;" left by the final bet is not trimmed.
        return text;
    }

    /**
     * <pre>
     * 任选的
     * </pre>
     */
    private static String highlightDistinct(String unhighlight, String highlight) {
        //没有开奖号码时原样返回
        if (highlight.length() == 0) return unhighlight;
        // Each number is red when the whole draw string contains it as a substring. Example: draw
        // "03,08,11" with bet "01,03,11" marks 03 and 11 red.
        String[] strings = unhighlight.split(";");
        String text = "";
        for (String element : strings) {
            String[] strings1 = element.split(",");
            for (String s : strings1) {
                if (highlight.contains(s)) {
                    text = text + "<font color='#FF3030'>" + s + "</font>" + ",";
                } else {
                    text = text + s + ",";
                }
            }
            // Swaps the last comma for " ;", and the final ";" is removed on return.
            text = text.substring(0, text.length() - 1) + " ;";
        }
        return text.substring(0, text.length() - 1);
    }

    /**
     * <pre>
     * 组选的，只和前 n 个开奖号码比较
     * </pre>
     */
    private static String highlightFirstN(String unhighlight, String highlight, int n) {
        //没有开奖号码时原样返回
        if (highlight.length() == 0) return unhighlight;
        String[] strings = unhighlight.split(";");
        // The draw must hold at least n numbers, or strings1[i] throws for the missing indexes.
        String[] strings1 = highlight.split(",");
        String text = "";
        for (String element : strings) {
            String[] strings2 = element.split(",");
            for (String s : strings2) {
                boolean f = false;
                // Only the first n draw numbers are compared, and the loop stops at the first hit.
                // Example: n = 2 and draw "4,7,9" with bet "4,9" marks 4 but not 9.
                for (int i = 0; i < n; i++) {
                    if (s.contains(strings1[i])) {
                        text = text + "<font color='#FF3030'>" + s + "</font>" + ",";
                        f = true;
                        break;
                    }
                }
                if (!f) {
                    text = text + s + ",";
                }
            }
            // Removes the trailing comma from the accumulated text before the bet separator is
            // added.
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
            text = text + " ;";
        }
        return text.substring(0, text.length() - 1);
    }

    /**
     * <pre>
     * 直选的
     * </pre>
     */
    private static String highlightDirect(String unhighlight, String highlight) {
        //没有开奖号码时原样返回
        if (highlight.length() == 0) return unhighlight;
        String[] strings = unhighlight.split(";");
        // Matching is positional: the j-th group of a bet is compared only with the j-th draw
        // number, so a bet with more groups than draw numbers throws.
        String[] strings1 = highlight.split(",");
        String text = "";
        for (String element : strings) {
            String[] strings2 = element.split(",");
            LogUtils.logChunk("DirectResult", "" + strings2.length);
            for (int j = 0; j < strings2.length; j++) {
                String s = strings2[j];
                // Splitting on "" yields single characters, so each digit is highlighted on its
                // own. Example: draw "3,5,8" with bet "13,5,78" marks the 3, 5 and 8 digits red.
                String[] ba = s.split("");
                for (String element1 : ba) {
                    if (strings1[j].contains(element1)) {
                        text = text + "<font color='#FF3030'>" + element1 + "</font>";
                    } else {
                        text = text + element1;
                    }
                }
                text = text + ",";
            }
            // Replaces the last group's comma with " ;". Digits within a group stay unseparated.
            text = text.substring(0, text.length() - 1) + " ;";
        }
        return text.substring(0, text.length() - 1);
    }

    /**
     * <pre>
     * 直选的
     * </pre>
     */
    private static String highlightDirectPositions(String unhighlight, String highlight) {
        //没有开奖号码时原样返回
        if (highlight == null || highlight.length() == 0) return unhighlight;
        String[] strings = unhighlight.split(";");
        String[] strings1 = highlight.split(",");
        String text = "";
        for (String element : strings) {
            // Positions within a bet are separated by "#", and the numbers within a position by
            // ",".
            String[] strings2 = element.split("#");
            // j advances in step with k, so position k is always compared with draw number k. More
            // positions than draw numbers make strings1[j] throw.
            for (int k = 0, j = 0, len = strings2.length; k < len; k++) {
                String s = strings2[k];
                String[] strings3 = s.split(",");
                // 每个位置只和同一位置的开奖号码比较，匹配上的标红
                for (String character : strings3) {
                    if (character.contains(strings1[j])) {
                        text = text + "<font color='#FF3030'>" + character + "</font>,";
                    } else {
                        text = text + character + ",";
                    }
                }
                // Closes each position with "#" in place of its trailing comma. The last "#" is
                // swapped for " ;" after the loop.
                text = text.substring(0, text.length() - 1) + "#";
                j++;
            }
            text = text.substring(0, text.length() - 1) + " ;";
        }
        return text.substring(0, text.length() - 1);
    }


    /**
     * 获取注单近多少期中多少期
     */
    public static String formatHitStats(String str){
        // Each character "1" counts as a hit and each "0" as a miss; any other character is
        // ignored. Example: "1101x" gives "近4中3".
        if (str != null && str.length() != 0) {
            String[] chess = str.split("");
            int actualHitCount = 0;
            int unHitCount = 0;
            for (String s : chess) {
                if ("1".equals(s)) {
                    ++actualHitCount;
                } else if ("0".equals(s)) {
                    ++unHitCount;
                }
            }
            int totalCount = unHitCount + actualHitCount;
            // A string with no "1" or "0" characters reports "-" instead of "近0中0".
            if (totalCount == 0) {
                return "-";
            } else {
                return "<font >近" + totalCount + "中" + actualHitCount + "</font>";
            }
        } else {
            return "-";
        }
    }

    public static String hitRatePercent(String str){
        if (str != null && str.length() != 0) {
            String[] chess = str.split("");
            int actualHitCount = 0;
            int unHitCount = 0;
            for (String s : chess) {
                if ("1".equals(s)) {
                    ++actualHitCount;
                } else if ("0".equals(s)) {
                    ++unHitCount;
                }
            }
            int totalCount = unHitCount + actualHitCount;
            if (totalCount == 0) {
                return "-";
            } else {
                // The hit percentage is rounded half-up to two decimals and turned back into a
                // double, so trailing zeros drop. Example: "1101" gives "75.0", and "110" gives
                // 66.666… rounded to "66.67".
                double tmpDouble = new BigDecimal((double) actualHitCount / (double) totalCount * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return tmpDouble + "";
            }
        } else {
            return "-";
        }
    }

    /**
     * 获取注单近多少期中多少期
     */
    public static String formatHitStatsSafe(String str){
        try {
            // Unlike formatHitStats, a null input returns "" rather than "-". An empty string
            // counts nothing and still returns "-".
            if (str != null) {
                String[] chess = str.split("");
                int actualHitCount = 0;
                int unHitCount = 0;
                for (String s : chess) {
                    if ("1".equals(s)) {
                        ++actualHitCount;
                    } else if ("0".equals(s)) {
                        ++unHitCount;
                    }
                }
                int totalCount = unHitCount + actualHitCount;
                if (totalCount == 0) {
                    return "-";
                } else {
                    return "<font>近" + totalCount + "中" + actualHitCount + "</font>";
                }

            } else {
                return "";
            }
        } catch (Exception e) {
            // Any exception is printed and the method falls through to return an empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * height 0 maps to an empty label, 1 to "截止后公开", and any other value keeps the default
     * "开奖后公开".
     */
    public static String getPublishStatus(int height){
        String  publishName = "开奖后公开";
        switch (height){
            case 0:
                publishName = "";
                break;
            case 1:
                publishName = "截止后公开";
                break;
        }
        return publishName;
    }
}
