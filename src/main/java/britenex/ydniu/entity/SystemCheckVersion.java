/*
 * Holds the result of a version check: system code, promoter id, app code and name, version type,
 * content and number, package URL and size, and the update and download modes. Values are plain
 * fields reached through getters and setters that copy them unchanged, so deciding whether to
 * update is left to callers.
 */
package britenex.ydniu.entity;

public class SystemCheckVersion {
    /**
     * 系统编码 int
     * 推荐人ID int
     * App编码  string
     * App名称 string
     * 版本类型 string     * Alpha-软件的内部测试版
     * Beta-软件的公开测试版
     * RP-软件的发布候选版本
     * Release-软件正式版本
     * Service-软件的升级版本
     * 版本内容 string
     * 安装包路径 string*
     * 版本号 string
     * 更新方式 int 0-普通更新 1-强制更新
     * 下载方式 int 1-内部跳转 0-外部网页
     * 软件包重量 string 如:10M
     * 返回值 json字符串
     */
    private int Sys_Version;
    private int Promoter_Id;
    private String App_Code;
    private String App_Name;
    private String Version_Type;
    private String Version_Content;
    /**
     * Package_Url is stored unchecked, so an empty or null value reaches callers as is.
     */
    private String Package_Url;
    /**
     * Version_Num is text, so ordering versions needs numeric parsing of each part; a plain string
     * compare puts "1.10" before "1.9".
     */
    private String Version_Num;
    /**
     * Update_Way and Download_Way accept any int. Values outside the documented codes are stored
     * without complaint, and callers must handle them.
     */
    private int Update_Way;
    private int Download_Way;
    /**
     * Package_Weight is display text with a unit suffix, not a byte count, so size checks must
     * parse it.
     */
    private String Package_Weight;

    public int getSys_Version() {
        return Sys_Version;
    }

    public void setSys_Version(int sys_Version) {
        Sys_Version = sys_Version;
    }

    public int getPromoter_Id() {
        return Promoter_Id;
    }

    public void setPromoter_Id(int promoter_Id) {
        Promoter_Id = promoter_Id;
    }

    public String getApp_Code() {
        return App_Code;
    }

    public void setApp_Code(String app_Code) {
        App_Code = app_Code;
    }

    public String getApp_Name() {
        return App_Name;
    }

    public void setApp_Name(String app_Name) {
        App_Name = app_Name;
    }

    public String getVersion_Type() {
        return Version_Type;
    }

    public void setVersion_Type(String version_Type) {
        Version_Type = version_Type;
    }

    public String getVersion_Content() {
        return Version_Content;
    }

    public void setVersion_Content(String version_Content) {
        Version_Content = version_Content;
    }

    public String getPackage_Url() {
        return Package_Url;
    }

    public void setPackage_Url(String package_Url) {
        Package_Url = package_Url;
    }

    public String getVersion_Num() {
        return Version_Num;
    }

    public void setVersion_Num(String version_Num) {
        Version_Num = version_Num;
    }

    public int getUpdate_Way() {
        return Update_Way;
    }

    public void setUpdate_Way(int update_Way) {
        Update_Way = update_Way;
    }

    public int getDownload_Way() {
        return Download_Way;
    }

    public void setDownload_Way(int download_Way) {
        Download_Way = download_Way;
    }

    public String getPackage_Weight() {
        return Package_Weight;
    }

    public void setPackage_Weight(String package_Weight) {
        Package_Weight = package_Weight;
    }
}
