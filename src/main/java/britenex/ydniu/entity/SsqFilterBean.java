package britenex.ydniu.entity;

/**
 * One option of the number filters (SSQ/DLT and FC3D/PL3): its label, its position in its group,
 * the group type, and whether the user turned it on.
 */
public class SsqFilterBean {

    public String name;
    /**
     * index is a position within one group, so the same index appears in other groups. Use it
     * together with type.
     */
    public int index;
    public int type;
    public boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
