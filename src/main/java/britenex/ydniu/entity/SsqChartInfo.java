/*
 * Stores one draw of chart data as an ORMLite row in tab_SsqChartInfo and rebuilds the drawn
 * numbers from it. Each chart column exists twice: a String[] that lives only in memory and a
 * String column that is persisted. The class never converts between the two. getOpenNumByChart
 * returns OpenNum when it is set. Otherwise it scans redChart then blueChart for cells equal to
 * "0", formats their positions as two-digit numbers and writes the result back into OpenNum.
 */
package britenex.ydniu.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;

@DatabaseTable(tableName = "tab_SsqChartInfo")
public class SsqChartInfo {
    /**
     * Arrays.toString prints "null" for arrays that were never set, so objects loaded from the
     * database show null for every array field.
     */
    @Override
    public String toString() {
        return "SsqChartInfo{" +
                "id=" + id +
                ", lotteryId=" + lotteryId +
                ", Issue='" + Issue + '\'' +
                ", OpenNum='" + OpenNum + '\'' +
                ", blueChart=" + Arrays.toString(blueChart) +
                ", blueChartString='" + blueChartString + '\'' +
                ", redChartString='" + redChartString + '\'' +
                ", redChart=" + Arrays.toString(redChart) +
                ", OpenTimeString='" + OpenTimeString + '\'' +
                ", OpenTime=" + Arrays.toString(OpenTime) +
                ", MaxMissString='" + MaxMissString + '\'' +
                ", MaxMiss=" + Arrays.toString(MaxMiss) +
                ", maxSeriesString='" + maxSeriesString + '\'' +
                ", maxSeries=" + Arrays.toString(maxSeries) +
                '}';
    }
    @DatabaseField(generatedId=true)
    private int id;
    @DatabaseField
    private int lotteryId;
    @DatabaseField
    private String Issue;
    @DatabaseField
    private String OpenNum;
    private String[] blueChart;
    @DatabaseField
    private String blueChartString;
    @DatabaseField
    private String redChartString;
    private String[] redChart;
    @DatabaseField
    private String OpenTimeString;
    private String[] OpenTime;
    @DatabaseField
    private String MaxMissString;//最大遗漏
    private String[] MaxMiss;
    @DatabaseField
    private String maxSeriesString;
    private String[] maxSeries;

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getOpenNum() {
        return OpenNum;
    }

    public void setOpenNum(String openNum) {
        OpenNum = openNum;
    }

    public String[] getBlueChart() {
        return blueChart;
    }

    public void setBlueChart(String[] blueChart) {
        this.blueChart = blueChart;
    }

    public String[] getRedChart() {
        return redChart;
    }

    public void setRedChart(String[] redChart) {
        this.redChart = redChart;
    }

    public String[] getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String[] openTime) {
        OpenTime = openTime;
    }

    public String[] getMaxMiss() {
        return MaxMiss;
    }

    public void setMaxMiss(String[] maxMiss) {
        MaxMiss = maxMiss;
    }

    public String[] getMaxSeries() {
        return maxSeries;
    }

    public void setMaxSeries(String[] maxSeries) {
        this.maxSeries = maxSeries;
    }

    public String getBlueChartString() {
        return blueChartString;
    }

    public void setBlueChartString(String blueChartString) {
        this.blueChartString = blueChartString;
    }

    public String getRedChartString() {
        return redChartString;
    }

    public void setRedChartString(String redChartString) {
        this.redChartString = redChartString;
    }

    public String getOpenTimeString() {
        return OpenTimeString;
    }

    public void setOpenTimeString(String openTimeString) {
        OpenTimeString = openTimeString;
    }

    public String getMaxMissString() {
        return MaxMissString;
    }

    public void setMaxMissString(String maxMissString) {
        MaxMissString = maxMissString;
    }

    public String getMaxSeriesString() {
        return maxSeriesString;
    }

    public void setMaxSeriesString(String maxSeriesString) {
        this.maxSeriesString = maxSeriesString;
    }
    /**
     * Example: redChart {"3","0","7","0"} and blueChart {"0","2"} give "02,04,01". Red and blue
     * share one comma list with no marker where blue starts.
     */
    public String getOpenNumByChart(){
        // Only a non-empty OpenNum short-circuits. An empty result stored by an earlier call is
        // recomputed every time.
        if(!TextUtils.isEmpty(OpenNum)){
            return OpenNum;
        }
        StringBuilder str = new StringBuilder();
        if(redChart != null){
            for (int i = 0; i < redChart.length; i++) {
                if("0".equals(redChart[i])){
                    int number = (i+1);
                   // Position i maps to number i+1, zero-padded below 10: index 3 gives "04" and
                   // index 11 gives "12".
                   str.append(number>9?number:("0"+number));//个位数的前面补零
                   str.append(",");
                }
            }
        }
        if(blueChart != null){
            for (int i = 0; i < blueChart.length; i++) {
                if("0".equals(blueChart[i])){
                    int number = (i+1);
                    str.append(number>9?number:("0"+number));
                    str.append(",");
                }
            }
        }
        // With no "0" cells, or with both arrays null, the string is empty and the trim below is
        // skipped.
        String num = str.toString();
        // 去掉末尾的逗号
        if (num.length() > 0) {
            num = num.substring(0,num.length()-1);
        }
        // Writes the derived value into OpenNum, a persisted column, so a later update through
        // ORMLite saves it.
        setOpenNum(num);
        return num;
    }
}
