/*
 * Butter Knife binding for SsqRedHotAdapter.ViewHolder. The constructor finds the number view, the
 * three count views, the miss view and the row container in the inflated item, and assigns each to
 * the holder as a required view of the stated type. Unbind drops the holder reference first and
 * then nulls all six fields.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SsqRedHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SsqRedHotAdapter.ViewHolder target;

  public SsqRedHotAdapter$ViewHolder_ViewBinding(SsqRedHotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tv30 = Utils.findRequiredViewAsType(source, R.id.tv_30, "field 'tv30'", TextView.class);
    target.tv50 = Utils.findRequiredViewAsType(source, R.id.tv50, "field 'tv50'", TextView.class);
    target.tv100 = Utils.findRequiredViewAsType(source, R.id.tv100, "field 'tv100'", TextView.class);
    target.tvMiss = Utils.findRequiredViewAsType(source, R.id.tvMiss, "field 'tvMiss'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SsqRedHotAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tv30 = null;
    target.tv50 = null;
    target.tv100 = null;
    target.tvMiss = null;
    target.ll_container = null;
  }
}
