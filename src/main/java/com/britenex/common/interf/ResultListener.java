package com.britenex.common.interf;

/** A text result handed back to the caller. */
public interface ResultListener {
    void onResult(String result);
}
