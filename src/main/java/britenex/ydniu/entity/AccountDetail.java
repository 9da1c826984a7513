/*
 * Holds one account-statement entry as a plain ORMLite row with a getter and setter per column.
 * Nothing is computed or checked, so a caller or the DAO fills every value and reads it back
 * unchanged.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row of the account statement (User.GetAccountDetails, red-packet and tip lists); field names follow the server's keys.
 */
@DatabaseTable(tableName = "tb_AccountDetail")
public class AccountDetail {

    /**
     * Local primary key that ORMLite assigns on insert. It is separate from Id, so two rows with
     * the same server Id can coexist in the table.
     */
    @DatabaseField(generatedId = true)
    private int autoId;

    /**
     * The entry's server-side id. It has no setter or getter link to autoId.
     */
    @DatabaseField
    private int Id;

    @DatabaseField
    private String OperTypeName;

    /**
     * Amount of this entry, stored as a double with no rounding here.
     */
    @DatabaseField
    private double DetailMoney;

    /**
     * Balance as sent for this entry. It is not recomputed from DetailMoney.
     */
    @DatabaseField
    private double Balance;

    @DatabaseField
    private int PayTypeId;

    @DatabaseField
    private int SchemeId;

    /**
     * Stays 0 (the int default) when the entry belongs to no chase task.
     */
    @DatabaseField
    private int ChaseTaskId;

    @DatabaseField
    private String Memo;

    /**
     * Kept as the raw time text. Nothing here parses or validates it.
     */
    @DatabaseField
    private String InitTime;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getOperTypeName() {
        return OperTypeName;
    }

    public void setOperTypeName(String OperTypeName) {
        this.OperTypeName = OperTypeName;
    }

    public double getDetailMoney() {
        return DetailMoney;
    }

    public void setDetailMoney(double DetailMoney) {
        this.DetailMoney = DetailMoney;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public int getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(int PayTypeId) {
        this.PayTypeId = PayTypeId;
    }

    public int getSchemeId() {
        return SchemeId;
    }

    public void setSchemeId(int SchemeId) {
        this.SchemeId = SchemeId;
    }

    public int getChaseTaskId() {
        return ChaseTaskId;
    }

    public void setChaseTaskId(int ChaseTaskId) {
        this.ChaseTaskId = ChaseTaskId;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String InitTime) {
        this.InitTime = InitTime;
    }
}
