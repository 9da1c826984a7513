/*
 * Wraps a match result or a team name in an HTML font tag colored by whether the result contains
 * 胜, 平 or 负, for display through Html.fromHtml. The three methods taking a team name behave the
 * same; each goes through colored.
 */
package britenex.ydniu.common;

/**
 * 比赛结果的 HTML 文字：胜红、平绿、负蓝（配合 Html.fromHtml 显示）。
 */
public class ComparatorStr {
    private static final String WIN_COLOR = "#E5332F";
    private static final String DRAW_COLOR = "#2FA84F";
    private static final String LOSE_COLOR = "#2E7BD7";

    private static String colorOf(String result) {
        if (result == null) {
            return null;
        }
        // The checks run in order, so a result containing more than one mark takes the first
        // match: "胜负" contains 胜 and gets the win color.
        if (result.contains("胜")) {
            return WIN_COLOR;
        }
        if (result.contains("平")) {
            return DRAW_COLOR;
        }
        if (result.contains("负")) {
            return LOSE_COLOR;
        }
        return null;
    }

    private static String colored(String result, String text) {
        String color = colorOf(result);
        // A null text becomes "" and a result with no mark leaves the text untagged, so
        // formatResult(null) traces to color null, value "" and returns "".
        String value = text == null ? "" : text;
        return color == null ? value : "<font color='" + color + "'>" + value + "</font>";
    }

    /** 结果本身（胜/平/负）按颜色显示。 */
    public static String formatResult(String result) {
        return colored(result, result);
    }

    /** 球队名按这场的结果着色。 */
    public static String formatTeamResult(String result, String teamName) {
        return colored(result, teamName);
    }

    public static String formatTeamByResult(String result, String teamName) {
        return colored(result, teamName);
    }

    public static String formatTeamName(String result, String teamName) {
        return colored(result, teamName);
    }
}
