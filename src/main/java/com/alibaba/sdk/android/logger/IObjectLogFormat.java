package com.alibaba.sdk.android.logger;

/**
 * Turns an object of one class into log text.
 */
public interface IObjectLogFormat<T> {
    /**
     * Returns the text written in place of the object.
     */
    String format(T object);
}
