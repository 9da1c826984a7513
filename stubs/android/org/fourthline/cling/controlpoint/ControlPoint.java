// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): searches the network for devices and calls their
// actions. Searching finds the devices there are: none can be reached from here, so the registry
// stays as it is; an action call is run on a worker thread and reports failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ControlPoint {
    private final Registry registry;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    /**
     * This stub sends nothing, while Cling multicasts an SSDP search.
     */
    public void search() {
    }

    public Future execute(ActionCallback callback) {
        return executor.submit(callback);
    }
}
