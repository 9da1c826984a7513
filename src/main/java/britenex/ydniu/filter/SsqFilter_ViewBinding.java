/*
 * Connects the SSQ/DLT filter screen to its layout in ButterKnife's pattern. The constructor looks
 * up each required view, writes it into a field of SsqFilter, and then attaches a debouncing click
 * listener to six views. All six forward to the single SsqFilter.onClick, which must tell them
 * apart by view id. Those six views are also kept here so that unbind can detach their listeners.
 * unbind runs at most once: it clears the target reference first, then each field it filled, then
 * the listeners, and a second call throws.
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

/**
 * Binds the SSQ/DLT filter screen's grids, sections and texts and sends clicks from filter, reset,
 * back, random, clear and recommend to onClick.
 */
public class SsqFilter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null as its
   * already-cleared marker.
   */
  private SsqFilter target;

  /**
   * This and the five view fields below exist only so unbind can reach the clickable views again
   * and remove their listeners.
   */
  private View viewTvFilter;

  private View viewTvReset;

  private View viewTopLlBack;

  private View viewLlFilterRandom;

  private View viewLlFilterClear;

  private View viewLlFilterRecommend;

  /**
   * Uses the activity's decor view as the search root, so it must run after SsqFilter has set its
   * content view; otherwise the first required lookup throws.
   */
  public SsqFilter_ViewBinding(SsqFilter target) {
    this(target, target.getWindow().getDecorView());
  }

  public SsqFilter_ViewBinding(final SsqFilter target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into the matching field before
    // the next lookup overwrites it.
    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent from
    // source or the view is not of the given class; the quoted text only names the field in that
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_invest = Utils.findRequiredViewAsType(source, R.id.tv_invest, "field 'tv_invest'", TextView.class);
    // The grids are looked up as NoScrollGridView, so a layout that puts a plain GridView under
    // one of these ids fails the type check when binding.
    target.gridViewRed = Utils.findRequiredViewAsType(source, R.id.gridView_red, "field 'gridViewRed'", NoScrollGridView.class);
    target.gridViewBlue = Utils.findRequiredViewAsType(source, R.id.gridView_blue, "field 'gridViewBlue'", NoScrollGridView.class);
    target.gridView_filter_index = Utils.findRequiredViewAsType(source, R.id.gridView_filter_index, "field 'gridView_filter_index'", NoScrollGridView.class);
    target.gridView_red_AndValue = Utils.findRequiredViewAsType(source, R.id.gridView_red_AndValue, "field 'gridView_red_AndValue'", NoScrollGridView.class);
    target.gridViewBlueJo = Utils.findRequiredViewAsType(source, R.id.gridView_blue_jo, "field 'gridViewBlueJo'", NoScrollGridView.class);
    target.gridViewBlueZh = Utils.findRequiredViewAsType(source, R.id.gridView_blue_zh, "field 'gridViewBlueZh'", NoScrollGridView.class);
    target.gridViewBlueDx = Utils.findRequiredViewAsType(source, R.id.gridView_blue_dx, "field 'gridViewBlueDx'", NoScrollGridView.class);
    target.gridViewRedJo = Utils.findRequiredViewAsType(source, R.id.gridView_red_Jo, "field 'gridViewRedJo'", NoScrollGridView.class);
    target.gridViewRedZh = Utils.findRequiredViewAsType(source, R.id.gridView_red_zh, "field 'gridViewRedZh'", NoScrollGridView.class);
    target.gridViewRedDx = Utils.findRequiredViewAsType(source, R.id.gridView_red_dx, "field 'gridViewRedDx'", NoScrollGridView.class);
    target.gridViewRedSq = Utils.findRequiredViewAsType(source, R.id.gridView_red_sq, "field 'gridViewRedSq'", NoScrollGridView.class);
    target.gridViewRedBlueRepeat = Utils.findRequiredViewAsType(source, R.id.gridView_red_blue_repeat, "field 'gridViewRedBlueRepeat'", NoScrollGridView.class);
    // The section containers are typed as LinearLayout, so each of these ids must be a
    // LinearLayout or a subclass of it in the layout.
    target.llRedValue = Utils.findRequiredViewAsType(source, R.id.ll_redValue, "field 'llRedValue'", LinearLayout.class);
    target.llRedSpan = Utils.findRequiredViewAsType(source, R.id.ll_redSpan, "field 'llRedSpan'", LinearLayout.class);
    target.llRedDx = Utils.findRequiredViewAsType(source, R.id.ll_redDx, "field 'llRedDx'", LinearLayout.class);
    target.llACValue = Utils.findRequiredViewAsType(source, R.id.ll_ACValue, "field 'llACValue'", LinearLayout.class);
    target.llRedJo = Utils.findRequiredViewAsType(source, R.id.ll_redJo, "field 'llRedJo'", LinearLayout.class);
    target.llRedZh = Utils.findRequiredViewAsType(source, R.id.ll_redZh, "field 'llRedZh'", LinearLayout.class);
    target.llRedSq = Utils.findRequiredViewAsType(source, R.id.ll_redSq, "field 'llRedSq'", LinearLayout.class);
    target.llRedBlueRepeat = Utils.findRequiredViewAsType(source, R.id.ll_redBlueRepeat, "field 'llRedBlueRepeat'", LinearLayout.class);
    target.llBlueJo = Utils.findRequiredViewAsType(source, R.id.ll_blueJo, "field 'llBlueJo'", LinearLayout.class);
    target.llBlueZh = Utils.findRequiredViewAsType(source, R.id.ll_blueZh, "field 'llBlueZh'", LinearLayout.class);
    target.llBlueDx = Utils.findRequiredViewAsType(source, R.id.ll_blueDx, "field 'llBlueDx'", LinearLayout.class);
    target.gridView_red_ACValue = Utils.findRequiredViewAsType(source, R.id.gridView_red_ACValue, "field 'gridView_red_ACValue'", NoScrollGridView.class);
    target.gridView_red_spanValue = Utils.findRequiredViewAsType(source, R.id.gridView_red_spanValue, "field 'gridView_red_spanValue'", NoScrollGridView.class);
    target.tv_red_jo_b = Utils.findRequiredViewAsType(source, R.id.tv_red_jo_b, "field 'tv_red_jo_b'", TextView.class);
    target.tv_red_zh_b = Utils.findRequiredViewAsType(source, R.id.tv_red_zh_b, "field 'tv_red_zh_b'", TextView.class);
    target.tv_red_dx_b = Utils.findRequiredViewAsType(source, R.id.tv_red_dx_b, "field 'tv_red_dx_b'", TextView.class);
    target.tv_red_sq = Utils.findRequiredViewAsType(source, R.id.tv_red_sq, "field 'tv_red_sq'", TextView.class);
    // Untyped lookup: only setOnClickListener is needed, so any View works, and the message names
    // the onClick method rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    viewTvFilter = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, which drops double taps; the anonymous class captures target, so the view keeps
    // SsqFilter reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern again: no per-view method is bound, so onClick itself must handle R.id.tv_reset
    // and each of the other ids below.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is routed through the same onClick, so any back handling lives in SsqFilter, not in
    // this binding.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_random, "method 'onClick'");
    viewLlFilterRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_clear, "method 'onClick'");
    viewLlFilterClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_recommend, "method 'onClick'");
    viewLlFilterRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are released while the old
    // reference is still usable.
    SsqFilter target = this.target;
    // A second call to unbind ends here with IllegalStateException, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the references to the bound views; any SsqFilter code that reads these
    // fields after unbind gets null.
    target.tv_title = null;
    target.tv_invest = null;
    target.gridViewRed = null;
    target.gridViewBlue = null;
    target.gridView_filter_index = null;
    target.gridView_red_AndValue = null;
    target.gridViewBlueJo = null;
    target.gridViewBlueZh = null;
    target.gridViewBlueDx = null;
    target.gridViewRedJo = null;
    target.gridViewRedZh = null;
    target.gridViewRedDx = null;
    target.gridViewRedSq = null;
    target.gridViewRedBlueRepeat = null;
    target.llRedValue = null;
    target.llRedSpan = null;
    target.llRedDx = null;
    target.llACValue = null;
    target.llRedJo = null;
    target.llRedZh = null;
    target.llRedSq = null;
    target.llRedBlueRepeat = null;
    target.llBlueJo = null;
    target.llBlueZh = null;
    target.llBlueDx = null;
    target.gridView_red_ACValue = null;
    target.gridView_red_spanValue = null;
    target.tv_red_jo_b = null;
    target.tv_red_zh_b = null;
    target.tv_red_dx_b = null;
    target.tv_red_sq = null;

    // Removing each listener cuts the link from the view to the anonymous listener and through it
    // to the target; the stored view reference is then dropped too.
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTopLlBack.setOnClickListener(null);
    viewTopLlBack = null;
    viewLlFilterRandom.setOnClickListener(null);
    viewLlFilterRandom = null;
    viewLlFilterClear.setOnClickListener(null);
    viewLlFilterClear = null;
    viewLlFilterRecommend.setOnClickListener(null);
    viewLlFilterRecommend = null;
  }
}
