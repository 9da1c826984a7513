/*
 * ButterKnife view binding for SsqBlueHotFragment: finds the RecyclerView by id and stores it in
 * the fragment, and unbind sets it back to null.
 */
package britenex.ydniu.chart.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqBlueHotFragment_ViewBinding implements Unbinder {
  private SsqBlueHotFragment target;

  public SsqBlueHotFragment_ViewBinding(SsqBlueHotFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SsqBlueHotFragment target = this.target;
    // The binding forgets its target on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
