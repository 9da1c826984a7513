package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * Message shown at start in the buy tips dialog (which opens only when there is one): its text,
 * its type (below 0: only acknowledged; above 0: the button opens download_url).
 */
public class CheckVersionMsg implements Serializable {
    private String Message;
    /**
     * An unset Type reads 0, which falls in neither case of the class comment.
     */
    private int Type;
    /**
     * Used only when Type is above 0.
     */
    private String download_url;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
