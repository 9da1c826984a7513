package com.britenex.common.interf;

/** A page told that it was hidden (true) or shown (false) by its host. */
public interface OnHideListener {
    void onVisibilityChanged(boolean hidden);
}
