/*
 * Maps one answer comment to a row of the ORMLite table AnswerComment. A row holds counters, the
 * discussion it belongs to, the author's id, nickname and logo, content, timestamps and the
 * current user's attention and praise flags. ORMLite reads and writes the annotated fields
 * directly, and the getters and setters only pass values through. Every field except _id is a
 * column, so _id exists only in memory.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AnswerComment")
public class AnswerComment {
    /**
     * uuid is the primary key (id = true), so ORMLite operations by id match rows on this value,
     * and two comments with the same uuid share one row.
     */
    @DatabaseField(columnName = "uuid",id = true)
    String uuid;
    @DatabaseField(columnName = "count_point_like")
    int count_point_like;
    @DatabaseField(columnName = "count_attention")
    int count_attention;
    @DatabaseField(columnName = "count_feedback")
    int count_feedback;
    @DatabaseField(columnName = "count_read")
    int count_read;
    @DatabaseField(columnName = "discuss_uuid")
    String discuss_uuid;
    @DatabaseField(columnName = "discuss_title")
    String discuss_title;
    @DatabaseField(columnName = "user_id")
    int user_id;
    @DatabaseField(columnName = "user_logo_image_url")
    String user_logo_image_url;
    @DatabaseField(columnName = "user_nick_name")
    String user_nick_name;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Images are kept in one string column rather than a list, and whatever format callers put in
     * is stored as is.
     */
    @DatabaseField(columnName = "images")
    String images;

    public int getCount_point_like() {
        return count_point_like;
    }

    public void setCount_point_like(int count_point_like) {
        this.count_point_like = count_point_like;
    }

    @DatabaseField(columnName = "content")
    String content;

    /**
     * Creation and update times are plain strings, so ordering by these columns sorts text, not
     * time values.
     */
    @DatabaseField(columnName = "created_at")
    String created_at;
    @DatabaseField(columnName = "updated_at")
    String updated_at;
    /**
     * Stored as primitive booleans, unlike the int counters, so a newly built object starts with
     * both flags false.
     */
    @DatabaseField(columnName = "is_attention")
    boolean is_attention;
    @DatabaseField(columnName = "is_praise")
    boolean is_praise;

    public String getUuid() {
        return uuid;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    String _id;

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDiscuss_title() {
        return discuss_title;
    }

    public void setDiscuss_title(String discuss_title) {
        this.discuss_title = discuss_title;
    }

    public String getDiscuss_uuid() {
        return discuss_uuid;
    }

    public void setDiscuss_uuid(String discuss_uuid) {
        this.discuss_uuid = discuss_uuid;
    }

    public int getCount_feedback() {
        return count_feedback;
    }

    public void setCount_feedback(int count_feedback) {
        this.count_feedback = count_feedback;
    }

    public int getCount_read() {
        return count_read;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    public int getCount_attention() {
        return count_attention;
    }

    public void setCount_attention(int count_attention) {
        this.count_attention = count_attention;
    }

    /**
     * Changing uuid changes which row this object maps to, because uuid is the key column.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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
