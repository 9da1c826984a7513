/*
 * Links FamousAllNews to its layout. The constructor looks up the title text, tab strip and pager
 * by id and sends back-row clicks to onViewClicked. unbind sets those fields to null and removes
 * the click listener.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamousAllNews_ViewBinding implements Unbinder {
  private FamousAllNews target;

  private View viewTopBack;

  public FamousAllNews_ViewBinding(FamousAllNews target) {
    // Searches from the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  public FamousAllNews_ViewBinding(final FamousAllNews target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.famousTabs = Utils.findRequiredViewAsType(source, R.id.famous_tabs, "field 'famousTabs'", PagerSlidingTabStrip.class);
    target.famousViewpager = Utils.findRequiredViewAsType(source, R.id.famous_viewpager, "field 'famousViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    // The back row is kept here so that unbind can detach its listener later.
    viewTopBack = view;
    // The debouncing listener merges rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FamousAllNews target = this.target;
    // Calling unbind a second time fails here instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.famousTabs = null;
    target.famousViewpager = null;

    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
