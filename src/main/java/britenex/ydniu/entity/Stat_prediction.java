/*
 * Holds one recommendation entry as a Serializable bean. It records the page and type of the
 * recommendation, the lottery and expert it belongs to, the author's name, record, avatar, tag,
 * description and strengths, the win ratio and count, and the recommending user's profile. Each
 * field has a plain getter and setter that store values unchanged, and no field is validated or
 * derived.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * 用户推荐实体类
 */
public class Stat_prediction implements Serializable {

    /**
     * page is free text; this class enforces no set of page names.
     */
    private String page;//页面名称
    /**
     * type is a String even though its codes are numbers, so comparisons must use text such as
     * "1", not the int 1.
     */
    private String type;//用户推荐类型(0=普通，1=关注，2=搜索，3=跳转到彩种，4=跳转到详情)
    private int lottery_id;//购彩id
    /**
     * ExpertId is a long while lottery_id and TypeId are ints, so narrowing it to int can overflow
     * for large ids.
     */
    private long ExpertId;
    private int TypeId;
    private String Author_name;//预测人
    private String Author_record;//用户推荐内容
    private String Author_headImgUrl;
    private String Author_tag;
    private String Author_description;
    private String Author_advantage;
    /**
     * WinRatio and LzCount are stored as text, so arithmetic or sorting needs parsing first;
     * compared as strings, "10" sorts before "9".
     */
    private String WinRatio;
    private String LzCount;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSafe_code() {
        return safe_code;
    }

    public void setSafe_code(String safe_code) {
        this.safe_code = safe_code;
    }

    public String getFace_image() {
        return face_image;
    }

    public void setFace_image(String face_image) {
        this.face_image = face_image;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    //用户信息

    private String nick_name;
    /**
     * safe_code is kept as given and is never checked or used by this class.
     */
    private String safe_code;
    private String face_image;
    private String user_desc;
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(int lottery_id) {
        this.lottery_id = lottery_id;
    }

    public long getExpertId() {
        return ExpertId;
    }

    public void setExpertId(long expertId) {
        ExpertId = expertId;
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

    public void setAuthor_name(String authorName) {
        Author_name = authorName;
    }

    public String getAuthor_record() {
        return Author_record;
    }

    public void setAuthor_record(String authorRecord) {
        Author_record = authorRecord;
    }

    public String getAuthor_headImgUrl() {
        return Author_headImgUrl;
    }

    public void setAuthor_headImgUrl(String authorHeadImgUrl) {
        Author_headImgUrl = authorHeadImgUrl;
    }

    public String getAuthor_tag() {
        return Author_tag;
    }

    public void setAuthor_tag(String authorTag) {
        Author_tag = authorTag;
    }

    public String getAuthor_description() {
        return Author_description;
    }

    public void setAuthor_description(String authorDescription) {
        Author_description = authorDescription;
    }

    public String getAuthor_advantage() {
        return Author_advantage;
    }

    public void setAuthor_advantage(String authorAdvantage) {
        Author_advantage = authorAdvantage;
    }

    public String getWinRatio() {
        return WinRatio;
    }

    public void setWinRatio(String winRatio) {
        WinRatio = winRatio;
    }

    public String getLzCount() {
        return LzCount;
    }

    public void setLzCount(String lzCount) {
        LzCount = lzCount;
    }
}
