package com.britenex.common.interf;

/** Turns one value into another (e.g. a raw reply into the form the caller reads). */
public interface OnHandlerCallback<A, B> {
    B convert(A value);
}
