// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the devices known so far; listeners hear of each
// device added or removed.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Device> devices = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public void addDevice(Device device) {
        if (!devices.contains(device)) {
            devices.add(device);
            for (RegistryListener listener : listeners) {
                listener.deviceAdded(this, device);
            }
        }
    }

    public boolean removeDevice(Device device) {
        boolean removed = devices.remove(device);
        if (removed) {
            for (RegistryListener listener : listeners) {
                listener.deviceRemoved(this, device);
            }
        }
        return removed;
    }
}
