/*
 * Holds one activity entry as plain mutable fields: image and background image URLs, an int id, a
 * title, start and end times, a target URL, a login-check flag and a system date. Each getter
 * returns its field unchanged and each setter overwrites it without checks, so all times stay as
 * strings and any parsing or comparison is left to callers.
 */
package britenex.ydniu.entity;

public class ActivityNews {
    private String ImageUrl;
    private int Id;
    private String BgImageUrl;
    private String Title;
    private String StartDateTime;
    private String EndDateTime;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getBgImageUrl() {
        return BgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        BgImageUrl = bgImageUrl;
    }

    /**
     * Kept as an int rather than a boolean, and its getter isCheckLogin returns that int, so
     * callers must compare it to a number.
     */
    private int IsCheckLogin;
    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    private String TargetUrl;

    public int isCheckLogin() {
        return IsCheckLogin;
    }

    public void setCheckLogin(int checkLogin) {
        IsCheckLogin = checkLogin;
    }
    private String SystemDate;

    public String getSystemDate() {
        return SystemDate;
    }

    public void setSystemDate(String systemDate) {
        SystemDate = systemDate;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }
}
