/*
 * Binds the views of one chart row to the fields of its QlcChartAdapter ViewHolder, and later
 * releases them. The constructor looks up each view in the inflated row by id and keeps the holder
 * it filled. unbind clears that stored holder and nulls every field the constructor set, so unbind
 * may run only once per binding.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.chart.MyHScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so whoever bound the row can drop all of these view references with a single
 * unbind call.
 */
public class QlcChartAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * The holder whose fields were filled. It is null once unbind has run, which is how a second
	 * unbind call is detected.
	 */
	private britenex.ydniu.adapter.QlcChartAdapter.ViewHolder holder;

	/**
	 * Expects source to be the row view that contains every id below. Each lookup throws an
	 * exception naming the field if its view is absent or of another type, so the layout and these
	 * ids must stay in step.
	 */
	public QlcChartAdapter$ViewHolder_ViewBinding(QlcChartAdapter.ViewHolder target,
	    View source) {
		this.holder = target;

		// Ids run one ahead of the field numbers. textView1 feeds the issue label, and each txtN
		// takes textView(N+1), so txt1 comes from textView2 and txt30 from textView31.
		target.txt_issue = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'txt_issue'",
		    TextView.class);
		target.txt1 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'txt1'",
		    TextView.class);
		target.txt2 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'txt2'",
		    TextView.class);
		target.txt3 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'txt3'",
		    TextView.class);
		target.txt4 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'txt4'",
		    TextView.class);
		target.txt5 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'txt5'",
		    TextView.class);
		target.txt6 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'txt6'",
		    TextView.class);
		target.txt7 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'txt7'",
		    TextView.class);
		target.txt8 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'txt8'",
		    TextView.class);
		target.txt9 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'txt9'",
		    TextView.class);
		target.txt10 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'txt10'",
		    TextView.class);
		target.txt11 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'txt11'",
		    TextView.class);
		target.txt12 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'txt12'",
		    TextView.class);
		target.txt13 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'txt13'",
		    TextView.class);
		target.txt14 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'txt14'",
		    TextView.class);
		target.txt15 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'txt15'",
		    TextView.class);
		target.txt16 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'txt16'",
		    TextView.class);
		target.txt17 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'txt17'",
		    TextView.class);
		target.txt18 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'txt18'",
		    TextView.class);
		target.txt19 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'txt19'",
		    TextView.class);
		target.txt20 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'txt20'",
		    TextView.class);
		target.txt21 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'txt21'",
		    TextView.class);
		target.txt22 = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'txt22'",
		    TextView.class);
		target.txt23 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'txt23'",
		    TextView.class);
		target.txt24 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'txt24'",
		    TextView.class);
		target.txt25 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'txt25'",
		    TextView.class);
		target.txt26 = Utils.findRequiredViewAsType(source, R.id.textView27, "field 'txt26'",
		    TextView.class);
		target.txt27 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'txt27'",
		    TextView.class);
		target.txt28 = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'txt28'",
		    TextView.class);
		target.txt29 = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'txt29'",
		    TextView.class);
		target.txt30 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'txt30'",
		    TextView.class);
		// The row's own horizontal scroll view, which the holder's constructor passes to a
		// listener on the adapter's shared header scroll view.
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView1,
		    "field 'scrollView'", MyHScrollView.class);
	}

	/**
	 * Drops every reference the constructor stored, so the holder no longer keeps the row's views
	 * reachable.
	 */
	@Override public void unbind() {
		// Copies the holder into a local so its fields can still be nulled after the stored
		// reference is cleared.
		britenex.ydniu.adapter.QlcChartAdapter.ViewHolder target = holder;
		// A null holder means unbind already ran, and the call fails loudly instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are touched, so a repeated call always hits the check above.
		holder = null;

		// Fields are nulled in the same order they were bound. Any field added to the constructor
		// needs a matching line in this list.
		target.txt_issue = null;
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
		target.scrollView = null;
	}
}
