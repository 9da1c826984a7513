// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): one call of a service action.
package org.fourthline.cling.model.action;

public class ActionInvocation {
    private final String actionName;

    public ActionInvocation(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
