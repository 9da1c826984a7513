package britenex.ydniu.matchData;

/**
 * 胜负彩（足彩14场，彩种74）的赛程：与 LotteryDetail 同一页面，按 extra "id"（74）加载期次与比赛。
 */
public class LotterySfDetail extends LotteryDetail {
}
