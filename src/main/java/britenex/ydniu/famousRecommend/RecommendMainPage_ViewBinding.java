/*
 * Butter Knife view binding for RecommendMainPage. The constructor looks up the list, the title
 * bar and the refresh layout by id and stores them in the activity. It also wires four buttons
 * (back, more function, search and record) to onViewClicked through debounced listeners. Each
 * button view is kept in a field so that unbind can detach its listener. unbind nulls the activity
 * fields, removes all four listeners and throws if called again. The header tabs are not bound
 * here; onCreate finds them in the separately inflated header.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecommendMainPage_ViewBinding implements Unbinder {
  private RecommendMainPage target;

  private View backView;

  private View moreFunctionView;

  private View searchView;

  private View famousRecordView;

  /**
   * Searches the window's decor view, so the activity layout must already be set; findRequiredView
   * throws when an id is missing.
   */
  public RecommendMainPage_ViewBinding(RecommendMainPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendMainPage_ViewBinding(final RecommendMainPage target, View source) {
    this.target = target;

    View view;
    target.famousList = Utils.findRequiredViewAsType(source, R.id.famousList, "field 'famousList'", RecyclerView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    backView = view;
    // All four listeners call the same onViewClicked, which tells the buttons apart by view id;
    // DebouncingOnClickListener filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_more_function, "method 'onViewClicked'");
    moreFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.famous_record, "method 'onViewClicked'");
    famousRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendMainPage target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the activity
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.famousList = null;
    target.topTitle = null;
    target.swipeRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    moreFunctionView.setOnClickListener(null);
    moreFunctionView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    famousRecordView.setOnClickListener(null);
    famousRecordView = null;
  }
}
