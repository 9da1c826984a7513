/*
 * Fills the list and swipe container fields of a Talk_UserMsg from its inflated root, and clears
 * them again in unbind; both ids must be in the layout or the lookup fails.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.ListView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Talk_UserMsg_ViewBinding implements Unbinder {
    private Talk_UserMsg target;


    public Talk_UserMsg_ViewBinding(Talk_UserMsg target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    public void unbind() {
        Talk_UserMsg target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.swipeToLoadLayout = null;
    }
}
