// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): a device's maker. No device is found here,
// so none is made.
package org.fourthline.cling.model.meta;

import java.net.URI;

public abstract class ManufacturerDetails {
    public abstract URI getManufacturerURI();
}
