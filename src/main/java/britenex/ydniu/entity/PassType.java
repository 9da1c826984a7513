package britenex.ydniu.entity;

import java.util.ArrayList;

/**
 * A parlay pass type such as 3串4: number is how many matches it covers, plays the combination
 * sizes it counts inside them (3串4: one 3-match and three 2-match combinations).
 */
public class PassType {

    private int number;
    /**
     * The list starts empty rather than null, so a PassType built without setPlays can be iterated
     * at once.
     */
    private ArrayList<Integer> plays = new ArrayList<>();

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * This returns the stored list itself, so a caller that changes it changes this pass type.
     */
    public ArrayList<Integer> getPlays() {
        return plays;
    }

    public void setPlays(ArrayList<Integer> plays) {
        this.plays = plays;
    }
}
