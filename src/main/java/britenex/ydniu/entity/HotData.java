/*
 * Holds one ball's row of the hot/cold chart and computes nothing itself. Whoever builds the chart
 * must fill the three counts, the miss and all four flags, and each flag stays false until it is
 * set.
 */
package britenex.ydniu.entity;

/**
 * Hot/cold row of the SSQ chart for one ball: how often it came in the last 30, 50 and 100 draws,
 * its current miss, and which of these are the column maxima.
 */
public class HotData {

    /**
     * Kept as text, so its form (for example a leading zero) is whatever the caller stored.
     */
    private String number;
    private int num30;
    private int num50;
    private int num100;
    /**
     * Unlike the three counts, the current miss is text, so finding the largest miss means parsing
     * it first; maxMiss only records the outcome of that comparison.
     */
    private String numMiss;
    /**
     * The four flags are independent, so one row may hold the maximum of several columns. Nothing
     * here checks across rows, so several rows can be flagged for the same column.
     */
    private boolean maxNum30;
    private boolean maxNum50;
    private boolean maxNum100;
    private boolean maxMiss;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getNum30() {
        return num30;
    }

    public void setNum30(int num30) {
        this.num30 = num30;
    }

    public int getNum50() {
        return num50;
    }

    public void setNum50(int num50) {
        this.num50 = num50;
    }

    public int getNum100() {
        return num100;
    }

    public void setNum100(int num100) {
        this.num100 = num100;
    }

    public String getNumMiss() {
        return numMiss;
    }

    public void setNumMiss(String numMiss) {
        this.numMiss = numMiss;
    }

    public boolean isMaxNum30() {
        return maxNum30;
    }

    public void setMaxNum30(boolean maxNum30) {
        this.maxNum30 = maxNum30;
    }

    public boolean isMaxNum50() {
        return maxNum50;
    }

    public void setMaxNum50(boolean maxNum50) {
        this.maxNum50 = maxNum50;
    }

    public boolean isMaxNum100() {
        return maxNum100;
    }

    public void setMaxNum100(boolean maxNum100) {
        this.maxNum100 = maxNum100;
    }

    public boolean isMaxMiss() {
        return maxMiss;
    }

    public void setMaxMiss(boolean maxMiss) {
        this.maxMiss = maxMiss;
    }
}
