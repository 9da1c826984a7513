/*
 * Built with the fragment's root view, it sets six view fields on the target and keeps the two
 * clickable rows so that unbind can detach their listeners. unbind nulls every field it set and
 * may be called only once.
 */
package britenex.ydniu.member.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RecordFragment's views by id and routes its clicks to onClick(View). A missing id fails during binding.
 */
public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View viewll_left;
  private View viewll_right;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.zjtj_tab, "field 'tab'", PagerSlidingTabStrip.class);
    target.tv_left_explain = Utils.findRequiredViewAsType(source, R.id.tv_left_explain, "field 'tv_left_explain'", TextView.class);
    target.tv_left_money = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tv_left_money'", TextView.class);
    target.tv_right_explain = Utils.findRequiredViewAsType(source, R.id.tv_right_explain, "field 'tv_right_explain'", TextView.class);
    target.tv_right_money = Utils.findRequiredViewAsType(source, R.id.tv_right_money, "field 'tv_right_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onClick'");
    viewll_left = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
    viewll_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tab = null;
    target.tv_left_explain = null;
    target.tv_left_money = null;
    target.tv_right_explain = null;
    target.tv_right_money = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the rows
    // no longer hold on to it.
    viewll_left.setOnClickListener(null);
    viewll_left = null;

    viewll_right.setOnClickListener(null);
    viewll_right = null;
  }
}
