/*
 * Connects FoundPwdByPhone to its layout by filling the activity's six view fields by id. It
 * routes clicks on the code button, the back area and the commit button to onViewClicked, and
 * unbind undoes all of it. The one-argument constructor searches from the window's decor view.
 */
package britenex.ydniu.found;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FoundPwdByPhone_ViewBinding implements Unbinder {
  private FoundPwdByPhone target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View authView;

  private View backView;

  private View commitView;

  public FoundPwdByPhone_ViewBinding(FoundPwdByPhone target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoundPwdByPhone_ViewBinding(FoundPwdByPhone target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.findPwdPhone = Utils.findRequiredViewAsType(source, R.id.find_pwd_phone, "field 'findPwdPhone'", EditText.class);
    target.findPwdVerify = Utils.findRequiredViewAsType(source, R.id.find_pwd_verify, "field 'findPwdVerify'", EditText.class);
    // The code button is both a field and a click source, so it is looked up once and then cast,
    // and the failure message names both uses.
    view = Utils.findRequiredView(source, R.id.findPwd_btn_auth, "field 'findPwdBtnAuth' and method 'onViewClicked'");
    target.findPwdBtnAuth = Utils.castView(view, R.id.findPwd_btn_auth, "field 'findPwdBtnAuth'", TextView.class);
    authView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findPwdPwd = Utils.findRequiredViewAsType(source, R.id.find_pwd_pwd, "field 'findPwdPwd'", EditText.class);
    target.findPwdPwdTwo = Utils.findRequiredViewAsType(source, R.id.find_pwd_pwd_two, "field 'findPwdPwdTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_pwd_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FoundPwdByPhone target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.findPwdPhone = null;
    target.findPwdVerify = null;
    target.findPwdBtnAuth = null;
    target.findPwdPwd = null;
    target.findPwdPwdTwo = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    authView.setOnClickListener(null);
    authView = null;
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
