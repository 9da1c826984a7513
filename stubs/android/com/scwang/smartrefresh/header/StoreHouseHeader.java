// Stand-in for SmartRefreshLayout 1.x header set (com.scwang.smartrefresh.header): the
// "store house" header, which shows a word that lights up as it is pulled and blinks while
// refreshing. Drawn here as plain text rather than the library's line segments.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class StoreHouseHeader extends View implements RefreshHeader {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "StoreHouse";
    private int mTextColor = 0xffffffff;
    /**
     * Stays 1, full alpha, while the header is pulled, unlike the library, whose segments gather
     * as it is pulled. Only the refresh blink changes it, fading the text from 100% to 30% of the
     * color's alpha and back: white 255 falls to 76.
     */
    private float mProgress = 1f;
    private ValueAnimator mBlink;

    public StoreHouseHeader(Context context) {
        super(context);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()));
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5f));
    }

    public StoreHouseHeader initWithString(String text) {
        mText = text;
        requestLayout();
        invalidate();
        return this;
    }

    public StoreHouseHeader setTextColor(int color) {
        mTextColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.max(getSuggestedMinimumHeight(), (int) (mPaint.getFontSpacing() * 2));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mTextColor);
        mPaint.setAlpha((int) (alphaOf(mTextColor) * (0.3f + 0.7f * mProgress)));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mText, getWidth() / 2f, baseline, mPaint);
    }

    private static int alphaOf(int color) {
        return color >>> 24;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            if (mBlink == null) {
                mBlink = ValueAnimator.ofFloat(0f, 1f);
                mBlink.setDuration(1000);
                mBlink.setRepeatCount(ValueAnimator.INFINITE);
                mBlink.setRepeatMode(ValueAnimator.REVERSE);
                mBlink.addUpdateListener(a -> {
                    mProgress = (Float) a.getAnimatedValue();
                    invalidate();
                });
            }
            mBlink.start();
        } else if (mBlink != null && !newState.isOpening()) {
            mBlink.cancel();
            mProgress = 1f;
            invalidate();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mBlink != null) {
            mBlink.cancel();
        }
        mProgress = 1f;
        invalidate();
        return 0;
    }
}
