/*
 * Serializable record of one lottery drawn today: numeric id, name, code and draw time, exposed
 * through getters and setters with no checks or conversion.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/** A lottery drawn today (ydn_today_open). */
public class TodayOpenBean implements Serializable {
    private int lotId;
    private String lotName;
    private String lotCode;
    /**
     * Kept as the raw text it was set with; nothing here parses or validates it, so callers must
     * parse it themselves.
     */
    private String openTime;

    public int getLotId() {
        return lotId;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public String getLotName() {
        return lotName;
    }

    public void setLotName(String lotName) {
        this.lotName = lotName;
    }

    public String getLotCode() {
        return lotCode;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
