package britenex.ydniu.entity;

import com.britenex.common.utils.TimeUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_NewsInfo")
public class NewsInfo implements Comparable<NewsInfo> {
    /**
     * ORMLite assigns this on insert, so a new object holds 0 until it is created. Id has no id or
     * unique flag, so inserting the same article twice yields two rows.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField
    public int index;
    @DatabaseField
    public long Id;//文章ID
    @DatabaseField
    private String Contents;
    @DatabaseField
    public int type;//1.新闻2.专家3彩种4玩法5足球号码6篮球号码7自选号码8彩票开奖9交友大厅，10爆料专家
    @DatabaseField
    public String lotteryID; //彩种ID
    @DatabaseField
    private String TimeFromNow;//发布时间
    /**
     * compareTo orders by this string alone; TimeFromNow plays no part in ordering.
     */
    @DatabaseField
    public String UpdateTime;
    @DatabaseField
    public int TypeId;//文章类型ID号
    @DatabaseField
    public String TypeCode;
    @DatabaseField
    private int LotId;//文章彩种id号
    @DatabaseField
    public String TypeName;
    @DatabaseField
    public String LotName;
    @DatabaseField
    public String LotCode;
    @DatabaseField
    private String Title;
    @DatabaseField
    private String ShortTitle;//短标题
    @DatabaseField
    public String Source;//文章来源
    @DatabaseField
    public int ReadCount;//浏览次数
    @DatabaseField
    public int AotherId;
    @DatabaseField
    private String AotherName;
    @DatabaseField
    private String ImageUrl;

    public String getLotteryID() {
        return lotteryID;
    }

    public void setLotteryID(String lotteryID) {
        this.lotteryID = lotteryID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeFromNow() {
        return TimeFromNow;
    }

    public void setTimeFromNow(String timeFromNow) {
        TimeFromNow = timeFromNow;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public int getLotId() {
        return LotId;
    }

    public void setLotId(int lotId) {
        LotId = lotId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getLotName() {
        return LotName;
    }

    public void setLotName(String lotName) {
        LotName = lotName;
    }

    public String getLotCode() {
        return LotCode;
    }

    public void setLotCode(String lotCode) {
        LotCode = lotCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getShortTitle() {
        return ShortTitle;
    }

    public void setShortTitle(String shortTitle) {
        ShortTitle = shortTitle;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getAotherId() {
        return AotherId;
    }

    public void setAotherId(int aotherId) {
        AotherId = aotherId;
    }

    public String getAotherName() {
        return AotherName;
    }

    public void setAotherName(String aotherName) {
        AotherName = aotherName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * 按更新时间排序
     * @param other other object
     * @return 0 是 = ,负数代表o1<o2,正数代表o1　> o2
     */
    @Override
    public int compareTo(NewsInfo other) {
        // The arguments go in as (other, this), so the sign follows TimeUtils' difference in that
        // order. Long.signum folds it to -1, 0 or 1, so a gap larger than an int can hold never
        // overflows the result. For example, a difference of 3,600,000 ms gives 1 and equal times
        // give 0. Which order counts as newer depends on how diffDateTimeMillis subtracts.
        return Long.signum(TimeUtils.diffDateTimeMillis(other.getUpdateTime(),getUpdateTime()));
    }
}
