// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served here): a
// cookie jar whose cookies can be cleared.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the session (non-persistent) cookies. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
