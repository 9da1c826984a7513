/*
 * Binds the four fields of Video_LiveAdapter.HolderView to the views of one video item by id, and
 * releases them on unbind. A lookup throws IllegalStateException when a view is missing or has the
 * wrong type. unbind nulls the fields and rejects a second call with the same exception type.
 */
package britenex.ydniu.talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Video_LiveAdapter$HolderView_ViewBinding implements Unbinder {
  private Video_LiveAdapter.HolderView target;

  public Video_LiveAdapter$HolderView_ViewBinding(Video_LiveAdapter.HolderView target,
      View source) {
    this.target = target;

    // All four ids must exist in the item_vidio layout that onCreateViewHolder inflates.
    target.imgae = Utils.findRequiredViewAsType(source, R.id.list_video_img, "field 'imgae'", ImageView.class);
    target.txt_descrip = Utils.findRequiredViewAsType(source, R.id.list_video_des, "field 'txt_descrip'", TextView.class);
    target.txt_explain = Utils.findRequiredViewAsType(source, R.id.list_video_explain, "field 'txt_explain'", TextView.class);
    target.imgae_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'imgae_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    Video_LiveAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgae = null;
    target.txt_descrip = null;
    target.txt_explain = null;
    target.imgae_play = null;
  }
}
