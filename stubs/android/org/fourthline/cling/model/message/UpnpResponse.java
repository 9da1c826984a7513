// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the response status of a device. No device
// answers here, so none is ever made; the app names the type in its failure callbacks.
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
