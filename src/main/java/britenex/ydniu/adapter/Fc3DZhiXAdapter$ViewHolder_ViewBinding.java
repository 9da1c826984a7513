/*
 * Connects and disconnects the row views of Fc3DZhiXAdapter.ViewHolder. The constructor looks up
 * each of the thirteen views by id, checks its type, and stores it in the matching holder field.
 * ButterKnife.bind in the holder's constructor finds this class by its name. unbind nulls every
 * field and the holder reference, so a second call is rejected.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fc3DZhiXAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Fc3DZhiXAdapter.ViewHolder holder;

  public Fc3DZhiXAdapter$ViewHolder_ViewBinding(Fc3DZhiXAdapter.ViewHolder holder, View view) {
    this.holder = holder;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    holder.txt_issue = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX_txt_issue, "field 'txt_issue'", TextView.class);
    holder.txt_winNo = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX_txt_winNum, "field 'txt_winNo'", TextView.class);
    holder.txt_no0 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX0, "field 'txt_no0'", TextView.class);
    holder.txt_no1 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX1, "field 'txt_no1'", TextView.class);
    holder.txt_no2 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX2, "field 'txt_no2'", TextView.class);
    holder.txt_no3 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX3, "field 'txt_no3'", TextView.class);
    holder.txt_no4 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX4, "field 'txt_no4'", TextView.class);
    holder.txt_no5 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX5, "field 'txt_no5'", TextView.class);
    holder.txt_no6 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX6, "field 'txt_no6'", TextView.class);
    holder.txt_no7 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX7, "field 'txt_no7'", TextView.class);
    holder.txt_no8 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX8, "field 'txt_no8'", TextView.class);
    holder.txt_no9 = Utils.findRequiredViewAsType(view, R.id.item_3d_zhiX9, "field 'txt_no9'", TextView.class);
    holder.listBg = Utils.findRequiredViewAsType(view, R.id.item_3dzx_bg, "field 'listBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Fc3DZhiXAdapter.ViewHolder holder = this.holder;
    // A null holder means unbind already ran; the exception reports the double call instead of
    // silently returning.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the holder is detached even while its views are nulled next.
    this.holder = null;

    holder.txt_issue = null;
    holder.txt_winNo = null;
    holder.txt_no0 = null;
    holder.txt_no1 = null;
    holder.txt_no2 = null;
    holder.txt_no3 = null;
    holder.txt_no4 = null;
    holder.txt_no5 = null;
    holder.txt_no6 = null;
    holder.txt_no7 = null;
    holder.txt_no8 = null;
    holder.txt_no9 = null;
    holder.listBg = null;
  }
}
