/*
 * Butter Knife view binding for FamousReadList. The constructor finds the three required views by
 * id, stores them in the activity's fields and routes debounced clicks on the back button to
 * onViewClicked; unbind undoes this.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamousReadList_ViewBinding implements Unbinder {
  private FamousReadList target;

  private View backView;

  /**
   * Searches the window's decor view, so the content view must already be set; a missing id makes
   * the lookup throw.
   */
  public FamousReadList_ViewBinding(FamousReadList target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamousReadList_ViewBinding(final FamousReadList target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.famousList = Utils.findRequiredViewAsType(source, R.id.famous_list, "field 'famousList'", RecyclerView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'layoutNodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamousReadList target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.famousList = null;
    target.layoutNodata = null;

    // Detaching the listener drops the click callback that refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
