// Part of the backend stand-in: the community part's operations (GraphQL fields, RPC methods, pages).
package backend;

/** Operations of the community part; see README.md for how to add them. */
public final class CommunityOps implements Operations {
    @Override
    public void register(Registry r) {
    }
}
