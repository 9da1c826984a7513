package com.britenex.common.interf;

/** A host asks a page to run one of its actions (e.g. 0 = open the filter). */
public interface OnActionListener<T> {
    void onAction(T action);
}
