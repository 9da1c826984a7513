/*
 * Links AboutFamous to its layout. The constructor fills topBackText and sends clicks on the back
 * row to onViewClicked. unbind clears both, so the activity no longer holds the view or the
 * listener.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutFamous_ViewBinding implements Unbinder {
  private AboutFamous target;

  private View viewTopBack;

  public AboutFamous_ViewBinding(AboutFamous target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutFamous_ViewBinding(final AboutFamous target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    viewTopBack = view;
    // The debouncing listener merges rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFamous target = this.target;
    // A second unbind call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;

    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
