package britenex.ydniu.entity;

/**
 * 方案中的一场比赛 (投注详情 BetMatches 数组的一项); 字段按服务端 JSON 的名字直接绑定
 */
public class BetMatches {
    /**
     * Each name must stay equal to its server JSON key; renaming a field leaves it unbound.
     */
    public int Id;
    public long InfoId;
    public String IssueName;
    public String MatchNumber;
    public String MatchTime;
    public String HostName;
    public String GuestName;
    public String HostRank;
    public String GuestRank;
    public String LetScore;
    public String PreTotalScore;
    /** 全场比分 "主-客" */
    public String QcBf;
    /** 比赛状态: "未"开始 / "完" / 进行中的分钟 */
    public String ResultState;
    /** 胆 */
    public boolean IsDan;
    /**
     * Typed Object, so its shape is whatever the JSON parser produced; readers must check it
     * before casting.
     */
    public Object BetItems;
}
