/*
 * Holds one bottom tab's data: the label shown when unselected, an optional label for the selected
 * state, an image resource id and a selected flag.
 */
package britenex.ydniu.view.tar;

public class TarBean {
    private String unselectedText;
    private String selectedText;
    private int imageResource;
    private boolean selected;

    /**
     * Leaves selectedText unset, for tabs with no separate selected label.
     */
    public TarBean(String unselectedText, int imageResource, boolean selected) {
        this.unselectedText = unselectedText;
        this.imageResource = imageResource;
        this.selected = selected;
    }

    public TarBean(String unselectedText, String selectedText, int imageResource, boolean selected) {
        this.unselectedText = unselectedText;
        this.selectedText = selectedText;
        this.imageResource = imageResource;
        this.selected = selected;
    }

    /**
     * Fixed after construction; TarBottomView picks its selected tab by index and does not consult
     * this flag.
     */
    public boolean isSelected() {
        return selected;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public String getUnselectedText() {
        return unselectedText;
    }

    public void setUnselectedText(String unselectedText) {
        this.unselectedText = unselectedText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
