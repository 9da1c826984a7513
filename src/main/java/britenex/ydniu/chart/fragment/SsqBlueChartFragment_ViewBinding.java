/*
 * ButterKnife view binding for SsqBlueChartFragment: the constructor finds the table, the lattice
 * RecyclerView and the content view by id and stores them in the fragment's fields. unbind clears
 * those fields and can run only once per binding.
 */
package britenex.ydniu.chart.fragment;

import android.view.View;

import britenex.ydniu.R;
import britenex.ydniu.widget.NoScrollRecyclerView;
import britenex.ydniu.widget.tablefixheaders.TableFixHeaders;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqBlueChartFragment_ViewBinding implements Unbinder {
  private SsqBlueChartFragment target;

  public SsqBlueChartFragment_ViewBinding(SsqBlueChartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error.
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'gridView'", NoScrollRecyclerView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  public void unbind() {
    SsqBlueChartFragment target = this.target;
    // target is cleared below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableFixHeaders = null;
    target.gridView = null;
    target.content = null;
  }
}
