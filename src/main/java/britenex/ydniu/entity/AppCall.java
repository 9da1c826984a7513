/*
 * Carries the result of one app call: app id, session id, error text, a pool flag, an untyped
 * result and a response signature. SessionId and Error start as empty strings rather than null,
 * while Result and ResponseSign start null and toString prints them as "null" until they are set.
 */
package britenex.ydniu.entity;

public class AppCall {
    public int AppId;
    public String SessionId = "";
    public String Error = "";
    public boolean UsePool;
    public Object Result;
    public String ResponseSign;//返回签名

    @Override
    public String toString() {
        return "AppCall{" +
                "AppId=" + AppId +
                ", SessionId='" + SessionId + '\'' +
                ", Error='" + Error + '\'' +
                ", UsePool=" + UsePool +
                ", Result=" + Result +
                ", ResponseSign='" + ResponseSign + '\'' +
                '}';
    }
}
