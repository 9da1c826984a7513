package com.britenex.common.utils;

import britenex.ydniu.rsa.Base64Helper;

/** Base64 text of bytes (no line breaks): rsa.Base64Helper.encode, under the name these screens call. */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64Helper.encode(data);
    }
}
