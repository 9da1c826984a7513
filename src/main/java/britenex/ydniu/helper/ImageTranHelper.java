package britenex.ydniu.helper;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the image viewer's result back to the list that opened it, for the shared-element
 * return transition: a list adds a listener when it opens the viewer, and the activity passes
 * the reenter result on with dispatchActivityResult. Each listener is called once, then dropped.
 */
public class ImageTranHelper {

    public interface OnActivityResultListener {
        void onActivityResult(Activity activity, int resultCode, Intent data);
    }

    private static final ImageTranHelper INSTANCE = new ImageTranHelper();

    private final List<OnActivityResultListener> listeners = new ArrayList<>();

    private ImageTranHelper() {
    }

    public static ImageTranHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A listener waits for the next dispatch, whatever result that carries.
     */
    public synchronized void addListener(OnActivityResultListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void dispatchActivityResult(Activity activity, int resultCode, Intent data) {
        List<OnActivityResultListener> pending;
        synchronized (this) {
            // Taken and cleared under the lock, so no listener is called twice and any added
            // during the calls waits for the next dispatch.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Called outside the lock, so a listener may add another.
        for (OnActivityResultListener listener : pending) {
            listener.onActivityResult(activity, resultCode, data);
        }
    }
}
