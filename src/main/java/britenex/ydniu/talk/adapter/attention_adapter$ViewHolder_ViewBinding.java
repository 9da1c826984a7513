/*
 * Fills a holder's three view fields from its row view and clears them again: the constructor
 * finds each id as a required view of the expected type, and unbind nulls the same fields, so a
 * holder is bound once and unbound at most once.
 */
package britenex.ydniu.talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class attention_adapter$ViewHolder_ViewBinding implements Unbinder {
  private attention_adapter.ViewHolder target;

  public attention_adapter$ViewHolder_ViewBinding(attention_adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.face_img = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'face_img'", ImageView.class);
    target.attention_onclick = Utils.findRequiredViewAsType(source, R.id.attention_onclick, "field 'attention_onclick'", TextView.class);
    target.attention_name = Utils.findRequiredViewAsType(source, R.id.attention_name, "field 'attention_name'", TextView.class);
  }

  @Override
  public void unbind() {
    attention_adapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face_img = null;
    target.attention_onclick = null;
    target.attention_name = null;
  }
}
