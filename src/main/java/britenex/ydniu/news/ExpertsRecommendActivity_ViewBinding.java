/*
 * Connects ExpertsRecommendActivity's tab strip, pager and four type tabs to views found under a
 * source view. It routes the four tabs, the return button and the edit-columns button to
 * target.onClick, which tells them apart by id. unbind clears the fields and detaches every
 * listener.
 */
package britenex.ydniu.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpertsRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks bindings that are already cleared.
   */
  private ExpertsRecommendActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View viewTextFirst;

  private View viewTextSecond;

  private View viewTextThree;

  private View viewTextFour;

  private View viewTopPayReturn;

  private View viewShowEditColumns;

  @UiThread
  public ExpertsRecommendActivity_ViewBinding(ExpertsRecommendActivity target) {
    // With no source given, every id is searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertsRecommendActivity_ViewBinding(final ExpertsRecommendActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException naming the field, so a layout
    // mismatch fails at bind time.
    target.tab = Utils.findRequiredViewAsType(source, R.id.zjtj_tab, "field 'tab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Each type tab is both a field and a click target. It is found once, then castView checks
    // that it is a TextView before assigning the field.
    viewTextFirst = Utils.findRequiredView(source, R.id.text_first, "field 'tvFirst' and method 'onClick'");
    target.tvFirst = Utils.castView(viewTextFirst, R.id.text_first, "field 'tvFirst'", TextView.class);
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap changes playType and reloads once.
    viewTextFirst.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTextSecond = Utils.findRequiredView(source, R.id.text_second, "field 'tvSecond' and method 'onClick'");
    target.tvSecond = Utils.castView(viewTextSecond, R.id.text_second, "field 'tvSecond'", TextView.class);
    viewTextSecond.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTextThree = Utils.findRequiredView(source, R.id.text_three, "field 'tvThree' and method 'onClick'");
    target.tvThree = Utils.castView(viewTextThree, R.id.text_three, "field 'tvThree'", TextView.class);
    viewTextThree.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTextFour = Utils.findRequiredView(source, R.id.text_four, "field 'tvFour' and method 'onClick'");
    target.tvFour = Utils.castView(viewTextFour, R.id.text_four, "field 'tvFour'", TextView.class);
    viewTextFour.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The return and edit-columns buttons only carry clicks and have no field in the activity.
    viewTopPayReturn = Utils.findRequiredView(source, R.id.top_pay_return, "method 'onClick'");
    viewTopPayReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewShowEditColumns = Utils.findRequiredView(source, R.id.zjtuijian_show_edit_columns, "method 'onClick'");
    viewShowEditColumns.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsRecommendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThree = null;
    target.tvFour = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    viewTextFirst.setOnClickListener(null);
    viewTextFirst = null;
    viewTextSecond.setOnClickListener(null);
    viewTextSecond = null;
    viewTextThree.setOnClickListener(null);
    viewTextThree = null;
    viewTextFour.setOnClickListener(null);
    viewTextFour = null;
    viewTopPayReturn.setOnClickListener(null);
    viewTopPayReturn = null;
    viewShowEditColumns.setOnClickListener(null);
    viewShowEditColumns = null;
  }
}
