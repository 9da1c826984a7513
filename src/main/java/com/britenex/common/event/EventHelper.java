/*
 * Keeps listener lists in a map keyed by event name, guarded by the instance lock. dispatch copies
 * the list under that lock, then runs each listener outside it: directly when called on the main
 * thread, otherwise in a runnable posted to the main looper.
 */
package com.britenex.common.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus: listeners are added under an event key; dispatch hands the event to each
 * listener of that key on the main thread (directly when called there).
 */
public class EventHelper {
    /**
     * The instance is volatile for the double-checked creation in getInstance, so other threads
     * never see a half-built instance.
     */
    private static volatile EventHelper instance;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHelper getInstance() {
        if (instance == null) {
            synchronized (EventHelper.class) {
                if (instance == null) {
                    instance = new EventHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(String key, EventListener listener) {
        if (key == null || listener == null) {
            return;
        }
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // Adding the same listener twice under one key keeps a single entry, so it is called once
        // per dispatch.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
            // An empty list is dropped, so a key with no listeners has no map entry.
            if (list.isEmpty()) {
                listeners.remove(key);
            }
        }
    }

    public void dispatch(final String key, final Object... params) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(key);
            if (list == null || list.isEmpty()) {
                return;
            }
            // The snapshot lets listeners add or remove listeners while delivery runs. A listener
            // removed after this point still gets this event.
            targets = new ArrayList<>(list);
        }
        Runnable deliver = () -> {
            for (EventListener listener : targets) {
                listener.onEvent(key, params);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            // From other threads delivery is asynchronous: dispatch returns before any listener
            // runs.
            mainHandler.post(deliver);
        }
    }

    /** Same as {@link #dispatch}. */
    public void sendEvent(String key, Object... params) {
        dispatch(key, params);
    }
}
