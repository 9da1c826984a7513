/*
 * ButterKnife.bind finds this class by Account_Recharge's name plus "_ViewBinding". Its
 * constructor fills the fragment's three view fields from the inflated layout, and unbind sets
 * them back to null.
 */
package britenex.ydniu.member.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Account_Recharge_ViewBinding implements Unbinder {
  private Account_Recharge target;

  public Account_Recharge_ViewBinding(Account_Recharge target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.recycleAccount = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleAccount'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Account_Recharge target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleAccount = null;
    target.swipeToLoadLayout = null;
    target.no_data = null;
  }
}
