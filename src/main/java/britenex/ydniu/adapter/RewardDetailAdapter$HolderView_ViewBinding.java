/*
 * Fills the four text fields of a RewardDetailAdapter.HolderView from its row view and clears them
 * again on unbind.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RewardDetailAdapter$HolderView_ViewBinding implements Unbinder {
  private RewardDetailAdapter.HolderView target;

  public RewardDetailAdapter$HolderView_ViewBinding(RewardDetailAdapter.HolderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the message.
    target.text_time = Utils.findRequiredViewAsType(source, R.id.reward_details_time, "field 'text_time'", TextView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.reward_details_name, "field 'text_name'", TextView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.reward_details_money, "field 'text_money'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardDetailAdapter.HolderView target = this.target;
    // target is nulled on the first unbind, so any second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_time = null;
    target.text_name = null;
    target.text_money = null;
    target.tv_count = null;
  }
}
