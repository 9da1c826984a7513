// Part of the backend stand-in: the account part's operations (GraphQL fields, RPC methods, pages).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Operations of the account part: login (password, SMS code, saved token, one-click), register,
 * password reset, profile and security, pay password, records, recharge (through Billing, which
 * answers unpaid), deactivation, suggestions and the ticket scan's issue look-up.
 */
public final class AccountOps implements Operations {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** SMS codes sent, by mobile (login and register); kept for the run. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    /** Password resets asked for, by session id: {mobile, code}. */
    private static final Map<String, String[]> RESETS = new ConcurrentHashMap<>();

    /** The last SMS code "sent" to the mobile (what the user would read on the phone), or null. */
    public static String lastCode(String mobile) {
        // Nothing here sends an SMS: getMobileCode and resetPasswordSendMobileCode only store the
        // six-digit code in CODES, so callers can read what the user would have received only
        // through this method.
        return CODES.get(mobile);
    }

    @Override
    public void register(Registry r) {
        // ---- login and session
        r.graphql("ydn_login", c -> {
            JSONObject u = c.store().findUser(c.str("name"));
            if (u == null || !u.getString("password").equals(c.str("pass")) || disabled(u)) {
                throw new Refusal("用户名或密码错误");
            }
            return login(c, u);
        });
        r.graphql("ydn_sms_login", c -> {
            String mobile = c.str("mobile", "");
            requireCaptcha(c);
            String code = CODES.get(mobile);
            if (code == null || !code.equals(c.str("code"))) throw new Refusal("验证码错误");
            JSONObject u = c.store().find("users", "mobile", mobile);
            if (u == null) u = newUser(c, mobile, "");
            if (disabled(u)) throw new Refusal("账号已注销");
            CODES.remove(mobile);
            return login(c, u);
        });
        r.graphql("ydn_auto_login", c -> {
            JSONObject u = c.sessions().userForToken(c.str("token"));
            if (u == null || disabled(u)) throw new Refusal("登录已失效，请重新登录");
            return login(c, u);
        });
        // The carrier's one-click token can't be had here (the SDK stand-in never gives one).
        r.graphql("ydn_umeng_login", c -> {
            throw new Refusal("一键登录不可用");
        });
        r.graphql("ydn_logout", c -> {
            c.sessions().logout(c.session, null);
            return Call.ok();
        });
        r.graphql("getMobileCode", c -> {
            requireCaptcha(c);
            String mobile = c.str("mobile", "");
            if (!mobile.matches("1\\d{10}")) throw legacy("手机号码格式不正确");
            boolean exists = c.store().find("users", "mobile", mobile) != null;
            if (c.integer("type", 0) == 5 && exists) throw legacy("该手机号已注册");
            CODES.put(mobile, newCode());
            return Call.result("", "");
        });

        // ---- register and password reset
        r.graphql("mobileRegist", c -> {
            String mobile = c.str("mobile", "");
            String code = CODES.get(mobile);
            if (code == null || !code.equals(c.str("code"))) throw legacy("验证码错误");
            if (!c.str("pass", "").equals(c.str("pass2"))) throw legacy("两次输入密码不一致");
            if (c.store().find("users", "mobile", mobile) != null) throw legacy("该手机号已注册");
            CODES.remove(mobile);
            JSONObject u = newUser(c, mobile, c.str("pass"));
            return Call.result("", Users.userInfo(u, c.billing()));
        });
        r.graphql("resetPasswordSendMobileCode", c -> {
            requireCaptcha(c);
            String mobile = c.str("mobile", "");
            if (c.store().find("users", "mobile", mobile) == null) throw legacy("该手机号未注册");
            String code = newCode();
            CODES.put(mobile, code);
            RESETS.put(c.session.id(), new String[]{mobile, code});
            return Call.result("", "");
        });
        r.graphql("resetPasswordCheck", c -> {
            String[] reset = RESETS.get(c.session.id());
            if (reset == null || !reset[1].equals(c.str("code"))) throw legacy("验证码错误");
            if (c.str("newPwd", "").isEmpty()) throw legacy("请输入新密码");
            c.store().find("users", "mobile", reset[0]).put("password", c.str("newPwd"));
            RESETS.remove(c.session.id());
            CODES.remove(reset[0]);
            return Call.result("", "");
        });

        // ---- profile and security
        r.graphql("edit_user_nick_name", c -> editNickName(c));
        r.graphql("editNickName", c -> editNickName(c));
        r.graphql("editImgFace", c -> {
            JSONObject u = requireLegacyUser(c);
            if (c.str("image", "").isEmpty()) throw legacy("图片不能为空");
            // The image is only checked for being non-empty and is never stored; the face url
            // comes from the user id, so id 7 gives the host followed by static/face/u7.png.
            u.put("face_image", c.host() + "static/face/u" + u.getIntValue("id") + ".png");
            return Call.result("", u.getString("face_image"));
        });
        r.graphql("editIdentity", c -> {
            JSONObject u = requireLegacyUser(c);
            String idCard = c.str("idCard", "");
            // Only the name's presence and the id card's length (15 or 18 characters) are checked;
            // no check digit or match between name and card is tested.
            if (c.str("realName", "").isEmpty() || !(idCard.length() == 15 || idCard.length() == 18)) {
                throw legacy("请输入正确的姓名和身份证号");
            }
            if (!isEmpty(u.getString("real_name"))) throw legacy("已实名认证");
            u.put("real_name", c.str("realName"));
            u.put("id_card", idCard);
            return Call.result("", "");
        });
        r.graphql("updateLoginPass", c -> {
            JSONObject u = requireLegacyUser(c);
            if (!u.getString("password").equals(c.str("oldPass"))) throw legacy("原密码错误");
            if (c.str("pass1", "").isEmpty() || !c.str("pass1").equals(c.str("pass2"))) throw legacy("两次输入密码不一致");
            u.put("password", c.str("pass1"));
            return Call.result("", "");
        });
        r.graphql("info_update_user", c -> {
            JSONObject u = c.requireUser();
            JSONObject changes = c.args.getJSONObject("user");
            // Only a user_status of "-1", which deactivates the account and logs the session out,
            // is acted on; any other member of user is ignored, and the answer is still ok.
            if (changes != null && "-1".equals(changes.getString("user_status"))) {
                u.put("user_status", -1);
                c.sessions().logout(c.session, null);
            }
            return Call.ok("error_type", 0);
        });

        // ---- pay password (signed RPC): [userCode, old, new, validType]
        r.rpc("User.UpdatePayword", c -> {
            JSONObject u = c.requireUser();
            String current = payPassword(u);
            if (!current.equals(String.valueOf(c.arg(1)))) throw new Refusal("原支付密码错误");
            String next = String.valueOf(c.arg(2));
            if (next.length() < 6) throw new Refusal("支付密码至少6位");
            u.put("pay_password", next);
            return "";
        });
        // [showType, payPassword, validCode]: whether buying asks for the pay password; answers the type stored
        r.rpc("User.SetPayword", c -> {
            JSONObject u = c.requireUser();
            if (!payPassword(u).equals(String.valueOf(c.arg(1)))) throw new Refusal("支付密码错误");
            u.put("pay_password_type", Call.toInt(c.arg(0), 0));
            return u.getIntValue("pay_password_type");
        });

        // ---- records (signed RPC); the app sends page size before page index
        r.rpc("User.GetAccountDetails", c -> {
            JSONObject u = c.requireUser();
            return rows(mine(c, "account_details", u, d -> "all".equals(d.getString("kind")), range(String.valueOf(c.arg(2)))),
                    Call.toInt(c.arg(0), 15), Call.toInt(c.arg(1), 1), "Rows");
        });
        r.rpc("User.GetDistillList", c -> {
            JSONObject u = c.requireUser();
            return rows(mine(c, "distills", u, d -> true, range(String.valueOf(c.arg(2)))),
                    Call.toInt(c.arg(0), 15), Call.toInt(c.arg(1), 1), "Rows");
        });
        // [cashId, status, remark]: the user takes back (status -2) a withdrawal still under review
        r.rpc("User.DistillHandle", c -> {
            JSONObject u = c.requireUser();
            List<JSONObject> found = mine(c, "distills", u, d -> d.getIntValue("Id") == Call.toInt(c.arg(0), 0), d -> true);
            if (found.isEmpty()) throw new Refusal("提款记录不存在");
            if (Call.toInt(c.arg(1), 0) != -2) throw new Refusal("无权处理提款");
            if (found.get(0).getIntValue("Result") != 0) throw new Refusal("该提款已处理");
            found.get(0).put("Result", -2);
            return "";
        });
        r.rpc("User.GetPayList", c -> {
            JSONObject u = c.requireUser();
            String from = String.valueOf(c.arg(2));
            String to = String.valueOf(c.arg(3));
            int status = Call.toInt(c.arg(4), -1);
            Predicate<JSONObject> within = d -> {
                String day = d.getString("InitTime").substring(0, 10);
                return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
            };
            return rows(mine(c, "recharges", u, d -> status < 0 || d.getIntValue("IsStatus") == status, within),
                    Call.toInt(c.arg(0), 15), Call.toInt(c.arg(1), 1), "Rows");
        });
        r.rpc("RedPacket.GetMyRedPacketAndGrabRedPacketList", c -> {
            JSONObject u = c.requireUser();
            return rows(mine(c, "account_details", u, d -> "red".equals(d.getString("kind")), d -> true),
                    Call.toInt(c.arg(1), 15), Call.toInt(c.arg(2), 1), "Data");
        });
        r.rpc("Talk.GetRewardAndAwardeeList", c -> {
            JSONObject u = c.requireUser();
            return rows(mine(c, "account_details", u, d -> "reward".equals(d.getString("kind")), d -> true),
                    Call.toInt(c.arg(1), 15), Call.toInt(c.arg(2), 1), "Data");
        });
        r.rpc("RedPacket.GetMyGrabRedPacketList", c -> incomeExpense(c, 0, 0));
        r.rpc("RedPacket.GetMyRedPacketList", c -> incomeExpense(c, 0, 1));
        r.rpc("Talk.GetAwardeeList", c -> incomeExpense(c, 1, 0));
        r.rpc("Talk.GetRewardList", c -> incomeExpense(c, 1, 1));

        // [schemeId, pageIndex, pageSize]: the printed bets of a scheme
        r.rpc("Scheme.GetBetSingle", c -> {
            int scheme = Call.toInt(c.arg(0), 0);
            List<JSONObject> bets = c.store().where("bet_singles", b -> b.getIntValue("scheme_id") == scheme);
            return rows(bets, Call.toInt(c.arg(2), 50), Call.toInt(c.arg(1), 1), "Rows");
        });

        // ---- recharge: channels, then every payment asks Billing, which answers unpaid
        r.rpc("System.RechagreChannelsV2", c -> {
            JSONArray out = new JSONArray();
            List<JSONObject> channels = c.store().rows("recharge_channels");
            channels.sort(Comparator.comparingInt(ch -> ch.getIntValue("SortSerial")));
            out.addAll(channels);
            return out;
        });
        for (String method : new String[]{"Pay.RequestYeePay", "Pay.RequestWeChatPay", "Pay.RequestWeiXinWap",
                "Pay.GetH5RechargeUrl", "Pay.GetSybOrder", "Pay.GetJhbOrder", "Pay.UmpPay", "Pay.PhoneCard"}) {
            r.rpc(method, AccountOps::pay);
        }
        r.rpc("Pay.RedeemCode", c -> {
            JSONObject u = c.requireUser();
            JSONObject code = c.store().find("redeem_codes", "code", String.valueOf(c.arg(0)));
            if (code == null || code.getBooleanValue("used")) throw new Refusal("兑换码无效");
            // A code is credited as a recharge of its value, which Billing answers unpaid.
            if (!c.billing().pay(u, code.getDoubleValue("value"))) throw new Refusal(Billing.UNPAID);
            code.put("used", true);
            u.put("balance", u.getDoubleValue("balance") + code.getDoubleValue("value"));
            return "";
        });

        // ---- suggestions
        r.graphql("getMySuggest", c -> {
            JSONObject u = requireLegacyUser(c);
            List<JSONObject> mine = c.store().where("suggestions", s -> s.getIntValue("user_id") == u.getIntValue("id"));
            mine.sort(Comparator.comparing((JSONObject s) -> s.getString("initTime")).reversed());
            int size = c.integer("pageSize", 30);
            int index = c.integer("pageIndex", 1);
            JSONArray rows = new JSONArray();
            for (Object o : Call.page(mine, (index - 1) * size, size)) {
                JSONObject s = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("id", s.getIntValue("id"));
                row.put("content", s.getString("content"));
                row.put("initTime", s.getString("initTime"));
                rows.add(row);
            }
            JSONObject result = new JSONObject(true);
            result.put("total", mine.size());
            result.put("rows", rows);
            return Call.result("", result);
        });
        r.graphql("getSuggestById", c -> {
            JSONObject u = requireLegacyUser(c);
            JSONObject s = c.store().byId("suggestions", c.integer("id", 0));
            if (s == null || s.getIntValue("user_id") != u.getIntValue("id")) throw legacy("建议不存在");
            JSONArray data = new JSONArray();
            data.add(entry(false, s.getString("content"), s.getString("initTime")));
            JSONArray replies = s.getJSONArray("replies");
            if (replies != null) {
                for (Object o : replies) {
                    JSONObject reply = (JSONObject) o;
                    data.add(entry(true, reply.getString("content"), reply.getString("initTime")));
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("data", data);
            return Call.result("", result);
        });
        r.graphql("suggestAdd", c -> {
            JSONObject u = requireLegacyUser(c);
            String content = c.str("content", "").trim();
            if (content.isEmpty()) throw legacy("请输入内容");
            JSONObject s = new JSONObject(true);
            s.put("user_id", u.getIntValue("id"));
            s.put("typeId", c.integer("typeId", 1));
            s.put("content", content);
            s.put("initTime", Call.now());
            s.put("replies", new JSONArray());
            return Call.result("", c.store().insert("suggestions", s).getIntValue("id"));
        });

        // ---- ticket scan: a photo the recognition could not read, kept (data/qr_images.json) for the service
        r.graphql("upload_qr_image", c -> {
            byte[] image;
            try {
                image = Base64.getDecoder().decode(c.str("base64_text", ""));
            } catch (IllegalArgumentException e) {
                throw new Refusal("图片格式错误");
            }
            if (image.length == 0) throw new Refusal("图片不能为空");
            JSONObject u = c.user();
            // Only the user id (null when no one is logged in), the byte count and the time are
            // recorded; the decoded image bytes are not kept.
            JSONObject upload = new JSONObject(true);
            upload.put("user_id", u == null ? null : u.getInteger("id"));
            upload.put("size", image.length);
            upload.put("created_at", Call.now());
            return Call.ok("id", c.store().insert("qr_images", upload).getIntValue("id"));
        });
        // ---- ticket scan: the draw of a lottery (by its name) and issue (the whole or its tail)
        r.graphql("tools_get_open_issue", c -> {
            JSONObject lottery = c.store().find("lotteries", "LotteryName", c.str("lottery_name", ""));
            String issue = c.str("issue", "");
            if (lottery == null) return null;
            for (JSONObject d : Lotteries.draws(c.store(), lottery.getIntValue("LotteryId"))) {
                String number = d.getString("Name");
                if (number.equals(issue) || number.endsWith(issue)) return d;
            }
            return null;
        });
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject login(Call c, JSONObject u) {
        String token = c.sessions().login(c.session, u);
        u.put("last_login_time", Call.now());
        return Call.ok("token", token);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean disabled(JSONObject u) {
        return u.getIntValue("user_status") == -1;
    }

    /**
     * Only checks that ticket and randstr are both non-empty; nothing verifies them with a captcha
     * service, so any two non-empty strings pass.
     */
    private static void requireCaptcha(Call c) {
        if (c.str("ticket", "").isEmpty() || c.str("randstr", "").isEmpty()) throw legacy("请先完成验证");
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static JSONObject newUser(Call c, String mobile, String password) {
        JSONObject u = new JSONObject(true);
        int id = c.store().nextId("users");
        u.put("id", id);
        u.put("user_code", "U" + (10000 + id));
        u.put("user_name", "ydn_" + mobile.substring(mobile.length() - 4) + id);
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("pay_password", "");
        u.put("nick_name", "");
        u.put("real_name", "");
        u.put("face_image", "");
        u.put("sex", 0);
        u.put("balance", 0);
        u.put("gold", 0);
        u.put("score", 0);
        u.put("freeze", 0);
        u.put("reg_time", Call.now());
        u.put("last_login_time", "");
        u.put("user_type", 1);
        u.put("is_mobile_valid", true);
        u.put("user_desc", "");
        return c.store().insert("users", u);
    }

    private static Object editNickName(Call c) {
        JSONObject u = requireLegacyUser(c);
        String nick = c.str("newNickName", "").trim();
        if (nick.length() < 3 || nick.length() > 14) throw legacy("昵称长度为3-14个字符");
        if (!isEmpty(u.getString("nick_name")) && u.getBooleanValue("nick_name_set")) throw legacy("昵称只能修改一次");
        for (JSONObject other : c.store().rows("users")) {
            if (other != u && nick.equals(other.getString("nick_name"))) throw legacy("该昵称已被使用");
        }
        u.put("nick_name", nick);
        u.put("nick_name_set", true);
        return Call.result("", "");
    }

    /** The pay password; until one is set it is the login password. */
    static String payPassword(JSONObject u) {
        String p = u.getString("pay_password");
        return p == null || p.isEmpty() ? u.getString("password") : p;
    }

    private static Object pay(Call c) {
        JSONObject u = c.requireUser();
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(c.arg(0)));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (c.name.equals("Pay.GetSybOrder") || c.name.equals("Pay.GetJhbOrder")) amount = amount / 100;
        if (!c.billing().pay(u, amount)) throw new Refusal(Billing.UNPAID);
        return c.host() + "pay/done?amount=" + amount;
    }

    private static Object incomeExpense(Call c, int source, int direction) {
        JSONObject u = c.requireUser();
        // The type is the period chosen on the Reward screen: 1 the last week, 2 month, 3 three months.
        String[] periods = {"Day|7", "Month|1", "Month|3"};
        int type = Call.toInt(c.arg(0), 1);
        Predicate<JSONObject> within = range(periods[Math.max(0, Math.min(type, 3) - 1)]);
        List<JSONObject> list = mine(c, "reward_records", u, d -> d.getIntValue("source") == source
                && d.getIntValue("direction") == direction, within);
        long fen = 0;   // money sums to the fen, as a server answers it
        for (JSONObject d : list) fen += Math.round(d.getDoubleValue("Money") * 100);
        JSONObject result = rows(list, Call.toInt(c.arg(1), 15), Call.toInt(c.arg(2), 1), "Data");
        result.put("RpCount", list.size());
        result.put("SumMoney", fen / 100.0);
        return result;
    }

    /** The user's rows of a table that pass both tests, newest first. */
    private static List<JSONObject> mine(Call c, String table, JSONObject u, Predicate<JSONObject> kind, Predicate<JSONObject> when) {
        List<JSONObject> list = new ArrayList<>(c.store().where(table, d -> d.getIntValue("user_id") == u.getIntValue("id")
                && kind.test(d) && when.test(d)));
        list.sort(Comparator.comparing((JSONObject d) -> d.getString("InitTime")).reversed());
        return list;
    }

    /**
     * "Day|n" (today and the n-1 days before) or "Month|n" (since the same day n months ago), on
     * InitTime; anything else lets every row through.
     */
    static Predicate<JSONObject> range(String label) {
        String[] parts = label == null ? new String[0] : label.split("\\|");
        if (parts.length != 2) return d -> true;
        int n;
        try {
            n = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return d -> true;
        }
        LocalDate today = LocalDate.now();
        LocalDate from = "Month".equals(parts[0]) ? today.minusMonths(n) : today.minusDays(Math.max(n, 1) - 1);
        String start = from.toString();
        return d -> d.getString("InitTime") != null && d.getString("InitTime").substring(0, 10).compareTo(start) >= 0;
    }

    private static JSONObject rows(List<JSONObject> list, int size, int index, String member) {
        JSONObject result = new JSONObject(true);
        result.put("Total", list.size());
        result.put(member, Call.page(list, (Math.max(index, 1) - 1) * size, size));
        return result;
    }

    private static JSONObject entry(boolean isReply, String content, String time) {
        JSONObject e = new JSONObject(true);
        e.put("isReply", isReply);
        e.put("content", content);
        e.put("initTime", time);
        return e;
    }

    /** The logged-in user, refusing in the {Error, Result} shape of these older operations. */
    private static JSONObject requireLegacyUser(Call c) {
        JSONObject u = c.user();
        if (u == null) throw legacy(Refusal.NOT_LOGGED_IN);
        return u;
    }

    private static Refusal legacy(String message) {
        return new Refusal(message, Call.result(message, null));
    }
}
