/*
 * Serializable holder for one banner entry with public fields: title, keywords, image and target
 * URLs, effective dates and timestamps as strings, and an int read count. The two-argument
 * constructor fills only data and title and leaves every other field at its default.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    public String uuid;
    public String title;
    public String is_show;
    public String data;
    public String keywords;
    public String background_image_url;

    public int read_count;
    public String effective_begin_date;
    public String effective_end_date;
    public String banner_image_url;
    public String article_target_url;
    public String article_target_type;
    public String created_at;

    public String updated_at;
    public String app_code;

    public BannerInfo() {
    }

    public BannerInfo(String data, String title) {
        this.data = data;
        this.title = title;
    }
}
