// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): told when devices appear in or leave the registry.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Only two callbacks here; Cling's real interface has remote and local added, updated, removed and
 * shutdown callbacks instead.
 */
public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
