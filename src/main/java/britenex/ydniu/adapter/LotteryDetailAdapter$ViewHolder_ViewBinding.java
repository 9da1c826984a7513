/*
 * Copies view references from an inflated lottery-detail row into the fields of a
 * `LotteryDetailAdapter.ViewHolder`, and can later clear them again. The constructor looks up each
 * id under `source` and assigns the result to the matching holder field. `unbind` drops the stored
 * target and then nulls every field it set. The target reference doubles as the "still bound"
 * flag, so `unbind` works once and throws on any later call.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LotteryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder whose fields this binding fills; it stays set until `unbind` clears it, and null
	 * afterwards means the bindings are gone.
	 */
	private LotteryDetailAdapter.ViewHolder target;

	/**
	 * Each lookup is required: ButterKnife's `Utils` fails with an exception whose message names
	 * the quoted field if the id is absent under `source` or the view is not of the requested
	 * class, so the row layout must contain every id listed here.
	 */
	public LotteryDetailAdapter$ViewHolder_ViewBinding(LotteryDetailAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tv_match_name = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name'", TextView.class);
		target.tv_host_name = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tv_host_name'", TextView.class);
		target.tv_guest_name = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tv_guest_name'", TextView.class);
		target.tv_bf_result = Utils.findRequiredViewAsType(source, R.id.tv_bf_result, "field 'tv_bf_result'", TextView.class);
		target.tv_spf_result = Utils.findRequiredViewAsType(source, R.id.tv_spf_result, "field 'tv_spf_result'", TextView.class);
		target.tv_spf_odds = Utils.findRequiredViewAsType(source, R.id.tv_spf_odds, "field 'tv_spf_odds'", TextView.class);
		target.tv_rq_spf_result = Utils.findRequiredViewAsType(source, R.id.tv_rq_spf_result, "field 'tv_rq_spf_result'", TextView.class);
		target.tv_rq_spf_odds = Utils.findRequiredViewAsType(source, R.id.tv_rq_spf_odds, "field 'tv_rq_spf_odds'", TextView.class);
		target.tv_bf_num = Utils.findRequiredViewAsType(source, R.id.tv_bf_num, "field 'tv_bf_num'", TextView.class);
		target.tv_bf_odds = Utils.findRequiredViewAsType(source, R.id.tv_bf_odds, "field 'tv_bf_odds'", TextView.class);
		target.tv_bcq_result = Utils.findRequiredViewAsType(source, R.id.tv_bcq_result, "field 'tv_bcq_result'", TextView.class);
		target.tv_bcq_odds = Utils.findRequiredViewAsType(source, R.id.tv_bcq_odds, "field 'tv_bcq_odds'", TextView.class);
		target.tv_goal_num = Utils.findRequiredViewAsType(source, R.id.tv_goal_num, "field 'tv_goal_num'", TextView.class);
		target.tv_goal_odds = Utils.findRequiredViewAsType(source, R.id.tv_goal_odds, "field 'tv_goal_odds'", TextView.class);
		target.tv_rq_state = Utils.findRequiredViewAsType(source, R.id.tv_rq_state, "field 'tv_rq_state'", TextView.class);
		target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
		target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
		target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
		target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
		// These two are bound as plain `View` with no class check, because the holder only toggles
		// their visibility.
		target.rl_05 = Utils.findRequiredView(source, R.id.rl_05, "field 'rl_05'");
		target.ll_05 = Utils.findRequiredView(source, R.id.ll_05, "field 'll_05'");
	}

	@Override
	public void unbind() {
		// The target is copied to a local and the field is nulled before the holder's fields are
		// cleared, so a second `unbind` hits the null check and throws instead of clearing twice.
		LotteryDetailAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field releases the holder's references to the row's views; the holder is
		// unusable for display after this.
		target.tv_match_name = null;
		target.tv_host_name = null;
		target.tv_guest_name = null;
		target.tv_bf_result = null;
		target.tv_spf_result = null;
		target.tv_spf_odds = null;
		target.tv_rq_spf_result = null;
		target.tv_rq_spf_odds = null;
		target.tv_bf_num = null;
		target.tv_bf_odds = null;
		target.tv_bcq_result = null;
		target.tv_bcq_odds = null;
		target.tv_goal_num = null;
		target.tv_goal_odds = null;
		target.tv_rq_state = null;
		target.tv01 = null;
		target.tv02 = null;
		target.tv03 = null;
		target.tv04 = null;
		target.rl_05 = null;
		target.ll_05 = null;
	}
}
