/*
 * Describes one notification about forum activity, pairing a sender side (SendUser*, Sender*) with
 * a notified side (MsgUser*, Msg*) and the related post. Only Id, IsRead, InitTime and
 * AccaptUserId carry @DatabaseField, so they are the sole columns of tb_Talk_Reply; every other
 * field keeps its default on rows read back. Unlike TalkReply, the class does not implement
 * Serializable.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p>论谈回复信息实体类</p>
 *
 */
@DatabaseTable(tableName = "tb_Talk_Reply")
public class Talk_Reply {

    /**
     * ORMLite needs this no-argument constructor to build rows from tb_Talk_Reply.
     */
    public Talk_Reply() {
    }

    /**
     * Reads SendUserName, a field distinct from SenderUserName. Nothing here links the two, so
     * setting one leaves the other unchanged.
     */
    public String getSendUserName() {
        return SendUserName;
    }

    public void setSendUserName(String sendUserName) {
        SendUserName = sendUserName;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    /**
     * SendUserFaceCode is in memory only, like the other sender fields.
     */
    public String getSendUserFaceCode() {
        return SendUserFaceCode;
    }

    public void setSendUserFaceCode(String sendUserFaceCode) {
        SendUserFaceCode = sendUserFaceCode;
    }

    /*标题类型*/
    private int TypeId;
    /*发送者头像编码*/
    private String SendUserFaceCode;
    /*被通知读者头像*/
    private String MsgUserFaceCode;
    /**
     * 主键Id
     */
    @DatabaseField(id = true)
    private int Id;
    /**
     * 是否读取
     */
    @DatabaseField
    private boolean IsRead;
    /**
     * 帖子Id
     */
    private long TalkId;
    /**
     * 帖子内容
     */
    private String TalkContent;
    /**
     * 写贴子时间
     */
    @DatabaseField
    private String InitTime;
    /**
     * 接受的userId
     */
    @DatabaseField
    private int AccaptUserId;
    /**
     * 被通知内容Id
     */
    private int MsgId;
    /**
     * 被通知者Id
     */
    private int MsgUserId;
    /**
     * 被通知者CODE
     */
    private String MsgUserCode;
    /**
     * 被通知者 名称
     */
    private String MsgUserName;
    /*发送者名字*/
    private String SendUserName;
    /**
     * 被通知消息内容
     */
    private String MsgContent;
    /**
     * 通知用户Id
     */
    private int SenderUserId;
    /**
     * 发送者CODE
     */
    private String SendUserCode;
    /**
     * 通知内容Id
     */
    private int SenderMsgId;

    public String getMsgUserFaceCode() {
        return MsgUserFaceCode;
    }

    public void setMsgUserFaceCode(String msgUserFaceCode) {
        MsgUserFaceCode = msgUserFaceCode;
    }

    /**
     * Id is an int primary key declared with id = true, so ORMLite uses the value set here rather
     * than generating one.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * TalkId is a long while Id is an int, and TalkId is not stored, so it is 0 on rows read back.
     */
    public long getTalkId() {
        return TalkId;
    }

    public void setTalkId(long talkId) {
        TalkId = talkId;
    }

    public String getTalkContent() {
        return TalkContent;
    }

    public void setTalkContent(String talkContent) {
        TalkContent = talkContent;
    }

    public int getSenderMsgId() {
        return SenderMsgId;
    }

    public void setSenderMsgId(int senderMsgId) {
        SenderMsgId = senderMsgId;
    }

    public int getSenderUserId() {
        return SenderUserId;
    }

    public void setSenderUserId(int senderUserId) {
        SenderUserId = senderUserId;
    }

    /**
     * SenderMsgContent is declared further down and, like SenderUserName, is not a column.
     */
    public String getSenderMsgContent() {
        return SenderMsgContent;
    }

    public void setSenderMsgContent(String senderMsgContent) {
        SenderMsgContent = senderMsgContent;
    }

    public String getSendUserCode() {
        return SendUserCode;
    }

    public void setSendUserCode(String sendUserCode) {
        SendUserCode = sendUserCode;
    }

    /**
     * 发送者名称
     */
    private String SenderUserName;
    /**
     * 通知内容
     */
    private String SenderMsgContent;

    /**
     * Reads SenderUserName, which is separate from the SendUserName read by getSendUserName.
     */
    public String getSenderUserName() {
        return SenderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        SenderUserName = senderUserName;
    }

    public int getMsgId() {
        return MsgId;
    }

    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    public int getMsgUserId() {
        return MsgUserId;
    }

    public void setMsgUserId(int msgUserId) {
        MsgUserId = msgUserId;
    }

    public String getMsgUserCode() {
        return MsgUserCode;
    }

    public void setMsgUserCode(String msgUserCode) {
        MsgUserCode = msgUserCode;
    }

    public String getMsgUserName() {
        return MsgUserName;
    }

    public void setMsgUserName(String msgUserName) {
        MsgUserName = msgUserName;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    /**
     * One of the four stored columns; the field name is spelled AccaptUserId, so the column
     * carries that spelling too.
     */
    public int getAccaptUserId() {
        return AccaptUserId;
    }

    public void setAccaptUserId(int accaptUserId) {
        AccaptUserId = accaptUserId;
    }

    /**
     * Stored column; the accessor doubles the prefix as isIsRead, so bean-style property
     * derivation names it isRead.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    /**
     * InitTime is stored as text, and nothing in this class parses it.
     */
    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String initTime) {
        InitTime = initTime;
    }

}
