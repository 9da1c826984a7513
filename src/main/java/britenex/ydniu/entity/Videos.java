/*
 * Maps one live video to the local ORMLite table Videos, one annotated field per column. ORMLite
 * builds instances through the implicit no-argument constructor and fills the fields directly, so
 * a constructor that takes arguments would also need an explicit no-argument one. The id column is
 * the key the app supplies rather than one the database generates.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 直播视频 (本地表 Videos): 名称, 地址, 类别 (live_video 的 "Type"), 彩种
 */
@DatabaseTable(tableName = "Videos")
public class Videos {
    /**
     * id = true makes this the primary key with no generation, so the caller must set it, and two
     * rows with the same id cannot both be created; an update or createOrUpdate replaces the
     * stored row.
     */
    @DatabaseField(id = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "url")
    private String url;
    /**
     * Stored as a plain int code taken from the list data; this class attaches no meaning to its
     * values.
     */
    @DatabaseField(columnName = "category")
    private int category;
    @DatabaseField(columnName = "lotteryId")
    private int lotteryId;
    @DatabaseField(columnName = "lotteryName")
    private String lotteryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }
}
