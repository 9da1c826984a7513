/*
 * Holds one KL8 ticket of the bet list. It is Serializable, so a list of tickets can be passed on
 * whole.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * One KL8 ticket on the bet list: play name (选一..选十) and id, numbers, bet count and money.
 */
public class K8OrderDetail implements Serializable {

    /**
     * The play name and playId are stored separately, and nothing ties one to the other, so code
     * that changes the play must update both.
     */
    private String name;
    private int playId;
    private String content;
    /**
     * The money is an int and is not computed from schemeCount or content. A caller that changes
     * the numbers or bet count must recompute it.
     */
    private int money;
    private int schemeCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getSchemeCount() {
        return schemeCount;
    }

    public void setSchemeCount(int schemeCount) {
        this.schemeCount = schemeCount;
    }
}
