/*
 * Carries summary figures for one author: identity and type codes, profile texts, win ratio, the
 * LzCount and MaxLzCount pair, and two totals, with accessors that store and return values
 * unchanged. It uses the same author field and accessor names as UnscrambleDetails but has no plan
 * fields, and it adds SumCount, NotEndTimeCount and last7DanReturn.
 */
package britenex.ydniu.entity;

public class UnscrambleInfo {

    /**
     * Field names are capitalised except last7DanReturn, which starts lower-case, so code that
     * reads fields by name must match each spelling exactly.
     */
    private long ExpertId;
    private int TypeId;
    private String Author_name;
    private String Author_record;
    private String Author_headImgUrl;
    private String Author_tag;
    private String Author_description;
    private String Author_advantage;
    /**
     * WinRatio and last7DanReturn stay as text, so any numeric use needs parsing by the caller.
     */
    private String WinRatio;
    private int LzCount;
    private int MaxLzCount;
    /**
     * The two counts are independent ints: nothing here keeps NotEndTimeCount at or below
     * SumCount, and both read 0 until set.
     */
    private int SumCount;
    private int NotEndTimeCount;
    private String last7DanReturn;

    public long getExpertId() {
        return ExpertId;
    }

    public void setExpertId(long expertId) {
        ExpertId = expertId;
    }

    public String getLast7DanReturn() {
        return last7DanReturn;
    }

    public void setLast7DanReturn(String last7DanReturn) {
        this.last7DanReturn = last7DanReturn;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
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

    public String getAuthor_headImgUrl() {
        return Author_headImgUrl;
    }

    public void setAuthor_headImgUrl(String author_headImgUrl) {
        Author_headImgUrl = author_headImgUrl;
    }

    public String getAuthor_tag() {
        return Author_tag;
    }

    public void setAuthor_tag(String author_tag) {
        Author_tag = author_tag;
    }

    public String getAuthor_description() {
        return Author_description;
    }

    public void setAuthor_description(String author_description) {
        Author_description = author_description;
    }

    public String getAuthor_advantage() {
        return Author_advantage;
    }

    public void setAuthor_advantage(String author_advantage) {
        Author_advantage = author_advantage;
    }

    public String getWinRatio() {
        return WinRatio;
    }

    public void setWinRatio(String winRatio) {
        WinRatio = winRatio;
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

    public int getSumCount() {
        return SumCount;
    }

    public void setSumCount(int sumCount) {
        SumCount = sumCount;
    }

    public int getNotEndTimeCount() {
        return NotEndTimeCount;
    }

    public void setNotEndTimeCount(int notEndTimeCount) {
        NotEndTimeCount = notEndTimeCount;
    }
}
