// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served here): a
// cookie cache keyed by name, domain, path and secure flag.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie cookie) {
        // The key leaves out the host-only flag, so cookies differing only in it replace each
        // other; the library's cookie identity also compares that flag.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<Map.Entry<String, Cookie>> entries = cookies.entrySet().iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Cookie next() {
                return entries.next().getValue();
            }

            @Override
            public void remove() {
                entries.remove();
            }
        };
    }
}
