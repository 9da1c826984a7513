/*
 * Wires NewsDetailActivity's fields and click handlers in the form ButterKnife expects, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor finds each required view by id, assigns webView, text2buy and
 * layout_top_details, and routes clicks on the buy and return views to target.onClick through
 * DebouncingOnClickListener, which drops rapid repeat taps. The two clicked views are kept in
 * fields so unbind can detach their listeners.
 */
package britenex.ydniu.news;

import android.view.View;
import android.widget.LinearLayout;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View viewTopNewsBuy;

  private View viewTopNewsReturn;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'webView'", WebView.class);
    // top_news_buy is both the text2buy field and a click source, so it is looked up once, then
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.top_news_buy, "field 'text2buy' and method 'onClick'");
    target.text2buy = Utils.castView(view, R.id.top_news_buy, "", LinearLayout.class);
    viewTopNewsBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_top_details = Utils.findRequiredViewAsType(source, R.id.layout_top_title, "field 'layout_top_details'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_news_return, "method 'onClick'");
    viewTopNewsReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.text2buy = null;
    target.layout_top_details = null;

    viewTopNewsBuy.setOnClickListener(null);
    viewTopNewsBuy = null;
    viewTopNewsReturn.setOnClickListener(null);
    viewTopNewsReturn = null;
  }
}
