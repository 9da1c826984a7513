package britenex.ydniu.bean;

/**
 * One saved login: the user's id and long token with the names and face shown in the account
 * switcher; time is when it was saved (newest first).
 */
public class UserTokenBean {

    /**
     * The user's id; two saves of the same user share it.
     */
    private int id;
    private String token;
    /**
     * Shown in the switcher next to nickName and name; kept as the text received.
     */
    private String code;
    private String nickName;
    private String name;
    private String faceImageCode;
    /**
     * Orders the saved logins: a larger time is newer and comes first in the switcher.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceImageCode() {
        return faceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        this.faceImageCode = faceImageCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
