// Part of the backend stand-in: an operation refused (not logged in, bad input, unpaid ...).
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Thrown by a handler to refuse. GraphQL answers data.&lt;field&gt; = payload() (by default
 * {"error": message, "success": false}); the RPC answers Error = message.
 */
public class Refusal extends RuntimeException {
    /** The message callers look for when a login is needed. */
    public static final String NOT_LOGGED_IN = "未登录";

    private final Object payload;

    public Refusal(String message) {
        this(message, null);
    }

    /** A refusal whose GraphQL answer is the given value instead of the default error object. */
    public Refusal(String message, Object payload) {
        super(message);
        this.payload = payload;
    }

    public Object payload() {
        if (payload != null) return payload;
        JSONObject o = new JSONObject(true);
        o.put("error", getMessage());
        o.put("success", false);
        return o;
    }
}
