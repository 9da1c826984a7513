package britenex.ydniu.entity;

import java.io.Serializable;

/** Message shown at start (the buy tips dialog opens only when it has one). */
public class CheckVersionMsg implements Serializable {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
