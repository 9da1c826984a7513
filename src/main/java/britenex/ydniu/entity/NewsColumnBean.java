/*
 * An ORMLite entity for the news columns. Each field names its column explicitly, so Java field
 * renames leave the table alone, but changing a columnName does not.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 资讯栏目: 名称, 栏目(彩种)编号, 排序位置 (未选中的停在 99), 是否选中
 */
@DatabaseTable(tableName = "NewsColumnBean")
public class NewsColumnBean {
    /**
     * Generated on create. A row built with the four-argument constructor keeps _id at 0 until it
     * is inserted.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int _id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "lottery_id")
    private String lottery_id;
    /**
     * Sort key for the chosen columns. Unselected columns share the parking value, so ordering
     * among them is not defined by this field.
     */
    @DatabaseField(columnName = "position")
    private int position;
    @DatabaseField(columnName = "isSelected")
    private boolean isSelected;

    /**
     * ORMLite needs this no-argument constructor to build objects from query rows.
     */
    public NewsColumnBean() {
    }

    /**
     * Leaves _id unset so that the database assigns it on insert.
     */
    public NewsColumnBean(String name, String lottery_id, int position, boolean isSelected) {
        this.name = name;
        this.lottery_id = lottery_id;
        this.position = position;
        this.isSelected = isSelected;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
