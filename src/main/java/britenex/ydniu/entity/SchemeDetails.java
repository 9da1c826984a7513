/*
 * Carries the details of one betting scheme as public fields with no methods, so values are read
 * and written directly and nothing checks them. Share counts, bet totals, bonus scales, statuses
 * and times sit side by side as received.
 */
package britenex.ydniu.entity;

/**
 * 方案详情实体类
 */

public class SchemeDetails {
    public int Id;
    public String Code;
    public int InitUserId;
    public String InitUserName;
    public double InitUserCopyBonus;
    public double InitUserCobuyBonus;
    public double InitUserBuyBonus;
    public int LotteryId;
    public String LotteryName;
    public int PlayTypeId;
    public String PlayTypeName;
    public int IssueId;
    public String IssueName;
    /**
     * ShareMoney, MinBuyShare and BuyedShare are independent ints. Nothing keeps BuyedShare within
     * the share total or above MinBuyShare.
     */
    public int ShareMoney;
    public int MinBuyShare;
    public int BuyedShare;
    public double Schedule;//投注进度
    public int BetCount;//注数
    public int BetTimes;//投注倍次
    public double BetMoney;//投注金额
    public int PrintStatus;//出票状态
    public String PrintEndTime;//出票截止时间
    public String PredictOpenTime; //预计开奖时间
    public double WinMoney;
    public double CopyWinBonusScale;
    public double CobuyWinBonusScale;
    public String InitTime;
    public int QuashStatus;//撤单 0未撤单,5系统撤单
    public int OpenStatus;
    public int ShareCount;
    public double CopyMoney;
    public int SecrecyLevel;//密保级别? 0非保密。
    public String LsDetails;
    public int CopySourceSchemeId;
    /**
     * UserExploit, AssureMoney and PreBonus are strings, unlike the double money fields, so any
     * arithmetic on them needs parsing first.
     */
    public String  UserExploit;
    public String  OpenNumber;
    public String  AssureMoney;
    public String  JoinEndTime;
    public String  FaceImageCode;//头像编码
    public String  PreBonus;
    public double MyWinMoney;//我的中奖金额
    public double WinSiteBonus;
    public double WinCenterBonus;
    public double EditWinMoney;
    public double EditWinMoneyTaxed;
    public int    CopyCount;
    public double CopyScouceWinBonusScale;
    public int    JoinCount;
    public boolean IsCanCopy;

    public boolean IsShowSingle;//竞彩足球100%胜平负单关标识
    public boolean IsOptimize;//双色球优化标识
    public String  BetNumber;//投注内容(胆拖标识)
    /**
     * Declared as Object, so readers must check the runtime type before casting; a wrong cast
     * throws ClassCastException.
     */
    public Object BetSimples;//不同彩种有不同的投注结构
}
