/*
 * Binds IssueAdapter.ViewHolder's three fields to their views by id in the constructor and clears
 * them in unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * the quoted field name appears in that message.
 */
package britenex.ydniu.matchLive.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IssueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueAdapter.ViewHolder target;

  @UiThread
  public IssueAdapter$ViewHolder_ViewBinding(IssueAdapter.ViewHolder target, View source) {
    this.target = target;

    target.issueDate = Utils.findRequiredViewAsType(source, R.id.issue_date, "field 'issueDate'", TextView.class);
    target.issueWeek = Utils.findRequiredViewAsType(source, R.id.issue_week, "field 'issueWeek'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_issue, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueAdapter.ViewHolder target = this.target;
    // unbind can run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueDate = null;
    target.issueWeek = null;
    target.linearLayout = null;
  }
}
