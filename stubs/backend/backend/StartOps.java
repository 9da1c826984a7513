// Part of the backend stand-in: what the start and the home/draws tabs call (config, session,
// logged-in user and counts, banners, marquee, experts, predictions, matches, news, best talks,
// draws, app log, app update) plus the host root and the update download.
package backend;

import com.alibaba.fastjson.JSONObject;

/** The start's operations. */
public final class StartOps implements Operations {
    @Override
    public void register(Registry r) {
        r.page("/", StartOps::page);
    }

    /** The host root (Welcome's probe) and any H5 page path no part serves: a small HTML page. */
    static BackendServer.Reply page(Call c) {
        String path = c.request.path;
        if ("/".equals(path)) {
            return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>首页</title></head>"
                    + "<body><h1>首页</h1></body></html>");
        }
        String title = path.replaceAll("^/+|/+$", "");
        return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + escape(title) + "</title></head><body><p>"
                + escape(title) + "</p></body></html>");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
