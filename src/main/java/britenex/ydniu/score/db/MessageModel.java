/*
 * A DBFlow model for one message, holding its id, time, type, title, content, url and read flag.
 * Its `toString()` renders every field in one line.
 */
package britenex.ydniu.score.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 实体类
 */
public class MessageModel extends BaseModel {
    public long id;
    public long time;
    public String type;
    public String title;
    public String content;
    public String url;
    /**
     * Defaults to false for a newly constructed message.
     */
    public boolean isRead;


    @Override
    public String toString() {
        return "MessageModel{" +
                "id=" + id +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", isRead=" + isRead + "}";
    }
}
