/*
 * Builds the JSON request bodies for a GraphQL endpoint, each of the form {"query": "..."}, for
 * the app's HTTP layer to send. Each method writes one query, mutation or subscription as text by
 * plain string concatenation. Numbers are inserted as they are. Most string arguments go through
 * escape before being wrapped in double quotes, but a few are spliced in raw as argument text. The
 * class keeps no state; two builders read SoftApplication's versionName or versionCode at call
 * time. When an exception is caught, the builders return an empty string, or an empty JSONObject
 * for the subscription, so callers must treat that as "no request".
 */
package britenex.ydniu.http;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members except escapeJsonString are static, so builders are called on the class and need no
 * instance.
 */
public class GqlRequest
{
    /**
     * Asks for the session result with its error, success and token fields. The embedded newlines
     * only format the GraphQL text; JSONObject.toString turns them into \n escapes inside the
     * quoted query value.
     */
    public static String getSessionQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n info_get_session{\n    error\n    success\n    token\n  } \n}");
            return json.toString();
        }catch (Exception e)
        {
            // The failure is printed and reported as an empty body rather than thrown. The string
            // builders below share this contract, so a caller should check for an empty result
            // before posting.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The root field is requested without a selection set, so under GraphQL rules the server must
     * resolve it to a scalar or custom JSON-like value returned whole.
     */
    public static String getSportsPredictListQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n sports_game_predict_list}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The lottery id is inserted unquoted as an integer literal; for example lotId 5 yields the
     * text {\n Issues(lotId:5){\n    Id\n    Name\n  } \n}, selecting only Id and Name.
     */
    public static String getIssuesQuery(int lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n Issues(lotId:" + lotId + "){\n    Id\n    Name\n  } \n}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Filters Issues by lottery and the integer isEnd, sent as is_end, and selects the same
     * fifteen issue fields as getIssuesWithLimitQuery, so one parser can read both responses.
     */
    public static String getIssuesWithEndQuery(int lotId, int isEnd)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n Issues(lotId:" + lotId + ", is_end: " + isEnd + "){"
                    + "\nCreatedAt\nStartTime\nEndTime\nId\nLotteryId\nName\nOpenNumber\nOpenOperatorId\nOpenStatus\nOpenTime\nPrizePool\nSumSales\nUpdatedAt\nVideoTag\nVideoTypeId\n"
                    + "  } \n}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same field list as getIssuesWithEndQuery, but the second argument is a limit instead of
     * is_end; for lotId 5 and limit 10 the argument text is (lotId:5, limit: 10).
     */
    public static String getIssuesWithLimitQuery(int lotId, int limit)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n Issues(lotId:" + lotId + ", limit: " + limit + "){"
                    + "\nCreatedAt\nStartTime\nEndTime\nId\nLotteryId\nName\nOpenNumber\nOpenOperatorId\nOpenStatus\nOpenTime\nPrizePool\nSumSales\nUpdatedAt\nVideoTag\nVideoTypeId\n"
                    + "  } \n}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * strExp is spliced in unquoted as the leading part of the argument list, and isTest:0 is
     * appended after it. The caller must therefore pass already well-formed GraphQL arguments:
     * with strExp "lotId:90" the call reads liveScore(lotId:90,isTest:0). The selection is the
     * widest liveScore one here, with nested Sportsdt, livePlay, team logo and Odds objects.
     */
    public static String getLiveScoreQuery(String strExp)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      liveScore(" + strExp + ",isTest:0) {\n" + "        count\n" + "        matchs {\n" + "            Id\n"
                    + "            InfoId\n" + "            LotteryId\n" + "            IssueName\n" + "            GameName\n" + "            HostName\n" + " "
                    + "            HostRank\n" + " " + "            GuestRank\n" + "            GuestName\n" + "            MatchTime\n" + "            BcBf\n"
                    + "            QcBf\n" + "            Sportsdt {\n" + "                N\n" + " " + "            SportsdtMatchId\n" + "            }\n"
                    + "            MatchNumber\n" + "            MatchState\n" + "            LetScore\n" + "            YiqiuMatchId\n"
                    + "            MatchRound\n" + "            PreTotalScore\n" + "            Temperature\n" + "            livePlay{\n" + " "
                    + "            type\n" + " " + "            name\n" + " " + "            address\n" + "            }\n" + "            HostTeam {\n"
                    + "                LogoFullPath\n" + "            }\n" + "            GuestTeam {\n" + "                LogoFullPath\n" + "            }\n"
                    + "            HostRed\n" + "            HostYellow\n" + "            GuestRed\n" + "            GuestYellow\n" + "            Weather\n"
                    + "            AvgOdds\n" + "            Results\n" + "            LotteryId\n" + "            BetSps\n" + "            Odds {\n"
                    + "                OddsInfo\n" + "            }\n" + "        }\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The parameter is placed between the parentheses with no quotes or escaping, so it must
     * already be a complete argument list. The result has no newline and no selection set, so the
     * server returns lottery_get_matchs as a single value.
     */
    public static String getLotteryMatchsQuery(String issue_name)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{" + "     lottery_get_matchs(" + issue_name + ")" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same call shape as getLiveScoreQuery, including the appended isTest:0, and issue_name is
     * likewise raw argument text. The selection adds SportsInfoCount and leaves out Sportsdt,
     * LetScore, YiqiuMatchId and livePlay.
     */
    public static String getLiveScoreStatsQuery(String issue_name)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      liveScore(" + issue_name + ",isTest:0) {\n" + "        count\n" + "        matchs {\n"
                    + "            SportsInfoCount\n" + "            HostTeam {\n" + "                LogoFullPath\n" + "            }\n"
                    + "            GuestTeam {\n" + "                LogoFullPath\n" + "            }\n" + "            Id\n" + "            InfoId\n"
                    + "            LotteryId\n" + "            IssueName\n" + "            GameName\n" + "            HostName\n" + " "
                    + "            HostRank\n" + " " + "            GuestRank\n" + "            GuestName\n" + "            MatchTime\n" + "            BcBf\n"
                    + "            QcBf\n" + "            MatchNumber\n" + "            MatchState\n" + "            MatchRound\n"
                    + "            PreTotalScore\n" + "            Temperature\n" + "            HostTeam {\n" + "                LogoFullPath\n"
                    + "            }\n" + "            GuestTeam {\n" + "                LogoFullPath\n" + "            }\n" + "            HostRed\n"
                    + "            HostYellow\n" + "            GuestRed\n" + "            GuestYellow\n" + "            Weather\n" + "            AvgOdds\n"
                    + "            Results\n" + "            LotteryId\n" + "            BetSps\n" + "            Odds {\n" + "                OddsInfo\n"
                    + "            }\n" + "        }\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The smallest liveScore selection in this class that still carries Id. It holds only the two
     * score fields, MatchState and the four red and yellow card counts, with no top-level count.
     */
    public static String getLiveScoreBriefQuery(String issue_name)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      liveScore(" + issue_name + ",isTest:0) {\n" + "        matchs {\n" + "            Id\n"
                    + "            BcBf\n" + "            QcBf\n" + "            MatchState\n" + "            HostRed\n" + "            HostYellow\n"
                    + "            GuestRed\n" + "            GuestYellow\n" + "        }\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * infoId is a String but is inserted without quotes, so it must be text that is a valid
     * GraphQL literal, such as digits. For lotId 90 and infoId "123" the call reads
     * liveScore(infoId:123,lotId:90). There is no isTest argument here, and the nested Sportsdt
     * and MatchHistoryStatistics objects are requested.
     */
    public static String getLiveScoreDetailQuery(int lotId, String infoId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      liveScore(infoId:" + infoId + ",lotId:" + lotId + ") {\n" + "        matchs {\n" + "            HostName\n"
                    + "            GuestName\n" + "            YiqiuMatchId\n" + "  Odds{\n" + " OddsInfo }\n" + " Sportsdt{\n" + "         N\n"
                    + "         SportsdtMatchId\n" + " gameinfo\n" + "SportsdtHostTeamId\n" + "SportsdtGuestTeamId\n" + "host_teamstats\n"
                    + " guest_teamstats\n" + "gameanalyse}\n" + " MatchHistoryStatistics{\n" + " Predict {\n" + " AveragePredict}\n" + "}\n"
                    + "        }\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The parameters are declared infoId first, while the query writes lotId first. GraphQL
     * ignores argument order, but callers must still pass the two ints in the declared order or
     * the values swap.
     */
    public static String getLiveScoreMatchesQuery(int infoId, int lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + " liveScore(lotId:" + lotId + ",infoId:" + infoId + "){\n" + "        matchs {\n" + "    Id\n" + "    InfoId\n"
                    + "    GameName\n" + "    HostName\n" + "    HostRank\n" + "    GuestRank\n" + "    GuestName\n" + "    MatchTime\n" + "    BcBf\n"
                    + "    QcBf\n" + "    MatchNumber\n" + "    MatchState\n" + "    MatchRound\n" + "    PreTotalScore\n" + "    Temperature\n"
                    + "            HostTeam {\n" + "                LogoFullPath\n" + "            }\n" + "            GuestTeam {\n"
                    + "                LogoFullPath\n" + "            }\n" + "    HostRed\n" + "    HostYellow\n" + "    GuestRed\n" + "    GuestYellow\n"
                    + "    Weather\n" + "    AvgOdds\n" + "    Results\n" + "    LotteryId\n" + "            Odds {\n" + "                OddsInfo\n"
                    + "            }\n" + "  } \n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The date is escaped and quoted as matchDay, while lotId stays numeric; for lotId 90 and date
     * d the call reads liveScore(lotId:90,matchDay:"d"). Only QcBf is selected for each match.
     */
    public static String getLiveScoreByDayQuery(String date, int lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + " liveScore(lotId:" + lotId + ",matchDay:\"" + escape(date) + "\"){\n" + "        matchs {\n" + "    QcBf\n"
                    + "  } \n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The version parameter fills Version_Code and the code parameter fills Version_Num. There is
     * no comma between the two arguments, which GraphQL accepts because commas are optional
     * separators.
     */
    public static String getUpdateAppVersionQuery(String version, String code)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      update_app_version(" + "    Version_Code:\"" + escape(version) + "\"" + "    Version_Num:\"" + escape(code) + "\" ){\n"
                    + "      App_Code\n" + "      App_Name\n" + "      Version_Type\n" + "      Version_Content\n" + "      Package_Url\n"
                    + "      Version_Num\n" + "      Update_Way\n" + "      Download_Way\n" + "        Package_Weight\n" + "Sys_Version\n"
                    + "Promoter_Id\n" + "}\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both arguments are fixed literals in the text and the method takes no input, so every call
     * produces the same body.
     */
    public static String getPopupExpertTemplateQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + " get_popup_expert_template_html(template_id:2452" + "    lot_code:\"kl8\")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Four root fields in one request, joined only by spaces, which GraphQL accepts as separators.
     * Because none has a selection set, each must come back from the server as a single value.
     */
    public static String getUserInfoAndCountsQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      GetLoginedUserInfo" + "      get_logined_virtual_account" + "      forum_get_my_base_count"
                    + "      forum_get_my_unread_msg_count}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks only for the unread-message count, one of the four fields also bundled by
     * getUserInfoAndCountsQuery.
     */
    public static String getUnreadMsgCountQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      forum_get_my_unread_msg_count}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks only for the logged-in user info field from the bundle in getUserInfoAndCountsQuery.
     */
    public static String getLoginedUserInfoQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      GetLoginedUserInfo}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments and no selection set.
     */
    public static String getHaomabenCountQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      caiminbao_get_haomaben_count}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * type goes in as an unquoted integer and the four strings are escaped and quoted. The query
     * lists them in the order type, mobile, name, ticket, randstr, which differs from the
     * parameter order; this does not matter to GraphQL but does matter to callers.
     */
    public static String getMobileCodeQuery(String ticket, String randstr, String mobile, String name, int type)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + " getMobileCode(type:" + type + "    mobile:\"" + escape(mobile) + "\"    name:\"" + escape(name) + "\"    ticket:\"" + escape(ticket)
                    + "\"    randstr:\"" + escape(randstr) + "\")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A mutation, so the text starts with the mutation keyword. The accountName parameter is sent
     * under the argument name pass, and every value is escaped and quoted.
     */
    public static String getSmsLoginMutation(String ticket, String randstr, String mobile, String code, String accountName)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "mutation{\n" + "      ydn_sms_login(" + "    ticket:\"" + escape(ticket) + "\"" + "    randstr:\"" + escape(randstr) + "\"" + "    mobile:\""
                    + escape(mobile) + "\"" + "    code:\"" + escape(code) + "\"    pass:\"" + escape(accountName) + "\" )\n}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One integer argument and no selection set; lotteryId 5 gives
     * lottery_get_last_issue_for_gp(lottery_id:5).
     */
    public static String getLastIssueForGpQuery(int lotteryId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n lottery_get_last_issue_for_gp(lottery_id:" + lotteryId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Filters the room list by module_id and selects the field list shared with
     * getVideoRoomListByLotteryQuery, including show_option.
     */
    public static String getVideoRoomListByModuleQuery(int moduleId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      video_get_room_list(module_id:" + moduleId + "){"
                    + "      uuid\n      created_at\n      video_body\n      video_m3u8\n      video_flv\n      video_status\n      video_begin_time\n      video_end_time\n"
                    + "        image_url\n        tag\n        type_name\n        title\n        short_title\n        image_url\n        keywords\n"
                    + "        talk_id\n        talk_uuid\n        lottery_name\n        lottery_id\n        pay_flag\n        options\n        show_option\n"
                    + "}\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Identical to getVideoRoomListByModuleQuery except that the filter argument is lottery_id, so
     * both responses have the same shape.
     */
    public static String getVideoRoomListByLotteryQuery(int lotteryId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      video_get_room_list(lottery_id:" + lotteryId + "){"
                    + "      uuid\n      created_at\n      video_body\n      video_m3u8\n      video_flv\n      video_status\n      video_begin_time\n      video_end_time\n"
                    + "        image_url\n        tag\n        type_name\n        title\n        short_title\n        image_url\n        keywords\n"
                    + "        talk_id\n        talk_uuid\n        lottery_name\n        lottery_id\n        pay_flag\n        options\n        show_option\n"
                    + "}\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The uuid is escaped and quoted. The selection matches the room list fields except that
     * show_option is absent, so code that reads that field from a list entry gets no such key
     * here.
     */
    public static String getVideoRoomDetailQuery(String uuid)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      video_get_room_detail(uuid:\"" + escape(uuid) + "\"){"
                    + "      uuid\n      created_at\n      video_body\n      video_m3u8\n      video_flv\n      video_status\n      video_begin_time\n      video_end_time\n"
                    + "        image_url\n        tag\n        type_name\n        title\n        short_title\n        image_url\n        keywords\n"
                    + "        talk_id\n        talk_uuid\n        options\n        pay_flag\n        lottery_name\n        lottery_id\n" + "\n" + "}}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Paging is by offset and limit, both unquoted ints. For offset 0 and limit 20 the call reads
     * video_get_talk_message_list(talk_uuid:"u"  ,offset:0  ,limit:20).
     */
    public static String getTalkMessageListQuery(String talkUuid, int offset, int limit)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + " video_get_talk_message_list(talk_uuid:\"" + escape(talkUuid) + "\"  ,offset:" + offset + "  ,limit:" + limit + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same argument layout and paging as getTalkMessageListQuery, aimed at the top-message list.
     */
    public static String getTopMessageListQuery(String talkUuid, int offset, int limit)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + " video_get_top_message_list(talk_uuid:\"" + escape(talkUuid) + "\"  ,offset:" + offset + "  ,limit:" + limit + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike the other builders it returns the JSONObject itself rather than its text. On failure
     * it returns an empty JSONObject, which has no query key at all.
     */
    public static JSONObject getLiveVideoRoomSubscription()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "subscription{" + "  live_video_room_message}");
            return json;
        }catch (Exception e)
        {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Takes a long id and selects only BcBf and QcBf for each match, with no lotId or isTest
     * argument.
     */
    public static String getLiveScoreOddsQuery(long InfoId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      liveScore( infoId:" + InfoId + ") {\n" + "        matchs {\n" + "            BcBf\n" + "            QcBf\n"
                    + "        }\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A root field with no arguments and no selection set.
     */
    public static String getTalkModuleQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      talk_get_module" + "    }");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Three unquoted ints. For mId 3, pageSize 10 and pageIndex 1 the call reads
     * talk_get_data_list( mId:3,pageSize:10,pageIndex:1).
     */
    public static String getTalkDataListQuery(int mId, int pageSize, int pageIndex)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n" + "      talk_get_data_list( mId:" + mId + ",pageSize:" + pageSize + ",pageIndex:" + pageIndex + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The long talk id is inserted unquoted; no selection set is requested.
     */
    public static String getTalkByIdQuery(long talkId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "      talk_get_by_id_new(talkId:" + talkId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a body with one root field for later pages and two root fields for the first page.
     * The room selection there leaves out show_option, unlike getVideoRoomListByModuleQuery.
     */
    public static String getTalkDataListWithRoomsQuery(int mId, int pageSize, int pageIndex)
    {
        try
        {
            JSONObject json = new JSONObject();
            // Only an index above 1 takes the single-field branch. An index of 1, 0 or any
            // negative value falls to the else branch and also asks for the rooms of module mId.
            if(pageIndex > 1)
            {
                json.put("query",
                        "{\n" + "      talk_get_data_list( mId:" + mId + ",pageSize:" + pageSize + ",pageIndex:" + pageIndex + ")}");
            }
            else
            {
                // the first page also loads the module's video rooms
                json.put("query",
                        "{\n" + "      talk_get_data_list( mId:" + mId + ",pageSize:" + pageSize + ",pageIndex:" + pageIndex + ")"
                                + "      video_get_room_list(module_id:" + mId + "){"
                                + "      uuid\n      created_at\n      video_body\n      video_m3u8\n      video_flv\n      video_status\n      video_begin_time\n      video_end_time\n"
                                + "        image_url\n        tag\n        type_name\n        title\n        short_title\n        image_url\n        keywords\n"
                                + "        talk_id\n        talk_uuid\n        lottery_name\n        lottery_id\n        pay_flag\n        options\n" + "}\n"
                                + "}");
            }

            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * typeCode is optional. When TextUtils.isEmptyOrNull reports it empty, the arguments end as
     * app_code:"x" ,), which GraphQL accepts because commas are insignificant. Otherwise
     * type_code:"t" follows the comma. This variant also selects keywords.
     */
    public static String getArticleBannerByAppQuery(String appCode, String typeCode)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n" + "      article_banner(app_code:\"" + escape(appCode) + "\" ," + (TextUtils.isEmptyOrNull(typeCode) ? "" :
                            ("type_code:\"" + escape(typeCode) + "\"")) + ") {\n" +

                            "            uuid\n" + "            created_at\n" + "            updated_at\n" + "            app_code\n" + "            title\n"
                            + "            read_count\n" + "            banner_image_url\n" + "            background_image_url\n" + "            is_show\n"
                            + "            keywords\n" + "            article_target_url\n" + "            article_target_type\n"
                            + "            effective_begin_date\n" + "            effective_end_date\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike the app variant, type_code is always written. A null typeCode passes through escape
     * as null, and string concatenation turns it into the text null inside the quotes. The
     * selection has no keywords field.
     */
    public static String getArticleBannerBySubQuery(String subCode, String typeCode)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n" + "      article_banner(sub_code:\"" + escape(subCode) + "\" ," + "type_code:\"" + escape(typeCode) + "\") {\n" +

                            "            uuid\n" + "            created_at\n" + "            updated_at\n" + "            app_code\n" + "            title\n"
                            + "            read_count\n" + "            banner_image_url\n" + "            background_image_url\n" + "            is_show\n"
                            + "            article_target_url\n" + "            article_target_type\n" + "            effective_begin_date\n"
                            + "            effective_end_date\n" + "    }\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Three root fields share the same lotId and escaped code, so one response carries the last
     * issue, the missing-out data and the current issue together.
     */
    public static String getIssueOverviewQuery(int lotId, String code)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n" + "      getLastIssue(lotId: " + lotId + ",code:\"" + escape(code) + "\")" + "      getMissingOut(lotId: " + lotId + ",code:\"" + escape(code)
                            + "\")" + "      getCurrIssue(lotId: " + lotId + ",code:\"" + escape(code) + "\")" + "   }");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The same text as getIssueOverviewQuery with the getMissingOut field removed.
     */
    public static String getLastAndCurrentIssueQuery(int lotId, String code)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n" + "      getLastIssue(lotId: " + lotId + ",code:\"" + escape(code) + "\")" + "      getCurrIssue(lotId: " + lotId + ",code:\"" + escape(code) + "\")"
                            + "   }");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getPredictionHomeListQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "stat_prediction_home_list}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests ydn_today_open without the app_vision argument that getMarqueeAndTodayOpenQuery
     * passes.
     */
    public static String getTodayOpenQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "ydn_today_open}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the static SoftApplication.versionName when called and inserts it between quotes
     * without escape, so the value sent follows whatever that field holds at that moment.
     */
    public static String getHeaderBannerQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n ydn_header_banner(   app_vision:\"" + SoftApplication.versionName + "\")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getOpenNumberQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n ydn_open_number\n}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * moduleId is a String and is escaped and quoted as module, while lotId goes in unquoted as
     * lottery_id.
     */
    public static String getAiBestExpertQuery(String moduleId, int lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n   ydn_ai_best_expert(    module:\"" + escape(moduleId) + "\"" + "   lottery_id:" + lotId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * lotIds is a single escaped, quoted string rather than a list. pageSize is written before
     * pageIndex, the reverse of the parameter order, which matters only to callers.
     */
    public static String getNewsForAppQuery(String lotIds, int pageIndex, int pageSize, int typeId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n   getNewsForApp(" + "    lotIds:\"" + escape(lotIds) + "\"" + "   pageSize:" + pageSize + "   pageIndex:" + pageIndex +
                    "   typeId:" + typeId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Although lotId is a String, it is inserted without quotes or escaping, so it must be text
     * that forms a valid literal, such as digits.
     */
    public static String getNewsByLotIdTypeIdQuery(String lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n   getNewsByLotIdTypeId(    lotId:" + lotId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Three unquoted numbers; the long talkId comes last in the text, while it comes first among
     * the parameters.
     */
    public static String getTalkReplyDataQuery(long talkId, int pageSize, int pageIndex)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n   talk_get_reply_data_new(    pageSize:" + pageSize + "   pageIndex:" + pageIndex + "   talkId:" + talkId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The URL is escaped and quoted, so quote characters in it cannot end the argument early.
     */
    public static String getShareUrlQuery(String url)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n getShareUrl(url:\"" + escape(url) + "\")\n" + "}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests the same root field as getOpenNumberSimpleQuery; the two bodies differ only in
     * whitespace.
     */
    public static String getOpenNumberListQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n   get_open_number}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getCurrentIssueSzcQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   get_current_issue_szc}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getOpenNumberForLocalQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   ydn_open_number_for_local}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One unquoted integer argument; lotteryId 5 gives get_more_open_info(lottery_id: 5).
     */
    public static String getMoreOpenInfoQuery(int lotteryId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{" + "\n get_more_open_info(lottery_id: " + lotteryId + ")\n}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Two root fields in one request. Here app_vision receives SoftApplication.versionCode, while
     * getHeaderBannerQuery sends versionName under the same argument name.
     */
    public static String getMarqueeAndTodayOpenQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query",
                    "{\n" + "   ydn_marquee_list" + "   ydn_today_open(app_vision:\"" + SoftApplication.versionCode + "\")\n" + " }");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getGuessGameListQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   get_guess_game_list}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The same request as getOpenNumberListQuery.
     */
    public static String getOpenNumberSimpleQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   get_open_number}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The JSONObject is created before the try and serialised after it, but the outcome is the
     * same as the other builders: the body on success, an empty string when put throws.
     */
    public static String getDiscussDetailQuery(String discussUuid)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "{" + "               get_discuss_detail(discuss_uuid:\"" + escape(discussUuid) + "\")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * The same structure and contract as getDiscussDetailQuery, keyed by the escaped discussion
     * uuid.
     */
    public static String getAnswerDataListQuery(String discussUuid)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "{" + "               get_answer_data_list(discuss_uuid:\"" + escape(discussUuid) + "\")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * A mutation; action is sent unquoted as target_type, and the answer uuid is escaped and
     * quoted.
     */
    public static String praiseDiscussAnswerMutation(String answerUuid, int action)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "mutation{\n" + "               user_discuss_answer_praise(uuid:\"" + escape(answerUuid) + "\",target_type:" + action + ")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * The same argument layout as praiseDiscussAnswerMutation, for the attention mutation.
     */
    public static String attentionDiscussAnswerMutation(String answerUuid, int action)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query",
                    "mutation{\n" + "               user_discuss_answer_attention(uuid:\"" + escape(answerUuid) + "\",target_type:" + action + ")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Offset and limit are unquoted ints, for example offset:0,  limit:20.
     */
    public static String getMyDiscussAnswerListQuery(int offset, int limit)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "{" + "               get_my_discuss_answer_list(" + "   offset:" + offset + ",  limit:" + limit + ")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Same paging arguments as getMyDiscussAnswerListQuery, for the question list.
     */
    public static String getMyDiscussQuestionListQuery(int offset, int limit)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "{" + "               get_my_discuss_question_list(" + "   offset:" + offset + ",  limit:" + limit + ")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * One escaped, quoted uuid argument and no selection set.
     */
    public static String getAnswerReplyCommentListQuery(String answerUuid)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "{" + "               get_answer_reply_comment_list(answer_uuid:\"" + escape(answerUuid) + "\")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * A mutation with four escaped, quoted string arguments. A null among them is written as the
     * text null inside its quotes, because escape returns null and concatenation prints it that
     * way.
     */
    public static String replyDiscussCommentMutation(String answerUuid, String commentUuid, String replyUuid, String content)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("query", "mutation{" + "               discuss_reply_comment_answer(answer_uuid:\"" + escape(answerUuid) + "\",comment_uuid:\""
                    + escape(commentUuid) + "\",reply_uuid:\"" + escape(replyUuid) + "\",content:\"" + escape(content) + "\")}");
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getInfoConfigQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   info_config}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getAiHomeExpertQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   ydn_ai_home_expert}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single root field with no arguments or selection set.
     */
    public static String getModelIndexQuery()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   ydn_model_index}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Three unquoted ints separated only by spaces: question_type, offset and limit.
     */
    public static String getDiscussQuestionAnswerListQuery(int questionType, int offset, int limit)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n" + "   get_discuss_question_answer_list(" + "    question_type:" + questionType + "    offset:" + offset + "    limit:"
                    + limit + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks for Issues with no selection set, unlike getIssuesQuery, which selects Id and Name for
     * the same lotId argument.
     */
    public static String getIssuesByLotIdQuery(int lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n Issues(lotId:" + lotId + ")}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * strExp is spliced in raw as the whole argument list, and only MatchTime is selected. Only
     * JSONException is caught here, so any other runtime exception reaches the caller instead of
     * producing an empty string.
     */
    public static String getLiveScoreMatchTimeQuery(String strExp)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{" + "   liveScore(" + strExp + "){" + "       matchs{" + "            MatchTime\n" + "       }" + "}" + "}");
            return json.toString();
        }catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same raw strExp splicing and JSONException-only catch as getLiveScoreMatchTimeQuery,
     * selecting GameName, Id and the nested OddsInfo.
     */
    public static String getLiveScoreOddsInfoQuery(String strExp)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{" + "   liveScore(" + strExp + "){" + "       matchs{" + "           GameName\n" + "           Id\n" + "            Odds {\n"
                    + "                OddsInfo\n" + "            }\n" + "       }" + "}" + "}");
            return json.toString();
        }catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The arguments go inside an input object named data: lotId unquoted, issueName escaped and
     * quoted, as in data:{ lotId:5,issueName:"n"}.
     */
    public static String getOpenAfficheQuery(String issueName, int lotId)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("query", "{\n get_open_affiche(" + "   data:{ lotId:" + lotId + ",issueName:\"" + escape(issueName) + "\"})}");
            return json.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The parameters map to different argument names: code fills lottery_code, tag fills type3,
     * and the int lotteryId fills qs, unquoted.
     */
    public static String getIndexExpertsListQuery(String code, String tag, int lotteryId)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query",
                    "{\n" + "get_index_experts_list(lottery_code:\"" + escape(code) + "\"" + "type3:\"" + escape(tag) + "\"" + "qs:" + lotteryId + ")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * accaptId is sent as accaptUserId, and the arguments are separated by a space rather than a
     * comma.
     */
    public static String getTalkNoticesQuery(int accaptId, int pageIndex)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "{\n" + "talk_get_notices(accaptUserId:" + accaptId + "" + " pageIndex:" + pageIndex + ")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A mutation in which replyId is sent as key and talkId as talkid. The boolean becomes a
     * quoted string, so true gives value:"1" and false gives value:"0", not a number or boolean
     * literal.
     */
    public static String checkTalkMutation(String replyId, boolean isCheck, String talkId)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "mutation{\n" + "talk_check(key:\"" + escape(replyId) + "\"talkid:\"" + escape(talkId) + "\"value:\"" + (isCheck ? 1 : 0) + "\")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the explicit query keyword with two root fields, neither with arguments or selections.
     */
    public static String getTalkBestQuery()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "talk_get_best1\n" + "talk_get_best2\n" + "}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * pageSize and pageIndex are unquoted, and code is escaped and quoted.
     */
    public static String getUncheckTalkDataQuery(int pageSize, int pageIndex, String code)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "talk_get_data_uncheck(pageSize:" + pageSize + " pageIndex:" + pageIndex + " code:\"" + escape(code) + "\")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same arguments as getUncheckTalkDataQuery, for the unchecked replies list.
     */
    public static String getUncheckTalkReplyQuery(int pageSize, int pageIndex, String code)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "talk_get_reply_uncheck(pageSize:" + pageSize + " pageIndex:" + pageIndex + " code:\"" + escape(code) + "\")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A mutation with typeId fixed at 1 in the text; only the escaped content varies between
     * calls.
     */
    public static String addSuggestMutation(String content)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "mutation{\n" + "suggestAdd(typeId:1" + " content:\"" + escape(content) + "\")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * typeId is fixed at -1 and the ordering is fixed as "Id desc" in the text, so only the paging
     * values and the escaped time vary.
     */
    public static String getMySuggestQuery(int pageSize, int pageIndex, String time)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query",
                    "query{\n" + "getMySuggest(pageSize:" + pageSize + " pageIndex:" + pageIndex + " typeId:-1" + " time:\"" + escape(time) + "\"" + "orderExp:\"Id desc\""
                            + ")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One unquoted integer argument and no selection set.
     */
    public static String getSuggestByIdQuery(int id)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "getSuggestById(id:" + id + ")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The int lotteryId is written inside quotes, so it reaches the server as a string literal: 5
     * becomes lottery_id:"5".
     */
    public static String getNewExpertQuery(int lotteryId)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "get_new_expert(lottery_id:\"" + lotteryId + "\")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One unquoted integer id and no selection set.
     */
    public static String getTalkTemplateHtmlQuery(int id)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "talk_get_template_html(id:" + id + ")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A fixed query with no arguments.
     */
    public static String getOpenExpertTemplateQuery()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "get_open_expert_template_html}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A fixed query with no arguments.
     */
    public static String getAppOpenExpertTemplateQuery()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", "query{\n" + "get_app_open_expert_template_html}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    // the bet content is a JSON document embedded as an escaped string argument
    public static String buildTicketSplitQuery(String issueName, int betMoney, int betCount, int betTimes, int playTypeId, String code)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The text is escaped in three layers. First the inner bet JSON is built, with
            // issueName passed through escape and code through Common.escapeJson. Then the whole
            // inner text goes through Common.escapeJson again so it can sit inside betContent's
            // quotes. Finally JSONObject.toString escapes the query for the body. lotId is fixed
            // at 72, betMoney is written both at the top level and in the single betNumber entry,
            // and the other ints fill that entry unquoted.
            jsonObject.put("query", "{" + "               ticketSpiltNative( betContent: \"" + Common.escapeJson("{" + "  \"lotId\":72," + "  \"issueName\":\""
                    + escape(issueName) + "\" " + ",  \"betMoney\":" + betMoney + "," + "  \"betNumber\":[ " + "{" + "    \"betCount\":" + betCount
                    + ",    \"betTimes\":" + betTimes + ",    \"betMoney\":" + betMoney + ",    \"playTypeId\":" + playTypeId + ",    \"code\":\""
                    + Common.escapeJson(code) + "\"" + "     }" + " ]" + "    }") + "\")}");
            return jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null comes back as null; other values are passed through Common.escapeJson. Callers
     * concatenate the result between quotes, so null becomes the text null there.
     */
    private static String escape(String value)
    {
        return value == null ? null : Common.escapeJson(value);
    }

    /**
     * Instance method that escapes backslash, double quote, newline and tab and returns null for
     * null. Other characters, such as carriage returns, pass through unchanged.
     */
    public String escapeJsonString(String source)
    {
        if(source == null)
        {
            return null;
        }

        // Backslashes must be doubled first. For input a"b this gives a\"b, whereas replacing the
        // quote first would give a\"b and the backslash pass would then turn it into a\\"b.
        return source.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t");
    }
}
