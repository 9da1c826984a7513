/*
 * Holds one match's identity and display data: match and data ids, host and guest team ids, names
 * and ranks, the game name, match time, match number and weekday, all exposed through plain
 * getters and setters. It implements Serializable so an instance can be written out with Java
 * serialization. That works because every field type here is long or String, both of which are
 * serializable.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value, and instances serialized under the old shape no longer read back.
 */
public class LiveMatchOption implements Serializable {
    //赛事ID
    private long Id;
    //数据ID
    private long infoId;
    //主队ID
    private long HostId;
    //客队ID
    private long GuestId;
    //赛事名
    private String GameName;
    //主队名
    private String HostName;
    //主队排名
    private String HostRank;
    //客队名
    private String GuestName;
    //客队排名
    private String GuestRank;
    //赛事时间
    private String MatchTime;
    //赛事期号
    private String MatchNumber;
    //星期
    private String weekDay;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    /**
     * Id and infoId are separate longs with separate setters; nothing in this class ties one to
     * the other.
     */
    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public long getHostId() {
        return HostId;
    }

    public void setHostId(long hostId) {
        HostId = hostId;
    }

    public long getGuestId() {
        return GuestId;
    }

    public void setGuestId(long guestId) {
        GuestId = guestId;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getHostRank() {
        return HostRank;
    }

    public void setHostRank(String hostRank) {
        HostRank = hostRank;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getGuestRank() {
        return GuestRank;
    }

    public void setGuestRank(String guestRank) {
        GuestRank = guestRank;
    }

    public String getMatchTime() {
        return MatchTime;
    }

    public void setMatchTime(String matchTime) {
        MatchTime = matchTime;
    }

    public String getMatchNumber() {
        return MatchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        MatchNumber = matchNumber;
    }
}
