/*
 * Connects each field of the basketball live-score row holder to a view in the row's layout, and
 * later clears those references. The constructor looks every view up by id in the inflated row and
 * stores it on the holder. unbind nulls the same fields so the holder no longer points at views,
 * and it may run only once per binding.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * One instance exists per bound holder; it keeps the holder only so that unbind can reach it
 * later.
 */
public class MatchImmediateBasketballAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MatchImmediateBasketballAdapter.ViewHolder target;

  /**
   * Each lookup is required: ButterKnife throws an IllegalStateException naming the quoted field
   * if the layout lacks that id, so every id here must exist in the row layout. Lookups given a
   * class argument also cast the view to that type.
   */
  public MatchImmediateBasketballAdapter$ViewHolder_ViewBinding(
      MatchImmediateBasketballAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_bf_name = Utils.findRequiredViewAsType(source, R.id.tv_bf_name, "field 'tv_bf_name'", TextView.class);
    target.tv_bf_result_state = Utils.findRequiredViewAsType(source, R.id.tv_bf_result_state, "field 'tv_bf_result_state'", TextView.class);
    // The field tv_bf_result2 is filled from the view with id tv_bf_result1, and tv_bf_result1
    // below from id tv_bf_result2, matching the @BindView annotations on the holder. Code that
    // writes to tv_bf_result1 therefore changes the view whose id ends in 2.
    target.tv_bf_result2 = Utils.findRequiredViewAsType(source, R.id.tv_bf_result1, "field 'tv_bf_result2'", TextView.class);
    target.tv_bf_result0 = Utils.findRequiredViewAsType(source, R.id.tv_bf_result0, "field 'tv_bf_result0'", TextView.class);
    target.tv_bf_result1 = Utils.findRequiredViewAsType(source, R.id.tv_bf_result2, "field 'tv_bf_result1'", TextView.class);
    target.tv_bf_result_time = Utils.findRequiredViewAsType(source, R.id.tv_bf_result_time, "field 'tv_bf_result_time'", TextView.class);
    target.ll_show_bf = Utils.findRequiredViewAsType(source, R.id.ll_show_bf, "field 'll_show_bf'", LinearLayout.class);
    // The team names cross the same way: tv_host_name holds the view with id tv_guest_name, and
    // tv_guest_name holds the view with id tv_host_name, as declared on the holder.
    target.tv_host_name = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tv_host_name'", TextView.class);
    target.tv_guest_name = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tv_guest_name'", TextView.class);
    target.tv_bf_state = Utils.findRequiredViewAsType(source, R.id.tv_bf_state, "field 'tv_bf_state'", TextView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'tv04'", TextView.class);
    target.tv_host_1 = Utils.findRequiredViewAsType(source, R.id.tv_host_1, "field 'tv_host_1'", TextView.class);
    target.tv_host_2 = Utils.findRequiredViewAsType(source, R.id.tv_host_2, "field 'tv_host_2'", TextView.class);
    target.tv_host_3 = Utils.findRequiredViewAsType(source, R.id.tv_host_3, "field 'tv_host_3'", TextView.class);
    target.tv_host_4 = Utils.findRequiredViewAsType(source, R.id.tv_host_4, "field 'tv_host_4'", TextView.class);
    target.tv_host_5 = Utils.findRequiredViewAsType(source, R.id.tv_host_5, "field 'tv_host_5'", TextView.class);
    target.tv_guest_1 = Utils.findRequiredViewAsType(source, R.id.tv_guest_1, "field 'tv_guest_1'", TextView.class);
    target.tv_guest_2 = Utils.findRequiredViewAsType(source, R.id.tv_guest_2, "field 'tv_guest_2'", TextView.class);
    target.tv_guest_3 = Utils.findRequiredViewAsType(source, R.id.tv_guest_3, "field 'tv_guest_3'", TextView.class);
    target.tv_guest_4 = Utils.findRequiredViewAsType(source, R.id.tv_guest_4, "field 'tv_guest_4'", TextView.class);
    target.tv_guest_5 = Utils.findRequiredViewAsType(source, R.id.tv_guest_5, "field 'tv_guest_5'", TextView.class);
    target.collection_bg = Utils.findRequiredViewAsType(source, R.id.collection_bg, "field 'collection_bg'", ImageView.class);
    // show_bf_odds, tv_add_time and the three line views are kept as plain View because the holder
    // only changes their visibility or click listener.
    target.show_bf_odds = Utils.findRequiredView(source, R.id.show_bf_odds, "field 'show_bf_odds'");
    // The field name differs from its id here: ll_show_result_container is the view with id
    // ll_show_result.
    target.ll_show_result_container = Utils.findRequiredViewAsType(source, R.id.ll_show_result, "field 'll_show_result_container'", LinearLayout.class);
    target.tv_lf_num = Utils.findRequiredViewAsType(source, R.id.tv_lf_num, "field 'tv_lf_num'", TextView.class);
    target.tv_total_bf = Utils.findRequiredViewAsType(source, R.id.tv_total_bf, "field 'tv_total_bf'", TextView.class);
    target.ll_bf = Utils.findRequiredViewAsType(source, R.id.ll_bf, "field 'll_bf'", LinearLayout.class);
    target.tv_add_time = Utils.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  /**
   * Reads and clears the stored holder before nulling its views, so a second call finds null and
   * throws instead of doing nothing. Afterwards every view field of the holder is null and must
   * not be used until the holder is bound again.
   */
  @Override
  public void unbind() {
    MatchImmediateBasketballAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bf_name = null;
    target.tv_bf_result_state = null;
    target.tv_bf_result2 = null;
    target.tv_bf_result0 = null;
    target.tv_bf_result1 = null;
    target.tv_bf_result_time = null;
    target.ll_show_bf = null;
    target.tv_host_name = null;
    target.tv_guest_name = null;
    target.tv_bf_state = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv_host_1 = null;
    target.tv_host_2 = null;
    target.tv_host_3 = null;
    target.tv_host_4 = null;
    target.tv_host_5 = null;
    target.tv_guest_1 = null;
    target.tv_guest_2 = null;
    target.tv_guest_3 = null;
    target.tv_guest_4 = null;
    target.tv_guest_5 = null;
    target.collection_bg = null;
    target.show_bf_odds = null;
    target.ll_show_result_container = null;
    target.tv_lf_num = null;
    target.tv_total_bf = null;
    target.ll_bf = null;
    target.tv_add_time = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
  }
}
