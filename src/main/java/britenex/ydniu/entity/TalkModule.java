/*
 * Describes one forum section as an ORMLite row in tb_TalkModule; each field is a stored column,
 * and the class adds only getters and setters. Id is declared with id = true rather than
 * generatedId, so ORMLite does not generate it, and the value the caller sets, 0 by default, is
 * the key.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_TalkModule")
public class TalkModule  implements Serializable {
    @DatabaseField(id = true)
    private int Id;
    @DatabaseField
    private String Name;
    @DatabaseField
    private String BgUrl;
    @DatabaseField
    private String Flag;
    @DatabaseField
    private String Description;
    @DatabaseField
    private int Order;
    @DatabaseField
    private String AppBgUrl;
    @DatabaseField
    private boolean IsShow;
    @DatabaseField
    private String Tag;

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    /**
     * The getter drops the Is prefix but setIsShow keeps it, so accessor-derived property names
     * differ for the same IsShow field.
     */
    public boolean isShow() {
        return IsShow;
    }

    public void setIsShow(boolean isShow) {
        IsShow = isShow;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBgUrl() {
        return BgUrl;
    }

    public void setBgUrl(String bgUrl) {
        BgUrl = bgUrl;
    }

    public String getAppBgUrl() {
        return AppBgUrl;
    }

    public void setAppBgUrl(String appBgUrl) {
        AppBgUrl = appBgUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * An int with default 0, so modules never given an order all share the value 0.
     */
    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }
}
