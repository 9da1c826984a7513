/*
 * Maps one follow/fan list entry to the local ORMLite table attention_class. A generated _id is
 * the row key, so the same server user id can appear in several rows, one for each cached list.
 * Those lists are told apart by keyCode and type. The select flag lives only in memory.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 关注 / 粉丝列表里的一个用户 (Talk.AttentionUnCheckLogin 等的 Rows); 本地按 keyCode(谁的列表) 与 type(0 关注, 1 粉丝...) 缓存
 */
@DatabaseTable(tableName = "attention_class")
public class attention_class {
    /**
     * Row key generated by the database on insert; it has no getter or setter, so code outside
     * this class never reads it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * The server's user id, stored as an ordinary column, not as the key, so duplicates across
     * different keyCode/type lists are allowed.
     */
    @DatabaseField(columnName = "id")
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "code")
    private String code;
    @DatabaseField(columnName = "faceImageCode")
    private String faceImageCode;
    /** 当前用户是否已关注此人 */
    @DatabaseField(columnName = "isAt")
    private boolean isAt;
    /**
     * Together with keyCode, this is the value a query filters on to read back one cached list.
     */
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "keyCode")
    private String keyCode;
    /** 在 @ 选择里被选中 */
    private boolean select;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFaceImageCode() {
        return faceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        this.faceImageCode = faceImageCode;
    }

    public boolean getIsAt() {
        return isAt;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    /**
     * select has no DatabaseField annotation, so it is never written to the table, and every row
     * read back starts with it false.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
