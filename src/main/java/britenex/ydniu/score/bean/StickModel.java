/*
 * A list row that is either a header or an item, chosen by `isHeader`. The other members are a
 * header payload, an item payload and a string tag. The setters never clear the unused slot, so
 * readers should take the payload that matches `isHeader`.
 */
package britenex.ydniu.score.bean;

public class StickModel<H, T> {
    private boolean isHeader;
    private String desTag;
    private H headerData;  //头部数据类
    private T itemData; //元素数据类

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDesTag() {
        return desTag;
    }

    public void setDesTag(String desTag) {
        this.desTag = desTag;
    }

    public H getHeaderData() {
        return headerData;
    }

    public void setHeaderData(H headerData) {
        this.headerData = headerData;
    }

    public T getItemData() {
        return itemData;
    }

    public void setItemData(T itemData) {
        this.itemData = itemData;
    }
}
