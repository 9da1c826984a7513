// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the call of a service action and its outcome. No
// device answers here, so running it reports failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        // This stub always fails with no response, while Cling sends the action and reports the
        // device's answer.
        failure(actionInvocation, null, "The device did not answer");
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
