// Part of the backend stand-in: the account part's operations (GraphQL fields, RPC methods, pages).
package backend;

/** Operations of the account part; see README.md for how to add them. */
public final class AccountOps implements Operations {
    @Override
    public void register(Registry r) {
    }
}
