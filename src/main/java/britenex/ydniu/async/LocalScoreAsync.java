/*
 * Loads the followed matches for one lottery type from LiveScoreInfoDao on an RxJava io thread. It
 * publishes them through two static fields, scoreInfos and scoreIds, which any code can read.
 * queryScores replaces scoreInfos and emits its size. On the main thread, onScoresQueried rebuilds
 * scoreIds from the list and then calls the listener with an empty string, so the listener learns
 * only that the static fields have been refreshed.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.async.interf.OnDataListener;
import britenex.ydniu.db.dao.LiveScoreInfoDao;
import britenex.ydniu.entity.LiveScoreInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 本地关注比赛信息异步
 */
public class LocalScoreAsync {

    LiveScoreInfoDao dao;
    public static List<LiveScoreInfo> scoreInfos = new ArrayList<>();
    public static StringBuilder scoreIds = new StringBuilder();
    int lotteryType;
    OnDataListener listener;

    public LocalScoreAsync(Context context, int type, OnDataListener listener) {
        dao = new LiveScoreInfoDao(context);
        lotteryType = type;
        this.listener = listener;
        loadScores();
    }

    private void loadScores() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    queryScores(emitter);
                }
        ).subscribeOn(Schedulers.io()).
                repeat().retry().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        onScoresQueried((String) t);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onScoresQueried(String ret) {
                        // scoreIds gets a new builder on each run, so ids from an earlier query
                        // never linger. For example, ids 3 and 8 give "3,8," with a trailing
                        // comma.
                        scoreIds = new StringBuilder();
                        for (LiveScoreInfo info : scoreInfos) {
                            scoreIds.append(info.getId());
                            scoreIds.append(",");
                        }
                        // The listener is called without a null check, so it must be set.
                        listener.onDataReceived("");
                    }
                });
    }

    private void queryScores(ObservableEmitter emitter) throws Exception {
        // The old list is cleared before the reference is swapped, so any code still holding the
        // previous list sees it empty.
        scoreInfos.clear();
        scoreInfos = dao.getFocusedByLotteryId(lotteryType);
        emitter.onNext(scoreInfos.size() + "");
    }

}
