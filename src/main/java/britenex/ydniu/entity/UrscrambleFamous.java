/*
 * Holds the same author-and-plan record as UnscrambleDetails under identical getter and setter
 * names, so values can be copied between the two classes accessor by accessor. The fields differ:
 * here they start lower-case, IsShow and LotteryItems are absent, and last7DanReturn is added.
 * Every accessor reads or overwrites its field with no check or conversion, and an unset field
 * reads as null, 0 or false.
 */
package britenex.ydniu.entity;

public class UrscrambleFamous {

    /**
     * Getters such as getDbNo are the same as in UnscrambleDetails while the field names differ in
     * case, so mapping by accessor lines the two classes up and mapping by field name does not.
     */
    private long dbNo;
    private long expertId;
    private int typeId;
    private String author_name;
    private String author_record;
    private String author_headImgUrl;
    private String author_tag;
    private String option_name;
    private String author_description;
    private String author_advantage;
    /**
     * plan_lotteryType and plan_passType are bare int codes with no named values here, and an
     * unset one reads the same as a real 0.
     */
    private int plan_lotteryType;
    private String plan_issueNo;
    /**
     * A double, so a price such as 0.1 is stored as the nearest binary value, and adding several
     * prices can leave small rounding remainders.
     */
    private double plan_salePrice;
    /**
     * Begin, end and publish times are unparsed text: the class checks neither their format nor
     * that the end comes after the beginning.
     */
    private String plan_beginTime;
    private String plan_endTime;
    private String plan_title;
    /**
     * Forecast items are one String, not a list, so splitting them into items is left to whoever
     * reads the field.
     */
    private String plan_forecastItems;
    private String plan_summary;
    private String plan_description;
    private int plan_passType;
    private String publishTime;
    private int maxLzCount;
    private int lzCount;
    private String winRatio;
    /**
     * Return and win ratios are text, so reading them as numbers needs parsing that can fail on
     * empty or non-numeric values.
     */
    private String d7ReturnRatio;
    private String d30ReturnRatio;
    private int winStatus;
    /**
     * UnscrambleDetails has no such field, so a record copied from it leaves last7DanReturn null.
     */
    private String last7DanReturn;

    public String getPlan_forecastItems() {
        return plan_forecastItems;
    }

    public void setPlan_forecastItems(String plan_forecastItems) {
        this.plan_forecastItems = plan_forecastItems;
    }

    public String getLast7DanReturn() {
        return last7DanReturn;
    }

    public void setLast7DanReturn(String last7DanReturn) {
        this.last7DanReturn = last7DanReturn;
    }

    public long getDbNo() {
        return dbNo;
    }

    public void setDbNo(long dbNo) {
        this.dbNo = dbNo;
    }

    public long getExpertId() {
        return expertId;
    }

    public void setExpertId(long expertId) {
        this.expertId = expertId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_record() {
        return author_record;
    }

    public void setAuthor_record(String author_record) {
        this.author_record = author_record;
    }

    public String getAuthor_headImgUrl() {
        return author_headImgUrl;
    }

    public void setAuthor_headImgUrl(String author_headImgUrl) {
        this.author_headImgUrl = author_headImgUrl;
    }

    public String getAuthor_tag() {
        return author_tag;
    }

    public void setAuthor_tag(String author_tag) {
        this.author_tag = author_tag;
    }

    public String getOption_name() {
        return option_name;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public String getAuthor_description() {
        return author_description;
    }

    public void setAuthor_description(String author_description) {
        this.author_description = author_description;
    }

    public String getAuthor_advantage() {
        return author_advantage;
    }

    public void setAuthor_advantage(String author_advantage) {
        this.author_advantage = author_advantage;
    }

    public int getPlan_lotteryType() {
        return plan_lotteryType;
    }

    public void setPlan_lotteryType(int plan_lotteryType) {
        this.plan_lotteryType = plan_lotteryType;
    }


    public String getPlan_issueNo() {
        return plan_issueNo;
    }

    public void setPlan_issueNo(String plan_issueNo) {
        this.plan_issueNo = plan_issueNo;
    }

    public double getPlan_salePrice() {
        return plan_salePrice;
    }

    public void setPlan_salePrice(double plan_salePrice) {
        this.plan_salePrice = plan_salePrice;
    }

    public String getPlan_beginTime() {
        return plan_beginTime;
    }

    public void setPlan_beginTime(String plan_beginTime) {
        this.plan_beginTime = plan_beginTime;
    }

    public String getPlan_endTime() {
        return plan_endTime;
    }

    public void setPlan_endTime(String plan_endTime) {
        this.plan_endTime = plan_endTime;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }


    public String getPlan_summary() {
        return plan_summary;
    }

    public void setPlan_summary(String plan_summary) {
        this.plan_summary = plan_summary;
    }

    public String getPlan_description() {
        return plan_description;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }

    public int getPlan_passType() {
        return plan_passType;
    }

    public void setPlan_passType(int plan_passType) {
        this.plan_passType = plan_passType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getMaxLzCount() {
        return maxLzCount;
    }

    public void setMaxLzCount(int maxLzCount) {
        this.maxLzCount = maxLzCount;
    }

    public int getLzCount() {
        return lzCount;
    }

    public void setLzCount(int lzCount) {
        this.lzCount = lzCount;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public String getD7ReturnRatio() {
        return d7ReturnRatio;
    }

    public void setD7ReturnRatio(String d7ReturnRatio) {
        this.d7ReturnRatio = d7ReturnRatio;
    }

    public String getD30ReturnRatio() {
        return d30ReturnRatio;
    }

    public void setD30ReturnRatio(String d30ReturnRatio) {
        this.d30ReturnRatio = d30ReturnRatio;
    }

    public int getWinStatus() {
        return winStatus;
    }

    public void setWinStatus(int winStatus) {
        this.winStatus = winStatus;
    }
}
