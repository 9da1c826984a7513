/*
 * Bean holding whether copyable schemes are shown and how many there are.
 */
package britenex.ydniu.entity;

/**
 * 用户可复制方案的概况: 是否展示, 方案数
 */
public class CopySchemes {
    private boolean isShow;
    private int schemeCount;

    /**
     * Named isIsShow because the field is isShow; the bean property is "isShow".
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getSchemeCount() {
        return schemeCount;
    }

    public void setSchemeCount(int schemeCount) {
        this.schemeCount = schemeCount;
    }
}
