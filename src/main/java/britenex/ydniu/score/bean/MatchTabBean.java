/*
 * Holds one tab's label, position, type, optional url, on/off icon references, competition id and
 * a tab-bar visibility flag.
 */
package britenex.ydniu.score.bean;

/**
 * tab 实体
 */

public class MatchTabBean {
    public String name;
    public int position;
    public int type;
    public String url;
    public String tab_on_icon;
    public String tab_off_icon;
    public boolean is_show_in_tab = false;
    public Integer yiqiu_competition_id;


    public MatchTabBean() {

    }

    /**
     * Sets only name, position and type; every other field keeps its default, so `is_show_in_tab`
     * stays false.
     */
    public MatchTabBean(String name, int position, int type) {
        this.name = name;
        this.type = type;
        this.position = position;
    }
}
