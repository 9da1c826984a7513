package britenex.ydniu.view;

import android.view.View;

/**
 * Wraps a click listener so that repeated taps within a short interval count once
 * (com.britenex.common.interf.OnMultiClickListener, under the name these screens use).
 */
public class OnMultiClickListener extends com.britenex.common.interf.OnMultiClickListener {

    /**
     * Only gives the common listener this package's name. All behaviour is in the superclass.
     */
    public OnMultiClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
