/*
 * Connects ShareByNormal's fields and clicks to its layout. The constructor looks up six required
 * views by id, assigns them, and attaches debouncing listeners to talk_edit, btn_select_camera and
 * red_packet_commit that all forward to onClick. unbind nulls the six fields and detaches the
 * three listeners, throwing if the bindings are already cleared.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.talk.view.FaceRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareByNormal_ViewBinding implements Unbinder {
  private ShareByNormal target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View talkEditView;

  private View selectCameraView;

  private View commitView;

  public ShareByNormal_ViewBinding(final ShareByNormal target, View source) {
    this.target = target;

    target.layoutAt = Utils.findRequiredViewAsType(source, R.id.btn_at, "field 'layoutAt'", LinearLayout.class);
    target.textPack = Utils.findRequiredViewAsType(source, R.id.text_send_red_package, "field 'textPack'", TextView.class);
    View view;
    // Found untyped first and cast afterwards, because the same view is also kept in view so it
    // can receive a listener.
    target.edit_talk = Utils.castView(view = Utils.findRequiredView(source, R.id.talk_edit, "field 'edit_talk' and method 'onClick'"), R.id.talk_edit, "field 'edit_talk'", EditText.class);
    talkEditView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.FaceRelativeLayout2, "field 'faceLayout'", FaceRelativeLayout.class);
    target.layout_camera = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_select_camera, "field 'layout_camera' and method 'onClick'"), R.id.btn_select_camera, "field 'layout_camera'", LinearLayout.class);
    selectCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.btn_select_img, "field 'layoutImg'", LinearLayout.class);
    // The commit button has no field; it is looked up only to take the click listener.
    view = Utils.findRequiredView(source, R.id.red_packet_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareByNormal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAt = null;
    target.textPack = null;
    target.edit_talk = null;
    target.faceLayout = null;
    target.layout_camera = null;
    target.layoutImg = null;

    // Listeners are removed so these views stop calling into the fragment after unbinding.
    talkEditView.setOnClickListener(null);
    talkEditView = null;
    selectCameraView.setOnClickListener(null);
    selectCameraView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
