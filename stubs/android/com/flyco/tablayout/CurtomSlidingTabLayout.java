// Stand-in for FlycoTabLayout's SlidingTabLayout as customised by the app (com.flyco.tablayout.
// CurtomSlidingTabLayout): handed on to material TabLayout for the tabs (titles from the
// ViewPager, selection in step with it); the message badge (showMsg/hideMsg/setMsgMargin) is a
// small red count drawn over the tab, beside its title.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class CurtomSlidingTabLayout extends TabLayout {
    private final SparseArray<MsgDrawable> mMsgs = new SparseArray<>();
    private ViewPager mViewPager;

    public CurtomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        setupWithViewPager(viewPager);
    }

    public void setCurrentTab(int currentTab) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        Tab tab = getTabAt(currentTab);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    public int getCurrentTab() {
        return getSelectedTabPosition();
    }

    /** Shows a badge with the number num on the tab at position. */
    public void showMsg(int position, int num) {
        MsgDrawable msg = msgAt(position);
        // Any number is written out as it stands: zero or less still shows its digits and 100 or
        // more shows in full, whereas the library shows a small dot for zero or less and 99+ above
        // 99.
        msg.text = String.valueOf(num);
        msg.visible = true;
        placeMsgs();
    }

    public void hideMsg(int position) {
        MsgDrawable msg = mMsgs.get(position);
        if (msg != null) {
            msg.visible = false;
            placeMsgs();
        }
    }

    /** Moves the badge leftPadding dp right of the title's end and bottomPadding dp up from its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgDrawable msg = msgAt(position);
        msg.leftPadding = dp(leftPadding);
        msg.bottomPadding = dp(bottomPadding);
        placeMsgs();
    }

    private MsgDrawable msgAt(int position) {
        MsgDrawable msg = mMsgs.get(position);
        if (msg == null) {
            msg = new MsgDrawable(dp(11));
            mMsgs.put(position, msg);
        }
        return msg;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeMsgs();
    }

    private void placeMsgs() {
        for (int i = 0; i < mMsgs.size(); i++) {
            int position = mMsgs.keyAt(i);
            MsgDrawable msg = mMsgs.valueAt(i);
            Tab tab = getTabAt(position);
            if (tab == null) {
                continue;
            }
            View tabView = tab.view;
            tabView.getOverlay().remove(msg);
            if (!msg.visible) {
                continue;
            }
            TextView title = findTitle(tabView);
            int textRight = tabView.getWidth() / 2;
            int textTop = tabView.getHeight() / 2;
            if (title != null && title.getWidth() > 0) {
                float textWidth = title.getPaint().measureText(String.valueOf(title.getText()));
                textRight = (int) (title.getLeft() + (title.getWidth() + textWidth) / 2);
                textTop = title.getTop() + (title.getHeight() - title.getLineHeight()) / 2;
            }
            int height = msg.height();
            int width = msg.width();
            int left = textRight + msg.leftPadding;
            int top = textTop - msg.bottomPadding - height / 2;
            msg.setBounds(left, top, left + width, top + height);
            tabView.getOverlay().add(msg);
        }
    }

    private static TextView findTitle(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTitle(group.getChildAt(i));
                if (found != null && found.getVisibility() == VISIBLE) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A red rounded badge with a white count. */
    private static final class MsgDrawable extends Drawable {
        final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String text = "";
        boolean visible;
        int leftPadding;
        int bottomPadding;

        MsgDrawable(float textSize) {
            background.setColor(0xffff4545);
            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        int height() {
            return (int) (textPaint.getTextSize() * 1.6f);
        }

        int width() {
            return Math.max(height(), (int) (textPaint.measureText(text) + textPaint.getTextSize()));
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            RectF rect = new RectF(getBounds());
            float radius = rect.height() / 2;
            canvas.drawRoundRect(rect, radius, radius, background);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            background.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            background.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
