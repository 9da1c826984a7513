/*
 * Looks up the back-text label, the list and the empty-state layout in a FamousList screen's view
 * tree and stores them in its fields. It also sends clicks on the back control to the screen's
 * onViewClicked. unbind undoes both and may run only once per binding.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamousList_ViewBinding implements Unbinder {
  private FamousList target;

  private View backView;

  @UiThread
  public FamousList_ViewBinding(FamousList target) {
    // Searches from the window's decor view, so the activity's content must already be set; each
    // required lookup throws if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousList_ViewBinding(final FamousList target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.famousList = Utils.findRequiredViewAsType(source, R.id.famous_list, "field 'famousList'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'layoutNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    // The back view is kept here and not in a target field, because unbind still needs it to
    // detach the listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.topBackText = null;
    target.famousList = null;
    target.layoutNoData = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
