/*
 * Holds a navigation request: a path, a query carrying an integer id, and a token string.
 */
package britenex.ydniu.bean;

public class RouterJsBean {

    /**
     * query : {"yiqiuid":1344583}
     * path : /match/match_jh_detail/match_jh_detail
     * token :
     */
    public String token;
    public Query query;
    public String path;
    public static class Query {
        /**
         * yiqiuid : 1344583
         */

        public int yiqiuid;
    }
}
