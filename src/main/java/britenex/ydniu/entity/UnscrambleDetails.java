/*
 * Holds one record that pairs an author's profile texts with a single plan's title, summary,
 * forecast items, price, issue and times, plus result figures. Each getter returns its field
 * unchanged and each setter overwrites it with no check. Nothing is computed, validated or parsed
 * here: ratios and times stay as text, and a field never set reads as null, 0 or false.
 */
package britenex.ydniu.entity;

public class UnscrambleDetails {
    /**
     * Field names are capitalised and joined with underscores, while the accessors use camel
     * style, so code that maps this class by field name sees keys such as Author_advantage rather
     * than authorAdvantage.
     */
    private String Author_advantage;
    private String Author_description;
    private long DbNo;
    private String Author_headImgUrl;
    /**
     * Both return ratios are kept as String, so a caller that needs arithmetic must parse them and
     * handle empty or non-numeric text itself.
     */
    private String D30ReturnRatio;
    private String D7ReturnRatio;
    private String Author_name;
    /**
     * The int codes in WinStatus, Plan_lotteryType, Plan_passType and TypeId have no named values
     * in this class, and an unset one cannot be told apart from a real 0.
     */
    private int WinStatus;
    private int MaxLzCount;
    private int LzCount;
    /**
     * Times are plain strings with no format enforced, so sorting them as text matches time order
     * only if every producer uses one fixed-width layout.
     */
    private String PublishTime;
    private String Plan_endTime;
    private int Plan_lotteryType;
    private long ExpertId;
    /**
     * A double, so a price such as 0.1 is held as the nearest binary value, and sums or displays
     * can show small rounding remainders.
     */
    private double Plan_salePrice;
    private String Plan_description;
    private String Author_tag;
    private String Plan_beginTime;
    private String Plan_title;
    private String Option_name;
    private String WinRatio;
    private String Plan_issueNo;
    /**
     * Its accessors are isShow and setShow, which by JavaBeans naming form the property show, not
     * IsShow, so tools that read fields and tools that go through accessors see different names.
     */
    private boolean IsShow;
    private String Plan_summary;
    private int TypeId;
    private int Plan_passType;
    private String Author_record;
    /**
     * UrscrambleFamous has no counterpart for LotteryItems or IsShow, so copying a record into
     * that class drops both.
     */
    private String LotteryItems;
    private String Plan_forecastItems;

    public String getAuthor_advantage() {
        return Author_advantage;
    }

    public void setAuthor_advantage(String author_advantage) {
        Author_advantage = author_advantage;
    }

    public String getAuthor_description() {
        return Author_description;
    }

    public void setAuthor_description(String author_description) {
        Author_description = author_description;
    }

    public String getAuthor_headImgUrl() {
        return Author_headImgUrl;
    }

    public void setAuthor_headImgUrl(String author_headImgUrl) {
        Author_headImgUrl = author_headImgUrl;
    }

    public String getAuthor_name() {
        return Author_name;
    }

    public void setAuthor_name(String author_name) {
        Author_name = author_name;
    }

    public String getAuthor_record() {
        return Author_record;
    }

    public void setAuthor_record(String author_record) {
        Author_record = author_record;
    }

    public String getAuthor_tag() {
        return Author_tag;
    }

    public void setAuthor_tag(String author_tag) {
        Author_tag = author_tag;
    }

    public String getD7ReturnRatio() {
        return D7ReturnRatio;
    }

    public void setD7ReturnRatio(String d7ReturnRatio) {
        D7ReturnRatio = d7ReturnRatio;
    }

    public String getD30ReturnRatio() {
        return D30ReturnRatio;
    }

    public void setD30ReturnRatio(String d30ReturnRatio) {
        D30ReturnRatio = d30ReturnRatio;
    }

    public long getDbNo() {
        return DbNo;
    }

    public void setDbNo(long dbNo) {
        DbNo = dbNo;
    }

    public long getExpertId() {
        return ExpertId;
    }

    public void setExpertId(long expertId) {
        ExpertId = expertId;
    }

    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }

    public String getLotteryItems() {
        return LotteryItems;
    }

    public void setLotteryItems(String lotteryItems) {
        LotteryItems = lotteryItems;
    }

    public int getLzCount() {
        return LzCount;
    }

    public void setLzCount(int lzCount) {
        LzCount = lzCount;
    }

    public int getMaxLzCount() {
        return MaxLzCount;
    }

    public void setMaxLzCount(int maxLzCount) {
        MaxLzCount = maxLzCount;
    }

    public String getPlan_beginTime() {
        return Plan_beginTime;
    }

    public void setPlan_beginTime(String plan_beginTime) {
        Plan_beginTime = plan_beginTime;
    }

    public String getOption_name() {
        return Option_name;
    }

    public void setOption_name(String option_name) {
        Option_name = option_name;
    }

    public String getPlan_description() {
        return Plan_description;
    }

    public void setPlan_description(String plan_description) {
        Plan_description = plan_description;
    }

    public String getPlan_endTime() {
        return Plan_endTime;
    }

    public void setPlan_endTime(String plan_endTime) {
        Plan_endTime = plan_endTime;
    }

    public String getPlan_forecastItems() {
        return Plan_forecastItems;
    }

    public void setPlan_forecastItems(String plan_forecastItems) {
        Plan_forecastItems = plan_forecastItems;
    }

    public String getPlan_issueNo() {
        return Plan_issueNo;
    }

    public void setPlan_issueNo(String plan_issueNo) {
        Plan_issueNo = plan_issueNo;
    }

    public int getPlan_lotteryType() {
        return Plan_lotteryType;
    }

    public void setPlan_lotteryType(int plan_lotteryType) {
        Plan_lotteryType = plan_lotteryType;
    }

    public int getPlan_passType() {
        return Plan_passType;
    }

    public void setPlan_passType(int plan_passType) {
        Plan_passType = plan_passType;
    }

    public double getPlan_salePrice() {
        return Plan_salePrice;
    }

    public void setPlan_salePrice(double plan_salePrice) {
        Plan_salePrice = plan_salePrice;
    }

    public String getPlan_summary() {
        return Plan_summary;
    }

    public void setPlan_summary(String plan_summary) {
        Plan_summary = plan_summary;
    }

    public String getPlan_title() {
        return Plan_title;
    }

    public void setPlan_title(String plan_title) {
        Plan_title = plan_title;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getWinRatio() {
        return WinRatio;
    }

    public void setWinRatio(String winRatio) {
        WinRatio = winRatio;
    }

    public int getWinStatus() {
        return WinStatus;
    }

    public void setWinStatus(int winStatus) {
        WinStatus = winStatus;
    }
}
