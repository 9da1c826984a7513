// Stand-in for the custom CardView library (com.bigman.wmzx.customcardview): handed on to androidx
// CardView, which draws the same rounded, shadowed card.
package com.bigman.wmzx.customcardview.library;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends androidx.cardview.widget.CardView {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
