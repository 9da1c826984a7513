/*
 * One process-wide instance registers a single network callback on the first successful init. The
 * callback only logs availability and loss, so nothing else here reacts to network changes.
 */
package britenex.ydniu.widget;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import com.britenex.common.utils.LogUtils;

/** Watches the network from application start and logs when it is gained or lost. */
public class NetWorkMonitorManager {
    private static final String TAG = "NetWorkMonitorManager";
    /**
     * Created eagerly when the class loads.
     */
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();
    private boolean registered;

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with the registered flag, so repeated or concurrent calls register at
     * most one callback.
     */
    public synchronized void init(Application application) {
        if (registered) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                // Returns without setting registered, so a later call tries again.
                return;
            }
            cm.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    LogUtils.logMessage(TAG, "network available");
                }

                @Override
                public void onLost(Network network) {
                    LogUtils.logMessage(TAG, "network lost");
                }
            });
            // Set only after registration returned without throwing.
            registered = true;
        } catch (Exception e) {
            // Errors such as a SecurityException when the network state permission is missing are
            // logged, and registered stays false.
            LogUtils.logMessage(TAG, e.getMessage());
        }
    }
}
