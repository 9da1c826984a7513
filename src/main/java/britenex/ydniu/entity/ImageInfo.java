/*
 * Holds one banner record: an image link, a title, a read count, a show flag, a linked article and
 * an effective date range, all as plain fields with getters and setters. ORMLite maps the class to
 * the tb_ImageInfo table, but only uuid and banner_image_url carry @DatabaseField. A saved row
 * therefore stores just those two values, and every other field comes back at its default after a
 * save and load round trip.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No field is marked id or generatedId, so ORMLite has no key for this table. DAO calls that work
 * by id, such as update, delete and queryForId, cannot be used on it, though rows can still be
 * created and queried.
 */
@DatabaseTable(tableName = "tb_ImageInfo")
public class ImageInfo {
    //ID
    @DatabaseField
    private String uuid;
    //创建时间
    private String created_at;
    //更新时间
    private String updated_at;
    /**
     * app_code has no comment of its own and, like every other field without an annotation, is not
     * a table column.
     */
    private String app_code;
    //BannerTag
    private String title;
    //阅读数
    private int read_count;
    //图片地址 ImgUrl
    @DatabaseField
    private String banner_image_url;
    //其他背景地址
    private String background_image_url;
    //是否显示
    private String is_show;
    //文章链接地址
    private String article_target_url;
    //类型
    private String article_target_type;
    //生效开始日期
    private String effective_begin_date;
    //生效結束日期
    private String effective_end_date;

    /**
     * The image link is one of the two persisted columns, along with uuid. It survives a reload
     * from the table, while the title, dates and the other text fields come back null.
     */
    public String getBanner_image_url() {
        return banner_image_url;
    }

    public void setBanner_image_url(String banner_image_url) {
        this.banner_image_url = banner_image_url;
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

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * read_count is a primitive int, so a record that was never set, or was loaded from the table,
     * reads 0 rather than null.
     */
    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public String getBackground_image_url() {
        return background_image_url;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getArticle_target_url() {
        return article_target_url;
    }

    public void setArticle_target_url(String article_target_url) {
        this.article_target_url = article_target_url;
    }

    public String getArticle_target_type() {
        return article_target_type;
    }

    public void setArticle_target_type(String article_target_type) {
        this.article_target_type = article_target_type;
    }

    public String getEffective_begin_date() {
        return effective_begin_date;
    }

    public void setEffective_begin_date(String effective_begin_date) {
        this.effective_begin_date = effective_begin_date;
    }

    public String getEffective_end_date() {
        return effective_end_date;
    }

    public void setEffective_end_date(String effective_end_date) {
        this.effective_end_date = effective_end_date;
    }
}
