/*
 * Binds the views of a Live800Activity layout into the activity's fields and sends clicks on seven
 * views to the activity's single onClick method. The constructor finds each view under a root
 * view, stores six of them on the activity and keeps all seven clicked views in its own fields.
 * unbind later undoes both steps. It has to be built after the activity's content view is set, and
 * unbind can be called only once.
 */
package britenex.ydniu.live800;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class Live800Activity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private Live800Activity target;

    /**
     * This field and the six below keep each clicked view so that unbind can detach its listener,
     * even for views that have no field on the activity.
     */
    private View copyQQView;

    private View backView;

    private View copyWeChatView;

    private View textRView;

    private View phoneNumView;

    private View copyWeChatButton;

    private View copyQQButton;

    /**
     * Uses the window's decor view as the search root, so a view id anywhere in the activity's
     * window can be found.
     */
    public Live800Activity_ViewBinding(Live800Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from source, so a layout without any of
     * these seven ids fails here rather than on the first click.
     */
    public Live800Activity_ViewBinding(final Live800Activity target, View source) {
        this.target = target;

        View view;
        target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
        target.liveTextView = Utils.findRequiredViewAsType(source, R.id.live_textView, "field 'liveTextView'", TextView.class);
        target.liveWebView = Utils.findRequiredViewAsType(source, R.id.live_webView, "field 'liveWebView'", WebView.class);
        // The view is found once and cast to TextView for the field; the uncast reference gets the
        // listener. The description text only goes into the error message.
        view = Utils.findRequiredView(source, R.id.top_text_r, "field 'text_r' and method 'onClick'");
        target.text_r = Utils.castView(view, R.id.top_text_r, "field 'text_r'", TextView.class);
        textRView = view;
        // Every listener calls the same target.onClick, so the activity must tell the views apart
        // by id. DebouncingOnClickListener drops repeat taps that arrive before it has re-enabled
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_service_qq, "field 'copyQQ' and method 'onClick'");
        target.copyQQ = Utils.castView(view, R.id.text_service_qq, "field 'copyQQ'", TextView.class);
        copyQQView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_service_we_chat, "field 'copyWeChat' and method 'onClick'");
        target.copyWeChat = Utils.castView(view, R.id.text_service_we_chat, "field 'copyWeChat'", TextView.class);
        copyWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_live_phoneNum, "method 'onClick'");
        phoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_copy_we_chat, "method 'onClick'");
        copyWeChatButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_copy_qq, "method 'onClick'");
        copyQQButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches all seven listeners, so that no view keeps
     * calling into the activity.
     */
    @Override
    public void unbind() {
        Live800Activity target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBackText = null;
        target.liveTextView = null;
        target.liveWebView = null;
        target.text_r = null;
        target.copyQQ = null;
        target.copyWeChat = null;

        // Each listener is removed before its reference is dropped, because the view can outlive
        // this binding.
        textRView.setOnClickListener(null);
        textRView = null;
        copyQQView.setOnClickListener(null);
        copyQQView = null;
        copyWeChatView.setOnClickListener(null);
        copyWeChatView = null;
        backView.setOnClickListener(null);
        backView = null;
        phoneNumView.setOnClickListener(null);
        phoneNumView = null;
        copyWeChatButton.setOnClickListener(null);
        copyWeChatButton = null;
        copyQQButton.setOnClickListener(null);
        copyQQButton = null;
    }
}
