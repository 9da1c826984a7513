/*
 * Binds the three view fields of OpenK3OrSyX5Adapter.ViewHolder by resource id when
 * ButterKnife.bind is called on the holder, and clears them again on unbind.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OpenK3OrSyX5Adapter$ViewHolder_ViewBinding implements Unbinder {
  private OpenK3OrSyX5Adapter.ViewHolder target;

  @UiThread
  public OpenK3OrSyX5Adapter$ViewHolder_ViewBinding(OpenK3OrSyX5Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails with an exception
    // that names the quoted field.
    target.mtv_issue = Utils.findRequiredViewAsType(source, R.id.listItem_child_txt_issue, "field 'mtv_issue'", TextView.class);
    target.mtv_date = Utils.findRequiredViewAsType(source, R.id.listItem_child_txt_time, "field 'mtv_date'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.listItem_child_layout_ball, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenK3OrSyX5Adapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to its views.
    target.mtv_issue = null;
    target.mtv_date = null;
    target.mLayout = null;
  }
}
