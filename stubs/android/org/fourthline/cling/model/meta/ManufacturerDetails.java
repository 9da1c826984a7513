// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): a device's maker.
package org.fourthline.cling.model.meta;

import java.net.URI;

public class ManufacturerDetails {
    private final URI manufacturerURI;

    public ManufacturerDetails(URI manufacturerURI) {
        this.manufacturerURI = manufacturerURI;
    }

    public URI getManufacturerURI() {
        return manufacturerURI;
    }
}
