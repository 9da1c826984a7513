/*
 * Implements ButterKnife's Unbinder for the group-selection activity. The constructor looks up
 * each required view by id, stores the ones the activity declares as fields, and gives six
 * clickable views a debouncing listener that forwards to the activity's onClick. unbind reverses
 * this by nulling the activity's fields and detaching those listeners, and it may be called only
 * once.
 */
package britenex.ydniu.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fc3D_GroupSelected_ViewBinding implements Unbinder {
  private Fc3D_GroupSelected target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener; three of them have no
   * matching field on the activity.
   */
  private View zhiFirstView;

  private View zhiSecondView;

  private View zhiThirdView;

  private View returnView;

  private View commitView;

  private View playsView;

  /**
   * With no root given, lookups start from the window's decor view, so the activity's content view
   * must already be set.
   */
  public Fc3D_GroupSelected_ViewBinding(Fc3D_GroupSelected target) {
    this(target, target.getWindow().getDecorView());
  }

  public Fc3D_GroupSelected_ViewBinding(Fc3D_GroupSelected target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this description in its message.
    view = Utils.findRequiredView(source, R.id.fc3d_zhi_first, "field 'fc3dZhiFirst' and method 'onClick'");
    target.fc3dZhiFirst = Utils.castView(view, R.id.fc3d_zhi_first, "field 'fc3dZhiFirst'", TextView.class);
    zhiFirstView = view;
    // The debouncing listener ignores clicks that come right after one it has just passed on, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fc3d_zhi_second, "field 'fc3dZhiSecond' and method 'onClick'");
    target.fc3dZhiSecond = Utils.castView(view, R.id.fc3d_zhi_second, "field 'fc3dZhiSecond'", TextView.class);
    zhiSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fc3d_zhi_third, "field 'fc3dZhiThird' and method 'onClick'");
    target.fc3dZhiThird = Utils.castView(view, R.id.fc3d_zhi_third, "field 'fc3dZhiThird'", TextView.class);
    zhiThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click binding are looked up and cast in a single call.
    target.viewpagerFc3dZhiX = Utils.findRequiredViewAsType(source, R.id.viewpager_fc3d_zhi_x, "field 'viewpagerFc3dZhiX'", ViewPager.class);
    target.top_chart_title = Utils.findRequiredViewAsType(source, R.id.top_chart_title, "field 'top_chart_title'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.ll_item_bottom = Utils.findRequiredViewAsType(source, R.id.ll_item_bottom, "field 'll_item_bottom'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.ll_bottom_sure = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sure, "field 'll_bottom_sure'", LinearLayout.class);
    target.number3d = Utils.findRequiredViewAsType(source, R.id.layout_num_3d, "field 'number3d'", LinearLayout.class);
    // Views bound only to the click method are held in this class, not on the activity.
    view = Utils.findRequiredView(source, R.id.top_chart_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_chart_plays, "method 'onClick'");
    playsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Fc3D_GroupSelected target = this.target;
    // A second unbind throws here instead of failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fc3dZhiFirst = null;
    target.fc3dZhiSecond = null;
    target.fc3dZhiThird = null;
    target.viewpagerFc3dZhiX = null;
    target.top_chart_title = null;
    target.tv_select_num = null;
    target.ll_item_bottom = null;
    target.tv_title = null;
    target.ll_container = null;
    target.ll_bottom_sure = null;
    target.number3d = null;

    // Removing the listeners drops the anonymous objects that still refer to the activity.
    zhiFirstView.setOnClickListener(null);
    zhiFirstView = null;
    zhiSecondView.setOnClickListener(null);
    zhiSecondView = null;
    zhiThirdView.setOnClickListener(null);
    zhiThirdView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    playsView.setOnClickListener(null);
    playsView = null;
  }
}
