/*
 * An ORMLite entity for the cached high-frequency lotteries. The column names come from the
 * capitalised field names, so renaming Type, Name, ChartCode or LotId changes the table and any
 * query that names those columns.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A high-frequency lottery on sale: its type (K3, 11选5 ...), chart code and lottery id, cached by
 * LotteryInSaleDao.
 */
@DatabaseTable(tableName = "tab_LotteryGpInSale")
public class LotteryGpInSale {

    /**
     * This local key is generated on insert and is not the lottery's id. LotId carries the server
     * id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String Type;
    @DatabaseField
    private String Name;
    /**
     * The chart code is stored as given and is unrelated to LotId, so code that looks up a chart
     * goes by this text, not by the number.
     */
    @DatabaseField
    private String ChartCode;
    @DatabaseField
    private int LotId;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getChartCode() {
        return ChartCode;
    }

    public void setChartCode(String value) {
        this.ChartCode = value;
    }

    public int getLotId() {
        return LotId;
    }

    public void setLotId(int value) {
        this.LotId = value;
    }
}
