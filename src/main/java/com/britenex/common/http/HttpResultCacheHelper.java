/*
 * Keeps a process-wide cache of HTTP results and pending requests, reached through the lazily
 * built singleton from getInstance. Results sit in two tiers. One is an in-memory map of soft
 * references that the garbage collector may clear under memory pressure. The other is a private
 * SharedPreferences file that survives restarts. A second map keys HttpsAsync objects by query
 * string, so createHttpsAsync can return a request already registered under the same query instead
 * of building a new one.
 */
package com.britenex.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.britenex.common.global.Latte;
import com.britenex.common.utils.LogUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressWarnings("unused")
public class HttpResultCacheHelper {
    public static final String TAG = "HttpResultCacheHelper";
    private static final String PREFS_NAME = "httpsCacheSp";
    private static HttpResultCacheHelper instance;
    /**
     * Values are soft references, so a key can stay present after its string has been reclaimed.
     */
    private HashMap<String, SoftReference<String>> memoryCache;
    private HashMap<String, HttpsAsync> asyncMap;
    private SharedPreferences cachePrefs;
    private HttpResultCacheHelper() {
        memoryCache = new HashMap<>();
        asyncMap = new HashMap<>();
        // Latte.getApplication() must already return the application when getInstance first runs,
        // since the preferences file is opened here.
        cachePrefs = Latte.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static HttpResultCacheHelper getInstance() {
        if (instance == null) {
            synchronized (HttpResultCacheHelper.class) {
                if (instance == null) {
                    instance = new HttpResultCacheHelper();
                }
            }
        }
        return instance;
    }

    public synchronized  void putMemoryCache(String key, String data) {
        memoryCache.put(key, new SoftReference<>(data));
    }
    /**
     * Null or empty keys are ignored, so the async map never holds them; getAsync and removeAsync
     * follow the same rule.
     */
    public synchronized void putAsync(String key, HttpsAsync async){
        if(TextUtils.isEmpty(key)){
            return;
        }
        asyncMap.put(key,async);
    }
    public synchronized HttpsAsync getAsync(String key){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        return asyncMap.get(key);
    }
    public synchronized void removeAsync(String key){
        if(TextUtils.isEmpty(key)){
            return;
        }
        asyncMap.remove(key);
    }
    /**
     * Returns an empty string when the key is absent or maps to a null reference, but null when
     * the key is present and the collector has cleared the string, so callers must handle both.
     */
    public synchronized String getMemoryCache(String key) {

        if (memoryCache.containsKey(key)) {
            SoftReference<String> softReference = memoryCache.get(key);
            if (softReference == null) return "";
            return softReference.get();
        }
        return "";
    }

    public synchronized void removeMemoryCache(String key) {
        memoryCache.remove(key);
    }

    public void putPersistentString(String key, String value) {
        SharedPreferences.Editor editor = cachePrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
    public void putPersistentLong(String key, long value) {
        cachePrefs.edit().putLong(key, value).apply();
    }
    /**
     * Returns -1 for a missing key, which cannot be told apart from a stored -1.
     */
    public long getPersistentLong(String key){
        return cachePrefs.getLong(key,-1);
    }
    public long getPersistentLongOrDefault(String key,long defaultValue){
        return cachePrefs.getLong(key,defaultValue);
    }
    /**
     * Missing keys read as an empty string.
     */
    public String getPersistentString(String key) {
        return cachePrefs.getString(key, "");
    }

    /**
     * Checks only the key, so this can be true while getMemoryCache returns null for a reclaimed
     * value.
     */
    public synchronized boolean hasMemoryCache(String key) {
        return memoryCache.containsKey(key);
    }
    public synchronized boolean hasAsync(String key) {
        return asyncMap.containsKey(key);
    }
    /**
     * Also drops every registered HttpsAsync, not just the cached results.
     */
    public synchronized void clearMemoryCache(){
        memoryCache.clear();
        asyncMap.clear();
    }
    public void clearPersistentCache(){
        cachePrefs.edit().clear().apply();
    }
    /**
     * If the query is registered, it logs and returns that same instance. Otherwise it builds a
     * new HttpsAsync without registering it, so deduplication works only after a caller stores it
     * with putAsync.
     */
    public synchronized HttpsAsync createHttpsAsync(Context context, String query){
        HttpsAsync async = asyncMap.get(query);
        if(async!=null){
            LogUtils.logMessage(TAG,"createHttpsAsync: 重复请求"+query);
            return async;
        }
        return new HttpsAsync(context,query);
    }
    /**
     * Fragment.getActivity() is null when the fragment is detached, and that null is passed on as
     * the context.
     */
    public synchronized HttpsAsync createHttpsAsyncForFragment(Fragment fragment, String query){
        return createHttpsAsync(fragment.getActivity(),query);
    }
    /**
     * request, with, create and buildRequest are aliases that delegate to the two factory methods
     * above.
     */
    public HttpsAsync request(Context context, String query){
        return createHttpsAsync(context, query);
    }
    public HttpsAsync with(Context context, String query){
        return createHttpsAsync(context, query);
    }
    public HttpsAsync create(Fragment fragment, String query){
        return createHttpsAsyncForFragment(fragment, query);
    }
    public HttpsAsync buildRequest(Context context, String query){
        return createHttpsAsync(context, query);
    }
    /**
     * Same as clearPersistentCache.
     */
    public void clearDiskCache(){
        clearPersistentCache();
    }

}
