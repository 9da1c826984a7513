/*
 * Wraps one SharedPreferences file, "preferencesData", opened in private mode on the application
 * object from Latte.getApplication(). Each call looks the file up again through getPreferences.
 * Writes through save* and put* use apply, which updates memory at once and writes to disk in the
 * background, while removeKey and clearAll use commit, which writes before returning. Several
 * getter pairs differ only in their default value.
 */
package com.britenex.common.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.britenex.common.global.Latte;

public class SpUtils {

    public final static String PREFERENCES_FILE = "preferencesData";
    public static void saveBoolean(String key,boolean v) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(key, v);
        edit.apply();
    }

    /**
     * Returns false when the key is missing.
     */
    public static boolean getBoolean3(String key) {
        return getPreferences().getBoolean(key, false);
    }
    public static boolean getBoolean2(String key,boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    private static SharedPreferences getPreferences() {
        return Latte.getApplication().getSharedPreferences(PREFERENCES_FILE, Activity.MODE_PRIVATE);
    }

    public static void saveInt(String key,int v) {
        getPreferences().edit().putInt(key, v).apply();
    }
    public static void saveLong(String key,long v) {
        getPreferences().edit().putLong(key, v).apply();
    }

    /**
     * Returns -1 when the key is missing, so a stored -1 cannot be told apart from an absent key.
     */
    public static long getLong3(String key) {
        return getPreferences().getLong(key, -1);
    }

    public static long getLong2(String key,long v) {
        return getPreferences().getLong(key, v);
    }

    /**
     * Returns -1 when the key is missing.
     */
    public static int getInt2(String key) {
        return getPreferences().getInt(key, -1);
    }
    public static int getInt3(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void saveString(String k, String v) {
        getPreferences().edit().putString(k, v).apply();
    }

    /**
     * Returns a fresh editor. Its changes are kept only after the caller calls apply or commit.
     */
    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }


    /**
     * Returns "" when the key is missing.
     */
    public static String getString2(String key) {
        return getPreferences().getString(key, "");
    }

    public static String getString3(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    /**
     * The put* methods delegate to the matching save* methods and so also use apply.
     */
    public static void putBoolean(String key, boolean v) {
        saveBoolean(key, v);
    }

    public static int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void putInt(String key, int v) {
        saveInt(key, v);
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static void putString(String key, String v) {
        saveString(key, v);
    }

    public static void removeKey(String key) {
        // commit blocks until the write finishes, and its boolean result is not returned.
        getPreferences().edit().remove(key).commit();
    }
    public static void clearAll() {
        getPreferences().edit().clear().commit();
    }
}
