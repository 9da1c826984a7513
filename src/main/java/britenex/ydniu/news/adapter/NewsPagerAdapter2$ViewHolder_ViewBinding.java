/*
 * Connects a NewsPagerAdapter2.ViewHolder to its item views. The constructor assigns four fields
 * found by id in the source view. unbind nulls the fields and releases the holder, so a second
 * call throws IllegalStateException.
 */
package britenex.ydniu.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsPagerAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private NewsPagerAdapter2.ViewHolder target;

  public NewsPagerAdapter2$ViewHolder_ViewBinding(NewsPagerAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class, and the quoted text names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.help_notice_txt_title, "field 'title'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.help_notice_txt_time, "field 'Time'", TextView.class);
    target.iView = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'iView'", ImageView.class);
    target.ll_news_detail = Utils.findRequiredViewAsType(source, R.id.goto_news_detail, "field 'll_news_detail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsPagerAdapter2.ViewHolder target = this.target;
    // this.target is cleared just below, so this check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.Time = null;
    target.iView = null;
    target.ll_news_detail = null;
  }
}
