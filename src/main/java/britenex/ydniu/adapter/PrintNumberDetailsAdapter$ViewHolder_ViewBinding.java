/*
 * Looks up the four TextViews of a PrintNumberDetailsAdapter row by resource id and stores them in
 * its ViewHolder fields; unbind nulls them again. findRequiredViewAsType fails with the quoted
 * field name in its message when a view is missing or has another type.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrintNumberDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrintNumberDetailsAdapter.ViewHolder holder;

  public PrintNumberDetailsAdapter$ViewHolder_ViewBinding(PrintNumberDetailsAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.txt_Content = Utils.findRequiredViewAsType(source, R.id.item_match_lot_content, "field 'txt_Content'", TextView.class);
    holder.txt_plays = Utils.findRequiredViewAsType(source, R.id.item_play_type, "field 'txt_plays'", TextView.class);
    holder.txt_money = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'txt_money'", TextView.class);
    holder.txt_winState = Utils.findRequiredViewAsType(source, R.id.item_print_states, "field 'txt_winState'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintNumberDetailsAdapter.ViewHolder holder = this.holder;
    // A second unbind throws, because the first call cleared the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.txt_Content = null;
    holder.txt_plays = null;
    holder.txt_money = null;
    holder.txt_winState = null;
  }
}
