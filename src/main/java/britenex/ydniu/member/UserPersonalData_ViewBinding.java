/*
 * Binds the views of a UserPersonalData screen to its fields and sends clicks from three views to
 * its onClick method. The constructor looks up each required view under a root view, assigns the
 * typed fields and attaches debouncing listeners. unbind clears those fields and detaches the
 * listeners, and it can run only once.
 */
package britenex.ydniu.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserPersonalData_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private UserPersonalData target;

  private View viewBack;

  private View viewBindNickName;

  private View viewPhotoImage;

  public UserPersonalData_ViewBinding(UserPersonalData target) {
    // Searches the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public UserPersonalData_ViewBinding(final UserPersonalData target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the error.
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.userPhotoImage = Utils.findRequiredViewAsType(source, R.id.user_photo_image, "field 'userPhotoImage'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    // The nick-name row is both a field and a click source, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_bindNickName, "field 'llBindNickName' and method 'onClick'");
    target.llBindNickName = Utils.castView(view, R.id.ll_bindNickName, "field 'llBindNickName'", LinearLayout.class);
    viewBindNickName = view;
    // Every listener calls the same target.onClick, which picks its action by view id; debouncing
    // drops a click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // auditFlag is only a field and gets no listener.
    target.auditFlag = Utils.findRequiredViewAsType(source, R.id.audit_flag, "field 'auditFlag'", TextView.class);
    // The back view and the photo row are kept only for their listeners, since the screen has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_image, "method 'onClick'");
    viewPhotoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserPersonalData target = this.target;
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.userPhotoImage = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.llBindNickName = null;
    target.auditFlag = null;

    // Detaching listeners removes the inner classes' hold on the screen.
    viewBindNickName.setOnClickListener(null);
    viewBindNickName = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPhotoImage.setOnClickListener(null);
    viewPhotoImage = null;
  }
}
