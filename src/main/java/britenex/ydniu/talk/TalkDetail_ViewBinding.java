/*
 * Binds TalkDetail's view fields from a root view and routes clicks on three views to
 * TalkDetail.onClick through debouncing listeners, then undoes all of it in unbind. The three
 * clicked views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package britenex.ydniu.talk;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.talk.view.FaceRelativeLayout2;
import britenex.ydniu.widget.InputMethodLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class TalkDetail_ViewBinding implements Unbinder {
  private TalkDetail target;

  private View replyTextView;

  private View backView;

  private View atView;

  /**
   * Uses the window's decor view as root, so the activity's content must be set before this runs.
   */
  public TalkDetail_ViewBinding(TalkDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public TalkDetail_ViewBinding(final TalkDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'tv_top_title'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.edit_reply = Utils.findRequiredViewAsType(source, R.id.talk_detail_reply_edit, "field 'edit_reply'", EditText.class);
    // Fetched as a plain view first because the same view is both cast into txt_reply and given a
    // click listener.
    View view = Utils.findRequiredView(source, R.id.talk_reply_txt, "field 'txt_reply' and method 'onClick'");
    target.txt_reply = Utils.castView(view, R.id.talk_reply_txt, "field 'txt_reply'", TextView.class);
    replyTextView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread's next pass,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inputMethodLayout = Utils.findRequiredViewAsType(source, R.id.ss_input_soft, "field 'inputMethodLayout'", InputMethodLayout.class);
    target.faceRelativeLayout2 = Utils.findRequiredViewAsType(source, R.id.FaceRelativeLayout_publish, "field 'faceRelativeLayout2'", FaceRelativeLayout2.class);
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuoshuodetail_at, "method 'onClick'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TalkDetail target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_top_title = null;
    target.swipeToLoadLayout = null;
    target.edit_reply = null;
    target.txt_reply = null;
    target.inputMethodLayout = null;
    target.faceRelativeLayout2 = null;

    // Listeners are removed so the views no longer hold a reference back to the target.
    replyTextView.setOnClickListener(null);
    replyTextView = null;
    backView.setOnClickListener(null);
    backView = null;
    atView.setOnClickListener(null);
    atView = null;
  }
}
