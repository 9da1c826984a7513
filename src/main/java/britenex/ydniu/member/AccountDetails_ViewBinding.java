/*
 * Wires AccountDetails to its layout in the form ButterKnife generates. The constructor looks up
 * each annotated view, assigns it to the activity's field and points the seven clickable views at
 * the activity's single onClick; unbind reverses all of it. The clickable views are also kept here
 * so their listeners can be removed later. A view missing from the layout, or of the wrong type,
 * fails in the constructor rather than at first use.
 */
package britenex.ydniu.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private AccountDetails target;

  private View viewTopBack;

  private View viewTextAll;

  private View viewTextRecharge;

  private View viewTextDraw;

  private View viewTextRedPack;

  private View viewTextReward;

  private View viewTopSetTime;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has put
   * the layout in place.
   */
  public AccountDetails_ViewBinding(AccountDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetails_ViewBinding(final AccountDetails target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast to its field type, remembered,
    // then given a listener.
    View view;
    target.topBackText = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_set_Time, "field 'topSetTime' and method 'onClick'");
    target.topSetTime = Utils.castView(view, R.id.top_set_Time, "field 'topSetTime'", ImageView.class);
    viewTopSetTime = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap does not switch tabs or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.accountTabs = Utils.findRequiredViewAsType(source, R.id.account_tabs, "field 'accountTabs'", PagerSlidingTabStrip.class);
    target.accountPager = Utils.findRequiredViewAsType(source, R.id.account_pager, "field 'accountPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.text_account_all, "field 'textAll' and method 'onClick'");
    target.textAll = Utils.castView(view, R.id.text_account_all, "field 'textAll'", TextView.class);
    viewTextAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_account_recharge, "field 'textRecharge' and method 'onClick'");
    target.textRecharge = Utils.castView(view, R.id.text_account_recharge, "field 'textRecharge'", TextView.class);
    viewTextRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_account_draw, "field 'textDraw' and method 'onClick'");
    target.textDraw = Utils.castView(view, R.id.text_account_draw, "field 'textDraw'", TextView.class);
    viewTextDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_account_redPack, "field 'textRedBag' and method 'onClick'");
    target.textRedBag = Utils.castView(view, R.id.text_account_redPack, "field 'textRedBag'", TextView.class);
    viewTextRedPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_account_reward, "field 'textReward' and method 'onClick'");
    target.textReward = Utils.castView(view, R.id.text_account_reward, "field 'textReward'", TextView.class);
    viewTextReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back area has no field in the activity; it is looked up only so it can receive clicks.
    view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetails target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity fails with a NullPointerException.
    target.topBackText = null;
    target.topSetTime = null;
    target.accountTabs = null;
    target.accountPager = null;
    target.textAll = null;
    target.textRecharge = null;
    target.textDraw = null;
    target.textRedBag = null;
    target.textReward = null;

    // Removing the listeners stops the views from holding the activity, which each anonymous
    // listener captures through target.
    viewTopSetTime.setOnClickListener(null);
    viewTopSetTime = null;
    viewTextAll.setOnClickListener(null);
    viewTextAll = null;
    viewTextRecharge.setOnClickListener(null);
    viewTextRecharge = null;
    viewTextDraw.setOnClickListener(null);
    viewTextDraw = null;
    viewTextRedPack.setOnClickListener(null);
    viewTextRedPack = null;
    viewTextReward.setOnClickListener(null);
    viewTextReward = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
