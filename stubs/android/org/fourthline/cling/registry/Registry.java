// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): where listeners register for devices found;
// no device can be reached from here, so none is ever added.
package org.fourthline.cling.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }
}
