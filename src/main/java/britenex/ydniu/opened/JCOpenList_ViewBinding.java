/*
 * Connects JCOpenList's annotated fields and its onClick method to views found under a source
 * view; when only the activity is given, the source is the window's decor view. Every lookup is
 * required, so a layout missing any of the five ids fails during binding rather than later. unbind
 * clears the fields and both click listeners and can run once; a second call throws
 * IllegalStateException.
 */
package britenex.ydniu.opened;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JCOpenList_ViewBinding implements Unbinder {
  private JCOpenList target;

  /**
   * Kept so unbind can detach the listener attached here; chartView is kept for the same reason.
   */
  private View backView;

  private View chartView;

  public JCOpenList_ViewBinding(JCOpenList target) {
    this(target, target.getWindow().getDecorView());
  }

  public JCOpenList_ViewBinding(final JCOpenList target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.openListRecyclerView = Utils.findRequiredViewAsType(source, R.id.open_list_recycler_view, "field 'openListRecyclerView'", RecyclerView.class);
    target.top_chat_iv = Utils.findRequiredView(source, R.id.top_chat_iv, "field 'top_chat_iv'");
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    backView = view;
    // Debounced so rapid repeat taps do not fire twice. Both buttons call the same target.onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_chart, "method 'onClick'");
    chartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    JCOpenList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.topBackText = null;
    target.openListRecyclerView = null;
    target.top_chat_iv = null;

    backView.setOnClickListener(null);
    backView = null;
    chartView.setOnClickListener(null);
    chartView = null;
  }
}
