/*
 * Holds one room topic as an ORMLite row in tb_RoomDetails and as a Serializable object, with a
 * getter and setter per field that pass values through unchanged. Identity comes in layers: id is
 * the local generated key, while talk_id, talk_uuid and uuid are text identifiers kept as
 * received. Timing, video sources, titles, tags and lottery links are all plain columns, and
 * pay_flag together with show_option carries the paid-view settings. No serialVersionUID is
 * declared, so the computed one changes whenever fields change, and copies serialized before that
 * change then fail to read back.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 房间话题的信息
 */
@DatabaseTable(tableName="tb_RoomDetails")
public class RoomDetails implements Serializable
{
    /**
     * Assigned by the database through ORMLite on insert, so it stays 0 on a new object until it
     * is created. It is a local key and does not match talk_id or uuid.
     */
    @DatabaseField(generatedId=true)
    private int id;
    @DatabaseField
    private String talk_id;
    @DatabaseField
    private String lottery_id;
    @DatabaseField
    private String options;
    @DatabaseField
    private String talk_uuid;
    @DatabaseField
    private String uuid;
    /**
     * Both timestamps are plain strings, as are video_begin_time and video_end_time. Nothing here
     * parses or orders them, so any time comparison needs the caller to parse them first.
     */
    @DatabaseField
    private String created_at;
    @DatabaseField
    private String updated_at;
    @DatabaseField
    private String video_body;
    /**
     * video_m3u8 and video_flv are separate text columns. Setting one never updates the other or
     * video_body, so callers must fill each one they rely on.
     */
    @DatabaseField
    private String video_m3u8;
    @DatabaseField
    private String video_flv;
    /**
     * video_status is text rather than a number, so checks against it must compare strings.
     */
    @DatabaseField
    private String video_status;
    @DatabaseField
    private String video_begin_time;
    @DatabaseField
    private String video_end_time;
    @DatabaseField
    private String image_url;
    @DatabaseField
    private String tag;
    @DatabaseField
    private String type_name;
    @DatabaseField
    private String title;
    @DatabaseField
    private String short_title;
    @DatabaseField
    private String keywords;
    /**
     * read_count is a stored snapshot; nothing in this class increments it.
     */
    @DatabaseField
    private int read_count;
    @DatabaseField
    private String show_option;// *先看后买外链连接

    public String getShow_option() {
        return show_option;
    }

    public void setShow_option(String show_option) {
        this.show_option = show_option;
    }

    /**
     * Returns the stored flag unchanged. Only 0 has a meaning noted in this class, so any other
     * value is left for callers to interpret.
     */
    public int getPay_flag() {
        return pay_flag;
    }

    public void setPay_flag(int pay_flag) {
        this.pay_flag = pay_flag;
    }

    @DatabaseField
    private int pay_flag;// *是否要支付才能查看， 不用支付是0
    public String getVideo_end_time()
    {
        return video_end_time;
    }

    public void setVideo_end_time(String video_end_time)
    {
        this.video_end_time = video_end_time;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * lottery_name is stored beside lottery_id and is not derived from it, so the two can disagree
     * if only one is set.
     */
    @DatabaseField
    private String lottery_name;
    /**
     * ParentMid is an int while lottery_id and talk_id are strings, so matching across these ids
     * needs a conversion on one side.
     */
    @DatabaseField
    private int ParentMid;

    public int getParentMid()
    {
        return ParentMid;
    }

    public void setParentMid(int parentMid)
    {
        ParentMid = parentMid;
    }

    public String getLottery_id()
    {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id)
    {
        this.lottery_id = lottery_id;
    }

    public String getOptions()
    {
        return options;
    }

    public void setOptions(String options)
    {
        this.options = options;
    }

    public String getTalk_uuid()
    {
        return talk_uuid;
    }

    public void setTalk_uuid(String talk_uuid)
    {
        this.talk_uuid = talk_uuid;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public String getUpdated_at()
    {
        return updated_at;
    }

    public void setUpdated_at(String updated_at)
    {
        this.updated_at = updated_at;
    }

    public String getVideo_body()
    {
        return video_body;
    }

    public void setVideo_body(String video_body)
    {
        this.video_body = video_body;
    }

    public String getVideo_m3u8()
    {
        return video_m3u8;
    }

    public void setVideo_m3u8(String video_m3u8)
    {
        this.video_m3u8 = video_m3u8;
    }

    public String getVideo_flv()
    {
        return video_flv;
    }

    public void setVideo_flv(String video_flv)
    {
        this.video_flv = video_flv;
    }

    public String getVideo_status()
    {
        return video_status;
    }

    public void setVideo_status(String video_status)
    {
        this.video_status = video_status;
    }

    public String getVideo_begin_time()
    {
        return video_begin_time;
    }

    public void setVideo_begin_time(String video_begin_time)
    {
        this.video_begin_time = video_begin_time;
    }

    public String getImage_url()
    {
        return image_url;
    }

    public void setImage_url(String image_url)
    {
        this.image_url = image_url;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getType_name()
    {
        return type_name;
    }

    public void setType_name(String type_name)
    {
        this.type_name = type_name;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getShort_title()
    {
        return short_title;
    }

    public void setShort_title(String short_title)
    {
        this.short_title = short_title;
    }

    public String getKeywords()
    {
        return keywords;
    }

    public void setKeywords(String keywords)
    {
        this.keywords = keywords;
    }

    public int getRead_count()
    {
        return read_count;
    }

    public void setRead_count(int read_count)
    {
        this.read_count = read_count;
    }

    public String getLottery_name()
    {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name)
    {
        this.lottery_name = lottery_name;
    }

    public String getTalk_id()
    {
        return talk_id;
    }

    public void setTalk_id(String talk_id)
    {
        this.talk_id = talk_id;
    }
}
