/*
 * Binds the views of a Talk_atUser screen to its fields with ButterKnife helpers, and sends clicks
 * on the return and confirm views to the screen's single onClick method. The one-argument
 * constructor finds views under the activity window's decor view. The two-argument constructor
 * does the lookups and throws if any required id is missing. unbind is meant to run once: it
 * clears the target's fields and removes both listeners.
 */
package britenex.ydniu.talk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class Talk_atUser_ViewBinding implements Unbinder {
  private Talk_atUser target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on. confirmView
   * below serves the same purpose.
   */
  private View returnView;

  private View confirmView;

  public Talk_atUser_ViewBinding(Talk_atUser target) {
    this(target, target.getWindow().getDecorView());
  }

  public Talk_atUser_ViewBinding(final Talk_atUser target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.top_uc_title, "field 'text_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.top_uc_return, "method 'onClick'");
    returnView = view;
    // DebouncingOnClickListener filters out repeated taps that arrive together, so a quick double
    // tap does not run onClick twice. Both views share the target's onClick, which must tell them
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.atUser_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Talk_atUser target = this.target;
    // Setting target to null before clearing the fields makes a second unbind call throw here
    // instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.listView = null;
    target.swipeToLoadLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
