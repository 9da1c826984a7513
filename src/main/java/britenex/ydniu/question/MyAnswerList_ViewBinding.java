/*
 * Binds MyAnswerList's annotated view fields and its back-button click to views found under a root
 * view, which defaults to the window's decor view. unbind undoes the binding.
 */
package britenex.ydniu.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAnswerList_ViewBinding implements Unbinder {
  private MyAnswerList target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view;

  @UiThread
  public MyAnswerList_ViewBinding(MyAnswerList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAnswerList_ViewBinding(final MyAnswerList target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type.
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    target.recyclePublishList = Utils.findRequiredViewAsType(source, R.id.recycle_publish_list, "field 'recyclePublishList'", RecyclerView.class);
    target.layoutPublishSmart = Utils.findRequiredViewAsType(source, R.id.layout_publish_smart, "field 'layoutPublishSmart'", SmartRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'layout_no_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onViewClicked'");
    this.view = view;
    // A debouncing listener, so rapid repeat taps on the back button are ignored before reaching
    // onViewClicked.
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
    MyAnswerList target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.recyclePublishList = null;
    target.layoutPublishSmart = null;
    target.layout_no_data = null;

    // Detaching the listener drops the reference it holds to the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
