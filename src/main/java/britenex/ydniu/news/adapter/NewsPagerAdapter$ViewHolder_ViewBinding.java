/*
 * Connects a NewsPagerAdapter.ViewHolder to its item layout. The constructor fills the title,
 * time, image and click-container fields by looking up ids in the source view. unbind nulls those
 * fields and drops the holder, so a second unbind throws.
 */
package britenex.ydniu.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsPagerAdapter.ViewHolder target;

  public NewsPagerAdapter$ViewHolder_ViewBinding(NewsPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view type differs, and the quoted text names
    // the field in that failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.help_notice_txt_title, "field 'title'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.help_notice_txt_time, "field 'Time'", TextView.class);
    target.iView = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'iView'", ImageView.class);
    target.ll_news_detail = Utils.findRequiredViewAsType(source, R.id.goto_news_detail, "field 'll_news_detail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsPagerAdapter.ViewHolder target = this.target;
    // Since this.target is set to null right after, any repeated unbind reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.Time = null;
    target.iView = null;
    target.ll_news_detail = null;
  }
}
