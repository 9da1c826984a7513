/*
 * Measures how much room a TextView's text takes. Width comes from Paint.measureText and height
 * from font metrics times the line count. Each is capped at the view's size minus the padding and
 * drawable sizes the caller passes in. One lazily created instance serves all calls.
 */
package britenex.ydniu.widget.widget_helper.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class TextViewUtils {

    private static TextViewUtils instance;
    private TextViewUtils() {
    }
    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static TextViewUtils getInstance() {
        if (null == instance) {
            synchronized (TextViewUtils.class) {
                if (null == instance) {
                    instance = new TextViewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 支持自动换行/单行
     * 获取TextView的宽度  （最大宽度不会超过自身的宽度，除去PaddingStart、PaddingEnd、DrawableStart、DrawableEnd【取其中最大的】）
     * @param paddingStart 如果TextView设置了PaddingStart，需要传值。不然默认为0
     * @param paddingEnd 如果TextView设置了PaddingEnd，需要传值。不然默认为0
     * @param drawableStart 如果TextView设置了前导图标，需要传值。不然默认为0
     * @param drawableEnd 如果TextView设置了后导图标，需要传值。不然默认为0
     */
    public float getTextWidth(TextView textView, int paddingStart, int paddingEnd, int drawableStart, int drawableEnd) {
        if (null == textView) return 0;
        float selfW;//均分多行后最大的宽度
        String content = textView.getText().toString();
        TextPaint paint = textView.getPaint();
        // With line breaks the widest line counts, e.g. "ab\nabcd" yields the width of "abcd".
        // split drops trailing empty lines.
        if (content.contains("\n")) {//多行
            String[] lines = content.split("\n");
            int length = lines.length;
            ArrayList<Float> widths = new ArrayList<>(length);//每行的宽度
            for (int i = 0; i < length; i++) {
                widths.add(paint.measureText(lines[i]));
            }
            selfW = Collections.max(widths);//找到多行中最大的行宽
        } else {//单行
            selfW = paint.measureText(content);//总宽度
        }
        // The cap is the view width minus the given sizes, e.g. 300 - 16 - 16 - 24 - 0 = 244.
        // Before layout getWidth() is 0, so the result is at most zero minus the given sizes.
        float showWidth = textView.getWidth() - paddingStart - paddingEnd - drawableStart - drawableEnd;
        if (selfW > showWidth) {
            selfW = showWidth;//最大显示宽度
        }
        return selfW;
    }

    /**
     * 获取TextView的高度  （最大高度不会超过自身的高度，除去PaddingTop、PaddingBottom）
     * @param paddingTop 如果TextView设置了PaddingTop，需要传值。不然默认为0
     * @param paddingBottom 如果TextView设置了PaddingBottom，需要传值。不然默认为0
     */
    public float getTextHeight(TextView textView, int paddingTop, int paddingBottom, int drawableTop, int drawableBottom) {
        if (null == textView) return 0;
        //基线到上坡度距离(baseline to ascent)：为负数，等于-(top-ascent)
        //基线到顶部距离(baseline to top)：为负数
        //基线到下坡度距离(baseline to descent)：为正数
        //基线到底部距离(baseline to bottom)：为正数，等于bottom-descent
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        int lineCount = textView.getLineCount();
        // One line spans fontMetrics bottom minus top. For example, top -30 and bottom 8 give 38
        // per line, so three lines give 114. getLineCount() is 0 until the text is laid out, which
        // gives 0.
        float selfH = Math.abs(bottom - top) * lineCount;
        float showHeight = textView.getHeight() - paddingTop - paddingBottom - drawableTop - drawableBottom;
        if (selfH > showHeight) {
            selfH = showHeight;//最大显示高度
        }
        return selfH;
    }
}
