package britenex.ydniu.entity;

/**
 * A preset multiple of the sports bet lists' multiple picker (10倍, 20倍 ...) and whether it is the
 * selected one (state 1).
 */
public class MatchMultiple {

    private int multiple;
    /**
     * Nothing here keeps just one multiple in state 1; the picker clears the others.
     */
    private int state;

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
