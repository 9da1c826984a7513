package com.britenex.common.interf;

/** A request that failed, with its message. */
public interface OnRequestFailResultListener {
    void onRequestFail(String message);
}
