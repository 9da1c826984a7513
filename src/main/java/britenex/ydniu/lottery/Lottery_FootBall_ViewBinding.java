/*
 * Binds Lottery_FootBall's annotated fields to views found by id under a root view, and routes
 * taps on seven views to its onClick. The constructor looks up every view, casting where a field
 * needs a concrete type, and keeps each clickable view in a field so unbind can later remove its
 * listener. unbind clears the target's fields and listeners once; it must follow construction and
 * cannot run twice.
 */
package britenex.ydniu.lottery;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so its unbind call releases the activity's views and click
 * listeners.
 */
public class Lottery_FootBall_ViewBinding implements Unbinder {
  private Lottery_FootBall target;

  /**
   * Each of these fields holds a view that was given a click listener, kept so unbind can detach
   * it.
   */
  private View viewTopMatchMultiple;

  private View viewTopMatchSingle;

  private View viewTopFunction;

  private View viewTopMatchFilter;

  private View viewTopBack;

  private View viewMatchClearTeam;

  private View viewMainConfirm;

  public Lottery_FootBall_ViewBinding(Lottery_FootBall target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // be set first, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public Lottery_FootBall_ViewBinding(final Lottery_FootBall target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found. The description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.top_match_multiple, "field 'topMatchMultiple' and method 'onClick'");
    target.topMatchMultiple = Utils.castView(view, R.id.top_match_multiple, "field 'topMatchMultiple'", TextView.class);
    viewTopMatchMultiple = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_match_single, "field 'topMatchSingle' and method 'onClick'");
    target.topMatchSingle = Utils.castView(view, R.id.top_match_single, "field 'topMatchSingle'", TextView.class);
    viewTopMatchSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are only looked up and cast to the field's type.
    target.pinnedSectionListView = Utils.findRequiredViewAsType(source, R.id.list_match, "field 'pinnedSectionListView'", ExpandableListView.class);
    target.txtFs = Utils.findRequiredViewAsType(source, R.id.matchCount, "field 'txtFs'", TextView.class);
    target.txtCountMoney = Utils.findRequiredViewAsType(source, R.id.txt_CountMoney, "field 'txtCountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_function, "field 'topLayout' and method 'onClick'");
    target.topLayout = Utils.castView(view, R.id.ll_top_function, "field 'topLayout'", LinearLayout.class);
    viewTopFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_matchExplain = Utils.findRequiredViewAsType(source, R.id.match_text_plain, "field 'txt_matchExplain'", TextView.class);
    target.layout_match_next = Utils.findRequiredViewAsType(source, R.id.match_layout_next, "field 'layout_match_next'", LinearLayout.class);
    target.famousList = Utils.findRequiredViewAsType(source, R.id.famousList, "field 'famousList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_basketball_no_data, "field 'layout_no_data'", LinearLayout.class);
    target.text_desc = Utils.findRequiredViewAsType(source, R.id.go2football, "field 'text_desc'", TextView.class);
    // The back, filter, clear and confirm views fill no field and only get a listener, so they are
    // tracked only in the view fields above.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_match_filter, "method 'onClick'");
    viewTopMatchFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_clear_team, "method 'onClick'");
    viewMatchClearTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_mainConfirm, "method 'onClick'");
    viewMainConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Lottery_FootBall target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds the views after unbinding.
    target.topMatchMultiple = null;
    target.topMatchSingle = null;
    target.pinnedSectionListView = null;
    target.txtFs = null;
    target.txtCountMoney = null;
    target.topLayout = null;
    target.txt_matchExplain = null;
    target.layout_match_next = null;
    target.famousList = null;
    target.swipeRefreshLayout = null;
    target.layout_no_data = null;
    target.text_desc = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    viewTopMatchMultiple.setOnClickListener(null);
    viewTopMatchMultiple = null;
    viewTopMatchSingle.setOnClickListener(null);
    viewTopMatchSingle = null;
    viewTopFunction.setOnClickListener(null);
    viewTopFunction = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTopMatchFilter.setOnClickListener(null);
    viewTopMatchFilter = null;
    viewMatchClearTeam.setOnClickListener(null);
    viewMatchClearTeam = null;
    viewMainConfirm.setOnClickListener(null);
    viewMainConfirm = null;
  }
}
