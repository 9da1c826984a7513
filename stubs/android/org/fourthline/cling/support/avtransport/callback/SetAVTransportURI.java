// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the AVTransport action that tells a renderer what
// to play.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    private final String uri;
    private final String metadata;

    public SetAVTransportURI(Service service, String uri, String metadata) {
        // The service is ignored and the invocation is empty; Cling builds it from the service's
        // action with InstanceID, CurrentURI and CurrentURIMetaData.
        super(new ActionInvocation());
        this.uri = uri;
        this.metadata = metadata;
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
