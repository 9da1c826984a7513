package britenex.ydniu.entity;

/**
 * 竞彩方案出票的一项 (单关); 字段按服务端 JSON 的名字直接绑定
 */
public class BetSingles {
    /** 比赛 Id, 与 BetMatchPlays.Id 相同 */
    public int Id;
    /** 投注项, 如 "胜" */
    public String BetItem;
    /**
     * Kept as text; parse it before doing any arithmetic.
     */
    public String PrintSp;//出票SP

    public String getPrintSp() {
        return PrintSp;
    }
}
