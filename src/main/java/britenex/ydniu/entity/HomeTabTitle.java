package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One tab of the home top bar: its id and name (the order the user sorted is kept by
 * HomeTabTitleDao.replaceAll). The expert tab page gets it under AppStr.KEY_TAB_TITLE.
 */
@DatabaseTable(tableName = "tb_HomeTabTitle")
public class HomeTabTitle implements Serializable {

    /**
     * The app supplies this key and ORMLite does not generate it, so two tabs with one id cannot
     * both be stored.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String name;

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
}
