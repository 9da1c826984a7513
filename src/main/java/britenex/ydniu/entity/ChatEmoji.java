/*
 * Bean for one emoji entry, mapping a text token to an image.
 */
package britenex.ydniu.entity;

/**
 * 表情: 图片资源 id, 文本 [token] 与图片名 (assets/emoji.txt 的一行)
 */
public class ChatEmoji {
    /**
     * Android drawable resource id for the image.
     */
    private int id;
    /**
     * Token text that stands for this emoji in messages.
     */
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
