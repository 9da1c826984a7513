package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * Draw-notice calls of the signed RPC (service "Open").
 */
public class Open {
    /** The draw notice of one issue: open number, sales, prize pool and prize tiers. */
    public static AppCall getOpenAffiche(int lotId, String issueName) {
        // Arguments go in this order: lottery id, then issue name.
        return PostData.post("Open.GetOpenAffiche", lotId, issueName);
    }
}
