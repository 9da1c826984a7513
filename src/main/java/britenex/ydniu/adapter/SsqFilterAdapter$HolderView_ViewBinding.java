/*
 * Butter Knife binding for SsqFilterAdapter.HolderView: the constructor fills text_filter from the
 * grid_item_game view and ll_bg from the ll_bg view, both required. Unbind nulls them once; a
 * second unbind throws because target is already cleared.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqFilterAdapter$HolderView_ViewBinding implements Unbinder {
  private SsqFilterAdapter.HolderView target;

  public SsqFilterAdapter$HolderView_ViewBinding(SsqFilterAdapter.HolderView target, View source) {
    this.target = target;

    target.text_filter = Utils.findRequiredViewAsType(source, R.id.grid_item_game, "field 'text_filter'", TextView.class);
    target.ll_bg = Utils.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
  }

  @Override
  public void unbind() {
    SsqFilterAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_filter = null;
    target.ll_bg = null;
  }
}
