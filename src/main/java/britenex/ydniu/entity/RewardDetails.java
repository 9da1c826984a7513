/*
 * Holds one income or expense entry as plain data, with no logic.
 */
package britenex.ydniu.entity;

/**
 * One red packet or tip in the income/expense lists.
 */
public class RewardDetails {

    private String Name;

    private double Money;

    private String InitTime;

    /**
     * The claim count and total are read as they are. Entries whose source sends neither keep the
     * default 0, so any ratio needs a zero check.
     */
    private int FinishCount;

    private int Total;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double Money) {
        this.Money = Money;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String InitTime) {
        this.InitTime = InitTime;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int FinishCount) {
        this.FinishCount = FinishCount;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }
}
