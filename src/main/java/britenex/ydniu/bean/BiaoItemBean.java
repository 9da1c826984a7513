package britenex.ydniu.bean;

import java.util.List;

/**
 * vip串关item
 */
public class BiaoItemBean {

    /**
     * money : 2300
     * maxMoney : 是否最高
     * multiple : 8
     * passWays : []
     * index : 1
     * matches : [{"title":[20190130,"001","史托克城<br />VS<br />水晶宫","主负"],"issueNumber":"001"},{"title":[20190130,"002","尤文图斯<br />VS<br />国米","主负"],"issueNumber":"002"}]
     */

    //1、推荐投注 2、高倍投注(true)  3、预测中一个(true)
    public int index;
    /**
     * Kept as a String, so an amount like 2300 is not parsed into a number here.
     */
    public String money;
    public String maxMoney;
    public int multiple;
    /**
     * Empty in the sample, so a list can arrive with no pass ways.
     */
    public List<String> passWays;
    public List<MatchInfo> matches;

    /**
     * The title array mixes a number with strings, in the order date, issue number, match and bet.
     */
    public static class MatchInfo {
        /**
         * title : [20190130,"001","史托克城<br />VS<br />水晶宫","主负"]
         * issueNumber : 001
         */

        public String issueNumber;
        public String issueName;
        public List<String> title;
    }
}
