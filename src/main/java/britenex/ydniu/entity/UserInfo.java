/*
 * Represents one user as an ORMLite row in tb_UserInfo, with public fields read and written
 * directly and only a few accessors. Annotated fields are stored and loaded by ORMLite, while
 * Vip_level, vip_level and appToken have no annotation and exist only in memory. clearData blanks
 * a chosen subset of fields on an instance, and getName picks the name to show from NickName or
 * Name.
 */
package britenex.ydniu.entity;

import android.text.TextUtils;

import britenex.ydniu.bean.VipLevelBean;
import britenex.ydniu.helper.UserInfoHelper;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_UserInfo")
public class UserInfo implements Serializable {

    /**
     * id = true makes this the value ORMLite matches rows on, and because it is not generated, it
     * must be set before saving.
     */
    @DatabaseField(id = true)
    public int Id;
    @DatabaseField
    public int AppId;
    @DatabaseField
    public int CountLogin;

    @DatabaseField
    public int SumWinCount;

    @DatabaseField
    public int SumCopyCount;

    @DatabaseField
    public String Code;
    @DatabaseField
    public String Name;//原用户名
    @DatabaseField
    public String RealName;
    @DatabaseField
    public String Mobile;
    @DatabaseField
    public String QQ;
    @DatabaseField
    public String Address;
    @DatabaseField
    public String Password;
    @DatabaseField
    public String Payword;

    /**
     * Vip_level and vip_level differ only in case and are separate fields; neither is stored, so
     * both are lost after a database round trip.
     */
    public String Vip_level;

    public VipLevelBean vip_level;

    @DatabaseField
    public String Email;//原用户邮箱
    @DatabaseField
    public String PaywordTypeId;
    @DatabaseField
    public String Phome;
    @DatabaseField
    public String PowerGroupId;
    @DatabaseField
    public String PowerPageIds;
    @DatabaseField
    public String LastLoginIp;
    @DatabaseField
    public String LastLoginTime;
    @DatabaseField
    public double Freeze;
    /**
     * 余额
     */
    @DatabaseField
    public double Balance;
    @DatabaseField
    public double Gold;
    @DatabaseField
    public String RegTime;
    @DatabaseField
    public String PassLevel;
    @DatabaseField
    public String Birthday;
    @DatabaseField
    public int CountSmsNotRead;
    @DatabaseField
    public int Score;
    @DatabaseField
    public int CountSchemeNotFinished;
    @DatabaseField
    public String NickName;
    @DatabaseField
    public String UserStatus;

    @DatabaseField
    public short UserType;//用户类型
    @DatabaseField
    public String UserLevel;
    @DatabaseField
    public String UserExploit;
    @DatabaseField
    public String AlipayId;
    /**
     * Starts true rather than false, so a new object reports payment history until a loaded or set
     * value replaces it.
     */
    @DatabaseField
    public boolean IsHavePayHistory = true;//是否有过充值提现交易记录
    @DatabaseField
    public String IsSmsWhenWin;//中奖后是否接受短信通知
    @DatabaseField
    public String IsSmsWhenChaseEnd;//追号结束时是否接受短信通知

    @DatabaseField
    public String BankBranchName;
    @DatabaseField
    public String BankCard;
    @DatabaseField
    public String BankCityName;
    @DatabaseField
    public String BankProvinceName;
    @DatabaseField
    public String BankTypeName;
    @DatabaseField
    public String IdCard;
    @DatabaseField
    public String IsCobuyPrintImmediately;//合买方案是否立即上传大厅

    @DatabaseField
    public String CpsFromCpsCode;
    @DatabaseField
    public int CpsFromUserId;
    /**
     * A boxed Integer, so it can be null after loading, and unboxing a null into an int throws. It
     * starts at -2, which is none of the three states its comment lists.
     */
    @DatabaseField
    public Integer CpsStatus = -2;//-1失败0申请中1成功
    @DatabaseField
    public double SumCopyMoney;
    @DatabaseField
    public double SumWinMoney;

    @DatabaseField
    public boolean IsEmailValid;
    @DatabaseField
    public boolean IsMobileValid;
    @DatabaseField
    public boolean NickNameState;//是否有修改昵称的权利
    @DatabaseField
    public String FaceImageCode;

    @DatabaseField
    public int AdminId;
    @DatabaseField
    public int VipLevel;
    @DatabaseField
    public int Sex;
    @DatabaseField
    public boolean IsVip;
    @DatabaseField
    public int CountMyCare;//在关注名单的数量
    @DatabaseField
    public int CountCareMe;//关注我的数量
    @DatabaseField
    public int CountFollowed;//我已跟随方案数量
    @DatabaseField
    public int CanCareLevel;//能关注的级别
    @DatabaseField
    public double UserStar;
    @DatabaseField
    public int ShowLevel;
    @DatabaseField
    public double Bonus;
    @DatabaseField
    public double Virtual_account_Balance;//虚拟金额
    @DatabaseField
    public double RewardMoney;//佣金
    public String appToken;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    /**
     * Static: it forwards to UserInfoHelper and reads no UserInfo instance.
     */
    public static boolean isLogin() {
        return UserInfoHelper.isLogin();
    }

    /**
     * Resets only the listed fields to empty text or zero. Id, Mobile, Password, the bank fields,
     * Gold and the rest keep their values, nothing is written to the database, and a null argument
     * throws NullPointerException.
     */
    public static void clearData(UserInfo info) {
        info.Code = "";
        info.Name = "";
        info.NickName = "";
        info.Freeze = 0;
        info.Balance = 0;
        info.Score = 0;
        info.CountSchemeNotFinished = 0;
        info.CountSmsNotRead = 0;
        info.UserType = 0;
        info.UserStar = 0;
        info.UserLevel = "";
        info.UserExploit = "";

    }


    /**
     * Prefers NickName and falls back to Name when NickName is null or empty. For example,
     * NickName "" with Name "abc" returns "abc", and NickName "n1" returns "n1". After clearData
     * both are "", so the result is "".
     */
    public String getName() {
        if (TextUtils.isEmpty(NickName)) {
            return Name;
        }
        return NickName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        FaceImageCode = faceImageCode;
    }

    public int getId() {
        return Id;
    }
}
