package britenex.ydniu.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the sports match lists (one issue or match day): its label, its matches and whether
 * any of them is still on sale.
 */
public class MatchParent {

    private String context;
    private boolean visible;
    /**
     * Created once, never replaced. getChildItems returns this live list, so edits through it
     * change the group.
     */
    private final List<Match> childItems = new ArrayList<>();

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addChild(Match match) {
        childItems.add(match);
    }

    public List<Match> getChildItems() {
        return childItems;
    }

    /**
     * position must be 0 to getChildCount()-1, else IndexOutOfBoundsException.
     */
    public Match getChildobj(int position) {
        return childItems.get(position);
    }

    public int getChildCount() {
        return childItems.size();
    }
}
