/*
 * Describes a recharge payment channel as an ORMLite-mapped row. Fields annotated with
 * @DatabaseField become columns of tb_RechargePay, and plain getters and setters are the only
 * behaviour, so values go in and out unchanged. Display data (name, description, subtitle, image
 * id and URL, sort order), account details and flags such as VIP, H5 and identity check sit side
 * by side, with JsonConfig kept as raw text.
 */
package britenex.ydniu.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No field is declared as id or generatedId, so the table has no key column defined by this class.
 */
@DatabaseTable(tableName="tb_RechargePay")
public class RechargePay {
    /**
     * ChannelId	int	否	-		支付通道
     * ChannelName	string	是	-		支付通道名称
     * ChannelDesc	字符串	*	是	-		支付通道描述
     * SortSerial	int	否	-		排序
     * IsVip	bool	否	-		是否高频通道
     * Account	string	*	是	-		账户
     * AccountHolder	string	*	是	-		开户名
     * */
    @DatabaseField
    private int ChannelId;
    @DatabaseField
    private String ChannelName;
    @DatabaseField
    private String ChannelDesc;
    @DatabaseField
    private int SortSerial;
    @DatabaseField
    private boolean IsVip;
    @DatabaseField
    private int Img_id;
    @DatabaseField
    private String Account;
    @DatabaseField
    private String AccountHolder;

    public boolean isCheckIdentity() {
        return IsCheckIdentity;
    }

    public void setCheckIdentity(boolean checkIdentity) {
        IsCheckIdentity = checkIdentity;
    }

    private boolean IsCheckIdentity;

    @DatabaseField
    private int TypeId;
    @DatabaseField
    private String TypeName;
    @DatabaseField
    private String ImageUrl;

    public boolean isH5() {
        return IsH5;
    }

    public void setH5(boolean h5) {
        IsH5 = h5;
    }

    public String getJsonConfig() {
        return JsonConfig;
    }

    public void setJsonConfig(String jsonConfig) {
        JsonConfig = jsonConfig;
    }

    @DatabaseField
    private boolean IsH5;
    /**
     * Held as an unparsed string; nothing in this class reads or validates the JSON inside it.
     */
    @DatabaseField
    private String JsonConfig;

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    @DatabaseField
    private String SubTitle;
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * State is stored as a bare int with no range check, and this class gives its values no
     * meaning.
     */
    @DatabaseField
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getImg_id() {
        return Img_id;
    }

    public void setImg_id(int img_id) {
        Img_id = img_id;
    }


    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelDesc() {
        return ChannelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        ChannelDesc = channelDesc;
    }

    public int getSortSerial() {
        return SortSerial;
    }

    public void setSortSerial(int sortSerial) {
        SortSerial = sortSerial;
    }

    public boolean isIsVip() {
        return IsVip;
    }

    public void setIsVip(boolean isVip) {
        IsVip = isVip;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getAccountHolder() {
        return AccountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        AccountHolder = accountHolder;
    }
}
