/*
 * Holds one competition-filter row: a name, an id, a display name, an odds string and how many
 * picks may come from the same competition. Five of the fields are ORMLite columns and two are
 * kept only in memory. GameName is the key column, so only one row can be stored per name.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 赛事过滤
 */

public class MatchFiltration {
    @DatabaseField(id=true, columnName = "GameName")
    private String GameName;//赛事名称

    @DatabaseField(columnName = "Id")
    private int Id;    //id号

    @DatabaseField(columnName = "ShowName")
    private String ShowName;//前台显示名称

    @DatabaseField(columnName = "Odds")
    private String Odds;


    /**
     * Not annotated, so ORMLite neither stores nor loads it; by its comment it holds
     * comma-separated ids, and it must be set again after each query.
     */
    private String MatchIds;//id数组，,隔开的


    @DatabaseField(columnName = "sameMatchNum")
    private int sameMatchNum;//同赛事选择数量


    /**
     * Also not persisted, so it is 0 on any object built by an ORMLite query until a caller sets
     * it.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMatchIds() {
        return MatchIds;
    }

    public void setMatchIds(String matchIds) {
        MatchIds = matchIds;
    }

    public String getGameName() {
        return GameName;
    }

    public String getShowName() {
        return ShowName;
    }

    public void setShowName(String showName) {
        ShowName = showName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getOdds() {
        return Odds;
    }

    public void setOdds(String odds) {
        Odds = odds;
    }

    public int getSameMatchNum() {
        return sameMatchNum;
    }

    public void setSameMatchNum(int sameMatchNum) {
        this.sameMatchNum = sameMatchNum;
    }
}
