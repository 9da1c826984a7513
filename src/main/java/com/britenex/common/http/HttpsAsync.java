package com.britenex.common.http;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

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
    private long maxCacheAge;
    private boolean cacheOncePerDay = false;//一天只缓存一次
    private String requestUrl;
    private boolean useZqGraphql = false;//使用zq接口
    private String cookie;
    private int retryCount = 3;
    private OnHandlerCallback<String, String> resultConverter;
    private List<OnRequestResultListener> successListeners;
    private List<OnRequestFailResultListener> failListeners;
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
    public HttpsAsync(Fragment fragment, String query) {
        this(fragment.getActivity(), query);

    }

    private void registerLifecycle(Context context) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).getLifecycle().addObserver(this);
            } else if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(this);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if(disposable!= null &&!disposable.j_()){
            disposable.q_();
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

    public synchronized void request(OnRequestResultListener listener) {
        requestAsync(listener, null);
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
        Observable.a((ObservableOnSubscribe<Object>) emitter -> fetchInBackground(emitter))
            .c(Schedulers.b())
            .a(AndroidSchedulers.a())
            .d(5000L)
            .e(new Observer<Object>() {
            @Override
            public void a_(Object value) {
                String[] result = (String[]) value;
                handleResult(result);
            }

            @Override
            public void a(Disposable d) {
                LogUtils.logMessage(TAG, "onSubscribe");
                disposable = d;
            }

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
                    if(!CollationUtils.isCollectionEmpty(failListeners)){
                        for(OnRequestFailResultListener failListener:failListeners){
                            if(failListener!=null){
                                failListener.onRequestFail("");
                            }
                        }
                    }

                } else {
                    if(!CollationUtils.isCollectionEmpty(failListeners)){
                        for(OnRequestFailResultListener failListener:failListeners){
                            if(failListener!=null){
                                failListener.onRequestFail(result);
                            }
                        }
                    }
                    LogUtils.logMessage(HttpsAsync.TAG, "onNext :" + query + " 请求错误：" + result);
                }
            }

            @Override
            public void a(Throwable e) {
                LogUtils.logChunk("getResult", "onError");
            }

            @Override
            public void f_() {
                if(cacheHelper!=null){
                    cacheHelper.removeAsync(query);
                }
            }
        });



    }

    private void fetchInBackground(ObservableEmitter emitter) throws Exception {
        String key = MD5Utils.md5Hash(requestUrl+query);
        String[] data = new String[]{"false", "", key};
        if (cacheEnabled) {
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
                emitter.a(Arrays.copyOf(data, 3));
                if (cacheHelper.hasMemoryCache(key) || forceCache) { //有内存缓存或强制使用缓存时判断缓存是否仍有效
                    if((maxCacheAge >0)&&delay<maxCacheAge){
                        emitter.p_();
                        return;
                    }
                    int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(lastTime));
                    int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
                    if(cacheOncePerDay&&lastDay==today){
                        emitter.p_();
                        return;
                    }
                }

            }
        }
        data[0] = "true";
        String result = fetchResult();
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
        if (TextUtils.isEmpty(data[1])) {
            data[1] = result;
            emitter.a(data);
            emitter.p_();
        } else {
            if (!data[1].equals(result)) {
                data[1] = result;
                emitter.a(data);
                emitter.p_();
            } else {
                LogUtils.logMessage(TAG, "same result:" + query);
                emitter.p_();
            }
        }
    }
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
