/*
 * Binds Fc3DFilter to its filter layout. The constructor assigns the digit-position grids, the
 * grids and containers for each filter group, and the title and invest texts to the activity's
 * fields. It then attaches a debounced click listener to seven views, all routed to the activity's
 * one onClick. Views that only receive clicks are held in this class, not on the activity, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package britenex.ydniu.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.NoScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fc3DFilter_ViewBinding implements Unbinder {
  private Fc3DFilter target;

  private View viewSpan;

  private View viewTopBack;

  private View viewFilterRandom;

  private View viewFilterRecommend;

  private View viewFilterClear;

  private View viewReset;

  private View viewFilter;

  public Fc3DFilter_ViewBinding(Fc3DFilter target) {
    // The decor view is the lookup root, so the layout must already be set on the activity before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public Fc3DFilter_ViewBinding(final Fc3DFilter target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view is not the
    // declared type. Binding therefore fails at once instead of leaving a null field to fail
    // later.
    target.gridViewHundred = Utils.findRequiredViewAsType(source, R.id.gridView_hundred, "field 'gridViewHundred'", NoScrollGridView.class);
    target.gridViewTen = Utils.findRequiredViewAsType(source, R.id.gridView_ten, "field 'gridViewTen'", NoScrollGridView.class);
    target.gridViewUnit = Utils.findRequiredViewAsType(source, R.id.gridView_unit, "field 'gridViewUnit'", NoScrollGridView.class);
    target.gridViewDoubleCodeCombination = Utils.findRequiredViewAsType(source, R.id.gridView_double_code_combination, "field 'gridViewDoubleCodeCombination'", NoScrollGridView.class);
    target.llDoubleCodeCombination = Utils.findRequiredViewAsType(source, R.id.ll_double_code_combination, "field 'llDoubleCodeCombination'", LinearLayout.class);
    target.gridViewRedAndValue = Utils.findRequiredViewAsType(source, R.id.gridView_redAndValue, "field 'gridViewRedAndValue'", NoScrollGridView.class);
    target.llAndValue = Utils.findRequiredViewAsType(source, R.id.ll_andValue, "field 'llAndValue'", LinearLayout.class);
    target.gridViewDx = Utils.findRequiredViewAsType(source, R.id.gridView_dx, "field 'gridViewDx'", NoScrollGridView.class);
    target.llDx = Utils.findRequiredViewAsType(source, R.id.ll_Dx, "field 'llDx'", LinearLayout.class);
    target.gridViewJo = Utils.findRequiredViewAsType(source, R.id.gridView_jo, "field 'gridViewJo'", NoScrollGridView.class);
    target.llJo = Utils.findRequiredViewAsType(source, R.id.ll_jo, "field 'llJo'", LinearLayout.class);
    target.gridViewZh = Utils.findRequiredViewAsType(source, R.id.gridView_zh, "field 'gridViewZh'", NoScrollGridView.class);
    target.llZh = Utils.findRequiredViewAsType(source, R.id.ll_zh, "field 'llZh'", LinearLayout.class);
    target.gridViewChu3 = Utils.findRequiredViewAsType(source, R.id.gridView_chu3, "field 'gridViewChu3'", NoScrollGridView.class);
    target.gridView_span = Utils.findRequiredViewAsType(source, R.id.gridView_span, "field 'gridView_span'", NoScrollGridView.class);
    target.gridView_same_number = Utils.findRequiredViewAsType(source, R.id.gridView_same_number, "field 'gridView_same_number'", NoScrollGridView.class);
    target.llChu3 = Utils.findRequiredViewAsType(source, R.id.ll_chu3, "field 'llChu3'", LinearLayout.class);
    target.tvInvest = Utils.findRequiredViewAsType(source, R.id.tv_invest, "field 'tvInvest'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_zhi = Utils.findRequiredViewAsType(source, R.id.ll_zhi, "field 'll_zhi'", LinearLayout.class);
    target.ll_zhu = Utils.findRequiredViewAsType(source, R.id.ll_zhu, "field 'll_zhu'", LinearLayout.class);
    target.gridViewZhu = Utils.findRequiredViewAsType(source, R.id.gridView_zhu, "field 'gridViewZhu'", NoScrollGridView.class);
    target.ll_filterIndex = Utils.findRequiredViewAsType(source, R.id.ll_filterIndex, "field 'll_filterIndex'", LinearLayout.class);
    View view;
    // ll_span is both a field and a click target. It is found once, cast for the field, and then
    // given a listener, so both uses refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_span, "field 'll_span' and method 'onClick'");
    target.ll_span = Utils.castView(view, R.id.ll_span, "field 'll_span'", LinearLayout.class);
    viewSpan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ll_same_number is only assigned to a field. It gets no listener, so it needs no entry in the
    // unbind listener cleanup.
    target.ll_same_number = Utils.findRequiredViewAsType(source, R.id.ll_same_number, "field 'll_same_number'", LinearLayout.class);
    // From here on each view is only a click target. It is kept in a private field of this class
    // solely so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The random, recommend and clear filter buttons, plus reset and filter below, all call the
    // same target.onClick. The activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_filter_random, "method 'onClick'");
    viewFilterRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_recommend, "method 'onClick'");
    viewFilterRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_clear, "method 'onClick'");
    viewFilterClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Fc3DFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including ll_span, so the activity holds no
    // view references after unbinding.
    target.gridViewHundred = null;
    target.gridViewTen = null;
    target.gridViewUnit = null;
    target.gridViewDoubleCodeCombination = null;
    target.llDoubleCodeCombination = null;
    target.gridViewRedAndValue = null;
    target.llAndValue = null;
    target.gridViewDx = null;
    target.llDx = null;
    target.gridViewJo = null;
    target.llJo = null;
    target.gridViewZh = null;
    target.llZh = null;
    target.gridViewChu3 = null;
    target.gridView_span = null;
    target.gridView_same_number = null;
    target.llChu3 = null;
    target.tvInvest = null;
    target.tv_title = null;
    target.ll_zhi = null;
    target.ll_zhu = null;
    target.gridViewZhu = null;
    target.ll_filterIndex = null;
    target.ll_span = null;
    target.ll_same_number = null;

    // Listeners are detached in the same set of seven views that received them, and each reference
    // is dropped only after its listener is removed.
    viewSpan.setOnClickListener(null);
    viewSpan = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewFilterRandom.setOnClickListener(null);
    viewFilterRandom = null;
    viewFilterRecommend.setOnClickListener(null);
    viewFilterRecommend = null;
    viewFilterClear.setOnClickListener(null);
    viewFilterClear = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
