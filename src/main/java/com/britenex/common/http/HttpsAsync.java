/*
 * Wraps one GraphQL request with fluent options, optional caching and retries, and delivers
 * results to listener lists on the main thread. The constructor registers the instance with
 * HttpResultCacheHelper under its query and, on the main thread, observes the owner's lifecycle.
 * ON_DESTROY then disposes the stream and unregisters the instance; completion, error and
 * requestSync unregister it too. request either runs requestSync on the calling thread or starts
 * requestAsync, where fetchInBackground runs on an io thread and may emit a cached result before
 * the network one. Options must be set before request, because fetchInBackground reads the fields
 * when it runs.
 */
package com.britenex.common.http;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import britenex.ydniu.R;

import com.britenex.common.interf.OnHandlerCallback;
import com.britenex.common.interf.OnRequestFailResultListener;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.MD5Utils;
import com.britenex.common.utils.YDNEventUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class HttpsAsync implements LifecycleObserver {
    public static final String TAG = "HttpsAsync";
    private String query;
    private HttpResultCacheHelper cacheHelper;
    private Context context;
    private Disposable disposable;
    private boolean cacheEnabled = false;//开启缓存
    private boolean forceCache = false; //强制使用缓存
    private boolean retryEnabled = true;//重试
    private boolean posting = false;//正在网络请求中
    private boolean saveCache = true;
    /**
     * Maximum cache age in milliseconds, compared with the time since the stored timestamp. A
     * value of 0 or less turns the age check off.
     */
    private long maxCacheAge;
    private boolean cacheOncePerDay = false;//一天只缓存一次
    private String requestUrl;
    private boolean useZqGraphql = false;//使用zq接口
    /**
     * When unset, it is filled from CookieUtils on the first fetch and then reused for every
     * retry.
     */
    private String cookie;
    /**
     * Remaining retries, shared by all fetches on this instance. Each retry decrements the field
     * and nothing restores it, so a later request on the same instance has fewer retries.
     */
    private int retryCount = 3;
    /**
     * Applied to the final text after the retries, even when that text is empty.
     */
    private OnHandlerCallback<String, String> resultConverter;
    private boolean showError = false;//失败时提示
    /**
     * When true, request runs requestSync on the calling thread instead of the Rx path.
     */
    private boolean sync = false;
    /**
     * requestAsync appends to these lists on every call. Nulls are kept in the lists and skipped
     * when dispatching.
     */
    private List<OnRequestResultListener> successListeners;
    private List<OnRequestFailResultListener> failListeners;
    /**
     * These listeners take priority over the success listeners for results flagged false, and only
     * cached results carry that flag.
     */
    private List<OnRequestResultListener> errorListeners;
    public HttpsAsync(Context context, String query) {
        this.query = query;
        this.context = context;
        cacheHelper = HttpResultCacheHelper.getInstance();
        cacheHelper.putAsync(query,this);
        successListeners = new ArrayList<>();
        failListeners = new ArrayList<>();
        errorListeners = new ArrayList<>();
        registerLifecycle(context);
        LogUtils.logMessage(TAG, "new HttpsAsync:" + query);
    }
    public HttpsAsync setRequestUrl(String url){
        requestUrl = url;
        return this;
    }
    public HttpsAsync setCookie(String cookie){
        this.cookie = cookie;
        return this;
    }
    public HttpsAsync setRetryEnabled(boolean retryEnabled){
        this.retryEnabled = retryEnabled;
        return this;
    }
    public HttpsAsync setRetryCount(int retryCount){
        this.retryCount = retryCount;
        return this;
    }
    /**
     * Uses the fragment's activity as the context, so the lifecycle that is observed is the
     * activity's, not the fragment's.
     */
    public HttpsAsync(Fragment fragment, String query) {
        this(fragment.getActivity(), query);

    }

    /**
     * Observes only when called on the main thread with a LifecycleOwner context. Otherwise
     * nothing disposes the stream when the screen goes away, and unregistering waits for the
     * request to end.
     */
    private void registerLifecycle(Context context) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).getLifecycle().addObserver(this);
            } else if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(this);
            }
        }
    }

    /**
     * Disposing stops further callbacks to the listeners of a destroyed screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if(disposable!= null &&!disposable.isDisposed()){
            disposable.dispose();
        }
        if(cacheHelper!=null){
            cacheHelper.removeAsync(query);
        }
    }
    public HttpsAsync setCacheEnabled(boolean cacheEnabled){
        this.cacheEnabled = cacheEnabled;
        return this;
    }
    public HttpsAsync setUseZqGraphql(boolean useZqGraphql){
        this.useZqGraphql = useZqGraphql;
        return this;
    }
    public HttpsAsync setForceCache(boolean forceCache){
        this.forceCache = forceCache;
        return this;
    }
    public HttpsAsync setSaveCache(boolean saveCache){
        this.saveCache = saveCache;
        return this;
    }
    public HttpsAsync setCacheOncePerDay(boolean once){
        cacheOncePerDay = once;
        return this;
    }
    public HttpsAsync setMaxCacheAge(long age){
        maxCacheAge = age;
        return this;
    }

    public HttpsAsync setResultConverter(OnHandlerCallback<String,String> convert){
        resultConverter = convert;
        return this;
    }
    /**
     * This alias and the seven below it all set the same cacheEnabled flag and differ only in
     * name.
     */
    public HttpsAsync setUseCache(boolean useCache){
        return setCacheEnabled(useCache);
    }
    public HttpsAsync useCache(boolean useCache){
        return setCacheEnabled(useCache);
    }
    public HttpsAsync readCache(boolean readCache){
        return setCacheEnabled(readCache);
    }
    public HttpsAsync setReadCache(boolean readCache){
        return setCacheEnabled(readCache);
    }
    public HttpsAsync setLoadCache(boolean loadCache){
        return setCacheEnabled(loadCache);
    }
    public HttpsAsync setCacheFirst(boolean cacheFirst){
        return setCacheEnabled(cacheFirst);
    }
    public HttpsAsync setUseCacheFirst(boolean cacheFirst){
        return setCacheEnabled(cacheFirst);
    }
    public HttpsAsync returnCache(boolean returnCache){
        return setCacheEnabled(returnCache);
    }
    /**
     * This and the next two names are aliases of setSaveCache.
     */
    public HttpsAsync saveCache(boolean save){
        return setSaveCache(save);
    }
    public HttpsAsync writeCache(boolean write){
        return setSaveCache(write);
    }
    public HttpsAsync setCacheResult(boolean save){
        return setSaveCache(save);
    }
    /**
     * Turns off both reading from and writing to the cache.
     */
    public HttpsAsync setNoCache(boolean noCache){
        cacheEnabled = !noCache;
        saveCache = !noCache;
        return this;
    }
    //刷新：有缓存时仍请求网络
    public HttpsAsync setForceRefresh(boolean refresh){
        // Only clears forceCache; passing false leaves it as it was.
        if(refresh){
            forceCache = false;
        }
        return this;
    }
    public HttpsAsync setRefresh(boolean refresh){
        return setForceRefresh(refresh);
    }
    public HttpsAsync refreshCache(boolean refresh){
        return setForceRefresh(refresh);
    }
    public HttpsAsync refreshNetwork(boolean refresh){
        return setForceRefresh(refresh);
    }
    public HttpsAsync setCacheTime(long age){
        return setMaxCacheAge(age);
    }
    public HttpsAsync cacheTime(long age){
        return setMaxCacheAge(age);
    }
    public HttpsAsync setShowError(boolean showError){
        this.showError = showError;
        return this;
    }
    public HttpsAsync setSync(boolean sync){
        this.sync = sync;
        return this;
    }
    /**
     * Inverse of setSync: setAsync(true) sets sync to false.
     */
    public HttpsAsync setAsync(boolean async){
        this.sync = !async;
        return this;
    }
    /**
     * Inverted: true selects the "graphql/android/" path and false selects "graphql/zq/android/".
     */
    public HttpsAsync setUseGraphql(boolean useGraphql){
        return setUseZqGraphql(!useGraphql);
    }
    public HttpsAsync setUrl(String url){
        return setRequestUrl(url);
    }
    /**
     * Each of these listener-style names calls request at once, so it must come last in the
     * builder chain.
     */
    public HttpsAsync enqueue(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    public HttpsAsync execute(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    public HttpsAsync onResult(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    public HttpsAsync setOnRequestResultListener(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    public HttpsAsync setOnResultListener(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    public HttpsAsync setResultListener(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    public HttpsAsync setListener(OnRequestResultListener listener){
        request(listener);
        return this;
    }
    /**
     * 同步请求（在当前线程），与异步请求相同的重试与转换，失败返回""
     */
    public String requestSync(){
        String result = fetchResult();
        // Makes up to retryCount extra attempts while the result is empty, sleeping (4 -
        // retryCount) × 2000 ms before each. With the default 3 the sleeps are 2 s, 4 s and 6 s,
        // so up to 12 s pass on the calling thread besides network time.
        while (retryCount > 0 && retryEnabled && TextUtils.isEmpty(result)) {
            SystemClock.sleep((4 - retryCount )* 2000);
            retryCount--;
            result = fetchResult();
        }
        if(resultConverter!=null){
            try {
                result = resultConverter.convert(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(cacheHelper!=null){
            cacheHelper.removeAsync(query);
        }
        return result;
    }
    /**
     * execute() and getResult() block the calling thread; the overloads that take a listener go
     * through request instead.
     */
    public String execute(){
        return requestSync();
    }
    public String getResult(){
        return requestSync();
    }
    /**
     * Makes a single attempt. On first use it builds the default URL and cookie and stores them in
     * the fields; e.g. host + "graphql/android/" + "query/user" for a non-zq query named user. It
     * returns "" unless checkResultInfo accepts the reply.
     */
    public String fetchResult(){
        if(TextUtils.isEmpty(requestUrl)){
            requestUrl = HttpConnectionUtils.addRequestApi(ServerUrl.getNativeApiHost()+ (useZqGraphql?"graphql/zq/android/":"graphql/android/"),query);
        }
        if(TextUtils.isEmpty(cookie)){
            cookie = CookieUtils.getCookie(context);
        }
        String result = HttpConnectionUtils.postGraphql(requestUrl,query,context,cookie);
        LogUtils.logMessage(TAG, "result:" + result);
        if(checkResultInfo(result)){
            return result;
        }else {
            return  "";
        }
    }

    /**
     * On the async path the caller's listener acts as both success and fail listener. It can
     * therefore hear onResult(false, cached) first and later onResult(true, network text), or
     * onResult(false, "") on failure.
     */
    public synchronized void request(OnRequestResultListener listener) {
        if (sync) {
            String result = requestSync();
            if (listener != null) {
                listener.onResult(!TextUtils.isEmpty(result), result);
            }
            return;
        }
        // A failure reaches the caller's listener too. As with a reply, a listener that throws on
        // it is caught here, so one that reads the empty answer without a check can't crash.
        requestAsync(listener, listener == null ? null : message -> {
            try {
                listener.onResult(false, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    public void addSuccessListener(OnRequestResultListener listener){
        successListeners.add(listener);
    }
    public void addFailListener(OnRequestFailResultListener listener){
        failListeners.add(listener);
    }
    public void addErrorListener(OnRequestResultListener listener){
        errorListeners.add(listener);
    }
    /**
     * Both listeners are added before the posting check. A call made once posting is true starts
     * nothing and only joins the listener lists of the fetch already started, and posting is set
     * only here.
     */
    public synchronized void requestAsync(OnRequestResultListener listener, OnRequestFailResultListener listener2) {
        final long startTime = System.currentTimeMillis();
        successListeners.add(listener);
        failListeners.add(listener2);
        if(posting){
            LogUtils.logMessage(TAG,"isPosting"+query);
            return;
        }else {
            posting = true;
        }
        // fetchInBackground blocks on an io thread. observeOn moves every emission and terminal
        // event to the main thread, where the listeners and the Toast run.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> fetchInBackground(emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(5000L)
            .subscribe(new Observer<Object>() {
            @Override
            public void onNext(Object value) {
                String[] result = (String[]) value;
                handleResult(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.logMessage(TAG, "onSubscribe");
                disposable = d;
            }

            // data holds the success flag, the text and the cache key. Only the cached emission
            // carries "false"; it goes to the error listeners when there are any, otherwise to the
            // success listeners with false, and it is never written back to the cache.
            public void handleResult(String[] data) {
                boolean success = Boolean.parseBoolean(data[0]);
                String result = data[1];
                String key = data[2];
                LogUtils.logMessage(TAG,"key:"+query+"->"+key+"--"+success);
                if(!success){
                    if(!CollationUtils.isCollectionEmpty(errorListeners)){
                        for(OnRequestResultListener errorListener:errorListeners){
                            if(errorListener!=null){
                                errorListener.onResult(false,result);
                            }
                        }
                        LogUtils.logMessage(TAG, "postTime:" + (System.currentTimeMillis() - startTime));
                    }else {
                        LogUtils.logMessage(TAG, "postTime:" + (System.currentTimeMillis() - startTime));
                        if(!CollationUtils.isCollectionEmpty(successListeners)){
                            for(OnRequestResultListener successListener:successListeners){
                                if(successListener!=null){
                                    successListener.onResult(false,result);
                                }
                            }
                        }
                    }
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    if (!CollationUtils.isCollectionEmpty(successListeners)) {
                        try {
                            int successCount = 0;
                            LogUtils.logMessage(TAG, "postTime:" + (System.currentTimeMillis() - startTime));
                            for (OnRequestResultListener successListener : successListeners) {
                                if (successListener != null ) {
                                    if(successListener.onResult(true,result)){
                                        successCount++;
                                    }
                                }
                            }
                            // The cache is written only when every entry in the list returned
                            // true. Example: listeners [a, null] with a returning true give
                            // successCount 1 against size 2, so nothing is stored.
                            if(successCount==successListeners.size()){
                                if(cacheEnabled||saveCache){
                                    cacheHelper.putMemoryCache(key, result);
                                    cacheHelper.putPersistentLong(key + "time", System.currentTimeMillis());
                                    cacheHelper.putPersistentString(key, result);
                                }
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when there are no success listeners or one of them threw; in both
                    // cases the fail listeners get "".
                    if(!CollationUtils.isCollectionEmpty(failListeners)){
                        for(OnRequestFailResultListener failListener:failListeners){
                            if(failListener!=null){
                                failListener.onRequestFail("");
                            }
                        }
                    }

                } else {
                    // The text is empty after retries and conversion, and the fail listeners
                    // receive that empty text.
                    if(!CollationUtils.isCollectionEmpty(failListeners)){
                        for(OnRequestFailResultListener failListener:failListeners){
                            if(failListener!=null){
                                failListener.onRequestFail(result);
                            }
                        }
                    }
                    LogUtils.logMessage(HttpsAsync.TAG, "onNext :" + query + " 请求错误：" + result);
                    if (showError && context != null) {
                        Toast.makeText(context, R.string.web_request_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Anything thrown inside fetchInBackground ends here, giving "" to the fail listeners
            // and unregistering the instance.
            @Override
            public void onError(Throwable e) {
                LogUtils.logChunk("getResult", "onError");
                if(!CollationUtils.isCollectionEmpty(failListeners)){
                    for(OnRequestFailResultListener failListener:failListeners){
                        if(failListener!=null){
                            failListener.onRequestFail("");
                        }
                    }
                }
                if(cacheHelper!=null){
                    cacheHelper.removeAsync(query);
                }
            }

            @Override
            public void onComplete() {
                if(cacheHelper!=null){
                    cacheHelper.removeAsync(query);
                }
            }
        });



    }

    /**
     * The key is the MD5 of requestUrl plus query. It is computed before fetchResult fills in a
     * default URL, so the key depends on whether setRequestUrl was called.
     */
    private void fetchInBackground(ObservableEmitter emitter) throws Exception {
        String key = MD5Utils.md5Hash(requestUrl+query);
        String[] data = new String[]{"false", "", key};
        if (cacheEnabled) {
            // A missing timestamp gives -1, so delay becomes the whole current time and no age
            // check can pass.
            long lastTime = cacheHelper.getPersistentLongOrDefault(key + "time",-1);
            long delay = System.currentTimeMillis() - lastTime;
            LogUtils.logMessage(TAG, query + "->diff:" + delay);
            String result = cacheHelper.getMemoryCache(key);
            if (TextUtils.isEmpty(result)) {
                result = cacheHelper.getPersistentString(key);
            }
            if (!TextUtils.isEmpty(result)) {
                data[0] = "false";
                data[1] = result;
                // A copy is emitted because data is changed and may be emitted again below while
                // the main thread still reads the first one.
                emitter.onNext(Arrays.copyOf(data, 3));
                // The network is skipped only with a memory hit or forceCache. Then it stops when
                // maxCacheAge is positive and not reached (e.g. max 60000 with delay 30000), or
                // when cacheOncePerDay is set and the stored time falls on today's day of year.
                // Otherwise the cached value has been shown and the network is still asked.
                if (cacheHelper.hasMemoryCache(key) || forceCache) { //有内存缓存或强制使用缓存时判断缓存是否仍有效
                    if((maxCacheAge >0)&&delay<maxCacheAge){
                        emitter.onComplete();
                        return;
                    }
                    // Compares only the day of year, not the year.
                    int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(lastTime));
                    int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
                    if(cacheOncePerDay&&lastDay==today){
                        emitter.onComplete();
                        return;
                    }
                }

            }
        }
        // Every network emission is flagged true, whether its text is empty or not.
        data[0] = "true";
        String result = fetchResult();
        // Uses the same retry schedule as requestSync and the same shared retryCount.
        while (retryCount > 0 && retryEnabled && TextUtils.isEmpty(result)) {
            SystemClock.sleep((4 - retryCount )* 2000);
            retryCount--;
            LogUtils.logMessage(TAG, "retryCount:" + retryCount);
            result = fetchResult();
        }
        if(resultConverter!=null){
            try {
                result = resultConverter.convert(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No cached value was shown, so the network text is emitted whatever it is.
        if (TextUtils.isEmpty(data[1])) {
            data[1] = result;
            emitter.onNext(data);
            emitter.onComplete();
        } else {
            // A network text equal to the cached value already shown is not emitted again.
            // Listeners keep only the false-flagged cached delivery, and the stored timestamp is
            // not refreshed.
            if (!data[1].equals(result)) {
                data[1] = result;
                emitter.onNext(data);
                emitter.onComplete();
            } else {
                LogUtils.logMessage(TAG, "same result:" + query);
                emitter.onComplete();
            }
        }
    }
    /**
     * Rejects empty text, the listed GraphQL and gateway error strings, and anything not shaped as
     * one JSON object or array, reporting each through YDNEventUtils. matches must cover the whole
     * string and "." does not cross line breaks. So {"data":{}} passes, while a reply containing a
     * newline is reported as a format error.
     */
    private boolean checkResultInfo(String result){
        String errorStr = "";
        if (TextUtils.isEmpty(result)) {
            errorStr = "result is null";
        } else if (result.contains("Syntax Error GraphQL")) {
            errorStr = "Syntax Error GraphQL";
        } else if (result.contains("404 Not Found")) {
            errorStr = "404 Not Found";
        } else if (result.contains("504 Gateway Time-out")) {
            errorStr = "504 Gateway Time-out";
        } else if (result.contains("502 Bad Gateway")) {
            errorStr = "502 Bad Gateway";
        } else if (result.matches("^\\{.*\\}|^\\[.*\\]$")) {
            errorStr = "";
        } else {
            errorStr = "result format error";
        }
        if (!TextUtils.isEmpty(errorStr)) {
            LogUtils.logMessage(TAG, "checkResultInfo :" + query + " 请求错误：" + errorStr);
            YDNEventUtils.logRequestError(context, errorStr, HttpConnectionUtils.addRequestApi(requestUrl, query));
            return false;
        }
        return true;
    }

}
