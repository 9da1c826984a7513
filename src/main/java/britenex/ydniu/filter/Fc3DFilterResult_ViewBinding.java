/*
 * Binds Fc3DFilterResult to its layout. It assigns the recycler view and two text views to the
 * activity's fields, then wires the back, 合买 and betting buttons to the activity's single onClick.
 * Each clickable view is also kept here so unbind can remove its listener. Fields and listeners
 * exist from the constructor until unbind, which may be called once.
 */
package britenex.ydniu.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fc3DFilterResult_ViewBinding implements Unbinder {
  private Fc3DFilterResult target;

  private View viewTopBack;

  private View viewHm;

  private View viewBetting;

  public Fc3DFilterResult_ViewBinding(Fc3DFilterResult target) {
    // Uses the window's decor view as the root, so every id is looked up anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public Fc3DFilterResult_ViewBinding(final Fc3DFilterResult target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_invest = Utils.findRequiredViewAsType(source, R.id.tv_invest, "field 'tv_invest'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopBack = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled. All three buttons route to the same onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hm, "method 'onClick'");
    viewHm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_betting, "method 'onClick'");
    viewBetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Fc3DFilterResult target = this.target;
    // Nulling target first makes a repeated unbind throw rather than act on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_invest = null;
    target.tvMoney = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep
    // holding the activity through their click handlers.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewHm.setOnClickListener(null);
    viewHm = null;
    viewBetting.setOnClickListener(null);
    viewBetting = null;
  }
}
