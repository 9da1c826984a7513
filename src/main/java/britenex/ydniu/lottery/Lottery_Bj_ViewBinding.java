/*
 * Connects Lottery_Bj's annotated fields to views under a root view and routes clicks from six
 * views to its onClick; unbind undoes both. The constructor looks up each view by id and assigns
 * the fields. It also keeps every clickable view in a private field so unbind can later detach
 * that view's listener. Binding must happen before the activity touches the fields, and unbind may
 * run only once.
 */
package britenex.ydniu.lottery;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Lottery_Bj_ViewBinding implements Unbinder {
  private Lottery_Bj target;

  private View viewLotteryName;
  private View viewClearTeam;
  private View viewMatchFilter;
  private View viewMainConfirm;
  private View viewTopFunction;
  private View viewBack;

  public Lottery_Bj_ViewBinding(Lottery_Bj target) {
    // The one-argument form searches the whole window, so it must run after setContentView has
    // created the layout.
    this(target, target.getWindow().getDecorView());
  }

  public Lottery_Bj_ViewBinding(final Lottery_Bj target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so
    // every listed id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.top_cp_lottery_name, "field 'topKindsTitle' and method 'onClick'");
    // castView checks that the found view really is a TextView before assigning it.
    target.topKindsTitle = Utils.castView(view, R.id.top_cp_lottery_name, "field 'topKindsTitle'", TextView.class);
    viewLotteryName = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding the click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.listMatch = Utils.findRequiredViewAsType(source, R.id.list_match, "field 'listMatch'", ExpandableListView.class);
    target.mainTxtFs = Utils.findRequiredViewAsType(source, R.id.matchCount, "field 'mainTxtFs'", TextView.class);
    target.txtCountMoney = Utils.findRequiredViewAsType(source, R.id.txt_CountMoney, "field 'txtCountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_function, "field 'topLayout' and method 'onClick'");
    target.topLayout = Utils.castView(view, R.id.ll_top_function, "field 'topLayout'", LinearLayout.class);
    viewTopFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txt_matchExplain = Utils.findRequiredViewAsType(source, R.id.match_text_plain, "field 'txt_matchExplain'", TextView.class);
    target.layout_match_next = Utils.findRequiredViewAsType(source, R.id.match_layout_next, "field 'layout_match_next'", LinearLayout.class);
    // ll_no_data is declared as a plain View, so no cast is needed.
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.layout_data = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layout_data'", LinearLayout.class);
    // Views bound only for clicks have no field in the activity; the private field is what lets
    // unbind reach them.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_match_filter, "method 'onClick'");
    viewMatchFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_clear_team, "method 'onClick'");
    viewClearTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_mainConfirm, "method 'onClick'");
    viewMainConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Lottery_Bj target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views.
    target.topKindsTitle = null;
    target.listMatch = null;
    target.mainTxtFs = null;
    target.txtCountMoney = null;
    target.topLayout = null;
    target.txt_matchExplain = null;
    target.layout_match_next = null;
    target.ll_no_data = null;
    target.layout_data = null;

    // Each stored view loses its listener before its reference is dropped.
    viewLotteryName.setOnClickListener(null);
    viewLotteryName = null;
    viewClearTeam.setOnClickListener(null);
    viewClearTeam = null;
    viewMatchFilter.setOnClickListener(null);
    viewMatchFilter = null;
    viewMainConfirm.setOnClickListener(null);
    viewMainConfirm = null;
    viewTopFunction.setOnClickListener(null);
    viewTopFunction = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
