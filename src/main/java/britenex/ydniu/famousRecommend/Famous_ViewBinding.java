/*
 * Butter Knife view binding for Famous. It binds topBackText, binds famousDetailsList to the view
 * with id famousList, and sends debounced back-button clicks to onViewClicked. unbind clears both
 * fields and the listener, and it can run only once.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Famous_ViewBinding implements Unbinder {
  private Famous target;

  private View backView;

  /**
   * Looks the views up from the window's decor view; findRequiredViewAsType throws if any id is
   * missing.
   */
  public Famous_ViewBinding(Famous target) {
    this(target, target.getWindow().getDecorView());
  }

  public Famous_ViewBinding(final Famous target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.famousDetailsList = Utils.findRequiredViewAsType(source, R.id.famousList, "field 'famousDetailsList'", RecyclerView.class);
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
    Famous target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.famousDetailsList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
