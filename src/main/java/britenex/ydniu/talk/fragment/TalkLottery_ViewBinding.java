/*
 * Fills the list, swipe container and no-data view fields of a TalkLottery from its inflated root,
 * and clears them again in unbind; each id must be in the layout or its lookup fails.
 */
package britenex.ydniu.talk.fragment;

import android.view.View;
import android.widget.ListView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class TalkLottery_ViewBinding implements Unbinder {
    private TalkLottery target;


    public TalkLottery_ViewBinding(TalkLottery target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The no-data view is stored as a plain View, so any view type may carry this id.
        target.noData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'noData'");
    }

    @Override
    public void unbind() {
        TalkLottery target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.swipeToLoadLayout = null;
        target.noData = null;
    }
}
