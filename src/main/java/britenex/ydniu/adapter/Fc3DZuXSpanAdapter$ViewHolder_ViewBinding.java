/*
 * Binds and releases the thirteen views of a Fc3DZuXSpanAdapter row holder: the issue, the drawn
 * number, ten digit cells and the row background. The constructor finds each by id in the row view
 * and stores it on the holder, failing if an id is missing or the view has another type. Unbind
 * clears the references again and may be called only once.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fc3DZuXSpanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then uses the null to reject a second call.
   */
  private Fc3DZuXSpanAdapter.ViewHolder target;

  public Fc3DZuXSpanAdapter$ViewHolder_ViewBinding(Fc3DZuXSpanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txt_issue = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX_txt_issue, "field 'txt_issue'", TextView.class);
    target.txt_winNo = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX_txt_winNum, "field 'txt_winNo'", TextView.class);
    // Cells txt_no0 to txt_no9 map in order to ids zhiX0 to zhiX9, the order the adapter relies on
    // when it writes digit i to cell i.
    target.txt_no0 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX0, "field 'txt_no0'", TextView.class);
    target.txt_no1 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX1, "field 'txt_no1'", TextView.class);
    target.txt_no2 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX2, "field 'txt_no2'", TextView.class);
    target.txt_no3 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX3, "field 'txt_no3'", TextView.class);
    target.txt_no4 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX4, "field 'txt_no4'", TextView.class);
    target.txt_no5 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX5, "field 'txt_no5'", TextView.class);
    target.txt_no6 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX6, "field 'txt_no6'", TextView.class);
    target.txt_no7 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX7, "field 'txt_no7'", TextView.class);
    target.txt_no8 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX8, "field 'txt_no8'", TextView.class);
    target.txt_no9 = Utils.findRequiredViewAsType(source, R.id.item_3d_zhiX9, "field 'txt_no9'", TextView.class);
    target.listBg = Utils.findRequiredViewAsType(source, R.id.item_3dzx_bg, "field 'listBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Fc3DZuXSpanAdapter.ViewHolder target = this.target;
    // Throws on a repeated call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the holder.
    this.target = null;

    target.txt_issue = null;
    target.txt_winNo = null;
    target.txt_no0 = null;
    target.txt_no1 = null;
    target.txt_no2 = null;
    target.txt_no3 = null;
    target.txt_no4 = null;
    target.txt_no5 = null;
    target.txt_no6 = null;
    target.txt_no7 = null;
    target.txt_no8 = null;
    target.txt_no9 = null;
    target.listBg = null;
  }
}
