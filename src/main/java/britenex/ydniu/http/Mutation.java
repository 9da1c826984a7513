/*
 * Builds request bodies as JSON text of the form {"query": "..."}, where the query is a GraphQL
 * mutation, and returns that body as a String; nothing here sends it or keeps state. Most methods
 * put the mutation text into an org.json JSONObject, so toString handles the outer JSON escaping,
 * while each caller-supplied string first goes through escape so it stays inside its GraphQL
 * string literal. The two saveHaomaben methods instead format the whole JSON by hand around a
 * third, inner JSON layer. Every public method catches any exception, prints it and returns an
 * empty string, so an empty result means building failed.
 */
package britenex.ydniu.http;

import java.util.Locale;

import org.json.JSONObject;

public class Mutation {
    /**
     * The query is fixed text: it sets user_status to the string "-1" and selects error, success
     * and error_type, separated only by the spaces inside the concatenated pieces.
     */
    public static String disableUser(String key){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      info_update_user(user:{ user_status:  \"-1\"}\n" +
                            "){" +
                            "      error" +
                            "      success" +
                            "      error_type" +
                            "}\n" +
                            "}");
            // JSONObject.toString escapes the quotes and newlines of the query for the outer JSON
            // layer, which is why the query itself only needs GraphQL-level escaping of inserted
            // values.
            return json.toString();
        }catch (Exception ex){

            // A failure is only printed, and control falls through to the empty-string return
            // instead of throwing to the caller.
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * The image text goes inside a quoted GraphQL argument after escape, so a quote or backslash
     * in it is preceded by a backslash rather than closing the literal.
     */
    public static String editFace(String image){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      editImgFace(    image:\""+escape(image)+"\" )\n" +
                            "}");
            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    public static String bindMobile2(String code){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      bindMobile(    code:\""+escape(code)+"\" )\n" +
                            "}");
            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Name and password are escaped separately and written as two quoted arguments separated only
     * by spaces; GraphQL does not require commas between arguments.
     */
    public static String login(String name,String pass){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      ydn_login(    name:\""+escape(name)+"\"    pass:\""+escape(pass)+"\" )\n" +
                            "}");
            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    /**
     * All three password values are sent as given; nothing here checks that pass1 and pass2 match.
     */
    public static String updateLoginPass2(String oldPass,String pass1,String pass2){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      updateLoginPass(    oldPass:\""+escape(oldPass)+"\"    pass1:\""+escape(pass1)+"\"    pass2:\""+escape(pass2)+"\" )\n" +
                            "}");
            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    public static String editIdentity2(String realName,String idCard){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      editIdentity(    realName:\""+escape(realName)+"\"    idCard:\""+escape(idCard)+"\" )\n" +
                            "}");
            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Takes the same two values as editNickName2 but sends them to the mutation
     * edit_user_nick_name rather than editNickName.
     */
    public static String editUserNickName(String userName,String newNickName){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      edit_user_nick_name(    userName:\""+escape(userName)+"\"    newNickName:\""+escape(newNickName)+"\" )\n" +
                            "}");
            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }
    /**
     * The mutation takes no arguments and selects no fields, so the text is the same on every
     * call.
     */
    public static String logout(){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      ydn_logout}");

            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }
    /**
     * The argument names in the text are snake_case, so the Java parameter verifyId is sent as
     * verify_id.
     */
    public static String umengLogin(String token,String verifyId){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      ydn_umeng_login(    token:\""+escape(token)+"\"    verify_id:\""+escape(verifyId)+"\" )\n" +
                            "}");


            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }
    /**
     * time is sent as a quoted string under the argument t, so whatever format the caller uses
     * passes through unchanged apart from escaping.
     */
    public static String autoLogin(String token,String macCode,String time){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      ydn_auto_login(    token:\""+escape(token)+"\"    mac_code:\""+escape(macCode)+"\"    t:\""+escape(time)+"\" )\n" +
                            "}");


            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }
    public static String smsLogin(String ticket,String randstr,String mobile,String code,String pass){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      ydn_sms_login(    ticket:\""+escape(ticket)+"\"    randstr:\""+escape(randstr)+"\"    mobile:\""+escape(mobile)+"\"    code:\""+escape(code)+"\"    pass:\""+escape(pass)+"\" )\n" +
                            "}");


            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }


    /**
     * Writes the JSON by hand with String.format. The outer JSON string holds the mutation, whose
     * data argument is a GraphQL string holding an inner JSON array with one object, so each text
     * value passes through three decoders. That is why stringCs and stringSn are escaped three
     * times: a"b becomes a\"b, then a\\\"b, then a\\\\\\\"b, and the three decodings turn it back
     * into a"b. issue is always empty, time is the current System.currentTimeMillis value, and
     * stringSn is the single quoted element of betnumber.
     */
    public static String saveHaomabenString(int lotId,String stringCs,int num,int money,String stringSn){
        try {

            // Once the Java literal is read, each fixed inner quote appears as three backslashes
            // and a quote, and each decoding layer strips one level; a new field has to follow the
            // same pattern. Under Locale.CHINA, %d prints plain ASCII digits with no grouping, so
            // a betmoney of 1200 stays 1200.
            return String.format(Locale.CHINA,"{\"query\":\"mutation{caiminbao_save_haomaben(" +
                            "data:\\\"[{\\\\\\\"lotid\\\\\\\":%d,\\\\\\\"name\\\\\\\":\\\\\\\"%s\\\\\\\"," +
                            "\\\\\\\"issue\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"betcount\\\\\\\":%d," +
                            "\\\\\\\"betmoney\\\\\\\":%d,\\\\\\\"time\\\\\\\":%d," +
                            "\\\\\\\"betnumber\\\\\\\":[\\\\\\\"%s\\\\\\\"]}]\\\")}\",\"variables\":null}",
                    lotId,escape(escape(escape(stringCs))),num,money,System.currentTimeMillis(),escape(escape(escape(stringSn))));

        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Same body as saveHaomabenString, except that stringSn goes between the betnumber brackets as
     * it is, with no quotes and no escape. The caller must therefore pass ready-made array
     * elements that are already escaped for all three layers; an empty stringSn gives the array
     * [].
     */
    public static String saveHaomabenArray(int lotId,String stringCs,int num,int money,String stringSn){
        try {


            return String.format(Locale.CHINA,"{\"query\":\"mutation{caiminbao_save_haomaben(" +
                            "data:\\\"[{\\\\\\\"lotid\\\\\\\":%d,\\\\\\\"name\\\\\\\":\\\\\\\"%s\\\\\\\"," +
                            "\\\\\\\"issue\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"betcount\\\\\\\":%d," +
                            "\\\\\\\"betmoney\\\\\\\":%d,\\\\\\\"time\\\\\\\":%d," +
                            "\\\\\\\"betnumber\\\\\\\":[%s]}]\\\")}\",\"variables\":null}",
                    lotId,escape(escape(escape(stringCs))),num,money,System.currentTimeMillis(),stringSn);

        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }
    public static String createOrder(String type,String dbNo){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      caiminbao_create_order(    type:\""+escape(type)+"\"    db_no:\""+escape(dbNo)+"\" )\n" +
                            "}");


            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }
    /**
     * payType is written unquoted as a number, while orderNumber is escaped and quoted. For
     * example, payType 2 and order A1 give the argument text order_number:"A1"    pay_type:2.
     */
    public static String submitOrderByBalance(int payType,String orderNumber){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      order_submit_by_balance(    order_number:\""+escape(orderNumber)+"\"    pay_type:"+payType+" )\n" +
                            "}");


            return json.toString();
        }catch (Exception ex){

            ex.printStackTrace();
        }

        return "";
    }

    /**
     * The text writes mobile, ticket, randstr, which differs from the Java parameter order.
     * GraphQL matches arguments by name, so the order in the text does not matter.
     */
    public static String sendResetPasswordCode(String ticket,String randstr, String mobile){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      resetPasswordSendMobileCode(    mobile:\""+escape(mobile)+"\"    ticket:\""+escape(ticket)+"\"    randstr:\""+escape(randstr)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * As in sendResetPasswordCode, the arguments are written in a different order from the
     * parameters; each one is escaped and quoted.
     */
    public static String checkResetPassword(String ticket,String randstr, String code, String newPwd){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      resetPasswordCheck(    code:\""+escape(code)+"\"    newPwd:\""+escape(newPwd)+"\"    ticket:\""+escape(ticket)+"\"    randstr:\""+escape(randstr)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * Both password fields are sent as given; nothing here compares pass with pass2.
     */
    public static String registerByMobile(String mobile,String code, String pass, String pass2){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      mobileRegist(    mobile:\""+escape(mobile)+"\"    code:\""+escape(code)+"\"    pass:\""+escape(pass)+"\"    pass2:\""+escape(pass2)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    public static String editNickName2(String userName,String newNickName){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      editNickName(    userName:\""+escape(userName)+"\"    newNickName:\""+escape(newNickName)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * @param uuid 聊天室id
     */
    public static String joinVideoRoom(String uuid){
        // Pairs with leaveVideoRoom, which sends the same uuid under video_store_user_leave_room;
        // nothing here tracks whether a join came before a leave.
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      video_store_user_join_room(    uuid:\""+escape(uuid)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }
    public static String createTuiDanPost(long betCount,long betMoney,String betNumber,int betTimes,String code,String issue,String playName){
        try {
            JSONObject json = new JSONObject();

            // bet_data is a GraphQL input object. betCount, betMoney and betTimes are written as
            // bare numbers, while betNumber, code, issue and playName are escaped quoted strings,
            // and fields are separated only by spaces. A betMoney of 20 appears as betMoney:20.
            json.put("query",
                    "mutation{\n" +
                            "      forum_create_post_tui_dan(bet_data:{" +
                            "    betCount:"+betCount +
                            "    betMoney:"+betMoney +
                            "    betNumber:\""+escape(betNumber)+"\"" +
                            "    betTimes:"+betTimes +
                            "    code:\""+escape(code)+"\"" +
                            "    issue:\""+escape(issue)+"\"" +
                            "    playName:\""+escape(playName)+"\"" +
                            "} )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }


    /**
     * @param uuid 聊天室id
     */
    public static String leaveVideoRoom(String uuid){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      video_store_user_leave_room(    uuid:\""+escape(uuid)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * 创建聊天室消息
     * @param talkUuid 聊天uuid
     * @param content 消息内容
     */
    public static String createVideoMessage(String talkUuid,String content){
        try {
            JSONObject json = new JSONObject();

            // content is only escaped, so a newline in it is sent as backslash-u followed by 000a,
            // unlike the discuss methods below, which first turn newlines into <br>.
            json.put("query",
                    "mutation{\n" +
                            "      video_create_message(    talk_uuid:\""+escape(talkUuid)+"\"    content:\""+escape(content)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }
    /**
     * 领取红包
     * @param eventUuid 红包id
     */
    public static String takeRedPacket(String eventUuid){
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "      talk_take_red_packet(    event_uuid:\""+escape(eventUuid)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }
    /**
     * 创建消息@功能
     * @param content 消息内容
     */
    public static String launchTalkAt(int mId,String content,String acceptUserIds,String imgStr){
        // mId is written as a bare number followed by a comma, and the other arguments are
        // space-separated. content, acceptUserIds and imgStr are each escaped, so a null one is
        // sent as the text null.
        try {
            JSONObject json = new JSONObject();

            json.put("query",
                    "mutation{\n" +
                            "  talk_launch_talk_at(   mId:" + mId +
                            "   ,content:\"" + escape(content) + "\"" +
                            "   acceptUserIds:\"" + escape(acceptUserIds) + "\"" +
                            "   imgStr:\"" + escape(imgStr) + "\"" +
                            " )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }
    /**
     * 给某个评论点赞
     */
    public static String pointLikeTalk(String code,String talkId){
        try {
            JSONObject json = new JSONObject();

            // The Java parameters come in the order code, talkId, but the text sends talkid first;
            // both go out as quoted strings.
            json.put("query",
                    "mutation{\n" +
                            "      talk_point_like(    talkid:\""+escape(talkId)+"\"    code:\""+escape(code)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * 回复@某人的评论
     * @param content 消息内容
     */
    public static String replyTalkAt(String code,String talkId,String content,String acceptUserIds,String targetMsgId){
        try {
            JSONObject json = new JSONObject();

            // Every argument, including targetMsgId, goes out as an escaped quoted string rather
            // than a number.
            json.put("query",
                    "mutation{\n" +
                            "      talk_reply_talk_at(    talkid:\""+escape(talkId)+"\"    code:\""+escape(code)+"\"    content:\""+escape(content)+"\"    acceptUserIds:\""+escape(acceptUserIds)+"\"    targetMsgId:\""+escape(targetMsgId)+"\" )\n" +
                            "}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }
    /**
     * 添加应用日志
     * @param message 日志内容
     */
    public static String addAppLog(String message,String data,String level,String path){
        JSONObject json = new JSONObject();
        try {

            // Each value's closing quote is written at the start of the next piece of text, so
            // every value sits between its own pair of quotes; a new field has to keep that
            // pattern.
            json.put("query",
                    "mutation{\n" +
                            "      add_app_log(     log_message:  \"" + escape(message) +
                            "\"     log_data:  \"" + escape(data) +
                            "\"     log_level:  \"" + escape(level) +
                            "\"     log_path:  \"" + escape(path) +
                            "\")}");

            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * 发表盘口竞猜
     */
    public static String expressGuessGameState(int matchId,String matchTime,String expressItem){
        try {
            JSONObject json = new JSONObject();

            // matchId is written as a bare number, while matchTime and expressItem are escaped
            // quoted strings.
            json.put("query",
                    "mutation{\n" +
                            "   express_guess_game_state( match_id:" + matchId +
                            " match_time: \"" + escape(matchTime) +
                            "\" express_item: \"" + escape(expressItem) +
                            "\")}");


            return json.toString();

        }catch (Exception ex){

            ex.printStackTrace();
        }



        return "";
    }

    /**
     * 回复问题
     *
     * @param discussUuid 问题id
     * @param answerContent 回复内容，换行转为&lt;br&gt;
     */
    public static String answerDiscussQuestion(String discussUuid, String answerContent, String imgStr) {
        try {
            JSONObject json = new JSONObject();
            // A carriage return is not replaced with <br> and is turned by escape into backslash-u
            // followed by 000d. A null answerContent throws inside replaceAll, and the catch turns
            // that into an empty string, whereas a null discussUuid or imgStr is sent as the text
            // null.
            json.put("query",
                    "mutation{\n" +
                            "   discuss_answer_question( discuss_uuid:\"" + escape(discussUuid) +
                            "\" answer_content: \"" + escape(answerContent.replaceAll("\n", "<br>")) +
                            "\" imgStr: \"" + escape(imgStr) +
                            "\")}");
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 回复另一回复（通过uuid）
     */
    public static String answerDiscussQuestionByUuid(String discussUuid, String uuid, String answerContent, String imgStr) {
        try {
            JSONObject json = new JSONObject();
            // Sends the same discuss_answer_question mutation as answerDiscussQuestion with an
            // extra uuid argument; answerContent gets the same newline handling and the same null
            // behaviour.
            json.put("query",
                    "mutation{\n" +
                            "   discuss_answer_question( discuss_uuid:\"" + escape(discussUuid) +
                            "\" uuid:\"" + escape(uuid) +
                            "\" answer_content: \"" + escape(answerContent.replaceAll("\n", "<br>")) +
                            "\" imgStr: \"" + escape(imgStr) +
                            "\")}");
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 发表问题
     *
     * @param discussTitle 问题标题
     * @param discussTag   标签 玩法
     * @param discussContent 问题内容
     */
    public static String publishDiscussQuestion(String discussTitle, String discussContent, String discussTag, String imgStr) {
        try {
            JSONObject json = new JSONObject();
            // The parameters arrive as title, content, tag, but the text writes title, tag,
            // content. Only discussContent gets the <br> replacement, so a newline in the title or
            // tag is escaped instead.
            json.put("query",
                    "mutation{\n" +
                            "   discuss_publish_question( discuss_title:\"" + escape(discussTitle) +
                            "\" discuss_tag:\"" + escape(discussTag) +
                            "\" discuss_content: \"" + escape(discussContent.replaceAll("\n", "<br>")) +
                            "\" imgStr: \"" + escape(imgStr) +
                            "\")}");
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 删除号码本
     * @param ids
     */
    public static String deleteHaomaben(String ids) {
        try {
            JSONObject json = new JSONObject();
            // ids is one string sent as the single id argument; whatever list format it holds
            // passes through apart from escaping.
            json.put("query",
                    "mutation{\n" +
                            "   caiminbao_del_haomaben( id: \"" + escape(ids) +
                            "\")}");
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 上传二维码数据
     * @param base64Data 二维码base64数据
     */
    public static String uploadQrImage(String base64Data) {
        try {
            JSONObject json = new JSONObject();
            // Base64 text uses only letters, digits, plus, slash and equals, none of which escape
            // changes, so a plain base64 string goes through unaltered; any line breaks in it
            // would be escaped.
            json.put("query",
                    "mutation{\n" +
                            "   upload_qr_image( base64_text:\"" + escape(base64Data) +
                            "\")}");
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Makes a value fit inside a double-quoted literal. A quote or backslash gets a backslash in
     * front, and each char below 0x20 becomes a backslash, the letter u and four lower-case hex
     * digits, so a tab becomes u0009 after the backslash. All other chars, including non-ASCII
     * text, are copied unchanged. String.valueOf turns a null argument into the four letters null,
     * so null never throws here.
     */
    private static String escape(String value) {
        String s = String.valueOf(value);
        // Sizing the builder to the input length makes it exact when nothing needs escaping;
        // escaped chars only make the builder grow.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                // %04x pads to four hex digits, so char 0x1F becomes 001f after the backslash and
                // u.
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
