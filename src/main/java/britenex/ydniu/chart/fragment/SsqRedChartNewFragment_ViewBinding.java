/*
 * Wires the fragment's three view fields to views found by ID in the inflated layout, failing if a
 * required view is missing or has the wrong type. unbind clears those fields.
 */
package britenex.ydniu.chart.fragment;

import android.view.View;

import britenex.ydniu.R;
import britenex.ydniu.widget.NoScrollRecyclerView;
import britenex.ydniu.widget.tablefixheaders.TableFixHeaders;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqRedChartNewFragment_ViewBinding implements Unbinder {
  private SsqRedChartNewFragment target;

  public SsqRedChartNewFragment_ViewBinding(SsqRedChartNewFragment target, View source) {
    this.target = target;

    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'gridView'", NoScrollRecyclerView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  public void unbind() {
    SsqRedChartNewFragment target = this.target;
    // A second unbind call throws, because the target reference has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableFixHeaders = null;
    target.gridView = null;
    target.content = null;
  }
}
