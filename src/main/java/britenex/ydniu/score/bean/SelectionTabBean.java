/*
 * A selectable filter entry for a competition, with its group, count, a hot marker and a selection
 * state that starts as true.
 */
package britenex.ydniu.score.bean;

public class SelectionTabBean {

    public int type;
    public int competitionId;
    public String name;

    public String groupName;
    public int count;
    public boolean isRemen = false;
    public boolean isSelect = true;

    /**
     * Copies all seven fields into a new instance. Toggling `isSelect` on the copy, for example to
     * stage changes, leaves the original untouched.
     */
    public SelectionTabBean createNew() {
        SelectionTabBean bean = new SelectionTabBean();
        bean.isSelect = isSelect;
        bean.type = type;
        bean.name = name;
        bean.competitionId = competitionId;
        bean.groupName = groupName;
        bean.count = count;
        bean.isRemen = isRemen;
        return bean;
    }

    /**
     * Prints every field except `isRemen`.
     */
    @Override
    public String toString() {
        return "SelectionTabBean{" +
                "type=" + type +
                ", competitionId=" + competitionId +
                ", name='" + name + '\'' +
                ", groupName='" + groupName + '\'' +
                ", count=" + count +
                ", isSelect=" + isSelect +
                '}';
    }
}
