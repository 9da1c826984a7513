/*
 * ButterKnife view binding for SsqOpenNumFragment: the constructor finds the RecyclerView and the
 * two title TextViews by id and stores them in the fragment's fields, failing if one is missing or
 * has another type. unbind clears them once.
 */
package britenex.ydniu.chart.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqOpenNumFragment_ViewBinding implements Unbinder {
  private SsqOpenNumFragment target;

  public SsqOpenNumFragment_ViewBinding(SsqOpenNumFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_left_title = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tv_left_title'", TextView.class);
    target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SsqOpenNumFragment target = this.target;
    // Clearing target below makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tv_left_title = null;
    target.tv_right_title = null;
  }
}
