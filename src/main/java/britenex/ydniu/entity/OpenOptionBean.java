package britenex.ydniu.entity;

/**
 * One interest the user can pick at start (pref "app_open_option"): code, name, picture, whether it
 * shows at start and whether it shows experts.
 */
public class OpenOptionBean {

    /**
     * Kept as text; nothing here checks it is unique.
     */
    private String code;
    private String name;
    private String pic;
    private boolean is_show_start;
    /**
     * An int, unlike is_show_start; compare its value rather than treating it as a flag.
     */
    private int is_show_experts;
    /**
     * Starts false and is only changed through setSelected.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String value) {
        this.pic = value;
    }

    public boolean isIs_show_start() {
        return is_show_start;
    }

    public void setIs_show_start(boolean value) {
        this.is_show_start = value;
    }

    public int getIs_show_experts() {
        return is_show_experts;
    }

    public void setIs_show_experts(int value) {
        this.is_show_experts = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }
}
