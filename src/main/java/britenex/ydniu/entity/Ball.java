package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * One ball of a pick grid: its number text, state (0 not picked, 1 picked, 2 dan), its miss count
 * and whether the miss count is shown (missState 0 shows it).
 */
public class Ball implements Serializable {

    /**
     * Serializable holds because every field is a String or a primitive.
     */
    private String number;
    /**
     * Only 0, 1 and 2 are used; the setter accepts any int.
     */
    private int state;
    private int miss;
    /**
     * The sense is inverted: 0 shows the miss count and other values hide it.
     */
    private int missState;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMiss() {
        return miss;
    }

    public void setMiss(int miss) {
        this.miss = miss;
    }

    public int getMissState() {
        return missState;
    }

    public void setMissState(int missState) {
        this.missState = missState;
    }
}
