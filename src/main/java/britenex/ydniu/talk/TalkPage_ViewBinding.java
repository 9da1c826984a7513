/*
 * Binds TalkPage's three view fields and its onClick handler to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. Both clickable views get debouncing listeners that forward to target.onClick, which
 * switches on the view id.
 */
package britenex.ydniu.talk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TalkPage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private TalkPage target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View backView;
  private View publishView;

  public TalkPage_ViewBinding(TalkPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public TalkPage_ViewBinding(final TalkPage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted text names the field in that message.
    target.tvTopTalkTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_talk_title, "field 'tvTopTalkTitle'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.layout_talk_smart, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_public_layout, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TalkPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTalkTitle = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
