/*
 * Holds a user's community counts as plain int fields with a getter and setter each. Every field
 * starts at 0 until a setter runs. Unlike some sibling entities it does not implement
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package britenex.ydniu.entity;

/**
 * 用户的社区统计 (Talk.GetUserTalkCountUnCheckLogin): 关注数, 粉丝数, 回复数, 发帖数; IsAt 1 = 已关注
 */
public class TalkCenterInfo {
    private int starCount;
    private int fansCount;
    private int replyCOunt;
    private int writeCount;
    /**
     * An int rather than a boolean: the class comment defines 1 as followed, so compare against 1
     * instead of testing for non-zero.
     */
    private int isAt;

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getReplyCOunt() {
        return replyCOunt;
    }

    public void setReplyCOunt(int replyCOunt) {
        this.replyCOunt = replyCOunt;
    }

    public int getWriteCount() {
        return writeCount;
    }

    public void setWriteCount(int writeCount) {
        this.writeCount = writeCount;
    }

    public int getIsAt() {
        return isAt;
    }

    public void setIsAt(int isAt) {
        this.isAt = isAt;
    }
}
