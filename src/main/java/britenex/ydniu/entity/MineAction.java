/*
 * Carries one entry of the "Mine" function list: a label, a description and two int drawable ids,
 * filled by the constructor and changeable through setters.
 */
package britenex.ydniu.entity;

/**
 * 我的-功能列表
 */

public class MineAction {
    private String name;

    private int bgDrawableId;

    private int drawableId;

    private String desc;

    /**
     * The parameter order is drawableId before bgDrawableId, the reverse of the field order, so
     * positional callers must pass the foreground id third-to-last and the background id
     * second-to-last.
     */
    public MineAction(String name, int drawableId, int bgDrawableId, String desc) {
        this.name = name;
        this.bgDrawableId = bgDrawableId;
        this.drawableId = drawableId;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBgDrawableId() {
        return bgDrawableId;
    }

    public void setBgDrawableId(int bgDrawableId) {
        this.bgDrawableId = bgDrawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
