/*
 * ButterKnife.bind(fragment, view) locates this binding class by the target class name plus
 * "_ViewBinding". Its constructor copies three views from the inflated layout into Account_Draw's
 * fields, and unbind clears those fields again.
 */
package britenex.ydniu.member.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Account_Draw_ViewBinding implements Unbinder {
  private Account_Draw target;

  public Account_Draw_ViewBinding(Account_Draw target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.recycleAccount = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recycleAccount'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Account_Draw target = this.target;
    // Calling unbind a second time throws rather than passing silently, because target is nulled
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleAccount = null;
    target.swipeToLoadLayout = null;
    target.no_data = null;
  }
}
