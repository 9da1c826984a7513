/*
 * Plain serializable bean for one message in a suggestion thread: a reply flag, a time kept as
 * unparsed text and the message text, each read and written only through its own getter and
 * setter.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * 建议详情中的一条消息：用户提交的内容或客服的回复，及其时间
 */
public class Suggest_Data implements Serializable {
    private boolean IsReply;
    private String InitTime;
    private String Content;

    public boolean isIsReply() {
        return IsReply;
    }

    public void setIsReply(boolean isReply) {
        IsReply = isReply;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String initTime) {
        InitTime = initTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
