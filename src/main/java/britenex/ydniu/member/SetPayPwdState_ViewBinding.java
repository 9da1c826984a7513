/*
 * Binds the views of a pay-password screen to fields of a SetPayPwdState and sends clicks from
 * four views to that screen's single onClick method. The constructor looks up each required view
 * under a root view, casts it and keeps the click targets in fields. unbind clears the target's
 * view fields and detaches those listeners. It can run only once per instance.
 */
package britenex.ydniu.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPayPwdState_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind clears it; a null value is what marks the bindings as
   * already cleared.
   */
  private SetPayPwdState target;

  /**
   * Click views are kept here, including ones with no matching field on the target, so unbind can
   * detach every listener it attached.
   */
  private View viewImageSwitch;

  private View viewBack;

  private View viewForgotPayPwd;

  private View viewCommitPayPwd;

  public SetPayPwdState_ViewBinding(SetPayPwdState target) {
    // Uses the window's decor view as the search root, so the screen's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdState_ViewBinding(final SetPayPwdState target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.textPwdExplain = Utils.findRequiredViewAsType(source, R.id.text_PayPwd_explain, "field 'textPwdExplain'", TextView.class);
    // The image switch is both a field and a click source, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.image_switch, "field 'imageSwitch' and method 'onClick'");
    target.imageSwitch = Utils.castView(view, R.id.image_switch, "field 'imageSwitch'", ImageView.class);
    viewImageSwitch = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'textTitle'", TextView.class);
    target.editOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_payPwd, "field 'editOldPwd'", TextView.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_payPwd, "field 'editNewPwd'", TextView.class);
    target.editSurePwd = Utils.findRequiredViewAsType(source, R.id.edit_sure_payPwd, "field 'editSurePwd'", TextView.class);
    // Back, forgot-password and commit have no field, only a listener; all four listeners call the
    // same target.onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forgotPayPwd, "method 'onClick'");
    viewForgotPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_commit_payPwd, "method 'onClick'");
    viewCommitPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPwdState target = this.target;
    // Calling unbind a second time throws instead of failing later on the already-null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPwdExplain = null;
    target.imageSwitch = null;
    target.textTitle = null;
    target.editOldPwd = null;
    target.editNewPwd = null;
    target.editSurePwd = null;

    // Removing the listeners drops the anonymous classes that still refer to the target, so the
    // views no longer keep the screen reachable.
    viewImageSwitch.setOnClickListener(null);
    viewImageSwitch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForgotPayPwd.setOnClickListener(null);
    viewForgotPayPwd = null;
    viewCommitPayPwd.setOnClickListener(null);
    viewCommitPayPwd = null;
  }
}
