/*
 * Connects the views of Fc3DDirectly's layout to its fields and routes clicks on six views to its
 * onClick, using ButterKnife helpers. The constructor looks up each required id under the source
 * view, casts and assigns it, and keeps each clickable view so unbind can later remove its
 * listener. unbind clears the target's view fields and listeners and may run only once per
 * binding.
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

public class Fc3DDirectly_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private Fc3DDirectly target;

  private View viewSecond;

  private View viewFirst;

  private View viewThird;

  private View viewReturn;

  private View viewPlays;

  private View viewCommit;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  public Fc3DDirectly_ViewBinding(Fc3DDirectly target) {
    this(target, target.getWindow().getDecorView());
  }

  public Fc3DDirectly_ViewBinding(final Fc3DDirectly target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout lacking any of these views fails at
    // bind time; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fc3d_zhi_first, "field 'fc3dZhiFirst' and method 'onClick'");
    target.fc3dZhiFirst = Utils.castView(view, R.id.fc3d_zhi_first, "field 'fc3dZhiFirst'", TextView.class);
    viewFirst = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, then passes the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fc3d_zhi_second, "field 'fc3dZhiSecond' and method 'onClick'");
    target.fc3dZhiSecond = Utils.castView(view, R.id.fc3d_zhi_second, "field 'fc3dZhiSecond'", TextView.class);
    viewSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fc3d_zhi_third, "field 'fc3dZhiThird' and method 'onClick'");
    target.fc3dZhiThird = Utils.castView(view, R.id.fc3d_zhi_third, "field 'fc3dZhiThird'", TextView.class);
    viewThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step and not kept here, since unbind
    // only needs to null their fields.
    target.viewpagerFc3dZhiX = Utils.findRequiredViewAsType(source, R.id.viewpager_fc3d_zhi_x, "field 'viewpagerFc3dZhiX'", ViewPager.class);
    target.top_chart_title = Utils.findRequiredViewAsType(source, R.id.top_chart_title, "field 'top_chart_title'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.layout_num_3d = Utils.findRequiredViewAsType(source, R.id.layout_num_3d, "field 'layout_num_3d'", LinearLayout.class);
    target.ll_bottom_sure = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sure, "field 'll_bottom_sure'", LinearLayout.class);
    // Return, plays and commit have no field in the activity; only the view reference is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.top_chart_return, "method 'onClick'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_chart_plays, "method 'onClick'");
    viewPlays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Fc3DDirectly target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fc3dZhiFirst = null;
    target.fc3dZhiSecond = null;
    target.fc3dZhiThird = null;
    target.viewpagerFc3dZhiX = null;
    target.top_chart_title = null;
    target.tv_select_num = null;
    target.layout_num_3d = null;
    target.ll_bottom_sure = null;

    // Detaching each listener stops later clicks from reaching the cleared target.
    viewFirst.setOnClickListener(null);
    viewFirst = null;
    viewSecond.setOnClickListener(null);
    viewSecond = null;
    viewThird.setOnClickListener(null);
    viewThird = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewPlays.setOnClickListener(null);
    viewPlays = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
