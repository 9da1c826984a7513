/*
 * Connects OpenDetail's view fields and click handler to the layout. The constructor looks up each
 * required view by id and stores it in the activity. It also attaches a debouncing listener that
 * forwards clicks on the three buttons to OpenDetail.onClick. unbind undoes this once; a second
 * call throws IllegalStateException.
 */
package britenex.ydniu.opened;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenDetail_ViewBinding implements Unbinder {
    private OpenDetail target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View viewShare;
    private View viewReturn2Main;
    private View viewTopLeftReturn;

    /**
     * Uses the activity window's decor view as the root for every id lookup.
     */
    public OpenDetail_ViewBinding(OpenDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpenDetail_ViewBinding(final OpenDetail target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type. The description string names
        // the field in that error.
        target.topTvTitle = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'topTvTitle'", TextView.class);
        target.noticeMainListImg = Utils
                .findRequiredViewAsType(source, R.id.notice_main_list_img, "field 'noticeMainListImg'", ImageView.class);
        target.openDetailTxtTitle = Utils.findRequiredViewAsType(source, R.id.openDetail_txt_title, "field 'openDetailTxtTitle'",
                TextView.class);
        target.openDetailTxtIssue = Utils.findRequiredViewAsType(source, R.id.openDetail_txt_issue, "field 'openDetailTxtIssue'",
                TextView.class);
        target.openDetailLayoutBall = Utils
                .findRequiredViewAsType(source, R.id.openDetail_layout_ball, "field 'openDetailLayoutBall'", LinearLayout.class);
        target.openSale = Utils.findRequiredViewAsType(source, R.id.open_sale, "field 'openSale'", TextView.class);
        target.openRecyclerView = Utils.findRequiredViewAsType(source, R.id.open_recyclerView, "field 'openRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.top_left_return, "method 'onClick'");
        viewTopLeftReturn = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // then calls OpenDetail.onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_top_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_return2main, "method 'onClick'");
        viewReturn2Main = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OpenDetail target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind call reaches the throw above.
        this.target = null;

        target.topTvTitle = null;
        target.noticeMainListImg = null;
        target.openDetailTxtTitle = null;
        target.openDetailTxtIssue = null;
        target.openDetailLayoutBall = null;
        target.openSale = null;
        target.openRecyclerView = null;

        // Listeners are removed so the views no longer refer back to the activity.
        viewTopLeftReturn.setOnClickListener(null);
        viewTopLeftReturn = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewReturn2Main.setOnClickListener(null);
        viewReturn2Main = null;
    }
}
