/*
 * Fills Account_red's three view fields from a root view by id and clears them again on unbind.
 * The constructor fails if any of the three views is absent or of another type, and unbind may run
 * only once.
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

public class Account_red_ViewBinding implements Unbinder {
  private Account_red target;

  @UiThread
  public Account_red_ViewBinding(Account_red target, View source) {
    this.target = target;

    target.recycleAccount = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleAccount'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Account_red target = this.target;
    // target is nulled before the fields, so a second unbind is caught here and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleAccount = null;
    target.swipeToLoadLayout = null;
    target.no_data = null;
  }
}
