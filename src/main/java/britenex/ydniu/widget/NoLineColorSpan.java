/*
 * A clickable span that keeps the base link styling but without the underline.
 */
package britenex.ydniu.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击、不带下划线的文字段；颜色由另加的 ForegroundColorSpan 决定
 */
public abstract class NoLineColorSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the link color and underline, so the underline is turned off after
        // it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
