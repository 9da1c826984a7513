/*
 * Connects a NewsHelpNoticeAdapter.ViewHolder to its item layout. The constructor looks up four
 * views by id in the source view and stores them in the holder's fields. unbind later sets those
 * fields to null and drops the holder, so each binding can be unbound only once.
 */
package britenex.ydniu.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsHelpNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsHelpNoticeAdapter.ViewHolder target;

  public NewsHelpNoticeAdapter$ViewHolder_ViewBinding(NewsHelpNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type, and the
    // quoted text names the field in that failure message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.help_notice_txt_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.help_notice_txt_time, "field 'tv_time'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'linearLayout'", LinearLayout.class);
    target.activity_img = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activity_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsHelpNoticeAdapter.ViewHolder target = this.target;
    // Because this.target is cleared just below, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.linearLayout = null;
    target.activity_img = null;
  }
}
