/*
 * Attaches ChartRedAdapter.ViewHolder's issue label, its thirty-five ball cells, its scroll view
 * and its background layout to views found by id in a row's layout, and clears them again on
 * unbind. The constructor sets every field, so the holder can use them as soon as binding returns,
 * and unbind may run only once.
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

public class ChartRedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbind has run.
   */
  private ChartRedAdapter.ViewHolder target;

  @UiThread
  public ChartRedAdapter$ViewHolder_ViewBinding(ChartRedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the row layout must contain every id used below.
    target.txtIssue = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'txtIssue'", TextView.class);
    // Ids run one ahead of field numbers from here on: txt1 takes textView2 and txt33 takes
    // textView34.
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'txt2'", TextView.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'txt3'", TextView.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'txt4'", TextView.class);
    target.txt5 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'txt5'", TextView.class);
    target.txt6 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'txt6'", TextView.class);
    target.txt7 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'txt7'", TextView.class);
    target.txt8 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'txt8'", TextView.class);
    target.txt9 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'txt9'", TextView.class);
    target.txt10 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'txt10'", TextView.class);
    target.txt11 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'txt11'", TextView.class);
    target.txt12 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'txt12'", TextView.class);
    target.txt13 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'txt13'", TextView.class);
    target.txt14 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'txt14'", TextView.class);
    target.txt15 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'txt15'", TextView.class);
    target.txt16 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'txt16'", TextView.class);
    target.txt17 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'txt17'", TextView.class);
    target.txt18 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'txt18'", TextView.class);
    target.txt19 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'txt19'", TextView.class);
    target.txt20 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'txt20'", TextView.class);
    target.txt21 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'txt21'", TextView.class);
    target.txt22 = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'txt22'", TextView.class);
    target.txt23 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'txt23'", TextView.class);
    target.txt24 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'txt24'", TextView.class);
    target.txt25 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'txt25'", TextView.class);
    target.txt26 = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'txt26'", TextView.class);
    target.txt27 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'txt27'", TextView.class);
    target.txt28 = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'txt28'", TextView.class);
    target.txt29 = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'txt29'", TextView.class);
    target.txt30 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'txt30'", TextView.class);
    target.txt31 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'txt31'", TextView.class);
    target.txt32 = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'txt32'", TextView.class);
    target.txt33 = Utils.findRequiredViewAsType(source, R.id.textView34, "field 'txt33'", TextView.class);
    // The last two cells use the red_ ids. The adapter hides them when a row has only 33 red
    // values.
    target.txt34 = Utils.findRequiredViewAsType(source, R.id.red_textView35, "field 'txt34'", TextView.class);
    target.txt35 = Utils.findRequiredViewAsType(source, R.id.red_textView36, "field 'txt35'", TextView.class);
    // The row's own scroll view, which the holder links to the shared head and body scroll views.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.head_red_horizontalScrollView, "field 'scrollView'", MyHScrollView.class);
    // layout_bg is the view the adapter shades for alternating rows.
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the member is reset.
    ChartRedAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting the member is what makes a later unbind call throw.
    this.target = null;

    // Each bound field is nulled in turn, so the holder gives up the row's views.
    target.txtIssue = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.txt6 = null;
    target.txt7 = null;
    target.txt8 = null;
    target.txt9 = null;
    target.txt10 = null;
    target.txt11 = null;
    target.txt12 = null;
    target.txt13 = null;
    target.txt14 = null;
    target.txt15 = null;
    target.txt16 = null;
    target.txt17 = null;
    target.txt18 = null;
    target.txt19 = null;
    target.txt20 = null;
    target.txt21 = null;
    target.txt22 = null;
    target.txt23 = null;
    target.txt24 = null;
    target.txt25 = null;
    target.txt26 = null;
    target.txt27 = null;
    target.txt28 = null;
    target.txt29 = null;
    target.txt30 = null;
    target.txt31 = null;
    target.txt32 = null;
    target.txt33 = null;
    target.txt34 = null;
    target.txt35 = null;
    // The scroll view and the background layout are cleared too, so no field set in the
    // constructor is left in place.
    target.scrollView = null;
    target.layout_bg = null;
  }
}
