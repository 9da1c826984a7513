// Part of the backend stand-in: the web part's operations (GraphQL fields, RPC methods, pages).
package backend;

/** Operations of the web part; see README.md for how to add them. */
public final class WebOps implements Operations {
    @Override
    public void register(Registry r) {
    }
}
