package com.britenex.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Null-safe checks and small helpers over collections and maps. */
public class CollationUtils {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** "{k1=v1, k2=v2}", or "" for null. */
    public static String mapToString(Map<String, String> map) {
        return map == null ? "" : map.toString();
    }

    /** The first items of list, as many as the largest multiple of n that fits. */
    public static <T> List<T> trimToMultiple(List<T> list, int n) {
        // An n of zero or less gives an empty list and never reaches the % n below.
        if (list == null || n <= 0) {
            return new ArrayList<>();
        }
        // Keeps the largest multiple of n that fits: 10 items with n = 3 give the first 9, and 2
        // items with n = 5 give none. The sub-list is copied into a new ArrayList, so changing the
        // result leaves list as it was.
        return new ArrayList<>(list.subList(0, list.size() - list.size() % n));
    }
}
