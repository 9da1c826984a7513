// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): a UPnP device found on the network.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();

    public Device(DeviceIdentity identity, DeviceDetails details, ServiceType... serviceTypes) {
        this.identity = identity;
        this.details = details;
        for (ServiceType type : serviceTypes) {
            services.add(new Service(this, type));
        }
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** The first service of this type, or null. */
    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /**
     * This stub gives the friendly name, or else the UDN's identifier; Cling's Device builds its
     * display string from the manufacturer and model details instead.
     */
    public String getDisplayString() {
        String name = details != null ? details.getFriendlyName() : null;
        return name != null ? name : identity.getUdn().getIdentifierString();
    }
}
