/*
 * Fills the nine view fields of FamousReadListAdapter.ViewHolder from an item row and clears them
 * again. The constructor finds each child by id and casts it to the field's type. unbind() sets
 * the same nine fields to null and detaches the target, so a second call fails.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.RoundImage;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FamousReadListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value signals that the bindings are already gone.
   */
  private FamousReadListAdapter.ViewHolder target;

  public FamousReadListAdapter$ViewHolder_ViewBinding(FamousReadListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If an id is missing or a view has another type, findRequiredViewAsType throws and names the
    // field given in quotes.
    target.famousImg = Utils.findRequiredViewAsType(source, R.id.famousImg, "field 'famousImg'", RoundImage.class);
    target.authorTextName = Utils.findRequiredViewAsType(source, R.id.author_text_name, "field 'authorTextName'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", TextView.class);
    target.authorDescription = Utils.findRequiredViewAsType(source, R.id.author_description, "field 'authorDescription'", TextView.class);
    target.lotName = Utils.findRequiredViewAsType(source, R.id.lot_name, "field 'lotName'", TextView.class);
    target.recommendState = Utils.findRequiredViewAsType(source, R.id.recommend_state, "field 'recommendState'", TextView.class);
    target.recommendTime = Utils.findRequiredViewAsType(source, R.id.recommend_time, "field 'recommendTime'", TextView.class);
    // The planSummary field is bound to the plan_summary_text id, not to an id of the same name.
    target.planSummary = Utils.findRequiredViewAsType(source, R.id.plan_summary_text, "field 'planSummary'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamousReadListAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.famousImg = null;
    target.authorTextName = null;
    target.authorTag = null;
    target.authorDescription = null;
    target.lotName = null;
    target.recommendState = null;
    target.recommendTime = null;
    target.planSummary = null;
    target.layoutItem = null;
  }
}
