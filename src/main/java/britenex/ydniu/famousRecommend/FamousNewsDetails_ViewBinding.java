/*
 * Binds a FamousNewsDetails screen's title, list, pay controls and pay texts to its fields. It
 * also routes clicks on the pay area and the back control to the screen's single onViewClicked.
 * The constructors do every lookup up front. unbind clears the fields, detaches both listeners and
 * throws if it is called again.
 */
package britenex.ydniu.famousRecommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamousNewsDetails_ViewBinding implements Unbinder {
  private FamousNewsDetails target;

  private View payView;

  private View backView;

  @UiThread
  public FamousNewsDetails_ViewBinding(FamousNewsDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousNewsDetails_ViewBinding(final FamousNewsDetails target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.famousDetailsList, "field 'recyclerView'", RecyclerView.class);
    // The pay view is needed both as the linearPay field and as a click source, so it is found
    // once and then cast to FrameLayout; castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.pay_for_it, "field 'linearPay' and method 'onViewClicked'");
    target.linearPay = Utils.castView(view, R.id.pay_for_it, "field 'linearPay'", FrameLayout.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Pay and back clicks reach the same onViewClicked, so that method must tell them apart
        // from the view passed in.
        target.onViewClicked(v);
      }
    });
    target.payText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'payText'", TextView.class);
    target.unscramble_pay = Utils.findRequiredViewAsType(source, R.id.unscramble_pay, "field 'unscramble_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousNewsDetails target = this.target;
    // target is cleared just below, so any repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.recyclerView = null;
    target.linearPay = null;
    target.payText = null;
    target.unscramble_pay = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
