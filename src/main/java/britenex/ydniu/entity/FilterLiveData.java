/*
 * Bundles a name, a lottery id, a match state and match ids as a Serializable bean with getters
 * and setters only.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class FilterLiveData implements Serializable {

    private String currName;
    private int lotteryId;
    private String matchState;
    /**
     * All match ids sit in one String, which nothing here splits or validates.
     */
    private String matchIds;

    public String getCurrName() {
        return currName;
    }

    public void setCurrName(String currName) {
        this.currName = currName;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getMatchState() {
        return matchState;
    }

    public void setMatchState(String matchState) {
        this.matchState = matchState;
    }

    public String getMatchIds() {
        return matchIds;
    }

    public void setMatchIds(String matchIds) {
        this.matchIds = matchIds;
    }
}
