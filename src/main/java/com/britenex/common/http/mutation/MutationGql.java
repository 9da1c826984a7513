/*
 * Builds GraphQL mutation request bodies for account, profile, social and logging operations. Each
 * static builder escapes its text arguments with quote into GraphQL string literals and splices
 * them into a mutation string. It then stores that string under the "query" key of a JSONObject
 * and returns the JSON text. Most builders write the mutation text by hand; buildRegisterQuery
 * instead generates it through buildMutationObject from an argument map and a list of selection
 * lines. No mutable state is shared, so the methods can be called in any order. Builders that
 * catch exceptions print the stack trace and return an empty string, so callers should treat "" as
 * failure.
 */
package com.britenex.common.http.mutation;

import android.text.TextUtils;

import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MutationGql {
    /**
     * Read only by buildUpdateNickNameQuery, as the tag for its logChunk call.
     */
    private static final String LOG_TAG = "AllMatchFragment";

    /**
     * Turns any value into a double-quoted GraphQL string literal, so argument text cannot end the
     * literal early or inject extra syntax into the mutation. Because of String.valueOf, a null
     * argument becomes the quoted four-letter text "null", not a GraphQL null. Characters from
     * 0x20 upward, non-ASCII included, are copied unchanged.
     */
    private static String quote(String value) {
        String text = String.valueOf(value);
        // The initial capacity is the text length plus 2 for the surrounding quotes; escapes
        // simply make the builder grow.
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // Quote, backslash, newline, carriage return and tab get their short two-character
                // escapes, so a"b becomes "a\"b".
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append("\\u00");
                        if (c < 0x10) sb.append('0');
                        sb.append(Integer.toHexString(c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }
    public static String buildEditImgFaceQuery(String image) {
        try {
            JSONObject queryWrap = new JSONObject();
            // The escaped GraphQL text is escaped a second time by JSONObject.toString for JSON
            // transport; the JSON parser on the receiving side removes that outer layer before
            // GraphQL reads the literal.
            queryWrap.put("query", "mutation{\n" +
                    "      editImgFace(" +
                    "    image:" + quote(image) + " )\n}");
            // Produces compact JSON of the form {"query":"mutation{\n      editImgFace(
            // image:\"...\" )\n}"}.
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildCheckMobileQuery(String mobile) {
        try {
            JSONObject queryWrap = new JSONObject();
            // No selection set is requested, only the bare mutation field with the mobile
            // argument.
            queryWrap.put("query", "mutation{\n" +
                    "      info_check_mobile(mobile:" + quote(mobile) + ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildEditUserNickNameQuery(String userName,String newNickName) {
        try {
            JSONObject queryWrap = new JSONObject();
            // Both arguments are quoted and separated only by spaces; GraphQL treats commas
            // between arguments as optional.
            queryWrap.put("query", "mutation{\n" +
                    "      edit_user_nick_name(" +
                    "    userName:" + quote(userName) + "    newNickName:" + quote(newNickName) + " )\n}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends six quoted string arguments and selects error, success, token and a nested user object
     * with identity, contact, registration, VIP, score, role, option and bank fields.
     */
    public static String buildLoginQuery(String mobile, String password, String name, String code, String macCode, String option) {
        try {
            JSONObject queryWrap = new JSONObject();
            // Each argument is concatenated straight after the previous quoted value with only
            // spaces in between. A null argument is sent as the string "null" because of quote.
            queryWrap.put("query", "mutation{\n" +
                    "      info_login(mobile:" + quote(mobile) +
                    "      password:" + quote(password) +
                    "      name:" + quote(name) +
                    "      code:" + quote(code) +
                    "      mac_code:" + quote(macCode) +
                    "      option:" + quote(option) +
                    "){      error      success      token      user{" +
                    "\n      user_id\n" +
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
                    "      score\n" +
                    "      role_type\n" +
                    "      user_options\n" +
                    "       bank_card\n" +
                    "       bank_type_name\n" +
                    "       balance\n" +
                    "}\n" +
                    "}\n" +
                    "}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The request always sets user_status to the string "-1" and selects error, success and
     * error_type; the userStatus parameter does not appear in the text.
     */
    public static String buildUpdateUserStatusQuery(String userStatus) {
        try {
            JSONObject queryWrap = new JSONObject();
            queryWrap.put("query", "mutation{\n" +
                    "      info_update_user(user:{ user_status:  " + "\"" + -1 + "\"}\n" +
                    "){      error      success      error_type}\n" +
                    "}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildRegisterQuery(String mobile, String password) {
        // Keys become argument names, and buildMutationObject quotes each String value. Iteration
        // follows HashMap order, not insertion order, so mobile may come before password.
        Map<String, Object> varMap = new HashMap<>();
        varMap.put("password", password);
        varMap.put("mobile", mobile);

        List<String> respList = new ArrayList<>();
        respList.add("error");
        respList.add("success");
        respList.add("token");
        // The fourth entry holds the whole nested user selection as one multi-line string.
        // buildMutationObject inserts selection lines verbatim, so the nesting is sent as written.
        respList.add("      user{\n      user_id\n" +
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
                "      score\n" +
                "      role_type\n" +
                "      user_options\n" +
                "       bank_card\n" +
                "       bank_type_name\n" +
                "       balance\n" +
                "}\n");

        // The parameters map as tag "query", operation keyword "mutation" and field
        // "info_register". The result is
        // {"query":"mutation{info_register(...){\nerror\nsuccess\ntoken\n      user{...}\n\n}}"}.
        // There is no try here; buildMutationObject handles its own JSONException.
        JSONObject wrapObject = buildMutationObject("query", "mutation", "info_register", varMap, respList);
        return wrapObject.toString();
    }

    public static String buildSendMobileCodeQuery(String mobile, int type) {
        try {
            JSONObject queryWrap = new JSONObject();
            queryWrap.put("query", "mutation{\n" +
                    "      info_send_mobile_code(" +
                    "mobile:" + quote(mobile) +
                    "      type:" + type +
                    "){      error      success      token}\n}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Generates the text query{mutation(args){fields}} and stores it under tagName. Its second
     * parameter is the operation keyword and its third is the field name, so ("query", "mutation",
     * "f", {a:"x"}, ["ok"]) yields {"query":"mutation{f(a:\"x\"){\nok\n}}"}.
     */
    public static JSONObject buildMutationObject(String tagName, String query, String mutation, Map<String, Object> args, List<String> returnFields) {
        JSONObject ret = null;
        try {
            // The object is created before any put, so if put throws, the caught JSONException
            // leaves an empty JSONObject to be returned instead of null.
            ret = new JSONObject();
            StringBuilder sb = new StringBuilder();
            sb.append(query);
            sb.append("{");
            sb.append(mutation);

            // A null or empty map omits the parentheses entirely, giving query{mutation{...}}.
            if (args != null && args.size() > 0) {
                sb.append("(");
                Set<String> keys = args.keySet();
                Iterator<String> keyIterator = keys.iterator();

                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();

                    sb.append(key);
                    sb.append(":");

                    Object argValue = args.get(key);
                    // Only String values pass through quote. Other values go through
                    // StringBuilder.append(Object): an Integer 5 becomes 5, a Boolean becomes
                    // true, and a null map value becomes the bare word null.
                    if (argValue instanceof String) {
                        String value = (String) argValue;
                        sb.append(quote(value));
                    } else {
                        sb.append(argValue);
                    }

                    // The comma goes only between arguments, never after the last, e.g.
                    // mobile:"1",password:"x".
                    if (keyIterator.hasNext()) {
                        sb.append(",");
                    }
                }

                sb.append(")");
            }

            // The braces are added only when the utility reports returnFields as non-empty;
            // otherwise the field is sent with no selection set.
            if (!CollationUtils.isCollectionEmpty(returnFields)) {
                sb.append("{");
                sb.append("\n");
                Iterator fieldIterator = returnFields.iterator();

                while (fieldIterator.hasNext()) {
                    // Each entry is appended raw, without escaping, followed by a newline; this is
                    // what allows an entry to carry a whole nested selection.
                    String field = (String) fieldIterator.next();
                    sb.append(field);
                    sb.append("\n");
                }

                sb.append("}");
            }

            // Closes the outer brace opened after the operation keyword.
            sb.append("}");
            ret.put(tagName, sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Sends four quoted arguments, token, mac_code, t and option, and selects the same user fields
     * as buildLoginQuery except role_type.
     */
    public static String buildAutoLoginQuery(String token, String macCode, String option, String t) {
        try {
            JSONObject queryWrap = new JSONObject();
            queryWrap.put("query", "mutation{\n      info_auto_login(" +
                    "token:" + quote(token) +
                    "      mac_code:" + quote(macCode) +
                    "      t:" + quote(t) +
                    "      option:" + quote(option) +
                    "){      error      success      token      user{" +
                    "\n      user_id\n" +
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
                    "      score\n" +
                    "       user_options\n" +
                    "       bank_card\n" +
                    "       bank_type_name\n" +
                    "       balance\n" +
                    "}\n" +
                    "}\n" +
                    "}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildPrizeQuery(String option) {
        try {
            JSONObject queryWrap = new JSONObject();
            // option is the only argument and no selection set is requested.
            queryWrap.put("query", "mutation{\n      info_prize(" +
                    "option:" + quote(option) +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildAddOperationQuery(String typeName, int typeId, String coin, String ip, String memo) {
        try {
            JSONObject queryWrap = new JSONObject();
            // type_id is the only unquoted argument; coin is passed as a string, so "10" arrives
            // as "10", not as a number.
            queryWrap.put("query", "mutation{\n      info_add_operation(" +
                    "type_name:" + quote(typeName) +
                    "     type_id:" + typeId +
                    "     coin:" + quote(coin) +
                    "     ip:" + quote(ip) +
                    "     memo:" + quote(memo) +
                    "){      error      success      error_type}\n}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
//type_name:"",type_id:0,target_code:"",target_base_data:"",target_type_name:""
    public static String buildAddAttentionQuery(String typeName, int typeId, String targetCode, String targetBaseData, String targetTypeName) {
        try {
            JSONObject queryWrap = new JSONObject();
            // Only typeId is sent as a bare integer; the other four values are quoted strings, in
            // the argument order given in the comment above the method.
            queryWrap.put("query", "mutation{\n      info_add_attention(" +
                    "type_name:" + quote(typeName) +
                    "     type_id:" + typeId +
                    "     target_code:" + quote(targetCode) +
                    "     target_base_data:" + quote(targetBaseData) +
                    "     target_type_name:" + quote(targetTypeName) +
                    "){      error      success      error_type}\n}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildEditNickNameQuery(String userName,String newNickName) {
        try {
            JSONObject queryWrap = new JSONObject();
            // Same argument layout as buildEditUserNickNameQuery but targets the editNickName
            // field.
            queryWrap.put("query", "mutation{\n" +
                    "      editNickName(" +
                    "    userName:" + quote(userName) + "    newNickName:" + quote(newNickName) + " )\n}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildUpdateNickNameQuery(String nickName) {
        try {
            JSONObject queryWrap = new JSONObject();
            // The nickname is sent inside a user input object of info_update_user, with error,
            // success and error_type selected.
            queryWrap.put("query", "mutation{\n      info_update_user(user:{ nick_name:  " + quote(nickName) +
                    "}\n){      error      success      error_type}\n}");
            // The JSON text is produced twice, once for the log and once for the return value;
            // both calls serialize the same object.
            LogUtils.logChunk(LOG_TAG,queryWrap.toString());
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildUpdateFaceImageQuery(String image) {
        try {
            JSONObject root = new JSONObject();
            // Sets only face_image on the user input object. Unlike the builders above, only
            // JSONException is caught, so a runtime exception reaches the caller.
            root.put("query", "mutation{\n   info_update_user(user:{   face_image:" + quote(image) +
                    "   }){\n      error" +
                    "      success      error_type}}");
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildUpdateBankCardQuery(String bankCard,String bankTypeName) {
        try {
            JSONObject root = new JSONObject();
            // bank_card and bank_type_name go in one input object, and token is selected in
            // addition to error, success and error_type.
            root.put("query", "mutation{\n   info_update_user(user:{       bank_card:" + quote(bankCard) +
                    "       bank_type_name:" + quote(bankTypeName) +
                    "   })\n   " +
                    "{      error      success      token      error_type" +
                    "    }  }");
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildUpdateRealNameQuery(String realName,String idCardNumber) {
        try {
            JSONObject root = new JSONObject();
            // Real name and ID card number are updated together in a single info_update_user call.
            root.put("query", "mutation{\ninfo_update_user(user:{   real_name:" + quote(realName) +
                    "   id_card_no:" + quote(idCardNumber) +
                    "   }){      error      success      token      error_type" +
                    "   }" +
                    "}");
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildUpdateBankInfoQuery(String bankCard,String idCard,String realName,String bankTypeName) {
        try {
            JSONObject root = new JSONObject();
            // Combines the bank card, ID card, real name and bank type fields in one input object,
            // so a single request updates all four.
            root.put("query", "mutation{\n" +
                    "info_update_user(user:{   bank_card:" + quote(bankCard) +
                    "   id_card_no:" + quote(idCard) +
                    "   real_name:" + quote(realName) +
                    "   bank_type_name:" + quote(bankTypeName) +
                    "   }){      error      success      token      error_type" +
                    "   }" +
                    "}");
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildCreateUnscrambleOrderQuery(String dbno) {
        try {
            JSONObject queryWrap = new JSONObject();
            // dbno is the only argument and no selection set is requested.
            queryWrap.put("query", "mutation{" +
                    "  CreateUnscrambleOrder(dbno:" + quote(dbno) + ")}");
            return queryWrap.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildOpenMessageQuery(String messageId) {
        try {
            JSONObject queryWrap = new JSONObject();
            // The message id is quoted even if it holds digits, so the server receives it as a
            // string.
            queryWrap.put("query", "mutation{\n      info_open_message(message_id:  " + quote(messageId) +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildUploadFileQuery(int userId, String base64Str) {
        JSONObject queryWrap = new JSONObject();
        try {
            // userId is an unquoted integer followed by an explicit comma; the base64 text is
            // quoted, so any line breaks in it become \n escapes.
            queryWrap.put("query", "mutation{"+
                    "upload_file(userId:" + userId + "," +
                    "base64Str:" + quote(base64Str) + ")}");
            return queryWrap.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildUpdateLoginPassQuery(String oldPass,String pass1,String pass2) {
        try {
            JSONObject queryWrap = new JSONObject();
            // All three password values are quoted and sent as separate arguments.
            queryWrap.put("query", "mutation{\n" +
                    "      updateLoginPass(" +
                    "    oldPass:" + quote(oldPass) +
                    "    pass1:" + quote(pass1) +
                    "    pass2:" + quote(pass2) +
                    " )\n}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildPushAttentionQuery(String uuid) {
        try {
            JSONObject queryWrap = new JSONObject();
            // uuid is the only argument; blog_pull_attention below uses the same shape.
            queryWrap.put("query", "mutation{\n      blog_push_attention(uuid:  " + quote(uuid) +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildPullAttentionQuery(String uuid) {
        try {
            JSONObject queryWrap = new JSONObject();
            queryWrap.put("query", "mutation{\n      blog_pull_attention(uuid:  " + quote(uuid) +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildPointLikeQuery(String uuid) {
        try {
            JSONObject queryWrap = new JSONObject();
            // Same single-uuid shape as the attention builders, for the talk_point_like field.
            queryWrap.put("query", "mutation{\n      talk_point_like(uuid:  " + quote(uuid) +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Chooses one of four argument layouts, depending on whether playId is 0 and whether
     * replayUuid is empty.
     */
    public static String buildReplyTalkAtQuery(int playId, String uuid, String content, String replayUuid) {
        JSONObject queryWrap = new JSONObject();
        try {
            // The regex "\n" turns every newline into <br> before quoting, so content newlines
            // arrive as markup rather than \n escapes. A null content throws here and is caught
            // below, returning "".
            String newStr = content.replaceAll("\n","<br>");
            // A playId of 0 selects the uuid-based layout; any other value sends player_id as an
            // unquoted integer.
            if (playId == 0) {
                // TextUtils.isEmpty is true for null or "", and in that case the reply_uuid
                // argument is left out.
                if (TextUtils.isEmpty(replayUuid)) {
                    queryWrap.put("query", "mutation {" +
                            "               talk_reply_talk_at(uuid:" + quote(uuid) +
                            "content:" + quote(newStr) + ")}");
                } else {
                    queryWrap.put("query", "mutation{" +
                            "               talk_reply_talk_at(uuid:" + quote(uuid) +
                            "content:" + quote(newStr) +
                            "reply_uuid:" + quote(replayUuid) + ")}");
                }
            } else {
                if (TextUtils.isEmpty(replayUuid)) {
                    // In this layout the transformed content text is sent under the uuid argument,
                    // and no content argument is present.
                    queryWrap.put("query", "mutation{" +
                            "               talk_reply_talk_at(" +
                            "  player_id:" + playId + "  uuid:" + quote(newStr) + " )}");
                } else {
                    queryWrap.put("query", "mutation{" +
                            "               talk_reply_talk_at(" +
                            " player_id:" + playId + " content:" + quote(newStr) +
                            " reply_uuid:" + quote(replayUuid) + ")}");
                }
            }
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildLaunchTalkQuery(String title, String content, String blog_uuid, String target_type, int target_id) {
        JSONObject queryWrap = new JSONObject();
        try {
            // target_id is the only unquoted argument; the other four values are quoted in the
            // order blog_uuid, title, content, target_type.
            queryWrap.put("query", "mutation{\n      talk_launch_at(" +
                    "     blog_uuid:  " + quote(blog_uuid) +
                    "     title:  " + quote(title) +
                    "     content:  " + quote(content) +
                    "     target_type:  " + quote(target_type) +
                    "     target_id:  " + target_id + ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 发布话题
     */
    public static String buildLaunchTalkWithImagesQuery(String title, String content, String blog_uuid, String target_type, int target_id, List<String> images) {
        // images must be non-null because this loop runs outside the try. Each path is quoted and
        // followed by a comma; the trailing comma is cut below.
        StringBuilder sb = new StringBuilder();
        for (String path : images) {
            sb.append(quote(path)).append(",");
        }
        JSONObject queryWrap = new JSONObject();
        try {
            queryWrap.put("query", "mutation{\n      talk_launch_at(" +
                    "     blog_uuid:  " + quote(blog_uuid) +
                    "     title:  " + quote(title) +
                    "     content:  " + quote(content) +
                    "     target_type:  " + quote(target_type) +
                    "     target_id:  " + target_id +
                    "     imgStr:  " + "[" + sb.substring(0, sb.length() - 1) + "]" +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 建议反馈
     */
    public static String buildSuggestInfoQuery(String content,List<String> images) {
        JSONObject queryWrap = new JSONObject();
        StringBuilder sb = new StringBuilder();
        // Runs before the try, so a null images list throws out of the method instead of returning
        // "".
        for (String path : images) {
            sb.append(quote(path)).append(",");
        }
        try {
            // An empty list omits the images argument altogether, which avoids the substring call
            // that would fail on an empty builder.
            if (images.size() == 0) {
                queryWrap.put("query", "mutation{\n     " +
                        " user_suggest_info(" +
                        "     content:  " + quote(content) +
                        ")}");
            } else {
                queryWrap.put("query", "mutation{\n     " +
                        " user_suggest_info(" +
                        "     content:  " + quote(content) +
                        "     images:  " + "[" + sb.substring(0, sb.length() - 1) + "]" +
                        ")}");
            }
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildMobileRegistQuery(String mobile, String code,String pass,String pass2) {
        try {
            JSONObject root = new JSONObject();
            // Mobile, code and both password entries are sent as four quoted arguments.
            root.put("query", "mutation{\n" +
                    "      mobileRegist(" +
                    "    mobile:" + quote(mobile) +
                    "    code:" + quote(code) +
                    "    pass:" + quote(pass) +
                    "    pass2:" + quote(pass2) +
                    " )\n}");
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildResetPasswordCheckQuery(String ticket,String randStr, String code,String newPwd) {
        try {
            JSONObject root = new JSONObject();
            // The arguments are written in the order code, newPwd, ticket, randstr rather than the
            // parameter order; GraphQL matches arguments by name, not position.
            root.put("query", "mutation{\n" +
                    "      resetPasswordCheck(" +
                    "    code:" + quote(code) +
                    "    newPwd:" + quote(newPwd) +
                    "    ticket:" + quote(ticket) +
                    "    randstr:" + quote(randStr) +
                    " )\n}");
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String buildResetPasswordSendCodeQuery(String ticket,String randStr, String mobile) {
        try {
            JSONObject root = new JSONObject();
            // The ticket and randstr values accompany the mobile number in the code request,
            // quoted like the other arguments.
            root.put("query", "mutation{\n" +
                    "      resetPasswordSendMobileCode(" +
                    "    mobile:" + quote(mobile) +
                    "    ticket:" + quote(ticket) +
                    "    randstr:" + quote(randStr) +
                    " )\n}");
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildAddAppLogQuery(String logMessage, String logData, String logLevel, String logPath) {
        JSONObject queryWrap = new JSONObject();
        try {
            // All four log values are quoted, so log text containing quotes or line breaks cannot
            // break the mutation.
            queryWrap.put("query", "mutation{\n" +
                    "      add_app_log(" +
                    "     log_message:  " + quote(logMessage) +
                    "     log_data:  " + quote(logData) +
                    "     log_level:  " + quote(logLevel) +
                    "     log_path:  " + quote(logPath) +
                    ")}");
            return queryWrap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
