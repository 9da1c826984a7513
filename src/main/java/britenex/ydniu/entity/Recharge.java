/*
 * An ORMLite entity for cached recharges. The generated autoId is the row key, so the server Id
 * can repeat across rows, and every column name is the field name.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One recharge (User.GetPayList). IsStatus holds the state number as text ("1" = paid).
 */
@DatabaseTable(tableName = "tb_Recharge")
public class Recharge {

    /**
     * Row key assigned on insert. It has no getter or setter, so callers work only with the server
     * Id.
     */
    @DatabaseField(generatedId = true)
    private int autoId;

    @DatabaseField
    private int Id;

    /**
     * The amount is a double and is not formatted here.
     */
    @DatabaseField
    private double Money;

    @DatabaseField
    private String PayTypeCode;

    /**
     * Status as text, so a test for paid must compare strings, as "1".equals(getIsStatus()); null
     * means no status was stored.
     */
    @DatabaseField
    private String IsStatus;

    @DatabaseField
    private String InitTime;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double Money) {
        this.Money = Money;
    }

    public String getPayTypeCode() {
        return PayTypeCode;
    }

    public void setPayTypeCode(String PayTypeCode) {
        this.PayTypeCode = PayTypeCode;
    }

    public String getIsStatus() {
        return IsStatus;
    }

    public void setIsStatus(String IsStatus) {
        this.IsStatus = IsStatus;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String InitTime) {
        this.InitTime = InitTime;
    }
}
