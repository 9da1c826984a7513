/*
 * Binds the pay-password screen's views to a PayWordSet activity: it looks up the title texts and
 * the switch image, stores them in the activity's fields, and sends clicks from four views
 * (switch, back row, pay-password row and find row) to the activity's single onViewClicked. Each
 * clickable view is also kept in a field of its own so that unbind can detach its listener. unbind
 * clears the activity fields and the listeners, and can run only once per binding.
 */
package britenex.ydniu.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayWordSet_ViewBinding implements Unbinder {
  private PayWordSet target;

  /**
   * Kept only so unbind can remove the click listener later; the activity itself does not receive
   * this view.
   */
  private View payPassWordSwitchView;

  private View backView;

  private View payPwdView;

  private View findPayPwdView;

  public PayWordSet_ViewBinding(PayWordSet target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayWordSet_ViewBinding(final PayWordSet target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws if the id is missing from the layout, so a layout change
    // fails here at bind time and not later as a null field.
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.topTextR = Utils.findRequiredViewAsType(source, R.id.top_text_r, "field 'topTextR'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payPassWord_switch, "field 'payPassWordSwitch' and method 'onViewClicked'");
    target.payPassWordSwitch = Utils.castView(view, R.id.payPassWord_switch, "field 'payPassWordSwitch'", ImageView.class);
    payPassWordSwitchView = view;
    // The debounced listener forwards only the first of a burst of rapid taps, so one tap never
    // triggers two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back, pay-password and find rows get a click hook but no field; all four hooks call the
    // same onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_list_payPwd, "method 'onViewClicked'");
    payPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_list_find_payPwd, "method 'onViewClicked'");
    findPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayWordSet target = this.target;
    // A second unbind on the same binding throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.topTextR = null;
    target.payPassWordSwitch = null;

    // Removing the listeners drops the anonymous classes that still hold the final target, so the
    // views no longer keep the activity reachable.
    payPassWordSwitchView.setOnClickListener(null);
    payPassWordSwitchView = null;
    backView.setOnClickListener(null);
    backView = null;
    payPwdView.setOnClickListener(null);
    payPwdView = null;
    findPayPwdView.setOnClickListener(null);
    findPayPwdView = null;
  }
}
