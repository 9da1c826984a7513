/*
 * Connects an ItemAdapter.ViewHolder's annotated fields to the views of its row. The constructor
 * finds each required view by id and checks its type, failing with the quoted field name if a view
 * is missing. unbind clears the target and those fields, and a second call throws
 * IllegalStateException.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ViewHolder target;

  @UiThread
  public ItemAdapter$ViewHolder_ViewBinding(ItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.item_member_text, "field 'textName'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_member_icon, "field 'icon'", ImageView.class);
    target.text_desc = Utils.findRequiredViewAsType(source, R.id.item_member_version_text, "field 'text_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.textName = null;
    target.icon = null;
    target.text_desc = null;
  }
}
