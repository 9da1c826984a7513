/*
 * Looks up LotteryDetail's refresh layout, list, empty view and time text, stores them in its
 * fields and routes taps on the back and publish views to its onClick; unbind reverses all of
 * this.
 */
package britenex.ydniu.matchData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The ButterKnife binding of LotteryDetail's @BindView fields and @OnClick views (what the
 * annotation processor writes); also used for LotterySfDetail.
 */
public class LotteryDetail_ViewBinding implements Unbinder {
  private LotteryDetail target;

  private View viewTopBack;

  private View viewTopPublish;

  public LotteryDetail_ViewBinding(LotteryDetail target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LotteryDetail_ViewBinding(final LotteryDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at binding time.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.fl_match_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'fl_match_no_data'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTopBack = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    // The debouncing listener drops taps that come in quick succession, so one press reaches
    // onClick once.
    viewTopBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewTopPublish = Utils.findRequiredView(source, R.id.top_talk_publish, "method 'onClick'");
    viewTopPublish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LotteryDetail target = this.target;
    // A second unbind throws; target is cleared right after the check so that rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.swipeTarget = null;
    target.fl_match_no_data = null;
    target.tvTime = null;

    // The listeners are removed so the views no longer hold this binding and, through it, the
    // activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTopPublish.setOnClickListener(null);
    viewTopPublish = null;
  }
}
