/*
 * Reads and writes strings, booleans, ints and longs in one private SharedPreferences file named
 * preferencesData, and removes single keys from it. Every method reopens that file by name, so all
 * of them share the same stored map. Writes go through apply, which updates the in-memory map at
 * once and saves to disk in the background, so a read right after a write already sees the new
 * value. When the context is null, writes do nothing and reads return their default instead of
 * throwing.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存一些信息到SharePreference
 */
public class PreferencesUtil {

    public static void putString(Context context, String key, String str) {
        // A null context turns the write into a silent no-op, so the caller gets no sign that the
        // value was not stored.
        if (context == null) {
            return;
        }

        Context thisContext = context;

        thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE).edit().putString(key, str).apply();
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            // A null context and a missing key both yield an empty string, so callers cannot tell
            // an absent value from a stored empty one.
            return "";
        }
        Context thisContext = context;
        String str = thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE).getString(key, "");
        return str;
    }

    public static String getString(Context context, String key,String defaultStr) {
        if (context == null) {
            return defaultStr;
        }
        Context thisContext = context;
        String str = thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE).getString(key, defaultStr);
        return str;
    }

    public static void putStrings(Context context, String[] key, String[] str) {
        if (context == null) {
            return;
        }
        Context thisContext = context;
        SharedPreferences preferences = thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE);
        // Pairs key[i] with str[i], so str must be at least as long as key or an
        // ArrayIndexOutOfBoundsException is thrown. Each pair is applied through its own editor,
        // so pairs written before such a failure stay stored.
        for (int i = 0; i < key.length; i++) {
            preferences.edit().putString(key[i], str[i]).apply();
        }
    }

    public static void putBoolean(Context context, String key, boolean bool) {
        if (context == null) {
            return;
        }
        Context thisContext = context;

        thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE).edit().putBoolean(key, bool).apply();

    }

    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            // A missing key and a null context both read as false.
            return false;
        }
        Context thisContext = context;
        boolean bool = thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE).getBoolean(key, false);
        return bool;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultBool) {
        if (context == null) {
            return defaultBool;
        }
        Context thisContext = context;
        boolean bool = thisContext.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE).getBoolean(key, defaultBool);
        return bool;
    }

    public static void putInt(Context context, String key, int i) {
        if (context == null) {
            return;
        }
        Context thisContext = context;
        SharedPreferences.Editor editor = thisContext.getSharedPreferences(
                "preferencesData", Context.MODE_PRIVATE).edit();
        editor.putInt(key, i);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        if (context == null) {
            // Zero is the default for both a missing key and a null context, for ints here and for
            // longs below.
            return 0;
        }
        Context thisContext = context;
        SharedPreferences sharedPreferences = thisContext.getSharedPreferences(
                "preferencesData", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "preferencesData", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();

    }

    public static long getLong(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "preferencesData", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }


    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("preferencesData",
                Context.MODE_PRIVATE);
        // Removing a key that is not present leaves the file unchanged.
        preferences.edit().remove(key).apply();
    }

}
