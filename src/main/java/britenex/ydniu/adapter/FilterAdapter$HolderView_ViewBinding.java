/*
 * Binds the three views of a FilterAdapter list holder from a row view and clears them on unbind,
 * which may run only once; ll_bg is looked up as a plain View since only its selected state is
 * used.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FilterAdapter$HolderView_ViewBinding implements Unbinder {
  private FilterAdapter.HolderView target;

  public FilterAdapter$HolderView_ViewBinding(FilterAdapter.HolderView target, View source) {
    this.target = target;

    target.text_filter = Utils.findRequiredViewAsType(source, R.id.grid_item_game, "field 'text_filter'", TextView.class);
    target.tv_match_num = Utils.findRequiredViewAsType(source, R.id.tv_match_num, "field 'tv_match_num'", TextView.class);
    target.ll_bg = Utils.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
  }

  @Override
  public void unbind() {
    FilterAdapter.HolderView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_filter = null;
    target.tv_match_num = null;
    target.ll_bg = null;
  }
}
