// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): a service a device offers.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Service {
    private final ServiceType serviceType;
    private final Device device;

    public Service(Device device, ServiceType serviceType) {
        this.device = device;
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }
}
