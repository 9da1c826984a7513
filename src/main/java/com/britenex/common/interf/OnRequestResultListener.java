package com.britenex.common.interf;

/**
 * Result of a request: whether it came from the cache, and the reply text. The return value
 * tells the caller whether the reply was taken.
 */
public interface OnRequestResultListener {
    boolean onResult(boolean isCache, String result);
}
