/*
 * Groups plain public-field beans for a bet ticket: summary counts and amounts, a code string, and
 * nested types for matches, their play types and bet items with odds values. With no annotations,
 * any JSON binding uses the field names exactly as spelled, including the capitalized IssueName
 * and MatchNumber.
 */
package britenex.ydniu.bean;

import java.util.List;

public class TicketNativeBean {
    public Integer ticketCount;
    /**
     * maxPrize is a String, while the counts and money are boxed Integers, so absent numbers stay
     * null.
     */
    public String maxPrize;
    public String code;
    public Integer lotId;
    public String issueName;
    public Integer betTimes;
    public Integer betMoney;
    public Integer playTypeId;
    public Integer betCount;

    public static class CodeBean {

        public List<String> passWays;
        public List<MatchesDTO> matches;
    }

    /**
     * issue : 3942
     * matcnNo : 0
     * gameName : 周四
     * IssueName : 2021牛牛楼盘期次1
     * MatchNumber : 周四001
     * host : 南安普敦
     * guest : 伯恩茅斯
     * letScore : +1
     * matchTime : 2021-06-03 03:00:00
     * betTypes : [{"playTypeId":0,"betItems":[{"item":"0","sp":1.59},{"item":"1","sp":4.9},{"item":"3","sp":5.3},{"item":"-1","sp":1.12}]}]
     */

    public static class MatchesDTO {
        public String issue;
        public Integer matcnNo;
        public String gameName;
        public String IssueName;
        public String MatchNumber;
        public String host;
        public String guest;
        public String letScore;
        public String matchTime;
        public List<BetTypesDTO> betTypes;
    }

    public static class BetTypesDTO {
        /**
         * playTypeId : 0
         * betItems : [{"item":"0","sp":1.59},{"item":"1","sp":4.9},{"item":"3","sp":5.3},{"item":"-1","sp":1.12}]
         */

        public Integer playTypeId;
        public List<BetItemsDTO> betItems;
    }

    public static class BetItemsDTO {
        /**
         * item : 0
         * sp : 1.59
         */

        public String item;
        /**
         * sp is a boxed Double paired with its item string, as in the sample's item "0" with 1.59.
         */
        public Double sp;
    }
}
