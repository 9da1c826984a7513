// Part of the backend stand-in: the web part's operations (GraphQL fields, RPC methods, pages).
package backend;

import java.nio.charset.StandardCharsets;

/** Operations of the web part; see README.md for how to add them. */
public final class WebOps implements Operations {
    @Override
    public void register(Registry r) {
        // Scripts and style sheets that the H5 pages link (cached by the app's JsCacheManager).
        r.page("/static/js/", c -> asset(c, ".js", "application/javascript"));
        r.page("/static/css/", c -> asset(c, ".css", "text/css"));
    }

    /** A small script or style sheet named by its path; 404 for any other kind of file. */
    static BackendServer.Reply asset(Call c, String extension, String contentType) {
        String path = c.request.path;
        if (!path.endsWith(extension)) return BackendServer.Reply.status(404, "404 Not Found");
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The body is made from the name, not read from a file, so any name with this extension
        // answers 200.
        String body = ".js".equals(extension)
                ? "/* " + name + " */\nwindow.ydnAssets = (window.ydnAssets || []).concat(['" + name + "']);\n"
                : "/* " + name + " */\nbody { margin: 0; }\n";
        return BackendServer.Reply.bytes(contentType + ";charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
