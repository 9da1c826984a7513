/*
 * Sets nine view fields of RechargeListNew and gives each of seven views a debounced listener that
 * forwards to the activity's single onClick, which must tell the sources apart by id. The four
 * amount views are both bound TextView fields and click sources. unbind reverses all of this,
 * once.
 */
package britenex.ydniu.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import britenex.ydniu.widget.NoScrollGridView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RechargeListNew's views by id and routes its clicks to onClick(View). A missing id fails during binding.
 */
public class RechargeListNew_ViewBinding implements Unbinder {
  private RechargeListNew target;

  /**
   * References held only so that unbind can remove the listeners set on these views.
   */
  private View viewct_money_10;
  private View viewct_money_100;
  private View viewct_money_500;
  private View viewct_money_2000;
  private View viewtop_ll_back;
  private View viewtop_text_r;
  private View viewtext_bankcard_commit;

  /**
   * The activity form binds against the window's decor view, so the content view must already be
   * set; otherwise every required lookup fails.
   */
  public RechargeListNew_ViewBinding(RechargeListNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType also throws when the view under an id has a different type from the one
   * requested, e.g. an EditText layout item bound as NoScrollGridView.
   */
  public RechargeListNew_ViewBinding(final RechargeListNew target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'textTitle'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.top_text_r, "field 'rightText'", TextView.class);
    // These four amount fields share ids with the click sources bound further down, so each amount
    // view gets both a field and a listener.
    target.text_10 = Utils.findRequiredViewAsType(source, R.id.ct_money_10, "field 'text_10'", TextView.class);
    target.text_100 = Utils.findRequiredViewAsType(source, R.id.ct_money_100, "field 'text_100'", TextView.class);
    target.text_500 = Utils.findRequiredViewAsType(source, R.id.ct_money_500, "field 'text_500'", TextView.class);
    target.text_2000 = Utils.findRequiredViewAsType(source, R.id.ct_money_2000, "field 'text_2000'", TextView.class);
    // The typed amount lives here, next to the four preset amount views, and the activity's
    // onClick decides how the two interact.
    target.edit_Money = Utils.findRequiredViewAsType(source, R.id.edit_bc_money, "field 'edit_Money'", EditText.class);
    target.listBankPay = Utils.findRequiredViewAsType(source, R.id.list_bank_pay, "field 'listBankPay'", NoScrollGridView.class);
    target.textRecharge1 = Utils.findRequiredViewAsType(source, R.id.text_recharge_1, "field 'textRecharge1'", TextView.class);
    // The same view as text_10, looked up again as a plain View because only click handling is
    // needed.
    view = Utils.findRequiredView(source, R.id.ct_money_10, "method 'onClick'");
    viewct_money_10 = view;
    // All seven listeners share the same debounce gate, so a tap on one view right after a tap on
    // another within the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_money_100, "method 'onClick'");
    viewct_money_100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_money_500, "method 'onClick'");
    viewct_money_500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_money_2000, "method 'onClick'");
    viewct_money_2000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and the right-hand top text go to the same onClick as the amount views and the commit
    // button.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewtop_ll_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_text_r, "method 'onClick'");
    viewtop_text_r = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button is the last click source; its handling in onClick decides what is
    // submitted.
    view = Utils.findRequiredView(source, R.id.text_bankcard_commit, "method 'onClick'");
    viewtext_bankcard_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeListNew target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of nulling fields twice.
    this.target = null;

    // Fields are nulled so the activity stops pointing at views of a layout it no longer uses.
    target.textTitle = null;
    target.rightText = null;
    target.text_10 = null;
    target.text_100 = null;
    target.text_500 = null;
    target.text_2000 = null;
    target.edit_Money = null;
    target.listBankPay = null;
    target.textRecharge1 = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep the
    // activity alive.
    viewct_money_10.setOnClickListener(null);
    viewct_money_10 = null;

    viewct_money_100.setOnClickListener(null);
    viewct_money_100 = null;

    viewct_money_500.setOnClickListener(null);
    viewct_money_500 = null;

    viewct_money_2000.setOnClickListener(null);
    viewct_money_2000 = null;

    viewtop_ll_back.setOnClickListener(null);
    viewtop_ll_back = null;

    viewtop_text_r.setOnClickListener(null);
    viewtop_text_r = null;

    viewtext_bankcard_commit.setOnClickListener(null);
    viewtext_bankcard_commit = null;
  }
}
