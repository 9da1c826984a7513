/*
 * Binds and releases the twelve views of a Fc3DZuXAdapter row holder. The constructor looks up
 * each view by id in the inflated row and stores it in the matching holder field, failing at once
 * if an id is missing or the view has another type. Unbind later drops every reference so the
 * holder no longer keeps the views, and it may be called only once per binding.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fc3DZuXAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private Fc3DZuXAdapter.ViewHolder target;

  public Fc3DZuXAdapter$ViewHolder_ViewBinding(Fc3DZuXAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id in the row layout is reported
    // against the holder field it was meant for.
    target.itemBg = Utils.findRequiredViewAsType(source, R.id.item_zuX_bg, "field 'itemBg'", LinearLayout.class);
    target.txt_issue = Utils.findRequiredViewAsType(source, R.id.item_zuX_issue, "field 'txt_issue'", TextView.class);
    target.txt_dxXt = Utils.findRequiredViewAsType(source, R.id.item_zuX_dx_xt, "field 'txt_dxXt'", TextView.class);
    target.txt_dx01 = Utils.findRequiredViewAsType(source, R.id.item_zuX_dx01, "field 'txt_dx01'", TextView.class);
    target.txt_dx02 = Utils.findRequiredViewAsType(source, R.id.item_zuX_dx02, "field 'txt_dx02'", TextView.class);
    target.txt_dx03 = Utils.findRequiredViewAsType(source, R.id.item_zuX_dx03, "field 'txt_dx03'", TextView.class);
    target.txt_dx04 = Utils.findRequiredViewAsType(source, R.id.item_zuX_dx04, "field 'txt_dx04'", TextView.class);
    target.txt_joXt = Utils.findRequiredViewAsType(source, R.id.item_zuX_jo_xt, "field 'txt_joXt'", TextView.class);
    target.txt_jo01 = Utils.findRequiredViewAsType(source, R.id.item_zuX_jo01, "field 'txt_jo01'", TextView.class);
    target.txt_jo02 = Utils.findRequiredViewAsType(source, R.id.item_zuX_jo02, "field 'txt_jo02'", TextView.class);
    target.txt_jo03 = Utils.findRequiredViewAsType(source, R.id.item_zuX_jo03, "field 'txt_jo03'", TextView.class);
    target.txt_jo04 = Utils.findRequiredViewAsType(source, R.id.item_zuX_jo04, "field 'txt_jo04'", TextView.class);
  }

  @Override
  public void unbind() {
    Fc3DZuXAdapter.ViewHolder target = this.target;
    // A repeated call throws here because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself stops holding the holder.
    this.target = null;

    target.itemBg = null;
    target.txt_issue = null;
    target.txt_dxXt = null;
    target.txt_dx01 = null;
    target.txt_dx02 = null;
    target.txt_dx03 = null;
    target.txt_dx04 = null;
    target.txt_joXt = null;
    target.txt_jo01 = null;
    target.txt_jo02 = null;
    target.txt_jo03 = null;
    target.txt_jo04 = null;
  }
}
