/*
 * Connects Lottery_14C's annotated fields to views in a layout and sends clicks on the top
 * function row, the confirm button and the back button to target.onClick. The constructor fills in
 * the fields and attaches the listeners. unbind clears both, and it may be called only once.
 */
package britenex.ydniu.lottery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Lottery_14C_ViewBinding implements Unbinder {
    private Lottery_14C target;

    /**
     * The clickable views are kept here so that unbind can detach their listeners.
     */
    private View topFunctionView;

    private View confirmView;

    private View backView;



    public Lottery_14C_ViewBinding(Lottery_14C target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public Lottery_14C_ViewBinding(final Lottery_14C target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw an exception naming the field when the id is
        // missing or the view has the wrong type.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_zc, "field 'recyclerView'", RecyclerView.class);
        target.rx9cMainTxtTimer = Utils.findRequiredViewAsType(source, R.id.rx9c_main_Txt_Timer, "field 'rx9cMainTxtTimer'", TextView.class);
        target.textNumber = Utils.findRequiredViewAsType(source, R.id.matchCount, "field 'textNumber'", TextView.class);
        target.mainTxtFs = Utils.findRequiredViewAsType(source, R.id.main_txt_games, "field 'mainTxtFs'", TextView.class);
        // The same view serves as the topLayout field and as a click source.
        view = Utils.findRequiredView(source, R.id.ll_top_function, "field 'topLayout' and method 'onClick'");
        target.topLayout = Utils.castView(view, R.id.ll_top_function, "field 'topLayout'", LinearLayout.class);
        topFunctionView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one
        // that was accepted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutNext1 = Utils.findRequiredViewAsType(source, R.id.match_layout_next1, "field 'layoutNext1'", LinearLayout.class);
        target.textPlain1 = Utils.findRequiredViewAsType(source, R.id.match_text_plain1, "field 'textPlain1'", TextView.class);
        // The confirm and back views are bound only for clicks and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.main_txt_mainConfirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_ll_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        Lottery_14C target = this.target;
        // Clearing target first makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds any reference to the bound views.
        target.textTitle = null;
        target.recyclerView = null;
        target.rx9cMainTxtTimer = null;
        target.textNumber = null;
        target.mainTxtFs = null;
        target.topLayout = null;
        target.layoutNext1 = null;
        target.textPlain1 = null;

        // Removes the listeners, which capture target, so that the views stop holding the
        // activity.
        topFunctionView.setOnClickListener(null);
        topFunctionView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
