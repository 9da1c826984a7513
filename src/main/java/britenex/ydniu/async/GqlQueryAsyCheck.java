/*
 * Sends one GraphQL request to a base URL given by the caller instead of the configured one, and
 * delivers the response text to the listener on the main thread. fetchWithCheck runs on an RxJava
 * io thread and emits either the response or, after an exception, an empty string. This path does
 * no server switching and no content check.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.async.interf.JsonDataListener;
import britenex.ydniu.http.Https;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Description： 用于配置请求切换时请求
 */
public class GqlQueryAsyCheck {
    public GqlQueryAsyCheck(Context context, String graphql, JsonDataListener listener, String baseUrl) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            fetchWithCheck(context,graphql,baseUrl,emitter);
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
                        // onError and deliverResult both call the listener without a null check,
                        // so the listener must be non-null.
                        listener.getJsonData("");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void deliverResult(String result) {
                        listener.getJsonData(result);
                    }
                });
    }

    private static void fetchWithCheck(Context context, String graphql, String baseUrl, ObservableEmitter emitter) throws Exception {
        try {
            // A null response is refused by the RxJava emitter and arrives as onError, which also
            // gives the listener an empty string.
            String result = Https.postGraphqlToUrl(context, graphql, false, baseUrl);
            emitter.onNext(result);
        } catch (Exception e) {
            emitter.onNext("");
        }
    }
}
