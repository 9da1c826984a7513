/*
 * Carries one user's figures alongside a lottery scheme entry: display name, avatar code, user
 * code, win and follow counts, and share, money and progress numbers. These are filled through
 * setters or directly through the public fields. Two getters derive their result: getInitUserCode
 * and getInitUserName return the init-user value when one is set, and otherwise fall back to the
 * user's own Code or Name. Callers therefore get a non-empty value whenever either source has one.
 * toString prints only the first six identity and result fields.
 */
package britenex.ydniu.entity;

import android.text.TextUtils;

public class JoinCustomized {
    //昵称
    public String Name;
    //头象号码
    public String FaceImageCode;
    //用户名
    public String Code;
    //总收益率万分比
    public float SumWinMoney;
    /**
     * Name, FaceImageCode, Code, SumWinMoney, FollowCount, UserExploit, WinCount and SchemeCount
     * are public, so code can read and write them directly as well as through their accessors. The
     * remaining fields are reachable only through getters and setters.
     */
    public int FollowCount;
    public String UserExploit;
    private int ShareCount;
    private int BetMoney;
    public int WinCount;
    public int SchemeCount;
    private String UserInSeven;
    private int InitUserId;
    private long Id;
    private int LotteryId;
    private String InitUserCode;
    private String LotteryName;
    private String InitUserName;

    /**
     * SumBetMoney is declared below these accessors. Declaration order has no effect in Java; it
     * is an ordinary private float that defaults to 0.
     */
    public float getSumBetMoney() {
        return SumBetMoney;
    }

    public void setSumBetMoney(float sumBetMoney) {
        SumBetMoney = sumBetMoney;
    }

    private float SumBetMoney;
    private int JoinCount;
    private int BuyedShare;
    private int ShareMoney;
    private int AssureShare;
    /**
     * Schedule is the only double here. The money and share figures are ints, so they hold whole
     * numbers only.
     */
    private double Schedule;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public float getSumWinMoney() {
        return SumWinMoney;
    }

    public void setSumWinMoney(float sumWinMoney) {
        SumWinMoney = sumWinMoney;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public String getUserExploit() {
        return UserExploit;
    }

    public void setUserExploit(String userExploit) {
        UserExploit = userExploit;
    }

    public int getWinCount() {
        return WinCount;
    }

    public void setWinCount(int winCount) {
        WinCount = winCount;
    }

    public int getSchemeCount() {
        return SchemeCount;
    }

    public void setSchemeCount(int schemeCount) {
        SchemeCount = schemeCount;
    }

    /**
     * Leaves out the lottery, share, money and init-user fields, so two instances that differ only
     * there print the same text. SumWinMoney is wrapped in quotes even though it is a float.
     */
    @Override
    public String toString() {
        return "JoinCustomized{" +
                "Name='" + Name + '\'' +
                ", Code='" + Code + '\'' +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", SumWinMoney='" + SumWinMoney + '\'' +
                ", FollowCount=" + FollowCount +
                ", UserExploit='" + UserExploit + '\'' +
                '}';
    }

    public String getUserInSeven() {
        return UserInSeven;
    }

    public void setUserInSeven(String userInSeven) {
        UserInSeven = userInSeven;
    }

    public int getInitUserId() {
        return InitUserId;
    }

    public void setInitUserId(int initUserId) {
        InitUserId = initUserId;
    }

    public String getInitUserCode() {
        // TextUtils.isEmpty treats both null and an empty string as empty, and either one makes
        // this return Code. For example, an unset InitUserCode with Code "u1" yields "u1", while
        // InitUserCode "u2" yields "u2" whatever Code holds.
        if (TextUtils.isEmpty(InitUserCode)) {
            return Code;
        } else {
            return InitUserCode;
        }
    }

    public void setInitUserCode(String initUserCode) {
        InitUserCode = initUserCode;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public String getLotteryName() {
        return LotteryName;
    }

    public void setLotteryName(String lotteryName) {
        LotteryName = lotteryName;
    }

    public String getInitUserName() {
        // Uses the same fallback as getInitUserCode, but to Name. Passing null or an empty string
        // to setInitUserName therefore does not blank this getter's result while Name is set.
        if (TextUtils.isEmpty(InitUserName)) {
            return Name;
        } else {
            return InitUserName;
        }
    }

    public void setInitUserName(String initUserName) {
        InitUserName = initUserName;
    }

    public int getBetMoney() {
        return BetMoney;
    }

    public void setBetMoney(int betMoney) {
        BetMoney = betMoney;
    }

    public int getShareCount() {
        return ShareCount;
    }

    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }

    public int getBuyedShare() {
        return BuyedShare;
    }

    public void setBuyedShare(int buyedShare) {
        BuyedShare = buyedShare;
    }

    public int getShareMoney() {
        return ShareMoney;
    }

    public void setShareMoney(int shareMoney) {
        ShareMoney = shareMoney;
    }

    public int getAssureShare() {
        return AssureShare;
    }

    public void setAssureShare(int assureShare) {
        AssureShare = assureShare;
    }

    public double getSchedule() {
        return Schedule;
    }

    public void setSchedule(double schedule) {
        Schedule = schedule;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }
}
