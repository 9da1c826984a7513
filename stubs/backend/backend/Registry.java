// Part of the backend stand-in: the table of operations; every part registers its own here.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Operation registry. To add a part's operations: write a class implementing {@link Operations}
 * in its own file and list it in {@link #registerAll}. GraphQL fields are matched by the root
 * field's name (the URL tail is ignored); RPC methods by "Svc.Method"; pages by the longest
 * matching path prefix.
 */
public final class Registry {
    static void registerAll(Registry r) {
        Operations[] parts = {
            new StartOps(),
            new LotteryOps(),
            new ScoreOps(),
            new BasketballDataOps(),
            new CommunityOps(),
            new AccountOps(),
            new WebOps(),
            new MainOps(),
            new ChartOps(),
        };
        for (Operations p : parts) p.register(r);
    }

    private final Map<String, Handler> graphql = new LinkedHashMap<>();
    private final Map<String, Handler> rpc = new LinkedHashMap<>();
    private final TreeMap<String, PageHandler> pages = new TreeMap<>();

    /** A GraphQL root field (query, mutation or subscription), e.g. "info_config". */
    public void graphql(String field, Handler h) {
        if (graphql.put(field, h) != null) throw new IllegalStateException("GraphQL field registered twice: " + field);
    }

    /** A signed RPC method, e.g. "User.GetLoginedUserInfo"; Call.args holds its arguments. */
    public void rpc(String method, Handler h) {
        if (rpc.put(method, h) != null) throw new IllegalStateException("RPC method registered twice: " + method);
    }

    /** Pages under a path prefix, e.g. "/help/" or "/user/charge". */
    public void page(String pathPrefix, PageHandler h) {
        if (pages.put(pathPrefix, h) != null) throw new IllegalStateException("page registered twice: " + pathPrefix);
    }

    public Handler graphql(String field) { return graphql.get(field); }
    public Handler rpc(String method) { return rpc.get(method); }

    BackendServer.Reply page(BackendServer server, BackendServer.Request req, Session session) {
        String path = req.path;
        PageHandler best = null;
        String bestKey = null;
        for (Map.Entry<String, PageHandler> e : pages.entrySet()) {
            if (path.startsWith(e.getKey()) && (bestKey == null || e.getKey().length() > bestKey.length())) {
                best = e.getValue();
                bestKey = e.getKey();
            }
        }
        if (best == null) return BackendServer.Reply.status(404, "404 Not Found");
        Call call = new Call(server, req, session, path, null);
        try {
            synchronized (server.store()) {
                return best.handle(call);
            }
        } catch (Refusal r) {
            return BackendServer.Reply.status(403, r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return BackendServer.Reply.status(500, String.valueOf(e));
        }
    }
}
