/*
 * Connects FansActivity's annotated view fields and its return-button handler to views found under
 * a root view, in the binder form ButterKnife uses. The single-argument constructor uses the
 * window's decor view as that root. The findRequired lookups fail with an exception when an id is
 * absent or has the wrong type. unbind reverses every assignment and detaches the click listener.
 */
package britenex.ydniu.talk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class FansActivity_ViewBinding implements Unbinder {
    private FansActivity target;
    private View returnButton;

    public FansActivity_ViewBinding(FansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FansActivity_ViewBinding(final FansActivity target, View source) {
        this.target = target;
        target.text_title = Utils.findRequiredViewAsType(source, R.id.top_uc_title, "field 'text_title'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.top_uc_return, "method 'onClick'");
        this.returnButton = view;
        // The debouncing listener drops rapid repeat clicks, so one tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    public void unbind() {
        FansActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.text_title = null;
        target.listView = null;
        target.swipeToLoadLayout = null;
        target.llNoData = null;
        this.returnButton.setOnClickListener(null);
        this.returnButton = null;
    }
}
