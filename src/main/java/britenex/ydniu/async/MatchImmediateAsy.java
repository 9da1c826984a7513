/*
 * Fetches the upcoming-match list for one lottery id through a GraphQL live-score query and hands
 * parsed LiveScoreInfo lists to an OnMatchLiveListener on the main thread. The constructor starts
 * an immediate fetch and a 60-second polling loop. Both subscriptions go into one
 * CompositeDisposable, so dispose() is the way to stop them. Both paths build the same query with
 * buildQueryParams, run the blocking request on the io scheduler, and pass the response text to
 * parseMatches, which does all JSON handling and the error fallback.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.util.Log;

import britenex.ydniu.async.interf.OnMatchLiveListener;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MatchImmediateAsy {
    private Context           context;
    private int               lotteryId;
    private OnMatchLiveListener listener;
    /**
     * Holds both the one-off and the polling subscriptions so a single dispose() ends both; RxJava
     * disposes at once anything added after dispose().
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Requests start during construction, and parseMatches calls the listener without a null
     * check, so a non-null listener must be passed here.
     */
    public MatchImmediateAsy(Context context, int lotteryId, OnMatchLiveListener listener) {
        this.context = context;
        this.lotteryId = lotteryId;
        this.listener = listener;
        fetchMatchesOnce();
        startPolling();
    }

    private void fetchMatchesOnce() {
        // The emitter calls onNext but never onComplete, so repeat() never resubscribes. retry()
        // resubscribes, and runs the request again, only when building the query or the request
        // throws.
        Observable.create((ObservableOnSubscribe) emitter -> {
            String query = buildQueryParams();
            emitter.onNext(new HttpsAsync(context, GqlRequest.getLiveScoreQuery(query)).setNoCache(true).requestSync());
        }).subscribeOn(Schedulers.io()).repeat().retry().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // 发送
                        onNextMatches((String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 异常
                    }

                    @Override
                    public void onComplete() {
                        // 结束
                    }

                    private void onNextMatches(String liveData) {
                        parseMatches(liveData);
                    }
                });
    }

    // 每 60 秒轮询一次比赛数据
    private void startPolling() {
        // Each cycle requests once and completes. delay(60s, delayError true) holds both the value
        // and the completion for 60 seconds, then repeat() resubscribes. Requests are therefore
        // spaced about 60 seconds plus request time apart, and the first polled result arrives
        // about 60 seconds after construction.
        Disposable pollDisposable = Observable.create((ObservableOnSubscribe) emitter -> {
            if (!emitter.isDisposed()) {
                try {
                    String query = buildQueryParams();
                    emitter.onNext(new HttpsAsync(context, GqlRequest.getLiveScoreQuery(query)).setNoCache(true).requestSync());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onComplete();
            }
        }).doOnSubscribe((Consumer) subscription -> {
        }).doOnNext((Consumer) o -> {
        }).doOnError((Consumer<Throwable>) MatchImmediateAsy::logError).delay(60L, TimeUnit.SECONDS, true)
                .subscribeOn(Schedulers.io()).repeat().retry().observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) this::onMatchesReceived);

        disposables.add(pollDisposable);
    }

    /** Stops the one-off fetch and the polling, for the owning screen to call when it closes. */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Builds the GraphQL argument text: the lottery id, a fixed matchState filter, the first 8
     * rows, ordered by IssueName and then MatchNumber ascending. For lotteryId 45 the text begins
     * lotId:45,matchState: and ends with the order array.
     */
    private String buildQueryParams() {
        return "lotId:" + lotteryId + "," + "matchState:\"\u672A\"," + "offset:0," +
                "limit:8," + "order:[[\"IssueName\",\"ASC\"]," + "[\"MatchNumber\"," + "\"ASC\"]]";
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.d("", "doOnError: " + throwable.getMessage());
    }

    private void onMatchesReceived(String liveData) throws Exception {
        LogUtils.logDebug("", "");
        parseMatches(liveData);
    }

    /**
     * The listener is called only when data.liveScore.matchs is non-empty; an empty matchs value
     * leaves it uncalled. Any exception sends the listener an empty list instead, for example
     * unparsable or null text, a missing data or liveScore object, or an entry without Sportsdt.
     */
    private void parseMatches(String liveData) {
        try {
            if (!TextUtils.isEmptyOrNull(JSON.parseObject(liveData).getJSONObject("data").getJSONObject("liveScore").getString("matchs"))) {
                List<LiveScoreInfo> liveScoreList = JSON.parseArray(JSON.parseObject(liveData).getJSONObject("data").getJSONObject("liveScore").getJSONArray("matchs").
                        toString(), LiveScoreInfo.class);
                for (LiveScoreInfo info : liveScoreList) {
                    // Copies Sportsdt.SportsdtMatchId onto the entity as a long only when the key
                    // exists and is non-empty; otherwise the entity keeps whatever value parsing
                    // gave it.
                    JSONObject sportsdtObj = JSON.parseObject(info.getSportsdt().toString());
                    if (sportsdtObj.containsKey("SportsdtMatchId") && !TextUtils.isEmptyOrNull(sportsdtObj.getString("SportsdtMatchId"))) {
                        info.setSportsdtMatchId(sportsdtObj.getLongValue("SportsdtMatchId"));
                    }
                }
                listener.onMatchLiveData(liveScoreList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onMatchLiveData(new ArrayList<LiveScoreInfo>());
        }
    }
}
