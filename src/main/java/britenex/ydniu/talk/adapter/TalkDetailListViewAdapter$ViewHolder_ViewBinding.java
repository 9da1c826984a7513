/*
 * Binds the fields of a TalkDetailListViewAdapter.ViewHolder to the views of one inflated row, and
 * later releases them. The constructor looks up seven views by id under the source view and casts
 * each to its widget type. unbind clears those fields and the stored target, so the holder no
 * longer refers to the row's views.
 */
package britenex.ydniu.talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TalkDetailListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TalkDetailListViewAdapter.ViewHolder target;

  public TalkDetailListViewAdapter$ViewHolder_ViewBinding(TalkDetailListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view has another type, so the row layout must contain all seven views.
    target.txt_at = Utils.findRequiredViewAsType(source, R.id.item_talk_at, "field 'txt_at'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.item_ss_name, "field 'txt_name'", TextView.class);
    target.txt_reply = Utils.findRequiredViewAsType(source, R.id.item_ss_content, "field 'txt_reply'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.item_ss_time, "field 'txt_time'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.item_detail_image_user, "field 'userPhoto'", ImageView.class);
    target.list_reply = Utils.findRequiredViewAsType(source, R.id.ll_ss_reply, "field 'list_reply'", LinearLayout.class);
    target.layout_at = Utils.findRequiredViewAsType(source, R.id.linear_talk_at, "field 'layout_at'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TalkDetailListViewAdapter.ViewHolder target = this.target;
    // this.target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_at = null;
    target.txt_name = null;
    target.txt_reply = null;
    target.txt_time = null;
    target.userPhoto = null;
    target.list_reply = null;
    target.layout_at = null;
  }
}
