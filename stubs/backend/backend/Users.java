// Part of the backend stand-in: the users of data/users.json as the app's callers read them.
package backend;

import com.alibaba.fastjson.JSONObject;

/** Shapes of a stored user for the answers (UserInfo, virtual account, VIP levels). */
public final class Users {
    private Users() {
    }

    /** Membership kinds the app's VipLevelBean lists; each is "不是会员" or an end time. */
    static final String[] VIP_KINDS = {"v1_end_time", "v2_end_time", "zq_end_time", "zq_hdyc_end_time", "zq_hwyc_end_time",
        "zq_lstz_end_time", "zq_ssyc_end_time", "vip1_ssq_end_time", "vip1_dlt_end_time", "vip1_kl8_end_time",
        "vip1_pl3_end_time", "vip1_pl5_end_time", "vip1_qlc_end_time", "vip1_qxc_end_time", "vip1_sd_end_time",
        "vkl8_end_time", "video_end_time"};
    static final String NOT_VIP = "不是会员";

    /** VipLevelBean: every kind "不是会员" unless billing says the user is VIP (then a year from the grant). */
    public static JSONObject vipLevel(JSONObject user, Billing billing) {
        JSONObject v = new JSONObject(true);
        boolean vip = billing.isVip(user);
        // Every kind gets the same end time, one year from today, rather than a separate stored
        // date for each kind.
        String end = vip ? java.time.LocalDate.now().plusYears(1) + " 00:00:00" : NOT_VIP;
        for (String k : VIP_KINDS) v.put(k, end);
        v.put("user_type", user.getIntValue("user_type"));
        return v;
    }

    /** The app's UserInfo (GetLoginedUserInfo.Result). The password is never sent. */
    public static JSONObject userInfo(JSONObject u, Billing billing) {
        JSONObject o = new JSONObject(true);
        o.put("Id", u.getIntValue("id"));
        o.put("Code", u.getString("user_code"));
        o.put("Name", u.getString("user_name"));
        o.put("NickName", u.getString("nick_name"));
        o.put("RealName", u.getString("real_name"));
        o.put("IdCard", u.getString("id_card"));
        o.put("Mobile", maskMobile(u.getString("mobile")));
        o.put("Balance", u.getDoubleValue("balance"));
        o.put("Gold", u.getDoubleValue("gold"));
        o.put("Freeze", u.getDoubleValue("freeze"));
        o.put("Score", u.getIntValue("score"));
        o.put("Sex", u.getIntValue("sex"));
        o.put("RegTime", u.getString("reg_time"));
        o.put("LastLoginTime", u.getString("last_login_time"));
        o.put("UserType", u.getIntValue("user_type"));
        o.put("IsMobileValid", u.getBooleanValue("is_mobile_valid"));
        o.put("FaceImageCode", faceImageCode(u));
        o.put("VipLevel", vipLevelNumber(u, billing));
        return o;
    }

    /** A user's avatar code (FaceImageCode): its own, "F" and the number the user code also has (U10001 → F10001). */
    public static String faceImageCode(JSONObject u) {
        return "F" + (10000 + u.getIntValue("id"));
    }

    /** UserInfo.VipLevel: 9 for a board manager (the app offers the talk options to 9), else 1 for VIP, 0. */
    public static int vipLevelNumber(JSONObject u, Billing billing) {
        return u.getBooleanValue("manager") ? 9 : billing.isVip(u) ? 1 : 0;
    }

    /** get_logined_virtual_account.Result (the app's virtual_Account). */
    public static JSONObject virtualAccount(JSONObject u, Billing billing) {
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getIntValue("id"));
        o.put("user_name", u.getString("user_name"));
        o.put("nick_name", u.getString("nick_name"));
        o.put("face_image", u.getString("face_image"));
        o.put("balance", u.getDoubleValue("balance"));
        o.put("vip_level", vipLevel(u, billing));
        return o;
    }

    /** 13800000001 → 138****0001 */
    public static String maskMobile(String m) {
        if (m == null || m.length() < 11) return m;
        return m.substring(0, 3) + "****" + m.substring(m.length() - 4);
    }
}
