/*
 * An ORMLite entity with one row per shared packet. The constructors give no protection against
 * duplicates, because no unique constraint is declared, so the same pair can be stored twice.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户已分享过的红包 (分享后才能领取的红包据此放行)
 */
@DatabaseTable(tableName = "RpCodeShare")
public class RpCodeShare {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "UserCode")
    private String UserCode;
    @DatabaseField(columnName = "RpCode")
    private String RpCode;

    /**
     * ORMLite needs this no-argument constructor to build rows from queries.
     */
    public RpCodeShare() {
    }

    /**
     * Sets the pair and leaves id at 0, so the database generates it on insert.
     */
    public RpCodeShare(String userCode, String rpCode) {
        this.UserCode = userCode;
        this.RpCode = rpCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getRpCode() {
        return RpCode;
    }

    public void setRpCode(String rpCode) {
        RpCode = rpCode;
    }
}
