package com.britenex.common.interf;

/** A page that takes new data from its host. */
public interface OnUpdateListener<T> {
    void onUpdate(T data);
}
