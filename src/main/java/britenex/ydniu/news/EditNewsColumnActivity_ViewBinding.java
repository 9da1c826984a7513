/*
 * Connects EditNewsColumnActivity's two grid fields and its return and save buttons to views found
 * under a source view. Both buttons route to target.onClick, which tells them apart by id. unbind
 * reverses every assignment and listener.
 */
package britenex.ydniu.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import britenex.ydniu.R;
import britenex.ydniu.news.view.GradSortGridlayout;
import britenex.ydniu.news.view.LotteryChannels;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditNewsColumnActivity_ViewBinding implements Unbinder {
  private EditNewsColumnActivity target;

  private View viewTopPayReturn;

  private View viewTvSave;

  @UiThread
  public EditNewsColumnActivity_ViewBinding(EditNewsColumnActivity target) {
    // With no source given, the window's decor view is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNewsColumnActivity_ViewBinding(final EditNewsColumnActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout mismatch fails here rather than later.
    target.gl1 = Utils.findRequiredViewAsType(source, R.id.dglt_gl_show01, "field 'gl1'", GradSortGridlayout.class);
    target.lotteryChannels = Utils.findRequiredViewAsType(source, R.id.lottery_channels, "field 'lotteryChannels'", LotteryChannels.class);
    viewTopPayReturn = Utils.findRequiredView(source, R.id.top_pay_return, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap saves or exits once.
    viewTopPayReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTvSave = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNewsColumnActivity target = this.target;
    // A second unbind throws. The null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gl1 = null;
    target.lotteryChannels = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewTopPayReturn.setOnClickListener(null);
    viewTopPayReturn = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
