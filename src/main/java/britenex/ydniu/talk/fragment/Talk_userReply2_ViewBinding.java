/*
 * Binds the list and the swipe layout of a Talk_userReply2 from its inflated view and clears both
 * references on unbind.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.ListView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Talk_userReply2_ViewBinding implements Unbinder {
  private Talk_userReply2 target;

  public Talk_userReply2_ViewBinding(Talk_userReply2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    Talk_userReply2 target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.swipeToLoadLayout = null;
  }
}
