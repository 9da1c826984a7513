// Stand-in for XTabLayout (com.androidkun.xtablayout), a fork of the design TabLayout: handed on
// to material TabLayout, which does the same work (tabs from a ViewPager's page titles).
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
