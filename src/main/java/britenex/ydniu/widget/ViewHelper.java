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

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    public static float getAlpha(View view) {
        return view.getAlpha();
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
