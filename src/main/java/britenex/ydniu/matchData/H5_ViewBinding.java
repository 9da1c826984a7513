/*
 * Binds the H5 activity's webView and topBackText fields from a view tree, and routes clicks on
 * the back container to target.onClick through a debouncing listener. unbind clears those fields
 * and the listener.
 */
package britenex.ydniu.matchData;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class H5_ViewBinding implements Unbinder {
  private H5 target;

  private View viewTopBack;

  /**
   * The single-argument form searches the activity's decor view.
   */
  public H5_ViewBinding(H5 target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5_ViewBinding(final H5 target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    viewTopBack = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    H5 target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topBackText = null;

    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
