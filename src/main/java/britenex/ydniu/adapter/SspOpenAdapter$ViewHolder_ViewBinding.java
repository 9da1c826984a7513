/*
 * Butter Knife binding for SspOpenAdapter.ViewHolder: the constructor looks up four views in the
 * inflated row and writes them into the holder's fields, and unbind clears them again. Every
 * lookup is required, so a layout missing one of the ids fails at bind time.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SspOpenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SspOpenAdapter.ViewHolder target;

  public SspOpenAdapter$ViewHolder_ViewBinding(SspOpenAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    target.tvRedBall = Utils.findRequiredViewAsType(source, R.id.tv_redBall, "field 'tvRedBall'", TextView.class);
    target.tvBlueBall = Utils.findRequiredViewAsType(source, R.id.tv_blueBall, "field 'tvBlueBall'", TextView.class);
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
  }

  @Override
  public void unbind() {
    SspOpenAdapter.ViewHolder target = this.target;
    // Unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIssue = null;
    target.tvRedBall = null;
    target.tvBlueBall = null;
    target.itemView = null;
  }
}
