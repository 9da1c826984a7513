/*
 * Looks up the recycler, swipe layout and no-data layout in the given root view by id and stores
 * them in Account_reward's fields; unbind nulls them again. A missing or mistyped view makes the
 * constructor fail, and unbinding twice throws.
 */
package britenex.ydniu.member.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Account_reward_ViewBinding implements Unbinder {
  private Account_reward target;

  @UiThread
  public Account_reward_ViewBinding(Account_reward target, View source) {
    this.target = target;

    target.recycleAccount = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleAccount'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Account_reward target = this.target;
    // Clearing target first is what lets this check detect a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleAccount = null;
    target.swipeToLoadLayout = null;
    target.no_data = null;
  }
}
