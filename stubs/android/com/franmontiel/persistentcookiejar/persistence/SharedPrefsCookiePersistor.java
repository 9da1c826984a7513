// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served here):
// persists cookies in the SharedPreferences file "CookiePersistence", one entry per cookie.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(SetCookieCache.key(cookie), encode(cookie));
        }
        editor.commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.commit();
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }

    /**
     * Cookies are saved as JSON text in this stub, while PersistentCookieJar saves each one as a
     * hex string of a Java-serialized cookie, so entries written by either cannot be read back by
     * the other.
     */
    private static String encode(Cookie cookie) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", cookie.name());
            o.put("value", cookie.value());
            o.put("expiresAt", cookie.expiresAt());
            o.put("domain", cookie.domain());
            o.put("path", cookie.path());
            o.put("secure", cookie.secure());
            o.put("httpOnly", cookie.httpOnly());
            o.put("hostOnly", cookie.hostOnly());
            o.put("persistent", cookie.persistent());
            return o.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject o = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(o.getString("name"))
                    .value(o.getString("value"))
                    .path(o.getString("path"));
            if (o.optBoolean("persistent")) {
                builder.expiresAt(o.getLong("expiresAt"));
            }
            if (o.optBoolean("hostOnly")) {
                builder.hostOnlyDomain(o.getString("domain"));
            } else {
                builder.domain(o.getString("domain"));
            }
            if (o.optBoolean("secure")) {
                builder.secure();
            }
            if (o.optBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }
}
