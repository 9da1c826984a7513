package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * One cell of a tools grid: a built-in icon (resId) or an icon URL, a title, where a tap goes
 * (a page URL or a keyword such as "chartMain", "simulation", "live") and a tag.
 */
public class GridData implements Serializable {
    /**
     * Stays 0 unless set. Nothing here makes resId and icon exclusive, so a cell may carry both.
     * All fields are int or String, so the cell serializes as is.
     */
    private int resId;
    private String title;
    private String target_url;
    private String icon;
    private String tag;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
