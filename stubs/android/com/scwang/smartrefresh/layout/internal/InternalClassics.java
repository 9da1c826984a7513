// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the common part of the classic
// header and footer, an arrow/progress image beside a title (and an optional second line).
package com.scwang.smartrefresh.layout.internal;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {
    protected final ImageView mArrowView;
    protected final ImageView mProgressView;
    protected final TextView mTitleText;
    protected final TextView mSubText;
    protected int mFinishDuration = 500;
    private ObjectAnimator mProgressAnimator;
    private boolean mSetPrimaryColor;

    public InternalClassics(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        int size = dp(20);
        // Both images start empty, so nothing shows beside the title until a drawable is set; the
        // library gives its classic header and footer a default arrow and progress drawable.
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        mProgressView.setVisibility(GONE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.rightMargin = dp(20);
        addView(mArrowView, imageParams);
        addView(mProgressView, new LinearLayout.LayoutParams(imageParams));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        mSubText = new TextView(context);
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubText.setTextColor(0xff7c7c7c);
        mSubText.setVisibility(GONE);
        texts.addView(mTitleText);
        texts.addView(mSubText);
        addView(texts);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    public T setArrowDrawable(Drawable drawable) {
        mArrowView.setImageDrawable(drawable);
        return (T) this;
    }

    public T setProgressDrawable(Drawable drawable) {
        mProgressView.setImageDrawable(drawable);
        return (T) this;
    }

    public T setProgressResource(int resId) {
        return setProgressDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /** Size (dp) of the arrow and progress images. */
    public T setDrawableSize(float dp) {
        int size = dp(dp);
        for (ImageView view : new ImageView[]{mArrowView, mProgressView}) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = size;
            lp.height = size;
            view.setLayoutParams(lp);
        }
        return (T) this;
    }

    public T setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        mSubText.setTextColor(accentColor & 0x00ffffff | 0xcc000000);
        return (T) this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            // Here the first applied colour sets mSetPrimaryColor through setBackgroundColor, so
            // later calls keep that background; the library clears the flag after applying it.
            if (!mSetPrimaryColor) {
                setBackgroundColor(colors[0]);
            }
            if (colors.length > 1) {
                // Applied on every call, even after setAccentColor; the library keeps an accent
                // colour set that way.
                setAccentColor(colors[1]);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mSetPrimaryColor = true;
    }

    /** Shows the turning progress image in place of the arrow, or the arrow again. */
    protected void showProgress(boolean show) {
        mArrowView.setVisibility(show ? GONE : VISIBLE);
        mProgressView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            if (mProgressAnimator == null) {
                mProgressAnimator = ObjectAnimator.ofFloat(mProgressView, View.ROTATION, 0f, 360f);
                mProgressAnimator.setDuration(1000);
                mProgressAnimator.setInterpolator(new LinearInterpolator());
                mProgressAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            mProgressAnimator.start();
        } else if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressView.setRotation(0f);
        }
    }

    /** Hides both images (a finished state shows the text only). */
    protected void hideImages() {
        showProgress(false);
        mArrowView.setVisibility(GONE);
    }
}
