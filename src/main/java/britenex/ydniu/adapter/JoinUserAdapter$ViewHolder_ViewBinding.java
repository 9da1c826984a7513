/*
 * Fills JoinUserAdapter.ViewHolder's five view fields from a row view by resource id, and clears
 * them again on unbind.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JoinUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JoinUserAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType fails with an exception naming the field in the quoted text if the id
   * is absent or the view has the wrong type.
   */
  public JoinUserAdapter$ViewHolder_ViewBinding(JoinUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemCoBuyUser = Utils.findRequiredViewAsType(source, R.id.item_coBuy_user, "field 'itemCoBuyUser'", TextView.class);
    target.itemCoBuyTime = Utils.findRequiredViewAsType(source, R.id.item_coBuy_time, "field 'itemCoBuyTime'", TextView.class);
    target.itemCoBuyMoney = Utils.findRequiredViewAsType(source, R.id.item_coBuy_money, "field 'itemCoBuyMoney'", TextView.class);
    target.itemCoBuyPrize = Utils.findRequiredViewAsType(source, R.id.item_coBuy_prize, "field 'itemCoBuyPrize'", TextView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_item_user, "field 'layout_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JoinUserAdapter.ViewHolder target = this.target;
    // A second unbind throws; target is nulled before the fields, so the binding no longer holds
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCoBuyUser = null;
    target.itemCoBuyTime = null;
    target.itemCoBuyMoney = null;
    target.itemCoBuyPrize = null;
    target.layout_bg = null;
  }
}
