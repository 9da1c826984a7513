/*
 * Attaches ChartBlueAdapter.ViewHolder's view fields to views found by id in a row's layout, and
 * detaches them again on unbind. The constructor sets every field, so the holder can use them as
 * soon as binding returns, and unbind can run only once.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import britenex.ydniu.R;
import britenex.ydniu.widget.chart.MyHScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChartBlueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChartBlueAdapter.ViewHolder target;

  @UiThread
  public ChartBlueAdapter$ViewHolder_ViewBinding(ChartBlueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the row layout must contain all seven ids.
    target.txtIssue = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'txtIssue'", TextView.class);
    // Field numbers run one behind the ids, so txt13 to txt16 take blue_textView14 to
    // blue_textView17.
    target.txt13 = Utils.findRequiredViewAsType(source, R.id.blue_textView14, "field 'txt13'", TextView.class);
    target.txt14 = Utils.findRequiredViewAsType(source, R.id.blue_textView15, "field 'txt14'", TextView.class);
    target.txt15 = Utils.findRequiredViewAsType(source, R.id.blue_textView16, "field 'txt15'", TextView.class);
    target.txt16 = Utils.findRequiredViewAsType(source, R.id.blue_textView17, "field 'txt16'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.blue_head_horizontalScrollView, "field 'scrollView'", MyHScrollView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartBlueAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting the member is what makes the next unbind call throw.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.txtIssue = null;
    target.txt13 = null;
    target.txt14 = null;
    target.txt15 = null;
    target.txt16 = null;
    target.scrollView = null;
    target.ll_container = null;
  }
}
