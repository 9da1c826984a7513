/*
 * Binds an H5Html activity's views and click handlers. The constructor finds the web view, title
 * text and share layout and stores them in the target's fields. It then routes clicks on two views
 * to the target's onClick through debouncing listeners. unbind reverses this once, clearing those
 * fields and listeners; a second call throws.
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

public class H5Html_ViewBinding implements Unbinder
{
    private H5Html target;

    private View topLeftReturnView, layoutOpenTitleView;

    public H5Html_ViewBinding(H5Html target)
    {
        // With no source view given, lookups search the activity window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public H5Html_ViewBinding(final H5Html target, View source)
    {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.miss_webView, "field 'webView'", WebView.class);
        target.topTvTitle = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'topTvTitle'", TextView.class);
        target.llTopShare = Utils.findRequiredViewAsType(source, R.id.ll_top_share, "field 'llTopShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.top_left_return, "method 'onClick'");
        // Kept so unbind can later remove this view's listener.
        topLeftReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_open_title, "method 'onClick'");
        layoutOpenTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        H5Html target = this.target;
        // The target field doubles as the bound flag; null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.topTvTitle = null;
        target.llTopShare = null;

        // Removing the listeners stops the anonymous classes from keeping the activity reachable.
        topLeftReturnView.setOnClickListener(null);
        topLeftReturnView = null;
        layoutOpenTitleView.setOnClickListener(null);
        layoutOpenTitleView = null;
    }
}
