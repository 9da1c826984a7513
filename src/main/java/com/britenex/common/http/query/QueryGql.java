/*
 * Builds request bodies for a GraphQL endpoint. Nearly every static method splices its arguments
 * into a GraphQL selection string, stores that text under the single key "query" in a fresh
 * org.json JSONObject, and returns the serialized JSON, ready to be posted as-is. The class has no
 * fields, so calls share no state and can be made in any order. If storing or serializing throws,
 * a method prints the stack trace and returns the empty string, which callers must treat as "no
 * request". getFinishedLiveScoreWithStats differs: it returns GraphQL text that starts with the
 * query keyword, with no JSON envelope.
 */
package com.britenex.common.http.query;

import android.text.TextUtils;

import com.britenex.common.utils.CommonUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryGql {

    /**
     * Takes no input, and both arguments are fixed literals, so every call returns the same body.
     * toString escapes the embedded quotes and newline for the JSON layer, so the result begins
     * {"query":"{\n get_popup_expert_template_html(template_id:7294 ... with backslash escapes.
     * The field has no selection set, so the reply value is whatever leaf the server returns for
     * it.
     */
    public static String getPopupExpertTemplateHtml() {
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{\n" +
                    " get_popup_expert_template_html(template_id:7294 " +
                    "   lot_code:\"jczq\")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * param is spliced raw between the parentheses, so it must already be a complete GraphQL
     * argument list, for example a:1 b:"x". Passing "" yields lottery_get_matchs(). Passing null
     * yields the text lottery_get_matchs(null), because Java string concatenation renders null as
     * "null". No selection set follows, so the field must resolve to a leaf value.
     */
    public static String getLotteryMatchs(String param) {
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{ " +
                    "    lottery_get_matchs(" + param + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes no arguments. The selection asks for error, success and token, so after a reply the
     * caller reads the session token from data.info_get_session.token and the success flag beside
     * it.
     */
    public static String getSessionInfo() {
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{\n" +
                    " info_get_session{\n" +
                    "    error\n" +
                    "    success\n" +
                    "    token\n" +
                    "  } \n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //查询系统配置信息
    public static String getInfoConfig() {
        try {
            JSONObject jsonGql = new JSONObject();
            // The literals join to "{\n  info_config}". GraphQL accepts a field without a
            // selection set only when its type is a leaf, so the configuration comes back as a
            // single value rather than as selectable fields.
            jsonGql.put("query", "{\n" +
                    "  info_config" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取用户流水信息
    public static String getOperations(String typeName) {
        try {
            JSONObject jsonGql = new JSONObject();
            // typeName is wrapped in double quotes as a GraphQL string literal without escaping at
            // this level, so it must not contain a quote or backslash. JSONObject.toString escapes
            // only for the outer JSON layer. For example, typeName "x" gives
            // info_operations(type_name:"x"){ success error count operation_list{ uuid ... memo }
            // }. Here count sits beside the list, so paging code can compare it with the number of
            // rows received.
            jsonGql.put("query", "{\n" +
                    "      info_operations(type_name:\"" + typeName + "\")" +
                    "{" +
                    "    success\n" +
                    "    error\n" +
                    "    count\n" +
                    "      operation_list{\n" +
                    "      uuid\n" +
                    "      app_id\n" +
                    "      user_id\n" +
                    "      coin\n" +
                    "      created_at\n" +
                    "      type_name\n" +
                    "      type_id\n" +
                    "      memo\n" +
                    "  } \n" +
                    "  } \n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取指定的足球赛事以及直播数据
    public static String getScheduleByDateWithLiveData(String queryDate) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Sends two root fields in one operation, getschedulebydate for queryDate and
            // getlivedata, so one round trip returns both. Neither has a selection set. queryDate
            // is quoted, so it is passed as a string in whatever format the caller supplies. The "
            // getlivedata" piece starts with spaces, but the ")" before it already ends the first
            // field, so the two cannot fuse.
            jsonGql.put("query", "{\n" +
                    "      getschedulebydate(date:\"" + queryDate + "\")" +
                    "  getlivedata" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取赛事列表和直播比赛信息
    public static String getCompetitionAndLiveGameList() {
        try {
            JSONObject jsonGql = new JSONObject();
            // getcompetitionlist and getlivegame are separated only by the newline at the end of
            // the first literal. Removing it would fuse them into one unknown name. Unlike most
            // methods here, only JSONException is caught.
            jsonGql.put("query", "{\n" +
                    "getcompetitionlist\n" +
                    "getlivegame\n" +
                    "}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getLiveGameAndLiveData() {
        try {
            JSONObject jsonGql = new JSONObject();
            // The two field names come from separate literals that each start with spaces, giving
            // "{\n      getlivegame      getlivedata}". Trimming that leading whitespace would
            // merge them into the single name getlivegamegetlivedata.
            jsonGql.put("query", "{\n" +
                    "      getlivegame" +
                    "      getlivedata" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取当前赛事的竞技ID和皆知Id
    public static String getLiveScoreSportsdtIds(int lotId, int limit, String matchState) {
        try {
            JSONObject jsonGql = new JSONObject();
            // lotId and limit are ints and serialize as bare numbers. For example, lotId 1, limit
            // 20 and matchState "s" give liveScore(lotId:1,limit:20,matchState:"s"). Each returned
            // match carries only Sportsdt.SportsdtMatchId and Sportsdt.SportsdtCompetitionId.
            jsonGql.put("query", "{\n" +
                    "liveScore(lotId:" + lotId + ",limit:" + limit + ",matchState:\"" + matchState + "\")\n" +
                    "   {\n" +
                    "   matchs       {\n" +
                    "           Sportsdt           {\n" +
                    "               SportsdtMatchId\n" +
                    "               SportsdtCompetitionId\n" +
                    "           }       }   }" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //查询指定日期已完成的比赛列表
    public static String getFinishedMatchesByDay(String matchDate) {
        try {
            JSONObject jsonGql = new JSONObject();
            // lotId and matchState are fixed literals here, and only matchDate varies; it is
            // quoted. The trailing "       }   }}" closes matchs, liveScore and the operation's
            // outer brace in that order. Any field block added later must keep the brace count
            // balanced. The same rule applies to the Sportsdt, GuestTeam and HostTeam blocks, each
            // closed by its own "}".
            jsonGql.put("query", "{\n" +
                    "liveScore(lotId:72,matchState:\"完\",matchDay:\"" + matchDate + "\")\n" +
                    "   {\n" +
                    "   matchs       {\n" +
                    "           HostName\n" +
                    "           GuestName\n" +
                    "           Id\n" +
                    "           InfoId\n" +
                    "           MatchTime\n" +
                    "           MatchNumber\n" +
                    "           QcBf\n" +
                    "           YiqiuMatchId\n" +
                    "           GameName\n" +
                    "           BcBf\n" +
                    "           Sportsdt\n" +
                    "           {\n" +
                    "               SportsdtMatchId\n" +
                    "               SportsdtCompetitionId\n" +
                    "           }" +
                    "           GuestTeam\n" +
                    "           {\n" +
                    "               Logo\n" +
                    "           }" +
                    "           HostTeam\n" +
                    "           {\n" +
                    "               Logo\n" +
                    "           }" +
                    "       }   }}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shares its shape with getFinishedMatchesByDay, but the caller picks lotId and matchState and
     * there is no date filter. No limit or offset is sent, so the reply holds however many matches
     * the server returns for that state. QcBf and BcBf are not selected here.
     */
    public static String getLiveScoreByMatchState(int lotId, String matchState) {
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{\n" +
                    "liveScore(lotId:" + lotId + ",matchState:\"" + matchState + "\")\n" +
                    "   {\n" +
                    "   matchs       {\n" +
                    "           HostName\n" +
                    "           GuestName\n" +
                    "           Id\n" +
                    "           InfoId\n" +
                    "           MatchTime\n" +
                    "           MatchNumber\n" +
                    "           Sportsdt\n" +
                    "           {\n" +
                    "               SportsdtMatchId\n" +
                    "               SportsdtCompetitionId\n" +
                    "           }" +
                    "           GuestTeam\n" +
                    "           {\n" +
                    "               Logo\n" +
                    "           }" +
                    "           HostTeam\n" +
                    "           {\n" +
                    "               Logo\n" +
                    "           }" +
                    "           YiqiuMatchId\n" +
                    "           GameName\n" +
                    "           GameName\n" +
                    "       }   }}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //获取用戶積分
    public static String getMyScore() {
        try {
            JSONObject jsonGql = new JSONObject();
            // The only selected field is score. The value therefore appears in the reply at
            // data.info_get_me.score. No argument is sent, so the query text is identical on every
            // call.
            jsonGql.put("query", "{\n" +
                    " info_get_me{\n" +
                    "    score\n" +
                    "  } \n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取是否完成每日任务
    public static String getDailyTaskOperations() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Selects error_type beside error, success and count. Each operation_list entry
            // carries only uuid, created_at and type_name. A caller can therefore decide whether a
            // given record exists by matching type_name, without the coin or memo data that
            // getOperations returns.
            jsonGql.put("query", "{\n" +
                    "  info_daily_task_operations{\n" +
                    "    error\n" +
                    "    success\n" +
                    "    count\n" +
                    "    error_type\n" +
                    "    operation_list{\n" +
                    "    uuid\n" +
                    "    created_at\n" +
                    "    type_name\n" +
                    "  } \n" +
                    "  } \n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取新的关注列表以为直播数据
    public static String getAttentionsAndLiveData(String typeName, int lotId, String matchState, int limit, String order) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Sends three root fields. The first is info_get_attentions, with typeName quoted,
            // type_id fixed at 1, and order spliced raw. The second is getlivedata with no
            // arguments. The third is liveScore, filtered by lotId, matchState and limit. Because
            // order is raw, it must be GraphQL literal text such as [["MatchTime","desc"]]; null
            // sends the bare token null. The selection pieces after SportsdtMatchId begin with
            // spaces, which is what keeps QcBf and MatchState apart.
            jsonGql.put("query", "{\n" +
                    " info_get_attentions(type_name:\"" + typeName + "\" type_id:1 order:" + order + "){\n" +
                    "    error\n" +
                    "    success\n" +
                    "    error_type\n" +
                    "    rows\n" +
                    "  } \n" +
                    "   getlivedata liveScore(lotId:" + lotId + ",matchState:\"" + matchState + "\",limit:" + limit + "){\n" +
                    "    matchs{\n" +
                    "        Sportsdt{\n" +
                    "             SportsdtMatchId" +
                    "          }" +
                    "       QcBf" +
                    "       MatchState" +
                    "       }  }}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    //查询未开场的比赛列表
    public static String getUnstartedLiveScore(int lotId, int limit) {
        try {
            JSONObject jsonGql = new JSONObject();
            // matchState is fixed, while lotId and limit are ints that vary. Fields are joined
            // without newlines, so every piece after the first starts with spaces to keep names
            // apart; for example, "Id" + "      InfoId" becomes "Id      InfoId". The pieces "
            // lotId:" + lotId + "" and "    limit:" rely on the same leading spaces to separate
            // arguments, since no commas are used.
            jsonGql.put("query", "{ liveScore(" +
                    "    lotId:" + lotId + "" +
                    "    matchState:\"未\"" +
                    "    limit:" + limit + " " +
                    "){" +
                    "matchs{" +
                    "      Sportsdt{" +
                    " " +
                    "          SportsdtMatchId" +
                    "      }" +
                    "      HostTeam{" +
                    "           LogoFullPath" +
                    "      }" +
                    "      GuestTeam {" +
                    "           LogoFullPath" +
                    "      }" +
                    "      Id" +
                    "      InfoId" +
                    "      LotteryId" +
                    "      IssueName" +
                    "      HostRank" +
                    "      GuestRank" +
                    "      MatchTime" +
                    "      YiqiuMatchId" +
                    "      BcBf" +
                    "      QcBf" +
                    "      MatchNumber" +
                    "      HostName" +
                    "      GuestName" +
                    "      ResultSps" +
                    "      GameName" +
                    "      MatchState" +  // 进行中 “”  完
                    "      Results" +
                    "   }" +
                    " }}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //根据类型查询比分直播数据
    public static String getLiveScoreByLotIds(String matchState, String lotIds, String order, int offset, int limit) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Optional clauses: when matchState or order is null or empty, per TextUtils.isEmpty,
            // its whole clause is left out rather than sent blank. Example: lotIds "[1,2]",
            // matchState "", order null, offset 0 and limit 20 give "{ liveScore(    lotIds:[1,2]
            // offset:0    limit:20 ){". lotIds and order are spliced raw, so both must already be
            // GraphQL list literals, while matchState is quoted. offset and limit are always
            // present.
            jsonGql.put("query", "{ liveScore(" +
                    "    lotIds:" + lotIds + "" +
                    (TextUtils.isEmpty(matchState) ? "" : "    matchState:\"" + matchState + "\"") +
                    "    offset:" + offset +
                    "    limit:" + limit +
                    (TextUtils.isEmpty(order) ? "" : "    order: " + order) +
                    " ){" +
                    "matchs{" +
                    "      Sportsdt{" +
                    " " +
                    "          SportsdtMatchId " +
                    "          N" +
                    "      }" +
                    "      HostTeam{" +
                    "           LogoFullPath" +
                    "      }" +
                    "      GuestTeam {" +
                    "           LogoFullPath" +
                    "      }" +
                    "      Id" +
                    "      InfoId" +
                    "      LotteryId" +
                    "      SportsInfoCount" +
                    "      IssueName" +
                    "      HostRank" +
                    "      GuestRank" +
                    "      MatchTime" +
                    "      YiqiuMatchId" +
                    "      BcBf" +
                    "      QcBf" +
                    "      MatchNumber" +
                    "      HostName" +
                    "      GuestName" +
                    "      ResultSps" +
                    "      GameName" +
                    "      MatchState" +  // 进行中 “”  完
                    "      Results" +
                    "   }" +
                    " }}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //根据比赛Id查询比分直播数据
    public static String getLiveScoreByMatchIds(String matchIds, String order) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Uses the same match selection as getLiveScoreByLotIds, but filters only by matchIds
            // and sends no offset or limit. matchIds is spliced raw, so a caller must pass a list
            // literal such as ["a","b"]. order is omitted when null or empty and otherwise spliced
            // raw after "order: ".
            jsonGql.put("query", "{ liveScore(" +
                    "    matchIds:" + matchIds + "" +
                    (TextUtils.isEmpty(order) ? "" : "    order: " + order) +
                    " ){" +
                    "matchs{" +
                    "      Sportsdt{" +
                    " " +
                    "          SportsdtMatchId " +
                    "          N" +
                    "      }" +
                    "      HostTeam{" +
                    "           LogoFullPath" +
                    "      }" +
                    "      GuestTeam {" +
                    "           LogoFullPath" +
                    "      }" +
                    "      Id" +
                    "      InfoId" +
                    "      LotteryId" +
                    "      SportsInfoCount" +
                    "      IssueName" +
                    "      HostRank" +
                    "      GuestRank" +
                    "      MatchTime" +
                    "      YiqiuMatchId" +
                    "      BcBf" +
                    "      QcBf" +
                    "      MatchNumber" +
                    "      HostName" +
                    "      GuestName" +
                    "      ResultSps" +
                    "      GameName" +
                    "      MatchState" +  // 进行中 “”  完
                    "      Results" +
                    "   }" +
                    " }}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取我的皆知文章列表
    public static String getMySportsInfoList(String offset, String limit, String order) {
        try {
            JSONObject jsonGql = new JSONObject();
            // All three arguments are Strings spliced without quotes, so each must already be
            // GraphQL literal text. For example, "0", "20" and an order list literal give
            // info_my_sportsinfo_list(offset:0     limit:20     order:[...]). A null argument
            // sends the bare token null in its place. There is no selection set, so the list comes
            // back as one leaf value.
            jsonGql.put("query", "{\n" +
                    " info_my_sportsinfo_list(offset:" + offset + "     limit:" + limit + "     order:" + order + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取充值记录(从流水列表)
    public static String getRechargeOperations() {
        try {
            JSONObject jsonGql = new JSONObject();
            // The type_name filter is a fixed literal, so every call requests the same kind of
            // flow record. Each record carries only type_name, money and created_at. The closing
            // "}}}" ends operation_list, info_operations and the outer brace. Only JSONException
            // is caught.
            jsonGql.put("query", "{ " +
                    "  info_operations(" +
                    "       type_name:\"正常充值\"" +
                    "   ){" +
                    "   operation_list{" +
                    "   type_name" +
                    "   money" +
                    "   created_at" +
                    "}}}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getUserInfo() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no arguments. One request returns the whole profile: identity, contact and
            // registration fields, VIP and role data, score, and the bank and balance fields. A
            // caller can therefore fill a user record from data.info_get_user without a second
            // query. The selection is wrapped in braces directly after the field name, with the
            // opening "{" in its own literal.
            jsonGql.put("query", "{\n" +
                    "      info_get_user" +
                    "{" +
                    "      user_id\n" +
                    "      safe_code\n" +
                    "      user_name\n" +
                    "      nick_name\n" +
                    "      real_name\n" +
                    "      face_image\n" +
                    "      user_type\n" +
                    "      user_status\n" +
                    "      user_level\n" +
                    "      id_card_no\n" +
                    "      cell_phone_no\n" +
                    "      cell_phone_valid\n" +
                    "      address\n" +
                    "      reg_time\n" +
                    "      reg_platform\n" +
                    "      is_vip\n" +
                    "      vip_level\n" +
                    "      role_type\n" +
                    "      score\n" +
                    "       bank_card\n" +
                    "       bank_type_name\n" +
                    "       balance\n" +
                    "}\n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //比分直播查询直播链接
    public static String getLiveScoreWithVideos(String lotId, String matchState) {
        try {
            JSONObject jsonGql = new JSONObject();
            // lotId is a String here, spliced without quotes, so it must be numeric text such as
            // "1"; matchState is quoted. Each match carries only the two team names plus the
            // livePlay entries (type, name, address) and the videoList entries (title, address,
            // pic). Only JSONException is caught.
            jsonGql.put("query", "{\n" +
                    " liveScore(" +
                    "    lotId:" + lotId + "" +
                    "    matchState:\"" + matchState + "\"" +
                    " ){\n" +
                    "matchs{" +
                    "      HostName\n" +
                    "      GuestName\n" +
                    "      livePlay{\n" +
                    "           type\n" +
                    "           name\n" +
                    "           address\n" +
                    "               }" +
                    "      videoList{\n" +
                    "           title\n" +
                    "           address\n" +
                    "           pic\n" +
                    "               \n" +
                    "}" +
                    "      \n" +
                    "}   \n" +
                    "}}");
            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //检验新版本
    public static String updateAppVersion(String appCode, String currentVersionCode) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Both Strings are quoted. appCode is sent as Version_Code and currentVersionCode as
            // Version_Num. The reply describes one version record, including Package_Url,
            // Update_Way and Package_Weight. A caller can compare that record against the running
            // build to decide how to update.
            jsonGql.put("query", "{\n" +
                    "      update_app_version(" +
                    "    Version_Code:\"" + appCode + "\"" +
                    "    Version_Num:\"" + currentVersionCode + "\"" +
                    " ){\n" +
                    "      App_Code\n" +
                    "      App_Name\n" +
                    "      Version_Type\n" +
                    "      Version_Content\n" +
                    "      Package_Url\n" +
                    "      Version_Num\n" +
                    "      Update_Way\n" +
                    "      Download_Way\n" +
                    "        Package_Weight\n" +
                    "}\n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取app通知消息
    public static String getMessageList() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no arguments. Each row carries message identity, status, publish_time, body,
            // subtitle, title, app_version and the target type and URL. error, error_type and
            // success sit beside rows, so a failed lookup can still be reported when rows is
            // empty.
            jsonGql.put("query", "{\n" +
                    "info_message_list{" +
                    "    error\n" +
                    "    error_type\n" +
                    "    success\n" +
                    "  rows{\n" +
                    "      message_id\n" +
                    "      message_type\n" +
                    "      message_body\n" +
                    "      message_status\n" +
                    "      publish_time\n" +
                    "      message_body\n" +
                    "      message_target_type\n" +
                    "      message_target_url\n" +
                    "      message_subtitle\n" +
                    "      app_version\n" +
                    "      message_title\n" +
                    "      \n" +
                    "    }" +
                    "    }" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取热门专家
    public static String getHotExperts() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no arguments or filter, so the server alone decides which experts count as
            // hot. Each expert carries ids, author profile fields, winratio, lzcount, sumcount and
            // last7danreturn. The last field is followed by "       }" with leading spaces, so it
            // stays a separate token. Only JSONException is caught.
            jsonGql.put("query", "{\n" +
                    "HotExpert   {\n" +
                    "       expertid\n" +
                    "       typeid\n" +
                    "       author_name\n" +
                    "       author_record\n" +
                    "       author_headimgurl\n" +
                    "       author_tag\n" +
                    "       author_description\n" +
                    "       author_advantage\n" +
                    "       winratio\n" +
                    "       lzcount\n" +
                    "       sumcount\n" +
                    "       last7danreturn" +
                    "       }\n" +
                    "}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //通过名字搜索专家
    public static String getExpertsByAuthor(String name) {
        try {
            JSONObject jsonGql = new JSONObject();
            // name is spliced bare after authorName:, so the caller must supply it as a GraphQL
            // literal, for example with its own surrounding double quotes. GraphQL reads an
            // unquoted word in that position as an enum value, and a null name sends the bare
            // token null. The selection matches getHotExperts minus typeid and last7danreturn.
            jsonGql.put("query", "{\n" +
                    "Experts(" +
                    "   authorName:" + name + "" +
                    "   ){\n" +
                    "       expertid\n" +
                    "       author_name\n" +
                    "       author_record\n" +
                    "       author_headimgurl\n" +
                    "       author_tag\n" +
                    "       author_description\n" +
                    "       author_advantage\n" +
                    "       winratio\n" +
                    "       lzcount\n" +
                    "       sumcount\n" +
                    "       }\n" +
                    "}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取指定专家的预测方案列表
    public static String getUnscrambleListByExpert(int expertid, int scan_authority) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Both inputs are ints. expertid becomes expertId, and scan_authority is sent as the
            // status argument. Fields are joined with leading spaces and no newlines. The closing
            // "   }" and "       }" end UnscrambleList and then the operation.
            jsonGql.put("query", "{\n" +
                    "UnscrambleList(" +
                    "   expertId:" + expertid + "" +
                    "   status:" + scan_authority + "){" +
                    "       author_name" +
                    "       author_headimgurl" +
                    "       author_tag" +
                    "       author_record" +
                    "       plan_saleprice" +
                    "       winstatus" +
                    "       plan_forecastitems" +
                    "       maxlzcount" +
                    "       author_description" +
                    "       author_advantage" +
                    "       plan_lotterytype" +
                    "       plan_begintime" +
                    "       plan_description" +
                    "       plan_summary" +
                    "       last7danreturn" +
                    "       lzcount" +
                    "       dbno" +
                    "   }" +
                    "       }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    // 通过指定条件获取专家的预测方案列表
    public static String getUnscrambleListByOrder(int order, int scan_authority) {
        try {
            JSONObject jsonGql = new JSONObject();
            // Selects the same plan fields as getUnscrambleListByExpert plus expertid, so rows
            // from different experts can be told apart. It filters by order instead of expertId.
            // Here order is an int and is sent as a bare number, for example order 2 and
            // scan_authority 1 give UnscrambleList(   order:2   status:1){.
            jsonGql.put("query", "{\n" +
                    "UnscrambleList(" +
                    "   order:" + order + "" +
                    "   status:" + scan_authority + "){" +
                    "       author_name" +
                    "       expertid" +
                    "       author_headimgurl" +
                    "       author_tag" +
                    "       author_record" +
                    "       plan_saleprice" +
                    "       winstatus" +
                    "       maxlzcount" +
                    "       plan_forecastitems" +
                    "       author_description" +
                    "       author_advantage" +
                    "       plan_lotterytype" +
                    "       plan_begintime" +
                    "       plan_description" +
                    "       plan_summary" +
                    "       last7danreturn" +
                    "       lzcount" +
                    "       dbno" +
                    "   }" +
                    "       }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //获取指定的专家方案
    public static String getUnscrambleListByDbno(String dbno) {
        try {
            JSONObject jsonGql = new JSONObject();
            // dbno is quoted and is the only argument, with no status filter. The selection
            // includes expertid and dbno, so a caller can link the plan back to its expert and
            // confirm which record was returned.
            jsonGql.put("query", "{ " +
                    "  UnscrambleList(" +
                    "   dbno:\"" + dbno + "\"" +
                    "   ){" +
                    "       expertid" +
                    "       author_name" +
                    "       author_headimgurl" +
                    "       author_tag" +
                    "       author_record" +
                    "       plan_saleprice" +
                    "       winstatus" +
                    "       plan_forecastitems" +
                    "       maxlzcount" +
                    "       author_description" +
                    "       author_advantage" +
                    "       plan_lotterytype" +
                    "       plan_begintime" +
                    "       plan_description" +
                    "       plan_summary" +
                    "       last7danreturn" +
                    "       lzcount" +
                    "       dbno" +
                    "       }" +
                    "}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //查询有皆知信息的未开赛足球比赛
    public static String getSoccerGames(String offset, String limit) {
        try {
            JSONObject jsonGql = new JSONObject();
            // has_info is fixed at 1 and match_state is a fixed literal built from three
            // concatenated pieces. offset and limit are Strings spliced bare, so they must be
            // numeric text such as "0" and "20". GraphQL arguments are named, so sending limit
            // before offset does not change their meaning.
            jsonGql.put("query", "{\n" +
                    "ms_soccer_game(has_info:1," +
                    "     limit:" + limit + "," +
                    "  offset:" + offset + "," +
                    "  match_state:\"" + "未" + "\") {\n" +
                    "    error\n" +
                    "    success\n" +
                    "    count\n" +
                    "    error_type\n" +
                    "    rows {\n" +
                    "      id\n" +
                    "      total_info\n" +
                    "      competition_short_name\n" +
                    "      match_time\n" +
                    "      host_photo\n" +
                    "      away_photo\n" +
                    "      away_name\n" +
                    "      host_name\n" +
                    "      info_point\n" +
                    "      \n" +
                    "    }\n" +
                    "  }\n" +
                    "  \n" +
                    "  }");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取跑马灯信息
    public static String getMarqueeList() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no input, and the field has no selection set, so the whole marquee list
            // arrives as a single leaf value.
            jsonGql.put("query", "{\n" +
                    "   ydn_marquee_list" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取最近的VIP昵称
    public static String getTopVipNickNames() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no input, and the field has no selection set, so the server returns the
            // nick-name list as one leaf value.
            jsonGql.put("query", "{\n" +
                    "   get_last_top_10_zq_vip_nick_name" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取充值渠道列表
    public static String getChargeChannelList() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no arguments. Each channel row carries id, type_name, channel_id,
            // channel_name, channel_desc and image_url. The closing "   }" + "}" ends the list
            // selection and then the operation. Only JSONException is caught.
            jsonGql.put("query", "{\n" +
                    "charge_channel_list{\n" +
                    "   id\n" +
                    "   type_name\n" +
                    "   channel_id\n" +
                    "   channel_name\n" +
                    "   channel_desc\n" +
                    "   image_url\n" +
                    "   }" +
                    "}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //创建充值请求并返回充值页面数据
    public static String buildRechargeRequest(String channelId, String rechargeMoney, int channelType, String clientTypeForRecharge) {
        try {
            JSONObject jsonGql = new JSONObject();
            // channelId, rechargeMoney and clientTypeForRecharge are quoted, and channelType is an
            // int sent bare. Each argument after the first begins with its separating comma.
            // Example: "c1", "10", 2 and "p" give charge_buildrequestforh5(   channelId:"c1"
            // ,money:"10"   ,userId:2   ,platform:"p"). No selection set follows, so the page data
            // returns as one leaf value.
            jsonGql.put("query", "{\n" +
                    "charge_buildrequestforh5(" +
                    "   channelId:\"" + channelId + "\"" +
                    "   ,money:\"" + rechargeMoney + "\"" +
                    "   ,userId:" + channelType + "" +
                    "   ,platform:\"" + clientTypeForRecharge + "\")" +
                    "}");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    ///
    /// 专家订单接口
    ///
    //获取专家订单的dbno
    public static String getUnscrambleOrderDbnos() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Paging is fixed at limit 50 and offset 0, and only dbno is selected. This method can
            // therefore never list orders beyond the first 50 the server returns.
            jsonGql.put("query", "{\n" +
                    "GetUnscrambleOrder(" +
                    "   limit:50," +
                    "   offset:0 " +
                    "   ){\n" +
                    "   dbno" +
                    "}}");
            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取专家订单详情
    public static String getUnscrambleOrderDetail() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Sends no paging arguments. Each order carries dbno, buy time, plan start time, buy
            // money and lottery type, plus the nested unscramble fields plan_forecastitems and
            // winstatus. The closing "}}}" ends unscramble, GetUnscrambleOrder and the operation.
            jsonGql.put("query", "{\n" +
                    "GetUnscrambleOrder{\n" +
                    "   dbno\n" +
                    "   buytime\n" +
                    "   plan_begintime\n" +
                    "   buymoney\n" +
                    "   plan_lotterytype\n" +
                    "   unscramble{\n" +
                    "       plan_forecastitems\n" +
                    "       winstatus\n" +
                    "}}}");
            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取专家订单id
    public static String getUnscrambleOrderId() {
        try {
            JSONObject jsonGql = new JSONObject();
            // limit is fixed at 1 and only id is selected, so at most one order id comes back,
            // namely the first in whatever order the server applies.
            jsonGql.put("query", "{\n" +
                    "GetUnscrambleOrder(" +
                    "   limit:1){\n" +
                    "   id" +
                    "}}");

            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    ///
    /// 收銀台专用接口
    ///

    //获取收銀台支持的所有银行列表
    public static String getBankName() {
        try {
            JSONObject jsonGql = new JSONObject();
            // Takes no input, and the field has no selection set, so the bank list is returned as
            // a single leaf value. The JSONObject is built inside the try, although only put can
            // throw.
            jsonGql.put("query", "{" +
                    "   charge_getBankName" +
                    "}");

            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //根据类型查询赔率直播数据
    public static String getLiveScoreOdds(int lotId, String matchState) {
        try {
            JSONObject jsonGql = new JSONObject();
            // lotId is an int followed by a comma, and matchState is quoted. Each match carries
            // names, time, number, game name, both logos and Odds. Inside Odds, HistorySameOdds
            // supplies counts and rates for win, draw and loss. The closing braces nest in this
            // order: HistorySameOdds, Odds, matchs, then "}}" for liveScore and the operation.
            jsonGql.put("query", "{" +
                    "   liveScore(" +
                    "       lotId:" + lotId + "," +
                    "      matchState:\"" + matchState + "\"" +
                    "   ){" +
                    "       matchs{" +
                    "           HostName\n" +
                    "           GuestName\n" +
                    "           Id\n" +
                    "           MatchTime\n" +
                    "           MatchNumber\n" +
                    "           GameName\n" +
                    "           HostTeam{\n" +
                    "               LogoFullPath\n" +
                    "           }\n" +
                    "           GuestTeam{\n" +
                    "               LogoFullPath\n" +
                    "           }\n" +
                    "           Odds{" +
                    "               SportsdtId" +
                    "               HistorySameOdds{" +
                    "                   Cid" +
                    "                   CName" +
                    "                   AllCount" +
                    "                   WinCount" +
                    "                   FlatCount" +
                    "                   LostCount" +
                    "                   WinRate" +
                    "                   FlatRate" +
                    "                   LostRate" +
                    "               }" +
                    "           }" +
                    "       }" +
                    "}}");

            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //根据赛事状态、体彩Id获取比赛列表
    public static String getLiveScoreMatches(String matchState, int lotId, int count) {
        try {
            JSONObject jsonGql = new JSONObject();
            // count is sent as the limit argument. Each argument after matchState starts with its
            // separating comma. Teams are selected with Logo rather than the LogoFullPath used by
            // the lotIds variants, so callers must read the matching field.
            jsonGql.put("query", "{" +
                    "liveScore(" +
                    "           matchState:\"" + matchState + "\"" +
                    "           ,lotId:" + lotId + "" +
                    "           ,limit:" + count + "" +
                    "           ){" +
                    "               matchs{" +
                    "                   HostName" +
                    "                   GuestName" +
                    "                   GameName" +
                    "                   MatchTime" +
                    "                   QcBf" +
                    "                   HostTeam{" +
                    "                       Logo" +
                    "                   }" +
                    "                   GuestTeam{" +
                    "                       Logo" +
                    "                   }" +
                    "                   Sportsdt{" +
                    "                       SportsdtMatchId" +
                    "                   }" +
                    "               }" +
                    "           }" +
                    "       }");

            return jsonGql.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * appCode is quoted and is the only filter. Unlike getArticleBannerByType, every banner type
     * for the app is returned, with the full article record: content, counts, images, tags, target
     * type and URL, and the effective begin and end dates.
     */
    public static String getArticleBanner(String appCode) {
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{article_banner(" +
                    "               app_code:\"" + appCode + "\"" +
                    "               ){" +
                    "           uuid" +
                    "           created_at" +
                    "           updated_at" +
                    "           type_id" +
                    "           type_code" +
                    "           type_name" +
                    "           app_code" +
                    "           title" +
                    "           short_title" +
                    "           keywords" +
                    "           contents" +
                    "           article_source" +
                    "                   read_count" +
                    "                   auther_id" +
                    "                   auther_name" +
                    "                   is_image" +
                    "                   banner_image_url" +
                    "                   background_image_url" +
                    "                   is_hot" +
                    "                   is_show" +
                    "                   tag" +
                    "                   article_options" +
                    "                   article_target_url" +
                    "                   article_target_type" +
                    "                   effective_begin_date" +
                    "                   effective_end_date" +
                    "                   version" +
                    "       }" +
                    "       }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The type filter is optional: a null or empty typeCode omits type_code, while the comma after
     * app_code is emitted either way. For example, appCode "a" and typeCode "" give
     * article_banner(app_code:"a" ,). GraphQL treats commas as insignificant, so no empty argument
     * is sent. The selection is a shorter banner record than getArticleBanner returns.
     */
    public static String getArticleBannerByType(String appCode, String typeCode) {
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{\n" +
                    "      article_banner(app_code:\"" + appCode + "\" ," +
                    (TextUtils.isEmpty(typeCode) ? "" : "type_code:\"" + typeCode + "\"") +
                    ") {\n" +
                    "            uuid\n" +
                    "            created_at\n" +
                    "            updated_at\n" +
                    "            app_code\n" +
                    "            title\n" +
                    "            read_count\n" +
                    "            banner_image_url\n" +
                    "            background_image_url\n" +
                    "            is_show\n" +
                    "            keywords\n" +
                    "            article_target_url\n" +
                    "            article_target_type\n" +
                    "            effective_begin_date\n" +
                    "            effective_end_date\n" +
                    "    }\n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //查询指定日期的赛事信息以及全部直播赛事信息
    public static String getScheduleByDate(String date) {
        // The JSONObject is created before the try here; its constructor takes no input, so this
        // placement changes nothing. Apart from whitespace, the query text matches
        // getScheduleByDateWithLiveData.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               getschedulebydate(" +
                    "                   date:\"" + date + "\"" +
                    "               )" +
                    "               getlivedata" +
                    "           }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    //查询指定联赛的赛程信息以及全部直播赛事信息
    public static String getCompetitionSchedule(int competitionId) {
        JSONObject jsonGql = new JSONObject();
        try {
            // competitionId is an int spliced bare. Team, Schedule and Competition are selected
            // under getcompetitionschedule. getlivedata rides along as a second root field, so the
            // schedule and live data arrive in one reply.
            jsonGql.put("query", "{" +
                    "                   getcompetitionschedule(" +
                    "                       competitionid:" + competitionId + "" +
                    "                   ){" +
                    "                       Team" +
                    "                       Schedule" +
                    "                       Competition" +
                    "                   }" +
                    "                   getlivedata" +
                    "               }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取新闻列表
    public static String getBlogNewsInfoList(int limit, int zqNewsType, int nzqNewsType) {
        JSONObject jsonGql = new JSONObject();
        try {
            // limit is sent as pageSize, zqNewsType as type and nzqNewsType as topic, all as bare
            // ints. Arguments are separated only by the leading spaces of each piece, and the
            // field has no selection set.
            jsonGql.put("query", "{" +
                    "               blog_get_news_info_list(" +
                    "                       type:" + zqNewsType + "" +
                    "                       topic:" + nzqNewsType + "" +
                    "                       pageSize:" + limit + "" +
                    "                   )" +
                    "                   }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取皆知博主列表
    public static String getBlogList(int getType, int page, int pageSize) {
        JSONObject jsonGql = new JSONObject();
        try {
            // getType is sent as is_home, page as offset and pageSize as limit, each as a bare
            // int. Each blog row carries identity and timestamps, target fields, content, status,
            // name, tag and logo, read and feedback counts, images, home fields and talk_count.
            jsonGql.put("query", "{" +
                    "               blog_get_list(" +
                    "                       is_home:" + getType + "" +
                    "                       offset:" + page + "" +
                    "                       limit:" + pageSize + "" +
                    "                   ){" +
                    "                   uuid" +
                    "                   created_at" +
                    "                   updated_at" +
                    "                   target_id" +
                    "                   target_type" +
                    "                   target_content" +
                    "                   app_code" +
                    "                   content" +
                    "                   status" +
                    "                   blog_short_name" +
                    "                   operator_id" +
                    "                   blog_tag" +
                    "                   blog_logo" +
                    "                   count_read" +
                    "                   count_feedback" +
                    "                   images" +
                    "                   home_image" +
                    "                   home_content" +
                    "                   talk_count" +
                    "                   target_type" +
                    "}" +
                    "                   }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取版块文章数据
    public static String getTalkDataList(int mId, int blogLimit) {
        JSONObject jsonGql = new JSONObject();
        try {
            // mId and blogLimit are bare ints, sent as mId and limit. No offset is sent, so this
            // always reads from the start of the list. The field has no selection set.
            jsonGql.put("query", "{" +
                    "               talk_get_data_list(" +
                    "      mId:" + mId + "" +
                    "      limit:" + blogLimit + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取指定博主的文章列表
    public static String getTalkDataListByBlog(String blogId, int limit, int offset) {
        JSONObject jsonGql = new JSONObject();
        try {
            // blogId is quoted as blog_uuid, while limit and offset are bare ints. The result
            // covers one blogger's articles for that page window.
            jsonGql.put("query", "{" +
                    "               talk_get_data_list(" +
                    "      blog_uuid:\"" + blogId + "\"" +
                    "      limit:" + limit + "" +
                    "      offset:" + offset + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取关注博主的文章
    public static String getTalkDataListByAttention(int mId, int isMyAttention, int limit, int offset) {
        JSONObject jsonGql = new JSONObject();
        try {
            // Filters by mId and by the int is_my_attention flag, with limit and offset as bare
            // ints. The caller decides what is_my_attention value to pass; this method forwards it
            // unchanged.
            jsonGql.put("query", "{" +
                    "               talk_get_data_list(" +
                    "      mId:" + mId + "" +
                    "      is_my_attention:" + isMyAttention + "" +
                    "      limit:" + limit + "" +
                    "      offset:" + offset + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Filters by sportdt_competition_id and pages by pageSize and pageIndex, all bare ints. For
     * the same arguments it produces exactly the same text as getTalkDataListByCompetitionPage.
     */
    public static String getTalkDataListByCompetition(int competitionId, int pageSize, int pageIndex) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               talk_get_data_list(" +
                    "      sportdt_competition_id:" + competitionId + "" +
                    "      pageSize:" + pageSize + "" +
                    "      pageIndex:" + pageIndex + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取指定联赛最新文章
    public static String getTalkDataListByCompetitionPage(int competitionId, int pageSize, int pageIndex) {
        // The query text is character-for-character the same as getTalkDataListByCompetition, so
        // either method returns the same body for the same inputs.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               talk_get_data_list(" +
                    "      sportdt_competition_id:" + competitionId + "" +
                    "      pageSize:" + pageSize + "" +
                    "      pageIndex:" + pageIndex + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * blogUuid is quoted. pageSize is sent as limit and pageIndex as offset, both unchanged and
     * bare.
     */
    public static String getBlogTalkDataList(String blogUuid, int pageSize, int pageIndex) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               talk_get_data_list(" +
                    "      blog_uuid:\"" + blogUuid + "\"" +
                    "      limit:" + pageSize + "" +
                    "      offset:" + pageIndex + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes no input, and the field has no selection set, so the recommendation list arrives as
     * one leaf value.
     */
    public static String getRecommendedBlogAttention() {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               blog_recommand_attention" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * uuid is quoted. The selection repeats the getBlogList row and adds blog_name and
     * is_attention, so a single detail reply tells the caller whether the user follows the blog.
     */
    public static String getBlogDetail(String uuid) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               blog_get_detail(" +
                    "uuid:\"" + uuid + "\")" +
                    "{" +
                    "      uuid" +
                    "      created_at" +
                    "      updated_at" +
                    "      target_id" +
                    "      target_type" +
                    "      target_content" +
                    "      app_code" +
                    "      content" +
                    "      status" +
                    "      blog_short_name" +
                    "      operator_id" +
                    "      blog_tag" +
                    "      blog_logo" +
                    "      count_read" +
                    "      count_feedback" +
                    "      images" +
                    "      home_image" +
                    "      home_content" +
                    "      talk_count" +
                    "      blog_name" +
                    "      is_attention" +
                    "}" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * uuid is quoted, and there is no selection set, so the full talk detail returns as one leaf
     * value.
     */
    public static String getTalkDetail(String uuid) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               talk_get_detail( uuid:\"" + uuid + "\")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * talkId is quoted as uuid. pageSize and pageIndex are bare ints separated by spaces only.
     */
    public static String getTalkReplyList(String talkId, int pageSize, int pageIndex) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               get_talk_reply_list( uuid:\"" + talkId + "\" " +
                    " pageSize:" + pageSize + "" +
                    "  pageIndex:" + pageIndex + "" +
                    ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes no input and has no selection set, so the notice count returns as a single leaf value.
     */
    public static String getTalkNoticeCount() {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               talk_notice_count" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * keyword is wrapped in double quotes without escaping at this level, so it must not contain a
     * quote or backslash, or the query text ends early.
     */
    public static String getKeywordSearchResults(String keyword) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               search_keyword_data_list( keyword:\"" + keyword + "\")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The parameter order (pageSize, page) is the reverse of the argument order in the query
     * (page_index, page_size). Call sites must pass the size first.
     */
    public static String getUserAttentionBlogs(int pageSize, int page) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               blog_query_user_attention( page_index:" + page + " page_size:" + pageSize + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * name is spliced bare as playerid, so it must already be literal text the server accepts,
     * such as a number; null sends the bare token null.
     */
    public static String getPlayerInfo(String name) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               getplayerinfo( playerid:" + name + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * pageSize goes to page_size and page to page_index. Here the parameter order matches the
     * argument order, unlike getUserAttentionBlogs.
     */
    public static String getUserTalkList(int pageSize, int page) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               blog_query_user_talk_list( page_size:" + pageSize + " page_index:" + page + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取用戶皆知博主个人数据
    public static String getBlogUserTotalData() {
        // Takes no input, and the field has no selection set, so the user's blog totals return as
        // one leaf value.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               blog_user_total_data_list" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取皆知回复列表
    public static String getUserReplyList(int page, int pageSize) {
        // page is sent as page_index and pageSize as page_size, both bare ints separated only by
        // spaces.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               blog_query_user_reply_list(" +
                    "   page_index:" + page + "" +
                    "   page_size:" + pageSize + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * limit and offset are bare ints, and the closing " )" ends the argument list. The notices
     * return as a leaf value with no selection set.
     */
    public static String getTalkNoticeList(int limit, int offset) {
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               talk_get_notice_list(" +
                    "    limit:" + limit + "" +
                    "   offset:" + offset + " )" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //查询皆知赛事列表
    public static String getYiqiuHomeSchedules(int type) {
        // type is sent as the int home_type, and the result comes back as a leaf value with no
        // selection set.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               yiqiu_home_schedules(" +
                    "home_type:" + type + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //查询直播的赛事列表信息
    public static String getLiveData() {
        // Sends getlivedata alone, the same field several other methods attach as an extra root
        // field.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               getlivedata" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取聚合信息首页数据
    public static String getModelIndexData() {
        // Takes no input, and the field has no selection set, so the whole index payload returns
        // as one leaf value.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               get_model_index_data" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //查询指定比赛的基本实况数据
    public static String getSoccerGameSurfaceDetail(String yiqiuId) {
        // yiqiuId is a String spliced bare, so it must be numeric text; for example "5" gives
        // get_soccer_game_base_surface_detail(yiqiu_id:5).
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               get_soccer_game_base_surface_detail(yiqiu_id:" + yiqiuId + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //查询比赛进球数据
    public static String getGameGoalData(String gameId) {
        // gameId is a String spliced bare as gameid, so it must already be literal text such as
        // digits.
        JSONObject jsonGql = new JSONObject();
        try {
            jsonGql.put("query", "{" +
                    "               getgamegoaldata(gameid:" + gameId + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //查询彩种72和45的比赛列表
    public static String getLiveScoreForLots() {
        // Arrays.toString renders the two quoted literals as ["72", "45"], so the query reads
        // lotIds:["72", "45"]. limit is fixed at 100, and order is fixed to MatchTime descending.
        // Each match carries names, ranks, time, JcInfo, SportsInfoCount, logos, the Sportsdt
        // match id, LotteryId, MatchNumber and IssueName.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{" +
                    "liveScore(" +
                    "    lotIds:" + Arrays.toString(new String[]{"\"72\"", "\"45\""}) + "" +
                    "    limit:100" +
                    "    order: [[\"MatchTime\",\"desc\"]]" +
                    "           ){" +
                    "               matchs{" +
                    "                   HostName" +
                    "                   GuestName" +
                    "                   GameName" +
                    "                   GuestRank" +
                    "                   HostRank" +
                    "                   MatchTime" +
                    "                   JcInfo" +
                    "                   SportsInfoCount" +
                    "                   HostTeam{" +
                    "                       LogoFullPath" +
                    "                   }" +
                    "                   GuestTeam{" +
                    "                       LogoFullPath" +
                    "                   }" +
                    "                   Sportsdt{" +
                    "                       SportsdtMatchId" +
                    "                   }" +
                    "                   LotteryId" +
                    "                   MatchNumber" +
                    "                   IssueName" +
                    "               }" +
                    "           }" +
                    "       }");
            return jsonGql.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取比赛详细统计数据
    public static String getMatchDetailStats(int yiqiuId) {
        // yiqiuId is an int, sent bare as leisu_match_id. The stats return as one leaf value.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{" +
                    "               nm_match_detail_stats(leisu_match_id:" + yiqiuId + ")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    // 查询指定比赛的皆知信息
    public static String getLiveScoreInfoDetail(int lotId, String infoId) {
        // infoId is a String spliced bare, so it must be numeric text, while lotId is an int. Each
        // match carries names, YiqiuMatchId, Odds.OddsInfo, the Sportsdt block with gameinfo, both
        // team ids, team stats and gameanalyse, and MatchHistoryStatistics.Predict.AveragePredict.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{\n" +
                    "      liveScore(infoId:" + infoId + ",lotId:" + lotId + ") {\n" +
                    "        matchs {\n" +
                    "            HostName\n" +
                    "            GuestName\n" +
                    "            YiqiuMatchId\n" +
                    "  Odds{\n" +
                    " OddsInfo" +
                    " }\n" +
                    " Sportsdt{\n" +
                    "         N\n" +
                    "         SportsdtMatchId\n" +
                    " gameinfo\n" +
                    "SportsdtHostTeamId\n" +
                    "SportsdtGuestTeamId\n" +
                    "host_teamstats\n" +
                    " guest_teamstats\n" +
                    "gameanalyse}\n" +
                    " MatchHistoryStatistics{\n" +
                    " Predict {\n" +
                    " AveragePredict" +
                    "}\n" +
                    "}\n" +
                    "        }\n" +
                    "    }\n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    // 查询指定比赛的皆知信息
    public static String getLiveScoreMatchDetail(int lotId, String matchId) {
        // matchId is wrapped into a one-element quoted list, so a caller passes a single id; for
        // example "9" gives matchIds:["9"]. The selection is identical to getLiveScoreInfoDetail,
        // so both replies can be read with the same parsing code.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{\n" +
                    "      liveScore(matchIds:[\"" + matchId + "\"],lotId:" + lotId + ") {\n" +
                    "        matchs {\n" +
                    "            HostName\n" +
                    "            GuestName\n" +
                    "            YiqiuMatchId\n" +
                    "  Odds{\n" +
                    " OddsInfo" +
                    " }\n" +
                    " Sportsdt{\n" +
                    "         N\n" +
                    "         SportsdtMatchId\n" +
                    " gameinfo\n" +
                    "SportsdtHostTeamId\n" +
                    "SportsdtGuestTeamId\n" +
                    "host_teamstats\n" +
                    " guest_teamstats\n" +
                    "gameanalyse}\n" +
                    " MatchHistoryStatistics{\n" +
                    " Predict {\n" +
                    " AveragePredict" +
                    "}\n" +
                    "}\n" +
                    "        }\n" +
                    "    }\n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    //按作者名查询专家
    public static String getQhExperts(String authorName) {
        // authorName is quoted here, unlike getExpertsByAuthor, so the caller passes the plain
        // name. The experts return as a leaf value.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{" +
                    "               qh_experts(authorName:\"" + authorName + "\")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //查询彩种期号
    public static String getIssues(int lotId, int isEnd) {
        // lotId and isEnd are bare ints, sent as lotId and is_end. Each issue carries Name, Id,
        // StartTime, EndTime and OpenNumber.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{ Issues(" +
                    "    lotId:" + lotId + "" +
                    "    is_end:" + isEnd + "" +
                    " ){\n" +
                    "  EndTime" +
                    "   Name" +
                    "   Id" +
                    "   StartTime" +
                    "   OpenNumber" +
                    "     }\n" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    //买彩过滤&拆分
    public static String buildTicketSplitRequest(String issueName, int betMoney, int betCount, int betTimes, int playTypeId, String code) {
        // Builds the betContent argument as JSON text in the GraphQL string. The inner object
        // fixes lotId at 72 and takes issueName, betMoney and one betNumber entry. Example: "x",
        // 2, 1, 1, 3, "c" give {  "lotId":72,  "issueName":"x" ,  "betMoney":2, ... "code":"c" }
        // before escaping. code passes through CommonUtils.escapeString, then again inside the
        // whole object's call, before the result is put between quotes. betMoney appears both at
        // the top level and inside the entry.
        try {
            JSONObject jsonGql = new JSONObject();
            jsonGql.put("query", "{" +
                    "               ticketSpiltNative( " +
                    "betContent: \"" + CommonUtils.escapeString("{" +
                    "  \"lotId\":72," +
                    "  \"issueName\":\"" + issueName + "\" , " +
                    " \"betMoney\":" + betMoney + "," +
                    "  \"betNumber\":[ " +
                    "{" +
                    "    \"betCount\":" + betCount + "," +
                    "    \"betTimes\":" + betTimes + "," +
                    "    \"betMoney\":" + betMoney + "," +
                    "    \"playTypeId\":" + playTypeId + "," +
                    "    \"code\":\"" + CommonUtils.escapeString(code) + "\" " +
                    "    }" +
                    " ]" +
                    "    }") + "\")" +
                    "}");
            return jsonGql.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取已完赛的比分数据
    public static String getFinishedLiveScoreWithStats(String matchState, String queryDate) {
        // Returns a constant with no JSON wrapping, so nothing here can throw and there is no try.
        // lotId, the matchState literal, offset 0, limit 80 and the MatchTime-descending order are
        // all fixed. The selection adds count, card counts, weather, temperature, MatchRound,
        // PreTotalScore and AvgOdds beyond the other liveScore queries.
        return "query{liveScore(lotId:72,matchState:\"完\",offset:0,limit:80,order:[[\"MatchTime\",\"desc\"]]){count matchs{ Sportsdt{ SportsdtMatchId } Id InfoId LotteryId IssueName HostRank GuestRank MatchTime YiqiuMatchId BcBf QcBf MatchNumber HostName GuestName ResultSps GameName HostTeam{LogoFullPath} GuestTeam{LogoFullPath} MatchState MatchRound PreTotalScore Temperature  HostRed HostYellow GuestRed GuestYellow Weather AvgOdds }} }";

    }

}
