/*
 * Runs a GraphQL request on an RxJava io thread and delivers the response text to a
 * JsonDataListener on the main thread, by one of two paths. The constructor path uses
 * fetchChecked, which sorts out gateway failures, GraphQL syntax errors and non-JSON bodies, logs
 * them as events and emits an empty string in their place. The static query path uses fetchResult,
 * which passes the response on unchecked. Both paths ask ResponseConfig to switch servers when the
 * response is empty and the application allows switching. Both send an empty string to the
 * listener from onError.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.JsonDataListener;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.http.Https;

import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GqlQueryAsy {
    public static final String TAG = GqlQueryAsy.class.getSimpleName();

    public GqlQueryAsy(Context context, String queryStr, JsonDataListener listener) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            fetchChecked(queryStr,context,emitter);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        deliverResult((String) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.getJsonData("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A result that TextUtils.isEmpty reports as empty is not passed on, so the
                    // empty emissions from fetchChecked's failure branches produce no callback.
                    public void deliverResult(String result) {
                        if (listener != null && !TextUtils.isEmpty(result)) {
                            listener.getJsonData(result);
                        }
                    }
                });
    }

    private static void fetchChecked(String queryStr, Context context, ObservableEmitter emitter) throws Exception {
        try {
            LogUtils.debug(TAG, "queryStr:" + queryStr);
            String result = Https.postGraphql(context, queryStr, false);
            LogUtils.debug(TAG, "result:" + result);
            // An empty response triggers a server switch when the application allows it, unless
            // the current base URL contains the prefix tested on the next line.
            if (TextUtils.isEmpty(result) && SoftApplication.canSwitchServer()) {
                if (!ServerUrl.getBaseUrl().contains("http://192.168")) {
                    ResponseConfig.getInstance().switchServer();
                }
            }
            String syntaxErr = "Syntax Error GraphQL";
            // The checks run in order: syntax error, 504, 502, then JSON shape. The first match
            // wins, and each failure is logged with the URL built from the query. A null result
            // throws at contains() and lands in the catch, which also emits an empty string.
            if (result.contains(syntaxErr)) {
                YDNEventUtils.logRequestError(context, syntaxErr, Https.buildGraphqlUrl(queryStr));
                emitter.onNext("");
                return;
            } else if (result.contains("504 Gateway Time-out")) {
                YDNEventUtils.logRequestError(context, "504 Gateway Time-out", Https.buildGraphqlUrl(queryStr));
                emitter.onNext("");
                return;
            } else if (result.contains("502 Bad Gateway")) {
                YDNEventUtils.logRequestError(context, "502 Bad Gateway", Https.buildGraphqlUrl(queryStr));
                emitter.onNext("");
                return;
            } else {
                // matches() needs the whole string to fit, and '.' does not cross line breaks. So
                // only single-line text that starts with { and ends with }, or starts with [ and
                // ends with ], is passed on as JSON.
                String regex = "^\\{.*\\}|^\\[.*\\]$";
                boolean isJsonFormat = result.matches(regex);
                if (isJsonFormat) {
                    emitter.onNext(result);
                    return;
                } else {
                    YDNEventUtils.logRequestError(context, "result format error", Https.buildGraphqlUrl(queryStr));
                    // The event value is capped at 255 characters: a 300-character body is sent as
                    // its first 255 characters, and a 100-character body is sent whole.
                    if (result.length() < 255) {
                        MobclickAgent.onEvent(context, "result_format_error", result);
                    } else {
                        MobclickAgent.onEvent(context, "result_format_error", result.substring(0, 255));
                    }
                    emitter.onNext("");
                    return;
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
            emitter.onNext("");
        }
    }

    /**
     * Unlike the constructor path, this one hands every result to the listener, including the
     * empty string from a caught exception.
     */
    public static void query(Context context, String graphql, JsonDataListener listener) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            fetchResult(graphql, context, emitter);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        deliverResult((String) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.getJsonData("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void deliverResult(String result) {
                        if(listener != null){
                            listener.getJsonData(result);
                        }
                    }
                });
    }

    private static void fetchResult(String graphql, Context context, ObservableEmitter emitter) throws Exception {
        try {
            LogUtils.debug(TAG, "queryStr:" + graphql);
            String result = Https.postGraphql(context, graphql, false);
            LogUtils.debug(TAG, "result:" + result);
            if (TextUtils.isEmpty(result) && SoftApplication.canSwitchServer()) {
                if (!ServerUrl.getBaseUrl().contains("http://192.168")) {
                    ResponseConfig.getInstance().switchServer();
                }
            }
            // The raw response goes out unchecked. A null body is refused by RxJava's emitter and
            // reaches onError, which sends an empty string.
            emitter.onNext(result);
        } catch (Exception e) {
            emitter.onNext("");
        }
    }

}
