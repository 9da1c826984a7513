/*
 * Represents one reply to a forum post as an ORMLite row in tb_TalkReply, and holds two static
 * helpers that attach replies to TalkInfo posts. One getListInfo parses a server JSONArray with
 * fastjson and appends only posts whose Id is not yet listed. The other groups already loaded
 * replies under posts by matching TalkId to the post Id. Both mutate and return the list passed
 * in. reply, view_type and SubReplys have no @DatabaseField, so they are not stored.
 */
package britenex.ydniu.entity;

import android.util.JsonReader;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * <p>论谈回复信息实体类</p>
 *
 */
@DatabaseTable(tableName = "tb_TalkReply")
public class TalkReply implements Serializable {

    /**
     * 主键Id
     */
    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private String Code;
    /**
     * 头像编码
     */
    @DatabaseField
    private String FaceImageCode;
    /**
     * 用户名称
     */
    @DatabaseField
    private String Name;
    /**
     * 服务器时间
     */
    @DatabaseField
    private String DateTime;

    /**
     * 用户Id
     */
    @DatabaseField
    private int UserId;
    /**
     * 用户昵称
     */
    @DatabaseField
    private String NickName;
    /**
     * 是否置顶
     */
    @DatabaseField
    private int TopTarget;
    /**
     * 正文
     */
    @DatabaseField
    private String Content;
    /**
     * Boxed Boolean, so a missing value stays null, and callers that unbox getNative_data into a
     * boolean then get a NullPointerException.
     */
    @DatabaseField
    private Boolean native_data;

    public Boolean getNative_data() {
        return native_data;
    }

    public void setNative_data(Boolean native_data) {
        this.native_data = native_data;
    }

    public String getEvent_uuid() {
        return event_uuid;
    }

    public void setEvent_uuid(String event_uuid) {
        this.event_uuid = event_uuid;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public String getUser_logo_image_url() {
        return user_logo_image_url;
    }

    public void setUser_logo_image_url(String user_logo_image_url) {
        this.user_logo_image_url = user_logo_image_url;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    /**
     * 目标消息Id
     */
    @DatabaseField
    private long TargetMsgId;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    @DatabaseField
    private String created_at;

    public String getTalk_uuid() {
        return talk_uuid;
    }

    public void setTalk_uuid(String talk_uuid) {
        this.talk_uuid = talk_uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    /**
     * Stored next to Id but separate from it; equals and hashCode use Id and UserId, never uuid.
     */
    @DatabaseField
    private String uuid;
    /**
     * 所属帖子Id
     */
    @DatabaseField
    private long TalkId;
    @DatabaseField
    private String talk_uuid;
    @DatabaseField
    private String reply_sub;
    @DatabaseField
    private String event_uuid;
    @DatabaseField
    private String message_type;

    public String getReply_sub() {
        return reply_sub;
    }

    public void setReply_sub(String reply_sub) {
        this.reply_sub = reply_sub;
    }

    private List<TalkReply> reply;

    public List<TalkReply> getReply() {
        return reply;
    }

    public void setReply(List<TalkReply> reply) {
        this.reply = reply;
    }

    @DatabaseField
    private String user_tag;
    @DatabaseField
    private String user_logo_image_url;
    /**
     * Not a column, so it is 0 on rows ORMLite reads back. SubReplys below is likewise unstored,
     * while SubReplyCount is stored.
     */
    private int view_type;
    /**
     * 子回复
     */
    private String SubReplys;
    /**
     * 子回复数量
     */
    @DatabaseField
    private int SubReplyCount;


    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getTalkId() {
        return TalkId;
    }

    public void setTalkId(long talkId) {
        TalkId = talkId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getTopTarget() {
        return TopTarget;
    }

    public void setTopTarget(int topTarget) {
        TopTarget = topTarget;
    }

    public long getTargetMsgId() {
        return TargetMsgId;
    }

    public void setTargetMsgId(long targetMsgId) {
        TargetMsgId = targetMsgId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        FaceImageCode = faceImageCode;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getSubReplys() {
        return SubReplys;
    }

    public void setSubReplys(String subReplys) {
        SubReplys = subReplys;
    }

    public int getSubReplyCount() {
        return SubReplyCount;
    }

    public void setSubReplyCount(int subReplyCount) {
        SubReplyCount = subReplyCount;
    }

    /**
     * Parses each array element into a TalkInfo with fastjson. A post whose Id is already in
     * talklist is skipped; otherwise its ReplyList array becomes TalkReply objects and the post is
     * appended. Example: talklist Ids [5] and array Ids [5, 7, 7] give [5, 7], because the first 7
     * is listed before the second is checked.
     */
    public static List<TalkInfo> getListInfo(List<TalkInfo> talklist, JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonStr = jsonArray.getJSONObject(i).toString();
                StringReader strReader = new StringReader(jsonStr);
                JsonReader jsonReader = new JsonReader(strReader);
                TalkInfo bean = JSON.parseObject(jsonStr, TalkInfo.class);

                // 已在列表中的帖子不重复添加
                boolean flag = false;
                // Scans the whole list even after a match; the check also covers posts appended
                // earlier in this same call.
                for (TalkInfo talkInfo : talklist) {
                    if (talkInfo.getId() == bean.getId()) {
                        flag = true;
                    }
                }
                if (!flag) {
                    // org.json getString coerces the ReplyList array to its JSON text, which is
                    // kept in replyMessage alongside the parsed list. A post without a ReplyList
                    // key throws here, before it is appended.
                    bean.setReplyMessage(jsonArray.getJSONObject(i).getString("ReplyList"));
                    List<TalkReply> list = new ArrayList<TalkReply>();
                    for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("ReplyList").length(); j++) {
                        TalkReply replyBean = JSON.parseObject(jsonArray.getJSONObject(i).getJSONArray("ReplyList").getJSONObject(j).toString(), TalkReply.class);
                        list.add(replyBean);
                    }
                    bean.setReplyList(list);
                    talklist.add(bean);
                }
                jsonReader.close();
            }
        } catch (Exception e) {
            // Any failure ends the whole loop: posts appended before the failing element stay in
            // talklist, and later elements are not read.
            e.printStackTrace();
        }

        return talklist;
    }

    /**
     * Each post gets a fresh list of the replies whose TalkId equals its Id, in jsonArray order.
     * Example: posts 1 and 2 with replies of TalkId 1, 2, 1 give post 1 the first and third
     * replies and post 2 the second. Replies matching no post are dropped.
     */
    public static List<TalkInfo> getListInfo(List<TalkInfo> talklist, List<TalkReply> jsonArray) {
        for (TalkInfo info : talklist) {
            List<TalkReply> list = new ArrayList<>();
            for (TalkReply reply : jsonArray) {
                if (reply.getTalkId() == info.getId()) {
                    list.add(reply);
                }
            }
            // Replaces any existing ReplyList, so a post with no matching replies ends with an
            // empty list.
            info.setReplyList(list);
        }


        return talklist;
    }

    public TalkReply() {
    }

    @Override
    public String toString() {
        return "TalkReply{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }

    /**
     * Equality needs the exact same class and matching Id and UserId, so replies with one Id but
     * different UserIds are unequal; other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TalkReply talkReply = (TalkReply) o;
        return Id == talkReply.Id &&
                UserId == talkReply.UserId;
    }

    /**
     * Hashes the same two fields equals compares, so equal replies get equal hash codes in sets
     * and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(Id, UserId);
    }

}
