/*
 * Draws a vertical index of "#" and A to Z and reports which entry the finger is on. The height is
 * split evenly into 27 rows; a touch maps to a row and fires onLetterSelected, while
 * setSelectedLetter lets the list side move the red highlight without firing the callback.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 赛事筛选右侧的字母索引条："#"（热门）和 A-Z，触摸时回调选中的字母，滚动列表时高亮当前分组。
 */
public class SideBarLayout extends View {
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnSideBarLayoutListener {
        void onLetterSelected(String selectedLetter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSideBarLayoutListener listener;
    private String selectedLetter = LETTERS[0];

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    public void setSelectedLetter(String letter) {
        if (letter != null && !letter.equals(selectedLetter)) {
            selectedLetter = letter;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row wants 1.6 times the text size and the bar twice the text size in width; at 33
        // px text a row wants 52 px, so the whole bar asks for 1404 px plus padding, which
        // resolveSize may shrink.
        int itemHeight = (int) (paint.getTextSize() * 1.6f);
        int width = resolveSize((int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * LETTERS.length + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the actual height, not the wanted one, so rows shrink evenly when the bar gets less
        // space.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(selectedLetter) ? Color.parseColor("#DA2323") : Color.parseColor("#666666"));
            // Baseline chosen so the glyph sits roughly centered in its row.
            float y = getPaddingTop() + itemHeight * i + (itemHeight + paint.getTextSize()) / 2f - paint.descent() / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
                // Before the view has any height there is no row to hit, so the touch is consumed
                // and ignored.
                if (itemHeight <= 0) {
                    return true;
                }
                // E.g. with 540 px and no padding each row is 20 px, so y = 95 gives index 4, "D";
                // touches above or below the bar are clamped to "#" or "Z".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                String letter = LETTERS[index];
                // A press always reports, even on the letter already selected; a move reports only
                // when it crosses into another row.
                if (!letter.equals(selectedLetter) || event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSelectedLetter(letter);
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Passes the finished tap through performClick so click handling and accessibility
                // see it.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
