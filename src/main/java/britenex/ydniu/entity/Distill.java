/*
 * Holds one withdrawal record as a plain ORMLite row. Values are stored as received, with nothing
 * computed or checked.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One withdrawal (User.GetDistillList). Result: 0 pending, the rest as LotteryState.getWithdrawStatus names them.
 */
@DatabaseTable(tableName = "tb_Distill")
public class Distill {

    /**
     * Local key assigned by ORMLite on insert, independent of the server Id.
     */
    @DatabaseField(generatedId = true)
    private int autoId;

    @DatabaseField
    private int Id;

    /**
     * Requested amount. The fee is kept separately and not subtracted here.
     */
    @DatabaseField
    private double Money;

    /**
     * Handling fee. Any net amount must be computed by the caller as Money minus this.
     */
    @DatabaseField
    private double FormalitiesFees;

    /**
     * Status code. Values other than 0 are not checked here.
     */
    @DatabaseField
    private int Result;

    @DatabaseField
    private String Memo;

    /**
     * Creation time as raw text, not parsed.
     */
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

    public double getFormalitiesFees() {
        return FormalitiesFees;
    }

    public void setFormalitiesFees(double FormalitiesFees) {
        this.FormalitiesFees = FormalitiesFees;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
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
