/*
 * Click listener that holds one BasketBallSFAdapter, one Match, five TextViews and three Views,
 * all fixed when it is built. On each click it passes all of them, plus the clicked view, to a
 * static method of BasketBallSFAdapter. It keeps no state beyond these final references, so one
 * instance serves every click on the view it is attached to.
 */
package britenex.ydniu.adapter;

import android.view.View;
import android.widget.TextView;

import britenex.ydniu.entity.Match;

public final class BasketBallSFAdapterClickListener implements View.OnClickListener {
    public final BasketBallSFAdapter arg$1;
    public final Match arg$10;
    public final TextView arg$2;
    public final TextView arg$3;
    public final TextView arg$4;
    public final TextView arg$5;
    public final TextView arg$6;
    public final View arg$7;
    public final View arg$8;
    public final View arg$9;

    public BasketBallSFAdapterClickListener(BasketBallSFAdapter basketBallSFAdapter, Match match, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view, View view2, View view3) {
        this.arg$1 = basketBallSFAdapter;
        this.arg$10 = match;
        this.arg$2 = textView;
        this.arg$3 = textView2;
        this.arg$4 = textView3;
        this.arg$5 = textView4;
        this.arg$6 = textView5;
        this.arg$7 = view;
        this.arg$8 = view2;
        this.arg$9 = view3;
    }

    @Override
    public final void onClick(View view) {
        // The Match in arg$10 is passed second, right after the adapter, which follows the
        // constructor's parameter order rather than the field numbering.
        BasketBallSFAdapter._lambda$K_l_GQ9xNIhV1butofkx4Ajwy2s(this.arg$1, this.arg$10, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, view);
    }
}
