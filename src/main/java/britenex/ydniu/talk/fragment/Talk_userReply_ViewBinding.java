/*
 * Binds the list and the swipe layout of a Talk_userReply from its inflated view and releases both
 * references on unbind.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.ListView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Talk_userReply_ViewBinding implements Unbinder {
  private Talk_userReply target;

  public Talk_userReply_ViewBinding(Talk_userReply target, View source) {
    this.target = target;

    // A layout missing either id, or holding another view type under it, makes binding throw at
    // once.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    Talk_userReply target = this.target;
    // The target is dropped after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.swipeToLoadLayout = null;
  }
}
