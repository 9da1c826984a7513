// Stand-in for the app's backend (its API and H5 host): one loopback HTTP server answering the
// GraphQL posts, the signed RPC, the graphql-ws live-score socket, the host probe and H5 pages.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start()} runs it on a free loopback port and returns the base url
 * ("http://127.0.0.1:&lt;port&gt;/") that the app's api host setting must hold; {@link #stop()} ends it.
 * Each start loads the JSON data files afresh, so mutations of one run don't leak into the next.
 */
public final class BackendServer {
    private static BackendServer current;

    private final ServerSocket serverSocket;
    private final ExecutorService pool;
    private final List<Socket> open = Collections.synchronizedList(new ArrayList<>());
    private final Registry registry;
    private final Store store;
    private final Sessions sessions;
    private final Billing billing;
    private final LiveSocket live;
    private final String baseUrl;
    private volatile boolean running = true;

    private BackendServer() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        baseUrl = "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
        store = new Store(Store.findDataDir(), baseUrl);
        sessions = new Sessions(store);
        billing = new Billing();
        registry = new Registry();
        Registry.registerAll(registry);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        live = new LiveSocket(this);
        pool.execute(this::acceptLoop);
    }

    /** Starts a fresh stand-in (stopping one already running) and returns its base url. */
    public static synchronized String start() {
        stop();
        try {
            current = new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
        return current.baseUrl;
    }

    /** Stops the running stand-in, if any. */
    public static synchronized void stop() {
        if (current != null) {
            current.shutdown();
            current = null;
        }
    }

    /** The running stand-in, or null. */
    public static synchronized BackendServer current() {
        return current;
    }

    public static void main(String[] args) throws Exception {
        String url = start();
        System.out.println("backend stand-in: " + url);
        System.out.println("data: " + current.store.dir());
        Thread.currentThread().join();
    }

    public String baseUrl() { return baseUrl; }
    public Store store() { return store; }
    public Sessions sessions() { return sessions; }
    public Billing billing() { return billing; }
    public LiveSocket live() { return live; }

    private void shutdown() {
        running = false;
        live.close();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!running) return;
            } catch (RuntimeException e) {
                return; // pool shut down
            }
        }
    }

    // ---------------------------------------------------------------- HTTP/1.1

    /** One parsed request. */
    public static final class Request {
        public String method;
        public String path;      // decoded path, without the query string
        public String query = ""; // raw query string
        public final Map<String, String> headers = new LinkedHashMap<>(); // lower-case names
        public byte[] body = new byte[0];

        public String header(String name) { return headers.get(name.toLowerCase()); }
        public String bodyText() { return new String(body, StandardCharsets.UTF_8); }

        /** Cookie value by name, from the Cookie header(s); the first non-empty one wins. */
        public String cookie(String name) {
            String c = header("cookie");
            if (c == null) return null;
            for (String part : c.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    String v = part.substring(eq + 1).trim();
                    if (!v.isEmpty()) return v;
                }
            }
            return null;
        }

        public String param(String name) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                if (k.equals(name)) {
                    try {
                        return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                    } catch (IllegalArgumentException e) {
                        return kv.substring(eq + 1);
                    }
                }
            }
            return null;
        }
    }

    /** One answer. */
    public static final class Reply {
        public int status = 200;
        public String contentType = "application/json;charset=utf-8";
        public final Map<String, List<String>> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public static Reply json(String json) {
            Reply r = new Reply();
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply html(String html) {
            Reply r = new Reply();
            r.contentType = "text/html;charset=utf-8";
            r.body = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply bytes(String contentType, byte[] body) {
            Reply r = new Reply();
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        public static Reply status(int status, String text) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = "text/plain;charset=utf-8";
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (running) {
                Request req = readRequest(in);
                if (req == null) return;
                if ("websocket".equalsIgnoreCase(req.header("upgrade"))) {
                    live.serve(req, sock, in, out);
                    return;
                }
                Reply reply;
                try {
                    reply = handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.status(500, String.valueOf(e));
                }
                boolean close = "close".equalsIgnoreCase(req.header("connection"));
                writeReply(out, reply, "HEAD".equals(req.method), close);
                if (close) return;
            }
        } catch (IOException ignored) {
        } finally {
            open.remove(s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8);
    }

    private static Request readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length < 2) return null;
        Request req = new Request();
        req.method = parts[0];
        String target = parts[1];
        int q = target.indexOf('?');
        if (q >= 0) {
            req.query = target.substring(q + 1);
            target = target.substring(0, q);
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        try {
            req.path = URLDecoder.decode(target.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            req.path = target; // a stray '%': keep the path as sent
        }
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int colon = h.indexOf(':');
            if (colon <= 0) continue;
            String name = h.substring(0, colon).trim().toLowerCase();
            String value = h.substring(colon + 1).trim();
            req.headers.merge(name, value, (a, b) -> "cookie".equals(name) ? a + "; " + b : a + ", " + b);
        }
        String te = req.header("transfer-encoding");
        if (te != null && te.toLowerCase().contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    while ((h = readLine(in)) != null && !h.isEmpty()) { /* trailers */ }
                    break;
                }
                body.write(in.readNBytes(n));
                readLine(in);
            }
            req.body = body.toByteArray();
        } else if (req.header("content-length") != null) {
            // Only the first value of a repeated or comma-joined Content-Length is used, and the
            // values are not checked to agree as HTTP/1.1 requires.
            int n = Integer.parseInt(req.header("content-length").split(",")[0].trim());
            req.body = in.readNBytes(n);
        }
        return req;
    }

    private static void writeReply(OutputStream out, Reply reply, boolean head, boolean close) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
        sb.append("Content-Type: ").append(reply.contentType).append("\r\n");
        sb.append("Content-Length: ").append(reply.body.length).append("\r\n");
        if (close) sb.append("Connection: close\r\n");
        for (Map.Entry<String, List<String>> e : reply.headers.entrySet()) {
            for (String v : e.getValue()) sb.append(e.getKey()).append(": ").append(v).append("\r\n");
        }
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) out.write(reply.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            // Codes other than the four listed do not get their standard reason phrase: 500 and up
            // is sent as "Server Error" and anything else as "Status", so 401 goes out as "401
            // Status".
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    // ---------------------------------------------------------------- routing

    private Reply handle(Request req) {
        Session session = sessions.forRequest(req);
        Reply reply;
        String body = req.bodyText().trim();
        if ("POST".equals(req.method) && body.startsWith("[")) {
            reply = Reply.json(rpc(req, session, body));
        } else if ("POST".equals(req.method) && (req.path.startsWith("/graphql") || body.startsWith("{"))) {
            reply = Reply.json(graphql(req, session, body));
        } else {
            reply = registry.page(this, req, session);
        }
        if (session.isNew()) {
            // A lasting cookie, as the app's request layers read the session back from the
            // persisted cookies (a session-only cookie is never persisted by its cookie jar).
            reply.header("Set-Cookie", Sessions.COOKIE + "=" + session.id() + "; Max-Age=2592000; Path=/; HttpOnly");
        }
        return reply;
    }

    /** Answers a GraphQL post: {"data":{"<field>":...}} on one line. */
    String graphql(Request req, Session session, String body) {
        JSONObject data = new JSONObject(true);
        JSONArray errors = new JSONArray();
        List<Gql.Field> fields;
        try {
            JSONObject envelope = JSON.parseObject(body);
            String doc = envelope.getString("query");
            JSONObject variables = envelope.getJSONObject("variables");
            fields = Gql.parse(doc, variables);
        } catch (Exception e) {
            System.err.println("[backend] bad GraphQL body: " + e.getMessage() + " :: " + body);
            return errorJson("Syntax Error GraphQL request: " + e.getMessage());
        }
        synchronized (store) {
            for (Gql.Field f : fields) {
                if ("__typename".equals(f.name)) {
                    data.put(f.key(), f.operation.substring(0, 1).toUpperCase() + f.operation.substring(1));
                    continue;
                }
                Handler h = registry.graphql(f.name);
                if (h == null) {
                    System.err.println("[backend] no operation for GraphQL field " + f.name);
                    errors.add(error("Cannot query field \"" + f.name + "\" on type \"" + Character.toUpperCase(f.operation.charAt(0)) + f.operation.substring(1) + "\"."));
                    data.put(f.key(), null);
                    continue;
                }
                Call call = new Call(this, req, session, f.name, f.args);
                try {
                    Object value = h.handle(call);
                    data.put(f.key(), Gql.project(value, f.selection));
                } catch (Refusal r) {
                    data.put(f.key(), Gql.project(r.payload(), f.selection));
                } catch (Exception e) {
                    e.printStackTrace();
                    errors.add(error(String.valueOf(e.getMessage())));
                    data.put(f.key(), null);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", data);
        if (!errors.isEmpty()) answer.put("errors", errors);
        return oneLine(answer);
    }

    /** Answers a signed RPC post [sign, sessionId, authToken, appId, "Svc.Method", args...]. */
    String rpc(Request req, Session session, String body) {
        JSONObject answer = new JSONObject(true);
        JSONArray arr;
        try {
            arr = JSON.parseArray(body);
        } catch (Exception e) {
            arr = null;
        }
        int appId = 0;
        try {
            appId = arr != null && arr.size() > 3 ? Integer.parseInt(String.valueOf(arr.get(3)).trim()) : 0;
        } catch (NumberFormatException ignored) {
            // the app's AppCall reads AppId as a number; an empty or text id answers 0
        }
        answer.put("AppId", appId);
        answer.put("SessionId", session.id());
        answer.put("Error", "");
        answer.put("UsePool", false);
        answer.put("Result", null);
        answer.put("ResponseSign", "");
        if (arr == null || arr.size() < 5) {
            answer.put("Error", "参数错误");
            return oneLine(answer);
        }
        // The sign is never checked against the request; it is only echoed back as ResponseSign.
        String sign = arr.getString(0);
        String method = arr.getString(4);
        JSONArray args = new JSONArray(new ArrayList<>(arr.subList(5, arr.size())));
        Handler h = registry.rpc(method);
        if (h == null) {
            System.err.println("[backend] no operation for RPC " + method);
            answer.put("Error", "未知方法 " + method);
            return oneLine(answer);
        }
        synchronized (store) {
            Call call = new Call(this, req, session, method, args);
            try {
                answer.put("Result", h.handle(call));
            } catch (Refusal r) {
                answer.put("Error", r.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                answer.put("Error", String.valueOf(e.getMessage()));
            }
        }
        answer.put("ResponseSign", sign == null ? "" : sign);
        return oneLine(answer);
    }

    private static JSONObject error(String message) {
        JSONObject e = new JSONObject(true);
        e.put("message", message);
        return e;
    }

    private static String errorJson(String message) {
        JSONObject answer = new JSONObject(true);
        JSONArray errors = new JSONArray();
        errors.add(error(message));
        answer.put("errors", errors);
        answer.put("data", null);
        return oneLine(answer);
    }

    /** Compact JSON: one line, null members kept (callers read them as absent). */
    static String oneLine(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
