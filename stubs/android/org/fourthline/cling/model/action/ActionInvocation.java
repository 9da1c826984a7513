// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): one call of a service action. The app only
// passes it on in its callbacks.
package org.fourthline.cling.model.action;

public class ActionInvocation {
}
