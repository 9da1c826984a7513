/*
 * Wires BindList to its layout. The constructor finds the three text fields and gives each of the
 * four clickable views a debounced listener that forwards to BindList.onClick. unbind clears those
 * fields, detaches the listeners and drops its reference to the activity.
 */
package britenex.ydniu.member;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindList_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there uses it to reject a second call.
   */
  private BindList target;

  private View viewTopTextR;

  private View viewTopBack;

  private View viewFindPwd;

  private View viewCard;

  public BindList_ViewBinding(BindList target) {
    // Searches the decor view, so call it only after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BindList_ViewBinding(final BindList target, View source) {
    this.target = target;

    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    // top_text_r is both a field and a click source, so it is found once as a plain view and then
    // cast.
    view = Utils.findRequiredView(source, R.id.top_text_r, "field 'topTextR' and method 'onClick'");
    target.topTextR = Utils.castView(view, R.id.top_text_r, "field 'topTextR'", TextView.class);
    viewTopTextR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listCardText = Utils.findRequiredViewAsType(source, R.id.list_card_text, "field 'listCardText'", TextView.class);
    // These three are click sources only; they are kept here just so their listeners can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.bind_list_find_Pwd, "method 'onClick'");
    viewFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_list_card, "method 'onClick'");
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindList target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackText = null;
    target.topTextR = null;
    target.listCardText = null;

    // Detaching the listeners breaks the link from the views back to the activity, which each
    // anonymous listener holds through target.
    viewTopTextR.setOnClickListener(null);
    viewTopTextR = null;
    viewFindPwd.setOnClickListener(null);
    viewFindPwd = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
  }
}
