package com.britenex.common.event;

/** Receives the events sent under the key it was added with (see EventHelper). */
public interface EventListener {
    /**
     * Called on the main thread with the key given to dispatch and its params, which may be none.
     */
    void onEvent(String eventName, Object... eventParams);
}
