// Stand-in for Matisse (com.zhihu.matisse): why an item cannot be picked. The picker here leaves a
// refused item out of the result, so neither the form nor the message is read.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int DIALOG = 0x01;

    /**
     * This stub drops both arguments, unlike the library's IncapableCause, which keeps them.
     */
    public IncapableCause(int form, String message) {
    }
}
