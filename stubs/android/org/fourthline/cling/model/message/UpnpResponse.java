// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the response status of a device.
package org.fourthline.cling.model.message;

public class UpnpResponse {
    private final int statusCode;

    public UpnpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
