// Part of the backend stand-in: the lottery part's operations (GraphQL fields, RPC methods, pages).
package backend;

/** Operations of the lottery part; see README.md for how to add them. */
public final class LotteryOps implements Operations {
    @Override
    public void register(Registry r) {
    }
}
