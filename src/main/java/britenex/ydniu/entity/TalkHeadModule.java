/*
 * Plain bean for one entry on the community home page, with name, URL, numeric id and an int
 * background value, each exposed through its own getter and setter pair.
 */
package britenex.ydniu.entity;

/**
 * 社区首页的板块入口: 名称, 图标地址, 板块 id, 背景
 */
public class TalkHeadModule {
    private String name;
    private String url;
    private int id;
    /**
     * An int, not a string; this class does not define how the value maps to a background.
     */
    private int bg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }
}
