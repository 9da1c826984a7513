/*
 * An ORMLite entity for the pickers' cached entries. Every column name is the field name, so
 * renaming a field changes the table layout.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A lottery or province entry of the module/province pickers (id, name, type), cached by
 * LotteryData1Dao.
 */
@DatabaseTable(tableName = "tab_LotteryData1")
public class LotteryData1 {

    /**
     * This key is generated by ORMLite on insert. The server's id lives in a plain column with no
     * unique constraint, so two rows can carry the same id.
     */
    @DatabaseField(generatedId = true)
    private int dbId;
    @DatabaseField
    private int id;
    @DatabaseField
    private String name;
    /**
     * The type is free text that tells the kinds of entry apart; the class puts no rule on its
     * values.
     */
    @DatabaseField
    private String type;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int value) {
        this.dbId = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
