/*
 * Builds request bodies of the form {"query": text}, where text is a GraphQL query or mutation for
 * match lists, competitions, live matches, followed matches or soccer analysis. Arguments are
 * pasted into the query text by string concatenation, and JSONObject.toString escapes the inner
 * quotes when the body is serialized. Each builder prints any exception and returns an empty
 * string instead of a body.
 */
package britenex.ydniu.score;

import android.text.TextUtils;

import org.json.JSONObject;

public class HttpStr {

    /**
     * 按比赛日期获取赛程列表，日期为空时不带参数
     */
    public static String matchListQueryByMatchDate(String date) {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            // A null or empty date drops the argument and sends { nm_match_list} with no filter;
            // otherwise a date d yields { nm_match_list(    match_date:"d" )}.
            if (!TextUtils.isEmpty(date)) {
                str = "{ nm_match_list(    match_date:\"" + date + "\" )}";
            } else {
                str = "{ nm_match_list}";
            }
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string, not null, is what callers receive on failure.
            return "";
        }
        return jb.toString();
    }

    /**
     * 按开售日期获取比赛数据
     */
    public static String matchListQueryByIssueDate(String date) {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            // Same shape as matchListQueryByMatchDate, but filters on issue_date.
            if (!TextUtils.isEmpty(date)) {
                str = "{ nm_match_list(    issue_date:\"" + date + "\" )}";
            } else {
                str = "{ nm_match_list}";
            }
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }

    /**
     * 获取赛事筛选列表
     **/
    public static String competitionListQuery() {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            str = "{ nm_competition_list}";
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }

    /**
     * 获取正在进行的比赛
     **/
    public static String liveMatchQuery() {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            str = "{ nm_match_live}";
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }

    public static String attentionSetQuery(boolean isAttention, int matchId) {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            // The flag becomes 1 or 0: true with match 42 gives mutation{ nm_match_set_attention(
            // is_attention:1 match_id:42 )}.
            str = "mutation{ nm_match_set_attention(    is_attention:" + (isAttention ? 1 : 0) + " match_id:" + matchId
                    + " )}";
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }

    /**
     * 关注列表
     */
    public static String attentionListQuery(String date) {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            // The date is pasted in without a check, so a null date is written as the text null
            // inside the quotes.
            str = "{ nm_match_attention_list(    match_date:\"" + date + "\" )}";
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }

    /**
     * 获取足球数据分析
     */
    public static String soccerGameInfoQuery(int yiqiuid) {
        JSONObject jb = null;
        String str = "";
        try {
            jb = new JSONObject();
            // The id is inserted unquoted as a number, for example yiqiu_id:7.
            str = "{ get_soccer_game_info(    yiqiu_id:" + yiqiuid + " )}";
            jb.put("query", str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }
}
