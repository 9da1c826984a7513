package britenex.ydniu.entity;

import android.content.Context;

/**
 * Object the match data pages (matchNew/*.aspx) find under the global name "JSObject"; it holds
 * the context of the tab that shows them.
 */
public class JSObject {
    /**
     * Set once; this object keeps the context reachable for as long as it lives.
     */
    private final Context context;

    public JSObject(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
