/*
 * Binds and releases the two views of a result-row holder in SsqFilterResultAdapter. The
 * constructor looks up each required view by id under the row's root and stores it in the holder,
 * and unbind clears both fields.
 */
package britenex.ydniu.filter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqFilterResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SsqFilterResultAdapter.ViewHolder target;

  public SsqFilterResultAdapter$ViewHolder_ViewBinding(SsqFilterResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.llBallContainer = Utils.findRequiredViewAsType(source, R.id.ll_ball_container, "field 'llBallContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SsqFilterResultAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_delete = null;
    target.llBallContainer = null;
  }
}
