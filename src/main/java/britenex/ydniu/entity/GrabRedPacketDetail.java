/*
 * Bean for one person's share in the grab list of a red packet. Values are stored as set, with
 * nothing derived.
 */
package britenex.ydniu.entity;

/**
 * 抢到红包的一条记录 (RedPacket.GetGrabRedPacketDetail)
 */
public class GrabRedPacketDetail {
    /** Id of the record, the paging cursor of the next page. */
    private int id;
    /**
     * Display name of the person who grabbed.
     */
    private String name;
    /**
     * Avatar code string as supplied.
     */
    private String faceImageCode;
    private String initTime;
    /**
     * Amount grabbed, as a double with no rounding here.
     */
    private double money;
    /**
     * Flag read through isMax. It defaults to false until set.
     */
    private boolean max;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceImageCode() {
        return faceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        this.faceImageCode = faceImageCode;
    }

    public String getInitTime() {
        return initTime;
    }

    public void setInitTime(String initTime) {
        this.initTime = initTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isMax() {
        return max;
    }

    public void setMax(boolean max) {
        this.max = max;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
