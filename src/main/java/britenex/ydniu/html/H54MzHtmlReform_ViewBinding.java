/*
 * Binds six views of an H54MzHtmlReform screen, found by resource id under a root view, into its
 * fields, and unbind nulls the same six fields. Each binding can be cleared only once.
 */
package britenex.ydniu.html;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class H54MzHtmlReform_ViewBinding implements Unbinder {
  private H54MzHtmlReform target;

  public H54MzHtmlReform_ViewBinding(H54MzHtmlReform target) {
    // With no root given, the window's decor view is searched, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public H54MzHtmlReform_ViewBinding(H54MzHtmlReform target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted field name in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.h5_webView, "field 'webView'", WebView.class);
    target.layout_net_error = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'layout_net_error'", LinearLayout.class);
    target.text_return = Utils.findRequiredViewAsType(source, R.id.net_error_return, "field 'text_return'", TextView.class);
    target.layout_return = Utils.findRequiredViewAsType(source, R.id.layout_return, "field 'layout_return'", LinearLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.layout_top_mz = Utils.findRequiredViewAsType(source, R.id.layout_top_mz, "field 'layout_top_mz'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    H54MzHtmlReform target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.webView = null;
    target.layout_net_error = null;
    target.text_return = null;
    target.layout_return = null;
    target.text_title = null;
    target.layout_top_mz = null;
  }
}
