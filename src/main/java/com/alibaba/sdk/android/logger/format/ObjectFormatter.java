/*
 * Turns any log argument into text: null becomes "null", arrays become bracketed comma-separated
 * lists, throwables become full stack traces, and other objects use a formatter registered for
 * their exact class or fall back to toString(). Object arrays are formatted by recursion, so
 * nested arrays and nulls inside them are handled too. For example, new Object[]{null, new
 * int[]{1, 2}} gives "[null, [1, 2]]".
 */
package com.alibaba.sdk.android.logger.format;

import android.util.Log;

import com.alibaba.sdk.android.logger.IObjectLogFormat;

import java.util.HashMap;

public class ObjectFormatter {

    /**
     * Keyed by exact runtime class, so a format registered for a superclass or interface is never
     * found for a subclass instance.
     */
    private HashMap<Class, IObjectLogFormat> formats = new HashMap<Class, IObjectLogFormat>();

    public String format(Object object) {
        if (object == null) {
            return "null";
        } else if (object instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            Object[] objs = (Object[]) object;
            sb.append("[");
            for (int i = 0; i < objs.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                Object obj = objs[i];
                sb.append(format(obj));
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof short[]) {
            StringBuilder sb = new StringBuilder();
            short[] arr = (short[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                short obj = arr[i];
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof int[]) {
            StringBuilder sb = new StringBuilder();
            int[] arr = (int[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                int obj = arr[i];
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof long[]) {
            StringBuilder sb = new StringBuilder();
            long[] arr = (long[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                long obj = arr[i];
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof boolean[]) {
            StringBuilder sb = new StringBuilder();
            boolean[] arr = (boolean[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                boolean obj = arr[i];
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof char[]) {
            StringBuilder sb = new StringBuilder();
            char[] arr = (char[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                char obj = arr[i];
                // Appending a char adds the character itself, so {'a', 'b'} prints as "[a, b]"
                // rather than as numeric codes.
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof float[]) {
            StringBuilder sb = new StringBuilder();
            float[] arr = (float[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                float obj = arr[i];
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof double[]) {
            StringBuilder sb = new StringBuilder();
            double[] arr = (double[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                double obj = arr[i];
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof byte[]) {
            StringBuilder sb = new StringBuilder();
            byte[] arr = (byte[]) object;
            sb.append("[");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                byte obj = arr[i];
                // Bytes print as signed decimals, so 0xFF appears as -1.
                sb.append(obj);
            }
            sb.append("]");
            return sb.toString();
        } else if (object instanceof Throwable) {
            // Arrays and throwables are checked before the registry, so a format registered for
            // one of those classes is never used.
            return Log.getStackTraceString((Throwable) object);
        }

        Class clazz = object.getClass();
        IObjectLogFormat format = formats.get(clazz);
        if (format != null) {
            return format.format(object);
        }
        return object.toString();
    }

    /**
     * Registering a second format for the same class replaces the first.
     */
    public <T> void registerFormat(Class<T> clazz, IObjectLogFormat<T> format) {
        formats.put(clazz, format);
    }
}
