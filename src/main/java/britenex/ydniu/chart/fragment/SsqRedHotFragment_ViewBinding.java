/*
 * Assigns the fragment's recycler field from the inflated layout by ID, failing if the view is
 * missing or is not a RecyclerView. unbind nulls that field and throws if the bindings were
 * already cleared.
 */
package britenex.ydniu.chart.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqRedHotFragment_ViewBinding implements Unbinder {
  private SsqRedHotFragment target;

  public SsqRedHotFragment_ViewBinding(SsqRedHotFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SsqRedHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
