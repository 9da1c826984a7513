package com.britenex.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls a RecyclerView until the target item lines up with the top. */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    /**
     * SNAP_TO_START on both axes ends the scroll with the target's start edge at the list's start,
     * as far as the list can scroll, even when the target was already visible.
     */
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
