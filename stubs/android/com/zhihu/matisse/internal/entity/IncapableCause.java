// Stand-in for Matisse (com.zhihu.matisse): why an item cannot be picked.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final String mMessage;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
