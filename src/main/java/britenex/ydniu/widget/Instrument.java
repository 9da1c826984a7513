/*
 * A lazily created single instance with helpers that set or animate a view's vertical position.
 * Each setter and animator first cancels any view Animation attached to the view.
 */
package britenex.ydniu.widget;

import android.animation.ObjectAnimator;
import android.view.View;

public class Instrument {
    private static Instrument mInstance;

    public static Instrument getInstance() {
        if (mInstance == null) {
            mInstance = new Instrument();
        }
        return mInstance;
    }

    /**
     * Gets the getTranslationY of a view.
     */
    public float getTranslationY(View v) {
        if (v == null) {
            return 0;
        }
        return v.getTranslationY();
    }

    /**
     * Sets the translationY of a view.
     */
    public void setTranslationY(View v, float y) {
        // v must be non-null here, because applyTranslationY uses it directly.
        applyTranslationY(v, y);
    }

    /**
     * Clears any running animation and applies the TranslationY directly.
     */
    public void applyTranslationY(View v, float y) {
        v.clearAnimation();
        v.setTranslationY(y);
    }

    /**
     * Sets the Y position for a given view
     */
    public void setViewY(View v, float y) {
        if (v == null) {
            return;
        }
        v.clearAnimation();
        // setY adjusts translation so the view's top lands at y in parent coordinates.
        v.setY(y);
    }


    public void animateTranslationToZero(final View v, long duration) {
        if (v == null) {
            return;
        }
        v.clearAnimation();
        // ObjectAnimator drives the translationY property from its current value to the target
        // over duration milliseconds. Translation is an offset from the layout position, so zero
        // puts the view back where layout placed it.
        ObjectAnimator animationTranslation = ObjectAnimator.ofFloat(v, "translationY", 0);
        animationTranslation.setDuration(duration);
        animationTranslation.start();
    }

    public void animateTranslationY(final View v, float y, long duration) {
        if (v == null) {
            return;
        }
        v.clearAnimation();
        ObjectAnimator animationTranslation = ObjectAnimator.ofFloat(v, "translationY", y);
        animationTranslation.setDuration(duration);
        animationTranslation.start();
    }


}
