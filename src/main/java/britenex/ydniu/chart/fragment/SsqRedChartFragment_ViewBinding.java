/*
 * ButterKnife view binding for SsqRedChartFragment: the constructor finds the text views, header
 * and bottom layouts, the chart list, the two MyHScrollView instances, the bottom background
 * layout and a second RecyclerView by id, then assigns each to its fragment field. Each lookup
 * fails with the quoted field name if the view is missing or has another type. unbind sets every
 * bound field back to null and can run only once, after which it throws.
 */
package britenex.ydniu.chart.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.widget.chart.MyHScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqRedChartFragment_ViewBinding implements Unbinder {
  private SsqRedChartFragment target;

  public SsqRedChartFragment_ViewBinding(SsqRedChartFragment target, View source) {
    this.target = target;

    // The ids are assigned as they stand: red_textView35 goes to txt34, and red_textView36 goes to
    // txt35.
    target.txt34 = Utils.findRequiredViewAsType(source, R.id.red_textView35, "field 'txt34'", TextView.class);
    target.txt35 = Utils.findRequiredViewAsType(source, R.id.red_textView36, "field 'txt35'", TextView.class);
    target.pick_red_textView35 = Utils.findRequiredViewAsType(source, R.id.pick_red_textView35, "field 'pick_red_textView35'", TextView.class);
    target.pick_red_textView36 = Utils.findRequiredViewAsType(source, R.id.pick_red_textView36, "field 'pick_red_textView36'", TextView.class);
    target.chart_red_head = Utils.findRequiredViewAsType(source, R.id.chart_head_red, "field 'chart_red_head'", RelativeLayout.class);
    target.bottom_chart_red = Utils.findRequiredViewAsType(source, R.id.bottom_chart_red, "field 'bottom_chart_red'", RelativeLayout.class);
    // The chart rows come from chart_listView, while R.id.recyclerView is bound to gridView at the
    // end.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chart_listView, "field 'recyclerView'", RecyclerView.class);
    target.red_headScrollView = Utils.findRequiredViewAsType(source, R.id.head_red_horizontalScrollView, "field 'red_headScrollView'", MyHScrollView.class);
    target.bottom_red_layout = Utils.findRequiredViewAsType(source, R.id.bottom_red_layout_bg, "field 'bottom_red_layout'", LinearLayout.class);
    target.bottom_headScrollView = Utils.findRequiredViewAsType(source, R.id.bottom_red_horizontalScrollView, "field 'bottom_headScrollView'", MyHScrollView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SsqRedChartFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here and not on the
    // null-outs below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view this binding set, so the fragment no longer holds those views.
    target.txt34 = null;
    target.txt35 = null;
    target.pick_red_textView35 = null;
    target.pick_red_textView36 = null;
    target.chart_red_head = null;
    target.bottom_chart_red = null;
    target.recyclerView = null;
    target.red_headScrollView = null;
    target.bottom_red_layout = null;
    target.bottom_headScrollView = null;
    target.gridView = null;
  }
}
