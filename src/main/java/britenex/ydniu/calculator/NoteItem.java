/*
 * A mutable holder that pairs an integer index with one PlayItemBean; the constructor sets both,
 * and setters can replace either.
 */
package britenex.ydniu.calculator;

public class NoteItem {
    private int index;
    private PlayItemBean playItem;

    public NoteItem(int index, PlayItemBean playItem) {
        this.index = index;
        this.playItem = playItem;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PlayItemBean getPlayItem() {
        return playItem;
    }

    public void setPlayItem(PlayItemBean playItem) {
        this.playItem = playItem;
    }
}
