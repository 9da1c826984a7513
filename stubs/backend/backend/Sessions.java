// Part of the backend stand-in: sessions (cookie Ydn.SessionId) and long-lived login tokens.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Issues and checks sessions and login tokens for real: random ids, kept for the run. */
public final class Sessions {
    public static final String COOKIE = "Ydn.SessionId";

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    Sessions(Store store) {
        this.store = store;
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The session named by the request's cookie, or a new one (answered with Set-Cookie). */
    Session forRequest(BackendServer.Request req) {
        String id = req.cookie(COOKIE);
        if (id != null) {
            Session s = sessions.get(id);
            if (s != null) {
                s.seen();
                return s;
            }
        }
        Session s = new Session(newId(16), true);
        sessions.put(s.id(), s);
        return s;
    }

    /** A session by id (e.g. the RPC's sessionId element), or null. */
    public Session get(String id) {
        return id == null ? null : sessions.get(id);
    }

    /** Ties the session to the user and issues a login token for later auto login. */
    public String login(Session session, JSONObject user) {
        session.userId = user.getInteger("id");
        String token = newId(24);
        tokens.put(token, session.userId);
        return token;
    }

    /** Logs the session out and drops the token (if given). */
    public void logout(Session session, String token) {
        session.userId = null;
        if (token != null) tokens.remove(token);
    }

    /** The user a login token was issued to, or null. */
    public JSONObject userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : store.byId("users", id);
    }

    /** The session's user, or null. */
    public JSONObject user(Session session) {
        Integer id = session == null ? null : session.userId;
        return id == null ? null : store.byId("users", id);
    }
}
