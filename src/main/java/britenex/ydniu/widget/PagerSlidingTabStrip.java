/*
 * Shows one text tab per page of a ViewPager and draws an underline that slides between tabs as
 * the pager scrolls. setViewPager registers pageListener and builds the tabs through
 * notifyDataSetChanged. The pager's scroll callbacks update currentPosition and
 * currentPositionOffset, which onDraw reads to place the underline. Page selection updates
 * selectedPosition, which updateTabStyles reads to restyle the tabs. Every pager event is then
 * passed on to the delegate listener, and a tab tap moves the pager and reports the tab index.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签条: 每页一个文字标签 (adapter 的 getPageTitle), 选中的标签变色并在下方画指示线;
 * 点标签翻到那一页并报给 TabItemOnClickListener。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Tap callback; the index passed is the same as the page index, because tabs are added in page
     * order.
     */
    public interface TabItemOnClickListener {
        void onTabItemClick(int tabIndex);
    }

    /**
     * Holds one TextView per page, and child index i is page i; onDraw, updateTabStyles and
     * onPageScrolled all depend on that mapping.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private TabItemOnClickListener tabItemOnClickListener;
    /**
     * Cached by notifyDataSetChanged; onDraw uses it both to skip drawing and to decide whether a
     * next tab exists to slide toward.
     */
    private int tabCount;
    /**
     * Decides which tab is styled as selected, while currentPosition decides where the underline
     * is; during a drag the two can differ.
     */
    private int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, taken from
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;

    /** 当前所在页 (可在 setViewPager 前给出初始页) */
    public int currentPosition = 0;
    /** 标签左右的内边距 (px) */
    public int tabSpacing;

    /**
     * Pixels; the default is 14sp converted with the display metrics, and updateTabStyles applies
     * it as COMPLEX_UNIT_PX.
     */
    private int textSize;
    private boolean textBold = false;
    private int textColor = 0xFF333333;
    private int selectedTextColor = 0xFFE16B1B;
    private int indicatorColor = 0xFFE16B1B;
    /**
     * Underline thickness in pixels; on a density-3 screen it is 6px and tabSpacing is 36px.
     */
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Stretches the tab row to at least the strip's width, so the weight-1 tabs share the full
        // width when they fit.
        setFillViewport(true);
        // Without this, the HorizontalScrollView would skip onDraw and the underline would never
        // be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        tabSpacing = (int) (12 * density);
        indicatorHeight = (int) (2 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Throws if the pager has no adapter. Calling it again is harmless, because the listener is
     * removed before it is added, so it is never registered twice.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTabItemOnClickListener(TabItemOnClickListener listener) {
        this.tabItemOnClickListener = listener;
    }

    /** 按 adapter 重新生成标签 */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or adapter the count is 0, so no tabs are built and onDraw draws nothing.
        tabCount = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title shows as an empty tab rather than failing.
            addTab(i, title == null ? "" : title.toString());
        }
        // A start page set before setViewPager is kept only if it exists; for example, a preset of
        // 5 with 3 pages falls back to 0.
        if (currentPosition >= tabCount) {
            currentPosition = 0;
        }
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // The lambda captures this tab's position. setCurrentItem leads the pager to call
        // onPageSelected, which restyles the tabs; the click listener is told afterwards.
        tab.setOnClickListener(v -> {
            if (pager != null) {
                pager.setCurrentItem(position);
            }
            if (tabItemOnClickListener != null) {
                tabItemOnClickListener.onTabItemClick(position);
            }
        });
        tab.setPadding(tabSpacing, 0, tabSpacing, 0);
        // Width 0 with weight 1 gives every tab an equal share of the row.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /** 选中第 position 个标签 (只改样式) */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    /** 标签文字大小 (px) 与是否加粗 */
    public void setTextSize(int textSizePx, boolean bold) {
        this.textSize = textSizePx;
        this.textBold = bold;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                boolean selected = i == selectedPosition;
                // Bold applies only to the selected tab, and only when bold was requested through
                // setTextSize.
                tab.setTypeface(null, textBold && selected ? Typeface.BOLD : Typeface.NORMAL);
                tab.setTextColor(selected ? selectedTextColor : textColor);
                // Sets the selected state so that state-list backgrounds or colours on the tab
                // react too.
                tab.setSelected(selected);
            }
        }
        // Redraws the strip, because the underline lives in this view's onDraw and not in the
        // tabs.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout editor, when there are no tabs, and when currentPosition
        // points past the built tabs.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Blends linearly toward the next tab. For example, with the current tab spanning 0–200,
        // the next spanning 200–500 and an offset of 0.25, left = 50 and right = 275.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor == 0 ? Color.TRANSPARENT : indicatorColor);
        int height = getHeight();
        // The bar is inset by tabSpacing on each side, so it matches the tab's text area, and sits
        // in the bottom indicatorHeight pixels.
        canvas.drawRect(left + tabSpacing, height - indicatorHeight, right - tabSpacing, height, indicatorPaint);
    }

    /**
     * Registered on the pager by setViewPager; it is the only thing that moves currentPosition
     * after setup.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Scrolls the strip so the current tab starts tabSpacing from the left edge; the
            // bounds check skips this before the tabs exist.
            if (position < tabsContainer.getChildCount()) {
                View tab = tabsContainer.getChildAt(position);
                smoothScrollTo(tab.getLeft() - tabSpacing, 0);
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Updates both the underline position and the tab styles, so after a selection the two
            // agree again.
            currentPosition = position;
            setSelectedPosition(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The strip does nothing with scroll state except pass it on.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };
}
