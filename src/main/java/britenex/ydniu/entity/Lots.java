package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached lottery kind; only its table is created, with the others.
 */
@DatabaseTable(tableName = "tab_Lots")
public class Lots {

    /**
     * ORMLite assigns this on create; leave it 0 for a new row.
     */
    @DatabaseField(generatedId = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }
}
