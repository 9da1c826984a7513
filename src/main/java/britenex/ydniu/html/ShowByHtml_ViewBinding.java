/*
 * Binds a ShowByHtml activity's web view and title text to its fields, and sends clicks on the web
 * view and the back row to its onClick method. Each id must exist in the source view. Both
 * clickable views are kept so that unbind can detach them once.
 */
package britenex.ydniu.html;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class ShowByHtml_ViewBinding implements Unbinder {
  private ShowByHtml target;

  private View view2131364620;

  private View view2131363180;

  public ShowByHtml_ViewBinding(ShowByHtml target) {
    // This form uses the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ShowByHtml_ViewBinding(final ShowByHtml target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.webView, "field 'webView' and method 'onClick'");
    target.webView = Utils.castView(view, R.id.webView, "field 'webView'", WebView.class);
    view2131364620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    // The back row gets only a listener and no field on target.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    view2131363180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowByHtml target = this.target;
    // target is nulled on the first call, so this check stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topBackText = null;

    view2131364620.setOnClickListener(null);
    view2131364620 = null;
    view2131363180.setOnClickListener(null);
    view2131363180 = null;
  }
}
