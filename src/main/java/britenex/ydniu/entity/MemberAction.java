package britenex.ydniu.entity;

/**
 * One entry of the user centre's menus: id is what a click reports, drawableId the icon, state a badge flag, desc the optional line under the name.
 */
public class MemberAction {

    /**
     * A click reports only this id, so two entries sharing one cannot be told apart.
     */
    private int id;

    private String name;

    private int drawableId;

    /**
     * A plain int; no values are checked here, and it stays 0 unless set.
     */
    private int state;

    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
