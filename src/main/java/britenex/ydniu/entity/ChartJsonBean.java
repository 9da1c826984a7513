package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached chart response: its key (lottery and chart), the day it was saved (MM/dd) and the
 * JSON text; one row per key in ChartJsonBeanDao.
 */
@DatabaseTable(tableName = "tab_ChartJsonBean")
public class ChartJsonBean {

    /**
     * Local row key only; rows are looked up by jsonKey, not by id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String jsonKey;
    /**
     * Holds only month and day, for example "03/15"; no year is stored.
     */
    @DatabaseField
    private String simpleTime;
    /**
     * The whole response, kept as unparsed text.
     */
    @DatabaseField
    private String json;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getJsonKey() {
        return jsonKey;
    }

    public void setJsonKey(String value) {
        this.jsonKey = value;
    }

    public String getSimpleTime() {
        return simpleTime;
    }

    public void setSimpleTime(String value) {
        this.simpleTime = value;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String value) {
        this.json = value;
    }
}
