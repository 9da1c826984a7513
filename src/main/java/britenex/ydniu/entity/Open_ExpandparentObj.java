/*
 * Groups the draw entries of one day under a date string for an expandable parent row; items are
 * appended with add or replaced as a whole with setmList.
 */
package britenex.ydniu.entity;

import java.util.ArrayList;
import java.util.List;

public class Open_ExpandparentObj {
    //日期
    private String date;
    //每天的数据的集合
    private List<Open_childObj> mList = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The null check covers setmList(null), which would otherwise make this throw; the method then
     * reports 0 items.
     */
    public int getListItem() {
        return mList == null ? 0 : mList.size();
    }

    public void add(Open_childObj obj) {
        mList.add(obj);
    }

    public List<Open_childObj> getmList() {
        return mList;
    }

    public void setmList(List<Open_childObj> mList) {
        this.mList = mList;
    }
}
