/*
 * Wires the three views of an AtUserAdapter.ViewHolder from an inflated item view, and clears them
 * again on unbind. The constructor looks up each view by id and casts it, and fails if one is
 * absent. Unbind may run only once, because it nulls target and rejects a second call.
 */
package britenex.ydniu.talk.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.RoundImage;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AtUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtUserAdapter.ViewHolder target;

  public AtUserAdapter$ViewHolder_ViewBinding(AtUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.face_img = Utils.findRequiredViewAsType(source, R.id.atuser_img, "field 'face_img'", RoundImage.class);
    target.attention_name = Utils.findRequiredViewAsType(source, R.id.at_user_name, "field 'attention_name'", TextView.class);
    target.text_select = Utils.findRequiredViewAsType(source, R.id.at_user_checktext, "field 'text_select'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the views still be cleared, while
    // any later call sees null and throws.
    AtUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face_img = null;
    target.attention_name = null;
    target.text_select = null;
  }
}
