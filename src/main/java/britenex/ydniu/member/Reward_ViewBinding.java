/*
 * Binds the Reward activity's views: it stores the two tab TextViews and the date label in the
 * activity's fields, and sends clicks from the tabs, the back row and the date row to
 * Reward.onClick through debounced listeners. Each clickable view is kept in a field so unbind can
 * detach its listener; unbind also clears the activity fields and works only once.
 */
package britenex.ydniu.member;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Reward_ViewBinding implements Unbinder {
  private Reward target;

  private View tvLeftView;

  private View tvRightView;

  private View backView;

  private View rewardDateLayoutView;

  public Reward_ViewBinding(Reward target) {
    // Lookups start at the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public Reward_ViewBinding(final Reward target, View source) {
    this.target = target;

    View view;
    // The left tab is both a field and a click source, so it is looked up once, cast, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The date label is only a field; taps on the surrounding layout_reward_date row are what open
    // the dialog.
    target.rewardDate = Utils.findRequiredViewAsType(source, R.id.reward_date, "field 'rewardDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reward_date, "method 'onClick'");
    rewardDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Reward target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.rewardDate = null;

    // Removing the listeners frees the anonymous classes that hold the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    rewardDateLayoutView.setOnClickListener(null);
    rewardDateLayoutView = null;
  }
}
