// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): a device's maker.
package org.fourthline.cling.model.meta;

import java.net.URI;

public class ManufacturerDetails {
    private final String manufacturer;
    private final URI manufacturerURI;

    public ManufacturerDetails(String manufacturer, URI manufacturerURI) {
        this.manufacturer = manufacturer;
        this.manufacturerURI = manufacturerURI;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public URI getManufacturerURI() {
        return manufacturerURI;
    }
}
