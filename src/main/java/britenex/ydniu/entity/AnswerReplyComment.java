/*
 * Maps one reply under an answer comment to a row of the ORMLite table AnswerReplyComment. It
 * links the reply by answer_uuid and comment_uuid and carries author details, content, a type
 * code, and nested replies kept as one string. Most columns are read and written by ORMLite
 * straight from the fields, while spreadState goes through its getter and setter. subReplySize and
 * position have no annotation, so they live only in memory and are not kept when a row is
 * reloaded.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AnswerReplyComment")
public class AnswerReplyComment {
    /**
     * uuid is the primary key, so saving another reply with the same uuid targets the same row.
     */
    @DatabaseField(columnName = "uuid",id = true)
    String uuid;
    @DatabaseField(columnName = "answer_uuid")
    String answer_uuid;
    @DatabaseField(columnName = "comment_uuid")
    String comment_uuid;
    @DatabaseField(columnName = "target_id")
    int target_id;
    @DatabaseField(columnName = "content")
    String content;
    @DatabaseField(columnName = "user_logo_image_url")
    String user_logo_image_url;
    @DatabaseField(columnName = "user_nick_name")
    String user_nick_name;
    /**
     * Held as a String, so any arithmetic on this count needs parsing first.
     */
    @DatabaseField(columnName = "count_feedback")
    String count_feedback;
    @DatabaseField(columnName = "user_uuid")
    String user_uuid;
    @DatabaseField(columnName = "user_id")
    int user_id;

    /**
     * Nested replies are packed into one text column, and this class neither splits nor parses it.
     */
    @DatabaseField(columnName = "sub_reply")
    String sub_reply;

    @DatabaseField(columnName = "type")
    int type;
    /**
     * useGetSet makes ORMLite call getSpreadState and setSpreadState instead of accessing the
     * field. canBeNull = false with defaultValue false declares the column NOT NULL with a table
     * default of false. In memory the Boolean stays null until it is set, so getSpreadState can
     * return null.
     */
    @DatabaseField(columnName = "spreadState", useGetSet =  true, defaultValue = "false",canBeNull = false)
    Boolean spreadState;
    /**
     * Not annotated, so neither value is stored in the table, and both start at 0 in every new or
     * reloaded object.
     */
    int subReplySize;
    int position;

    @DatabaseField(columnName = "created_at")
    String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAnswer_uuid() {
        return answer_uuid;
    }

    public void setAnswer_uuid(String answer_uuid) {
        this.answer_uuid = answer_uuid;

    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }


    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_logo_image_url() {
        return user_logo_image_url;
    }

    public void setUser_logo_image_url(String user_logo_image_url) {
        this.user_logo_image_url = user_logo_image_url;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getCount_feedback() {
        return count_feedback;
    }

    public void setCount_feedback(String count_feedback) {
        this.count_feedback = count_feedback;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getSub_reply() {
        return sub_reply;
    }

    public void setSub_reply(String sub_reply) {
        this.sub_reply = sub_reply;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getSpreadState() {
        return spreadState;
    }

    public void setSpreadState(Boolean spreadState) {
        this.spreadState = spreadState;
    }

    public int getSubReplySize() {
        return subReplySize;
    }

    public void setSubReplySize(int subReplySize) {
        this.subReplySize = subReplySize;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
