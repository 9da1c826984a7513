/*
 * Holds one token string; the no-argument constructor leaves it null.
 */
package britenex.ydniu.bean;

/**
 * 传给网页 window.login_check 的登录参数：{"token": "..."}。
 */
public class LoginCheckParam {
    public String token;

    public LoginCheckParam() {
    }

    public LoginCheckParam(String token) {
        this.token = token;
    }
}
