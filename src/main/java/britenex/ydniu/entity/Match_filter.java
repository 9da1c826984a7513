package britenex.ydniu.entity;

/**
 * One option of a match-list filter (league, odds band, handicap ...): its name, how many
 * matches it covers, its kind and whether it is selected.
 */
public class Match_filter {

    private String gameName;
    /**
     * Stored as given; nothing recounts it when the match list changes.
     */
    private int gameCount;
    /**
     * An int kind code; any value is stored unchecked.
     */
    private int type;
    private boolean selector;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String value) {
        this.gameName = value;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int value) {
        this.gameCount = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean value) {
        this.selector = value;
    }
}
