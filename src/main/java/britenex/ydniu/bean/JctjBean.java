package britenex.ydniu.bean;

import java.util.List;

public class JctjBean {


    /**
     * ticketCount : 8
     * matches : [{"host":"史托克城","guest":"水晶宫","date":"001","score":12,"bets":["主负"],"scoreShow":true},{"host":"尤文图斯","guest":"国米","date":"214","score":12,"bets":["主负"],"scoreShow":true}]
     * maxBonus : 12
     * gg : 单关
     * zs : 8
     * bs : 1
     * minBonus : 1
     * money : 1209
     */

    public int ticketCount;
    /**
     * Bonuses are Strings while money is an int.
     */
    public String maxBonus;
    public String gg;
    public int zs;
    public int bs;
    public String minBonus;
    public int money;
    public List<MatchesDTO> matches;

    public static class MatchesDTO {
        /**
         * host : 史托克城
         * guest : 水晶宫
         * date : 001
         * score : 12
         * bets : ["主负"]
         * scoreShow : true
         */

        public String host;
        public String guest;
        public String date;
        /**
         * score only shows when scoreShow is true, going by the field names.
         */
        public int score;
        public boolean scoreShow;
        public List<String> bets;
    }
}
