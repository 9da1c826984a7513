// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): what the bound UPnP service hands the app.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
