/*
 * Serializable holder for one answer: read, feedback and attention counts, content, ids,
 * timestamps, the discussion uuid, a like count and the author's id, nickname and logo URL. The
 * accessors store and return values unchanged. The class carries no ORMLite annotations.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class BestAnswerBean implements Serializable {

    private int count_read;
    private int count_feedback;
    private int count_attention;
    private String content;
    private String uuid;
    /**
     * Creation and update times are kept as raw strings, and no parsing or ordering happens here.
     */
    private String created_at;
    private String updated_at;
    private String discuss_uuid;
    /**
     * count_point_like is a String here while the other three counts are ints, so callers must
     * parse it before adding or comparing.
     */
    private String count_point_like;
    private int user_id;
    private String user_logo_image_url;
    private String user_nick_name;
    /**
     * _id and uuid are two separate string identifiers, and nothing here keeps them in step.
     */
    private String _id;

    public String get_id() {
        return _id;
    }

    /**
     * The parameter is named id but writes the _id field.
     */
    public void set_id(String id) {
        this._id = id;
    }

    public String getDiscuss_uuid() {
        return discuss_uuid;
    }

    public void setDiscuss_uuid(String discuss_uuid) {
        this.discuss_uuid = discuss_uuid;
    }


    public int getCount_read() {
        return count_read;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    public int getCount_feedback() {
        return count_feedback;
    }

    public void setCount_feedback(int count_feedback) {
        this.count_feedback = count_feedback;
    }

    public int getCount_attention() {
        return count_attention;
    }

    public void setCount_attention(int count_attention) {
        this.count_attention = count_attention;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCount_point_like() {
        return count_point_like;
    }

    public void setCount_point_like(String count_point_like) {
        this.count_point_like = count_point_like;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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
}
