/*
 * Static helpers that read and write a view's vertical translation, used by the scroll-linked
 * header.
 */
package britenex.ydniu.widget;

import android.view.View;

/**
 * 视图属性的静态读写 (页头随滚动平移)。
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
