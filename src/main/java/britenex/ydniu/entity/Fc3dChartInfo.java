/*
 * Stores one issue of a 3-digit lottery trend chart for caching in a database. ORMLite persists
 * only the scalar and *String columns. The String[] fields are plain memory that the DAO fills
 * from those strings after a query and flattens back before saving. The two forms are never synced
 * inside this class: setting an array leaves its *String column unchanged, and the reverse. Rows
 * sharing one lotteryParameter together make up one cached chart.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One issue row of the FC3D/PL3 direct or group chart (cached per "<lotteryId>zhi|zu" parameter).
 * Only the *String columns are stored; the arrays are rebuilt from them by Fc3dChartInfoDao.
 */
@DatabaseTable(tableName = "tab_Fc3dChartInfo")
public class Fc3dChartInfo {
    /**
     * Local key generated by ORMLite on insert.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Cache key grouping this row with the rest of its chart. A lookup by this value returns every
     * issue of that chart.
     */
    @DatabaseField
    private String lotteryParameter;
    @DatabaseField
    private String Issue;
    /**
     * Winning number as display text.
     */
    @DatabaseField
    private String OpenNum;
    /**
     * Not annotated, so never saved. After a query it is null until rebuilt from q1ChartString.
     */
    private String[] q1Chart;
    /**
     * Persisted form of q1Chart. It must be set before saving, or the array is lost.
     */
    @DatabaseField
    private String q1ChartString;
    /**
     * Same pairing as q1Chart: in memory only, rebuilt from q2ChartString.
     */
    private String[] q2Chart;
    @DatabaseField
    private String q2ChartString;
    /**
     * Same pairing: in memory only, rebuilt from q3ChartString.
     */
    private String[] q3Chart;
    @DatabaseField
    private String q3ChartString;
    /**
     * In memory only; OpenTimeString holds the saved form.
     */
    private String[] OpenTime;
    @DatabaseField
    private String OpenTimeString;
    /**
     * In memory only; MaxMissString holds the saved form.
     */
    private String[] MaxMiss;
    @DatabaseField
    private String MaxMissString;
    /**
     * In memory only; maxSeriesString holds the saved form.
     */
    private String[] maxSeries;
    @DatabaseField
    private String maxSeriesString;

    public String getLotteryParameter() {
        return lotteryParameter;
    }

    public void setLotteryParameter(String lotteryParameterValue) {
        this.lotteryParameter = lotteryParameterValue;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issueValue) {
        this.Issue = issueValue;
    }

    public String getOpenNum() {
        return OpenNum;
    }

    public void setOpenNum(String openNumValue) {
        this.OpenNum = openNumValue;
    }

    /**
     * Returns the stored array reference itself, so changing its elements changes this object.
     * That change does not reach q1ChartString.
     */
    public String[] getQ1Chart() {
        return q1Chart;
    }

    public void setQ1Chart(String[] q1ChartValue) {
        this.q1Chart = q1ChartValue;
    }

    public String getQ1ChartString() {
        return q1ChartString;
    }

    public void setQ1ChartString(String q1ChartStringValue) {
        this.q1ChartString = q1ChartStringValue;
    }

    public String[] getQ2Chart() {
        return q2Chart;
    }

    public void setQ2Chart(String[] q2ChartValue) {
        this.q2Chart = q2ChartValue;
    }

    public String getQ2ChartString() {
        return q2ChartString;
    }

    public void setQ2ChartString(String q2ChartStringValue) {
        this.q2ChartString = q2ChartStringValue;
    }

    public String[] getQ3Chart() {
        return q3Chart;
    }

    public void setQ3Chart(String[] q3ChartValue) {
        this.q3Chart = q3ChartValue;
    }

    public String getQ3ChartString() {
        return q3ChartString;
    }

    public void setQ3ChartString(String q3ChartStringValue) {
        this.q3ChartString = q3ChartStringValue;
    }

    public String[] getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String[] openTimeValue) {
        this.OpenTime = openTimeValue;
    }

    public String getOpenTimeString() {
        return OpenTimeString;
    }

    public void setOpenTimeString(String openTimeStringValue) {
        this.OpenTimeString = openTimeStringValue;
    }

    public String[] getMaxMiss() {
        return MaxMiss;
    }

    public void setMaxMiss(String[] maxMissValue) {
        this.MaxMiss = maxMissValue;
    }

    public String getMaxMissString() {
        return MaxMissString;
    }

    public void setMaxMissString(String maxMissStringValue) {
        this.MaxMissString = maxMissStringValue;
    }

    public String[] getMaxSeries() {
        return maxSeries;
    }

    public void setMaxSeries(String[] maxSeriesValue) {
        this.maxSeries = maxSeriesValue;
    }

    public String getMaxSeriesString() {
        return maxSeriesString;
    }

    public void setMaxSeriesString(String maxSeriesStringValue) {
        this.maxSeriesString = maxSeriesStringValue;
    }
}
