// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the AVTransport action that stops a renderer.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {
    public Stop(Service service) {
        // The service is ignored here; Cling's constructor invokes the service's Stop action with
        // InstanceID 0.
        super(new ActionInvocation());
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
