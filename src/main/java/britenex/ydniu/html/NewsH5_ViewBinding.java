/*
 * Binds a NewsH5 activity's web view, title text and more layout to its fields, and sends clicks
 * on the web view, the more layout and the back row to its onClick method. The constructor looks
 * up each id in the source view and throws if any is absent. It keeps the three clickable views so
 * that unbind can detach their listeners, and unbind may run only once.
 */
package britenex.ydniu.html;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class NewsH5_ViewBinding implements Unbinder {
  private NewsH5 target;

  private View view2131364620;

  private View view2131364922;

  private View view2131363180;

  public NewsH5_ViewBinding(NewsH5 target) {
    // This form binds against the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NewsH5_ViewBinding(final NewsH5 target, View source) {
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
    view = Utils.findRequiredView(source, R.id.layout_more, "field 'layoutMore' and method 'onClick'");
    target.layoutMore = Utils.castView(view, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    view2131364922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back row only needs its click handled, so no target field holds it; view2131363180 is
    // the only reference unbind can use.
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
    NewsH5 target = this.target;
    // The first unbind clears target, so a second call fails here before it reaches the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topBackText = null;
    target.layoutMore = null;

    view2131364620.setOnClickListener(null);
    view2131364620 = null;
    view2131364922.setOnClickListener(null);
    view2131364922 = null;
    view2131363180.setOnClickListener(null);
    view2131363180 = null;
  }
}
