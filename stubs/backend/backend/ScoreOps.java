// Part of the backend stand-in: the score part's operations (GraphQL fields, RPC methods, pages).
package backend;

/** Operations of the score part; see README.md for how to add them. */
public final class ScoreOps implements Operations {
    @Override
    public void register(Registry r) {
    }
}
