/*
 * Holds one forum post both as an ORMLite row in tb_TalkInfo and as a fastjson parse target.
 * TalkReply.getListInfo turns server JSON into instances, fills in their replies and appends them
 * to a list, skipping Ids already present. Fields marked @DatabaseField become columns. Level,
 * ReplyList, LotteryName, AdapterState and timeFormat are kept in memory only, so instances
 * ORMLite builds from rows never get them from the table. Replies are held twice: replyMessage
 * keeps the raw reply JSON text as a column, and ReplyList keeps the parsed TalkReply objects. Id
 * is the primary key and the only field equals compares.
 */
package britenex.ydniu.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * <p>论谈信息实体类</p>
 */
@DatabaseTable(tableName = "tb_TalkInfo")
public class TalkInfo implements Serializable {

    /**
     * Static and unannotated, so it is neither a table column nor written by Java serialization.
     */
    private final static String TAG = "TalkInfo";
    /**
     * 主键Id
     */
    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private String Code;
    /**
     * 头像编码
     */
    @DatabaseField
    private String FaceImageCode;
    /**
     * 原生图
     */
    @DatabaseField
    private String PicId;

    /**
     * 用户名称
     */
    @DatabaseField
    private String Name;
    /**
     * 服务器时间
     */
    @DatabaseField
    private String DateTime;
    /**
     * 正文
     */
    @DatabaseField
    private String Content;
    @DatabaseField
    private String RpCode;
    /**
     * 点赞标志
     */
    @DatabaseField
    private boolean IsPraise;
    @DatabaseField
    private String Url;
    /**
     * 用户Id
     */
    @DatabaseField
    private int UserId;
    /**
     * 用户昵称
     */
    @DatabaseField
    private String NickName;
    /**
     * 方案Id
     */
    @DatabaseField
    private int SchemeId;
    @DatabaseField
    public int Pc;

    /**
     * 置顶排序
     */
    @DatabaseField
    private long TopOrder;
    /**
     * 主题
     */
    @DatabaseField
    private String room;
    @DatabaseField
    private String room_uuid;
    /**
     * 伙计Id
     */
    @DatabaseField
    private int MID;
    /**
     * 未读消息数
     */
    @DatabaseField
    private int UnReadCount;
    /*
     * 彩种
	 */
    @DatabaseField
    private int LotteryId;
    /*
     * 是否可用投注
     */
    @DatabaseField
    private boolean IsCanBuy;
    /*
     * 截至时间
     */
    @DatabaseField
    private String JoinEndTime;
    /*
     * 预计奖金
     */
    @DatabaseField
    private String PreBonus;
    /*
     * 投注金额
     */
    @DatabaseField
    private int BetMoney;
    /*
     * 中奖金额
     */
    @DatabaseField
    private double WinMoney;
    @DatabaseField
    private String BetSimples;
    /**
     * 阅读数
     */
    @DatabaseField
    private int ReadCount;
    @DatabaseField
    private String best_answer;

    /**
     * 是否在伙计主页显示
     */
    @DatabaseField
    private boolean IsShowHome;
    @DatabaseField
    private int QuashStatus;
    /**
     * Kept as text, like DateTime and JoinEndTime; nothing in this class parses it into a date.
     */
    @DatabaseField
    private String LastReplyDateTime;

    /**
     * Accessor names drop the Is prefix of the field. ORMLite reads the annotated fields directly,
     * but fastjson binds JSON keys through setters, so renaming a setter can change which key
     * fills the field.
     */
    public boolean isShowHome() {
        return IsShowHome;
    }

    public void setShowHome(boolean showHome) {
        IsShowHome = showHome;
    }

    /**
     * The matching setUserId sits at the end of the class, after equals.
     */
    public int getUserId() {
        return UserId;
    }
    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public String getBest_answer() {
        return best_answer;
    }

    public void setBest_answer(String best_answer) {
        this.best_answer = best_answer;
    }

    public String getLastReplyDateTime() {
        return LastReplyDateTime;
    }

    public void setLastReplyDateTime(String lastReplyDateTime) {
        LastReplyDateTime = lastReplyDateTime;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
    /**
     * ParentMid is declared just below these accessors and is a stored column.
     */
    public int getParentMid() {
        return ParentMid;
    }

    public void setParentMid(int parentMid) {
        ParentMid = parentMid;
    }

    /**
     * 父Id, 若是回复，则指向回复对象Id。
     */
    @DatabaseField
    private int ParentMid;

    public long getTopOrder() {
        return TopOrder;
    }

    public void setTopOrder(long topOrder) {
        TopOrder = topOrder;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom_uuid() {
        return room_uuid;
    }

    public void setRoom_uuid(String room_uuid) {
        this.room_uuid = room_uuid;
    }

    public int getTalkType() {
        return TalkType;
    }

    public void setTalkType(int talkType) {
        TalkType = talkType;
    }

    public int getQuashStatus() {
        return QuashStatus;
    }

    public void setQuashStatus(int quashStatus) {
        QuashStatus = quashStatus;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
    /**
     * Not annotated, so it is not stored; LevelString is the persisted level column. Nothing in
     * this class converts between the two, so setting one leaves the other unchanged.
     */
    private int[] Level;
    @DatabaseField
    private int Num;
    /*
     * 帖子回复列表
     */
    @DatabaseField
    private String ReplyListString;
    /*
     * 帖子回复列表
     */
    private List<TalkReply> ReplyList;
    @DatabaseField
    private String LevelString;
    /**
     * Not annotated, so it is not a column and comes back null on rows read from the table.
     */
    private String LotteryName;
    /*
     * 帖子回复列表
     */
    @DatabaseField
    private String replyMessage;
    /*
     * 回复数量
	 */
    @DatabaseField
    private int ReplyCount;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    /**
     * Stored alongside Id but separate from it. The primary key and equals use only Id, so two
     * posts with the same uuid and different Ids are distinct.
     */
    @DatabaseField
    private String uuid;

    @DatabaseField
    private int TalkType;
    @DatabaseField
    private int UserType;

    public String getLotteryName() {
        return LotteryName;
    }

    public void setLotteryName(String lotteryName) {
        LotteryName = lotteryName;
    }

    private int AdapterState;


    /**
     * ORMLite needs a no-argument constructor to build rows, and fastjson creates instances
     * through it before setting properties.
     */
    public TalkInfo() {
    }
    /**
     * Not annotated, so not a column; HH gives 24-hour hours. SimpleDateFormat keeps mutable
     * state, so concurrent use of this one instance from several threads can produce wrong text.
     */
    DateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置时间格式

    public String getLevelString() {
        return LevelString;
    }

    public void setLevelString(String levelString) {
        LevelString = levelString;
    }

    public String getReplyListString() {
        return ReplyListString;
    }

    public void setReplyListString(String replyListString) {
        ReplyListString = replyListString;
    }

    public String getRpCode() {
        return RpCode;
    }

    public void setRpCode(String rpCode) {
        RpCode = rpCode;
    }

    public int getSchemeId() {
        return SchemeId;
    }

    public void setSchemeId(int schemeId) {
        SchemeId = schemeId;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    /**
     * The getter is isCanBuy and the setter is setIsCanBuy, so tools that derive property names
     * from accessors see different names for the same IsCanBuy field.
     */
    public boolean isCanBuy() {
        return IsCanBuy;
    }

    public void setIsCanBuy(boolean canBuy) {
        IsCanBuy = canBuy;
    }

    public String getJoinEndTime() {
        return JoinEndTime;
    }

    public void setJoinEndTime(String joinEndTime) {
        JoinEndTime = joinEndTime;
    }

    public String getPreBonus() {
        return PreBonus;
    }

    public void setPreBonus(String preBonus) {
        PreBonus = preBonus;
    }

    public double getWinMoney() {
        return WinMoney;
    }

    public void setWinMoney(double winMoney) {
        WinMoney = winMoney;
    }

    public String getBetSimples() {
        return BetSimples;
    }

    public void setBetSimples(String betSimples) {
        BetSimples = betSimples;
    }

    public int[] getLevel() {
        return Level;
    }

    public void setLevel(int[] level) {
        Level = level;
    }

    public int getAdapterState() {
        return AdapterState;
    }

    public void setAdapterState(int adapterState) {
        AdapterState = adapterState;
    }

    public int getBetMoney() {
        return BetMoney;
    }

    public void setBetMoney(int betMoney) {
        BetMoney = betMoney;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    /**
     * Both accessors keep the Is prefix, unlike isShowHome and isCanBuy, so getter and setter here
     * share the property name isPraise.
     */
    public boolean getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(boolean isPraise) {
        IsPraise = isPraise;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        FaceImageCode = faceImageCode;
    }

    public String getPicId() {
        return PicId;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }

    /**
     * Returns getFirstName rather than the Name field, so once NickName is non-empty, callers
     * never see Name through this getter; setName still writes only Name. Example: Name "abc" with
     * NickName "" gives "abc"; NickName "xy" gives "xy".
     */
    public String getName() {
        return getFirstName();
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPc() {
        return Pc;
    }

    public void setPc(int pc) {
        Pc = pc;
    }

    public int getMID() {
        return MID;
    }

    public void setMID(int mID) {
        MID = mID;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public int getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        UnReadCount = unReadCount;
    }

    public List<TalkReply> getReplyList() {
        return ReplyList;
    }

    public void setReplyList(List<TalkReply> replyList) {
        ReplyList = replyList;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so either case falls back
     * to Name, which may itself be null. A NickName of only spaces is not empty and is returned as
     * is.
     */
    public String getFirstName() {
        return TextUtils.isEmpty(NickName)?Name:NickName;
    }

    /**
     * Two posts are equal when their Ids match, whatever their other fields; null and objects of
     * other types are unequal. The instanceof test also accepts subclasses of TalkInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        return obj instanceof TalkInfo?this.Id == ((TalkInfo)obj).Id:false;
    }
    public void setUserId(int userId) {
        UserId = userId;
    }

}
