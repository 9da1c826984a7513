/*
 * Connects the seven view fields of FamousListAdapter.ViewHolder to child views of an item row and
 * later clears them. The constructor looks up each child by id in the source view and casts it to
 * the field's type. unbind() sets the same seven fields to null and detaches the target, so it can
 * run only once per binding.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.RoundImage;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FamousListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind() sets it to null, which is how a second unbind
   * call is detected.
   */
  private FamousListAdapter.ViewHolder target;

  public FamousListAdapter$ViewHolder_ViewBinding(FamousListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type,
    // findRequiredViewAsType throws, and the quoted field name appears in that error.
    target.famousImg = Utils.findRequiredViewAsType(source, R.id.famousImg, "field 'famousImg'", RoundImage.class);
    target.authorTextName = Utils.findRequiredViewAsType(source, R.id.author_text_name, "field 'authorTextName'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", TextView.class);
    target.authorReadCount = Utils.findRequiredViewAsType(source, R.id.author_read_count, "field 'authorReadCount'", TextView.class);
    target.authorDescription = Utils.findRequiredViewAsType(source, R.id.author_description, "field 'authorDescription'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.famous_layout, "field 'layoutItem'", RelativeLayout.class);
    target.author_history = Utils.findRequiredViewAsType(source, R.id.author_history, "field 'author_history'", TextView.class);
  }

  @Override
  public void unbind() {
    FamousListAdapter.ViewHolder target = this.target;
    // Reading the field into a local first lets the fields be cleared after the reference itself
    // has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.famousImg = null;
    target.authorTextName = null;
    target.authorTag = null;
    target.authorReadCount = null;
    target.authorDescription = null;
    target.layoutItem = null;
    target.author_history = null;
  }
}
