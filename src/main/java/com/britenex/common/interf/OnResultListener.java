package com.britenex.common.interf;

/** One result handed back to the caller. */
public interface OnResultListener<T> {
    void onResult(T result);
}
