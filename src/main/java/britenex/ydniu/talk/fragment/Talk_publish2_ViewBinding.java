/*
 * Connects a Talk_publish2 to its list and swipe layout by id, and unbind clears those fields; a
 * second unbind throws because target is already null.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.ListView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Talk_publish2_ViewBinding implements Unbinder {
  private Talk_publish2 target;

  public Talk_publish2_ViewBinding(Talk_publish2 target, View source) {
    this.target = target;

    // A missing or mistyped view makes this throw, and the message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    Talk_publish2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.swipeToLoadLayout = null;
  }
}
