/*
 * Connects a FamousTopAdapter.ViewHolder to the four views in its item layout. The constructor
 * looks up each view by id under the source view, checks its type, and stores it in the holder's
 * field. unbind later sets those fields back to null.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.RoundImage;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FamousTopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamousTopAdapter.ViewHolder target;

  public FamousTopAdapter$ViewHolder_ViewBinding(FamousTopAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so the
    // holder is never left half bound.
    target.authorImg = Utils.findRequiredViewAsType(source, R.id.author_Image, "field 'authorImg'", RoundImage.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.famousLayout = Utils.findRequiredViewAsType(source, R.id.famousLayout, "field 'famousLayout'", LinearLayout.class);
    target.author_history = Utils.findRequiredViewAsType(source, R.id.author_history, "field 'author_history'", TextView.class);
  }

  @Override
  public void unbind() {
    FamousTopAdapter.ViewHolder target = this.target;
    // target is set to null on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorImg = null;
    target.authorName = null;
    target.famousLayout = null;
    target.author_history = null;
  }
}
