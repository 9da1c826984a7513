// Part of the backend stand-in: what a handler gets for one operation call.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** One call of an operation: its arguments, the caller's session, the store. */
public final class Call {
    /** The time format of the data and the answers. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final BackendServer server;
    public final BackendServer.Request request;
    public final Session session;
    /** The GraphQL root field name, the RPC "Svc.Method", or the page path. */
    public final String name;
    /** GraphQL arguments (empty for RPC and pages). */
    public final JSONObject args;
    /** RPC positional arguments after the method name (empty for GraphQL and pages). */
    public final JSONArray rpcArgs;

    Call(BackendServer server, BackendServer.Request request, Session session, String name, Object args) {
        this.server = server;
        this.request = request;
        this.session = session;
        this.name = name;
        this.args = args instanceof JSONObject ? (JSONObject) args : new JSONObject(true);
        this.rpcArgs = args instanceof JSONArray ? (JSONArray) args : new JSONArray();
    }

    public Store store() { return server.store(); }
    public Billing billing() { return server.billing(); }
    public Sessions sessions() { return server.sessions(); }
    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String host() { return server.baseUrl(); }

    // ---- arguments

    public String str(String name) {
        Object v = args.get(name);
        return v == null ? null : String.valueOf(v);
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    public int integer(String name, int def) {
        return toInt(args.get(name), def);
    }

    /** A number or numeric text as an int (an RPC argument, a data member), or def. */
    public static int toInt(Object v, int def) {
        if (v == null || "".equals(v)) return def;
        try {
            return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long lng(String name, long def) {
        Object v = args.get(name);
        if (v == null || "".equals(v)) return def;
        try {
            return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean bool(String name, boolean def) {
        Object v = args.get(name);
        if (v == null) return def;
        if (v instanceof Boolean) return (Boolean) v;
        String s = String.valueOf(v);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public boolean has(String name) { return args.containsKey(name); }

    /** RPC argument i (0 = first after the method name), or null. */
    public Object arg(int i) { return i < rpcArgs.size() ? rpcArgs.get(i) : null; }

    // ---- who is calling

    /** The logged-in user (a row of users.json), or null. */
    public JSONObject user() {
        return server.sessions().user(session);
    }

    /** The logged-in user; refuses with "未登录" when there is none. */
    public JSONObject requireUser() {
        JSONObject u = user();
        if (u == null) throw new Refusal(Refusal.NOT_LOGGED_IN);
        return u;
    }

    // ---- answers

    /** {"error":"", "success":true} plus the given members (name, value, name, value ...). */
    public static JSONObject ok(Object... members) {
        JSONObject o = new JSONObject(true);
        o.put("error", "");
        o.put("success", true);
        for (int i = 0; i + 1 < members.length; i += 2) o.put(String.valueOf(members[i]), members[i + 1]);
        return o;
    }

    /** {"Error": error, "Result": result}, the shape of the RPC-style answers. */
    public static JSONObject result(String error, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("Error", error);
        o.put("Result", result);
        return o;
    }

    /** The time now, as the data write it. */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A page of a list: items [offset, offset+size). */
    public static <T> JSONArray page(List<T> items, int offset, int size) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + size; i++) a.add(items.get(i));
        return a;
    }
}
