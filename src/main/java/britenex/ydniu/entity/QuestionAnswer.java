/*
 * Caches a Q&A discussion post in the ORMLite table QuestionAnswer, with the title, tag, content,
 * author fields, counters and the current user's attention and praise flags. Every column is named
 * explicitly, the same as its field. uuid is the key column, so a plain insert of an existing uuid
 * is rejected, while an update writes over that row. The fields have no access modifier, so other
 * classes in the entity package can read and write them without the getters.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 问答实体
 */
@DatabaseTable(tableName = "QuestionAnswer")
public class QuestionAnswer implements Serializable {

    /**
     * As the key column, uuid is not generated; it must be set before saving, and ORMLite uses it
     * to find the row for update and delete.
     */
    @DatabaseField(columnName = "uuid", id = true)
    String uuid;

    /**
     * Kept as the raw string; nothing here parses it into a date.
     */
    @DatabaseField(columnName = "created_at")
    String created_at;
    @DatabaseField(columnName = "discuss_title")
    String discuss_title;
    @DatabaseField(columnName = "discuss_tag")
    String discuss_tag;
    @DatabaseField(columnName = "discuss_content")
    String discuss_content;
    @DatabaseField(columnName = "blog_uuid")
    String blog_uuid;
    /**
     * Both getIs_attention and isIs_attention read this flag, so any change to its meaning has to
     * hold for both getters.
     */
    @DatabaseField(columnName = "is_attention")
    boolean is_attention;
    @DatabaseField(columnName = "user_id")
    int user_id;
    @DatabaseField(columnName = "user_nick_name")
    String user_nick_name;
    @DatabaseField(columnName = "user_logo_image_url")
    String user_logo_image_url;

    @DatabaseField(columnName = "count_read")
    int count_read;
    @DatabaseField(columnName = "is_praise")
    boolean is_praise;
    @DatabaseField(columnName = "count_attention")
    int count_attention;
    @DatabaseField(columnName = "count_feedback")
    int count_feedback;
    @DatabaseField(columnName = "images")
    String images;
    @DatabaseField(columnName = "count_point_like")
    int count_point_like;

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getCount_point_like() {
        return count_point_like;
    }

    public void setCount_point_like(int count_point_like) {
        this.count_point_like = count_point_like;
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

    public String getDiscuss_title() {
        return discuss_title;
    }

    public void setDiscuss_title(String discuss_title) {
        this.discuss_title = discuss_title;
    }

    public String getDiscuss_content() {
        return discuss_content;
    }

    public void setDiscuss_content(String discuss_content) {
        this.discuss_content = discuss_content;
    }

    public String getDiscuss_tag() {
        return discuss_tag;
    }

    public void setDiscuss_tag(String discuss_tag) {
        this.discuss_tag = discuss_tag;
    }

    public String getBlog_uuid() {
        return blog_uuid;
    }

    public void setBlog_uuid(String blog_uuid) {
        this.blog_uuid = blog_uuid;
    }

    public int getCount_read() {
        return count_read;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    /**
     * Returns the same value as isIs_attention below; is_praise has only the is-style getter.
     */
    public boolean getIs_attention() {
        return is_attention;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }
}
