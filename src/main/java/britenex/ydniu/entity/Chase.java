package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chased issue of a number-lottery bet; only its table is created, with the others.
 */
@DatabaseTable(tableName = "tab_Chase")
public class Chase {

    /**
     * The table's only column is this generated key; no other data is stored.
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
