/*
 * Maps one row of the ORMLite table tb_UseTalkData, linking a user and a talk entry with a praise
 * flag and a praise count, and it implements Serializable. ORMLite names each column after its
 * field, so renaming a field renames its column.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_UseTalkData")
public class UseTalkInfo implements Serializable {

    /**
     * With id = true ORMLite matches rows on this value but does not generate it, so the caller
     * sets it before saving, and a repeated value refers to the same row.
     */
    @DatabaseField(id = true)
    private long Id;

    @DatabaseField
    private String Name;

    @DatabaseField
    private int userId;

    @DatabaseField
    private long TalkId;
    @DatabaseField
    private boolean IsPraise;
    /**
     * Package-private, unlike the other fields, so classes in this package can change it without
     * the setter, and ORMLite still stores it because of the annotation.
     */
    @DatabaseField
    int praiseNum;
    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTalkId() {
        return TalkId;
    }

    public void setTalkId(long talkId) {
        TalkId = talkId;
    }

    public boolean isPraise() {
        return IsPraise;
    }

    public void setPraise(boolean praise) {
        IsPraise = praise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
