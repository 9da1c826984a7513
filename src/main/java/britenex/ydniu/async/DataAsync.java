/*
 * Posts to a path on the configured base URL on an RxJava io thread and delivers the response
 * string to a JsonDataListener on the main thread. The request starts as soon as the object is
 * built. Exceptions thrown by the request go to onError, which ignores them, so the listener hears
 * only about responses that arrive.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.async.interf.JsonDataListener;
import britenex.ydniu.http.Https;

import com.britenex.common.http.ServerUrl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DataAsync {


    private JsonDataListener listener;

    private String path;

    private Context context;

    public DataAsync(Context context, String path, JsonDataListener listener) {
        this.listener = listener;
        this.path=path;
        this.context=context;
        loadData();
    }

    private void loadData() {
        // subscribeOn places the network call on the io scheduler wherever it sits in the chain,
        // and observeOn moves onNext to the main thread.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            fetchData(emitter);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        //网络请求开始执行
                    }

                    @Override
                    public void onNext(Object objectString) {
                        deliver((String)objectString);
                    }

                    public void deliver(String s) {
                        // Only a non-null response reaches the listener.
                        if(s!=null)
                            listener.getJsonData(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void fetchData(ObservableEmitter emitter) throws Exception {
        // Emits a single value and never calls onComplete.
        String dataJsonStr= Https.postByOkHttp(context, ServerUrl.getInstance().baseUrl,path,true);
        emitter.onNext(dataJsonStr);
    }
}
