/*
 * Connects Lottery_Dlt's fields to views found under a root view and routes clicks from eight
 * views to Lottery_Dlt.onClick; unbind undoes both. Each view is looked up by id, cast or
 * type-checked to the field's type, and then assigned. Clickable views are also stored privately
 * so unbind can remove their listeners. The root must contain every listed id, and unbind can run
 * only once.
 */
package britenex.ydniu.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.NoScrollGridView2;
import britenex.ydniu.widget.NoScrollListView;
import britenex.ydniu.widget.SlidingLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Lottery_Dlt_ViewBinding implements Unbinder {
  private Lottery_Dlt target;

  private View viewImageMiss;
  private View viewQuestion;
  private View viewBack;
  private View viewRandomOne;
  private View viewMainConfirm;
  private View viewOpenChart;
  private View viewImageFilter;
  private View viewTopFunction;

  public Lottery_Dlt_ViewBinding(Lottery_Dlt target) {
    // Uses the window decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Lottery_Dlt_ViewBinding(final Lottery_Dlt target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'txt_title'", TextView.class);
    // The ll_top_function view is cast to LinearLayout, stored in txt_CheckResult and given a
    // click listener, and viewTopFunction keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_top_function, "field 'txt_CheckResult' and method 'onClick'");
    target.txt_CheckResult = Utils.castView(view, R.id.ll_top_function, "field 'txt_CheckResult'", LinearLayout.class);
    viewTopFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layout_ball = Utils.findRequiredViewAsType(source, R.id.layout_ball, "field 'layout_ball'", LinearLayout.class);
    target.txt_issue = Utils.findRequiredViewAsType(source, R.id.ssq_issue, "field 'txt_issue'", TextView.class);
    // findRequiredViewAsType throws when the view is missing or is not a NoScrollListView.
    target.mNoSListView = Utils.findRequiredViewAsType(source, R.id.list_lottery_data, "field 'mNoSListView'", NoScrollListView.class);
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.lottery_result5_layout, "field 'mLayoutResult'", LinearLayout.class);
    // image_miss is both a field and a click source, so the same view is assigned and also
    // listened to.
    view = Utils.findRequiredView(source, R.id.image_miss, "field 'image_miss' and method 'onClick'");
    target.image_miss = Utils.castView(view, R.id.image_miss, "field 'image_miss'", ImageView.class);
    viewImageMiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.redGrid = Utils.findRequiredViewAsType(source, R.id.gridView_red, "field 'redGrid'", NoScrollGridView2.class);
    target.blueGrid = Utils.findRequiredViewAsType(source, R.id.gridView_blue, "field 'blueGrid'", NoScrollGridView2.class);
    target.txt_endTime = Utils.findRequiredViewAsType(source, R.id.lot_endTime, "field 'txt_endTime'", TextView.class);
    target.txt_TotalMoney = Utils.findRequiredViewAsType(source, R.id.lot_main_CountMoney, "field 'txt_TotalMoney'", TextView.class);
    // question is declared as View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onClick'");
    target.question = view;
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.textUpIssue = Utils.findRequiredViewAsType(source, R.id.text_upIssue, "field 'textUpIssue'", TextView.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidingLayout'", SlidingLayout.class);
    // The next five ids only forward clicks; their views are held solely in the private fields.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lot_random_one, "method 'onClick'");
    viewRandomOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lot_main_Confirm, "method 'onClick'");
    viewMainConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open_chart, "method 'onClick'");
    viewOpenChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssq_image_filter, "method 'onClick'");
    viewImageFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Lottery_Dlt target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fourteen fields bound in the constructor is nulled.
    target.txt_title = null;
    target.txt_CheckResult = null;
    target.layout_ball = null;
    target.txt_issue = null;
    target.mNoSListView = null;
    target.mLayoutResult = null;
    target.image_miss = null;
    target.redGrid = null;
    target.blueGrid = null;
    target.txt_endTime = null;
    target.txt_TotalMoney = null;
    target.question = null;
    target.textUpIssue = null;
    target.slidingLayout = null;

    // All eight stored click views lose their listeners before their references are dropped, so no
    // listener, each of which captures target, keeps the activity reachable through these views.
    viewImageMiss.setOnClickListener(null);
    viewImageMiss = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRandomOne.setOnClickListener(null);
    viewRandomOne = null;
    viewMainConfirm.setOnClickListener(null);
    viewMainConfirm = null;
    viewOpenChart.setOnClickListener(null);
    viewOpenChart = null;
    viewImageFilter.setOnClickListener(null);
    viewImageFilter = null;
    viewTopFunction.setOnClickListener(null);
    viewTopFunction = null;
  }
}
