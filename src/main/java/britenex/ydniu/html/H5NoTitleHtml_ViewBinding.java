/*
 * Binds the web view, network-error layout and return text of an H5NoTitleHtml screen to its
 * fields by resource id, and nulls them on unbind, in the same way as H5NativeBar with three
 * views.
 */
package britenex.ydniu.html;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class H5NoTitleHtml_ViewBinding implements Unbinder {
  private H5NoTitleHtml target;

  public H5NoTitleHtml_ViewBinding(H5NoTitleHtml target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5NoTitleHtml_ViewBinding(H5NoTitleHtml target, View source) {
    this.target = target;

    // Each lookup fails during construction if the layout lacks the id or the view is of another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.h5_webView, "field 'webView'", WebView.class);
    target.layout_net_error = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'layout_net_error'", LinearLayout.class);
    target.text_return = Utils.findRequiredViewAsType(source, R.id.net_error_return, "field 'text_return'", TextView.class);
  }

  @Override
  public void unbind() {
    H5NoTitleHtml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding used, so a repeat call throws above.
    this.target = null;

    target.webView = null;
    target.layout_net_error = null;
    target.text_return = null;
  }
}
