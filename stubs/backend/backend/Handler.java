// Part of the backend stand-in: one operation (a GraphQL root field or an RPC "Svc.Method").
package backend;

/**
 * Answers one operation. For GraphQL the returned value becomes data.&lt;field&gt; (trimmed to the
 * document's selection); for the RPC it becomes Result. Throw {@link Refusal} to refuse.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Call call) throws Exception;
}
