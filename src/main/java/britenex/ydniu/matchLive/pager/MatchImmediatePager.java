/*
 * Shows a pageable list of live matches for one lottery id, keeps their scores current by polling,
 * and signals score changes with a sound and a custom toast. The constructor binds views, attaches
 * one of four adapters chosen by lottery id, and calls onStart, which runs requestMatches. That
 * method either loads an id set taken from LiveScoreFragment's filters or requests a page from the
 * service, and every response goes through handleMatchResponse. handleMatchResponse fills
 * matchList (and pendingMatches for lottery 45), pushes the list to the active adapter and
 * restarts a five-second polling loop whose results updateScores merges into the same list on the
 * main thread. pageIndex, the static pageSize and matchList are shared by the scroll listener, the
 * query builders and the response handler, so paging depends on all three staying in step.
 */
package britenex.ydniu.matchLive.pager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.adapter.MatchImmediateAdapter2;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.db.dao.LiveScoreInfoDao;
import britenex.ydniu.entity.FilterLiveData;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.fragment.LiveScoreFragment;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.matchLive.adapter.ImmediateBasketballAdapter2;
import britenex.ydniu.matchLive.adapter.MatchBdAdapter;
import britenex.ydniu.matchLive.adapter.MatchSfcAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MatchImmediatePager extends MatchAbstractView {
    private static final int INITIAL_PAGE = 1;
    final String tag = "MatchImmediatePager";
    SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    LinearLayout noDataLayout;
    LinearLayout netErrorLayout;
    TextView netErrorText;
    RelativeLayout matchDataLayout;
    Context context;
    private MatchImmediateAdapter2 immediateAdapter;
    private MatchBdAdapter bdAdapter;
    private MatchSfcAdapter sfcAdapter;
    private ImmediateBasketballAdapter2 basketballAdapter;
    /**
     * Decides the adapter, the lotId sent in every query and the filtering of responses;
     * switchLottery changes it at runtime.
     */
    public int lotteryId;
    /**
     * True when the last page response held exactly pageSize entries; the scroll listener requests
     * another page only while it is true, and the Bd chunking clears it once pendingMatches is
     * used up.
     */
    private boolean hasMore;
    /**
     * One-based page number. The scroll listener advances it before calling requestMatches, a
     * failed request steps it back, and refresh, switchLottery and loadMatches reset it to
     * INITIAL_PAGE.
     */
    private int pageIndex = INITIAL_PAGE;
    /**
     * Static, so every pager instance shares it; buildPageQuery and buildRefreshQuery overwrite it
     * with 15 or 30 before response sizes are compared against it.
     */
    private static int pageSize = 20;
    /**
     * The list instance handed to the active adapter; updateScores mutates its entries in place
     * and then hands the same list back.
     */
    List<LiveScoreInfo> matchList = new ArrayList<>();
    /**
     * Filled only for lottery 45: it holds every fresh match from a response, while matchList
     * shows the first 15 and the scroll listener copies later chunks across.
     */
    List<LiveScoreInfo> pendingMatches = new ArrayList<>();
    View rootView;

    /**
     * Handle on the running poll loop, kept so startPolling can stop the previous loop before it
     * starts another.
     */
    private Disposable loadDisposable;
    /**
     * Collects poll subscriptions so onStop can stop them together; onStart replaces it once
     * disposed, because a disposed composite immediately disposes anything added later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Rebuilt by buildLiveIdsQuery on the poll thread and read right after by emitPollResult to
     * decide whether a poll request is needed.
     */
    private String matchIds = "";
    LiveScoreInfoDao scoreDao;
    private SoundPool soundPool;
    /**
     * Maps the small keys passed to playSound (1 to 8) to the sample ids that SoundPool.load
     * returns.
     */
    private SparseIntArray soundIds;

    /**
     * Builds a pool allowing 10 concurrent streams and registers eight raw sounds under fixed
     * keys; loading is asynchronous, and the completion listener does nothing with the result.
     */
    private void initSoundPool() {
        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundIds = new SparseIntArray();
        soundIds.put(1, soundPool.load(context, R.raw.again, 1));
        soundIds.put(2, soundPool.load(context, R.raw.mp02, 1));
        soundIds.put(3, soundPool.load(context, R.raw.mp20, 1));
        soundIds.put(4, soundPool.load(context, R.raw.mp21, 1));
        soundIds.put(5, soundPool.load(context, R.raw.mp12, 1));
        soundIds.put(6, soundPool.load(context, R.raw.mp11, 1));
        soundIds.put(7, soundPool.load(context, R.raw.sound_basketball, 1));
        soundIds.put(8, soundPool.load(context, R.raw.sound_goal, 1));
        soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> onSoundLoaded(soundPool1, sampleId, status));
    }

    private static void onSoundLoaded(SoundPool soundPool1, int sampleId, int status) {
    }

    /**
     * Plays the sample registered under the given key at the music stream's relative volume, but
     * only when the match_live_setting preference is true, read here with a default of false.
     */
    private void playSound(int soundId) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            boolean isSoundEnabled = PreferencesUtil
                    .getBoolean(context, "match_live_setting", false);
            if (audioManager != null && isSoundEnabled) {
                float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: a music volume of 6 with a maximum of 15 gives 0.4 for both channels.
                float volume = actualVolume / maxVolume;
                // The arguments after the two volumes are priority 1, no looping and normal
                // playback rate.
                soundPool.play(soundIds.get(soundId),
                        volume, volume,
                        1,
                        0,
                        1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters: bindViews must run before setupList, which wires listeners to swipeLayout,
     * recyclerView and netErrorText; the context must be set before initSoundPool loads sounds;
     * onStart comes last and issues the first request.
     */
    public MatchImmediatePager(Context context1, int lotteryId1) {
        this.context = context1;
        this.lotteryId = lotteryId1;
        rootView = View.inflate(context1, R.layout.fragment_match_immediate2, null);
        bindViews(rootView);
        scoreDao = new LiveScoreInfoDao(context1);
        setupList();
        initSoundPool();
        onStart();
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void bindViews(View view) {
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        noDataLayout = view.findViewById(R.id.ll_no_data);
        matchDataLayout = view.findViewById(R.id.ll_match_data);
        netErrorLayout = view.findViewById(R.id.layout_net_error_connect);
        netErrorText = view.findViewById(R.id.net_error_connect);
        recyclerView = view.findViewById(R.id.swipe_target);
    }

    @Override
    public int getLotteryId2() {
        return lotteryId;
    }

    @Override
    public String getTabName() {
        return "";
    }

    /**
     * Creates all four adapters up front so switchLottery can swap between them, attaches the one
     * for the current lottery, and wires the scroll, load-more, refresh and retry listeners.
     */
    public void setupList() {
        lotteryId = getLotteryId2();
        immediateAdapter = new MatchImmediateAdapter2(context, lotteryId, 1,
                (view, position) -> onImmediateItemClick(view, position));
        bdAdapter = new MatchBdAdapter(context, 1,
                (view, position) -> onBdItemClick(view, position));
        sfcAdapter = new MatchSfcAdapter(context, 1);
        basketballAdapter = new ImmediateBasketballAdapter2(context, 1,
                (view, position) -> onBasketballItemClick(view, position));
        recyclerView.setLayoutManager(LinearLayoutManagerUtils.createVerticalLayoutManager(context));
        // Lottery 73 uses the basketball adapter, 45 the Bd adapter, 74 the Sfc adapter, and any
        // other id the general immediate adapter; every method that pushes matchList repeats this
        // mapping.
        if (lotteryId == 73) {
            recyclerView.setAdapter(basketballAdapter);
        } else if (lotteryId == 45) {
            recyclerView.setAdapter(bdAdapter);
        } else if (lotteryId == 74) {
            recyclerView.setAdapter(sfcAdapter);
        } else {
            recyclerView.setAdapter(immediateAdapter);
        }
        // Paging is driven from this listener; the swipe layout's load-more callback only stops
        // its spinner.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = recyclerView.getAdapter().getItemCount();
                //当前显示的最后一个item的position
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // 滑到倒数第三个时加载更多
                if (lastPosition >= total - 3 && childCount > 0) {
                    // Example: with 15 items the trigger fires once position 12 or later is the
                    // last visible one, and childCount > 0 skips a list with no laid-out rows. For
                    // lottery 45, local chunks are appended first, and a network page is requested
                    // only when no chunk remains.
                    if (lotteryId == 45
                            && pendingMatches.size() > 0) {
                        // Bd paging starts each chunk at pageIndex * 15 and ends it at (pageIndex
                        // + 1) * pageSize, exclusive. With pageIndex 1 and pageSize 15 this
                        // appends items 15 to 29.
                        if (pageIndex * 15 < pendingMatches.size()) {
                            int toIndex = ((pageIndex + 1) * pageSize);
                            // Clamping to the list size also closes load-more, because the
                            // pending list is used up.
                            if (toIndex >= pendingMatches.size()) {
                                toIndex = pendingMatches.size();
                                hasMore = false;
                                swipeLayout.setLoadMoreEnabled(false);
                            }
                            matchList.addAll(pendingMatches.subList(pageIndex * 15, toIndex));
                            bdAdapter.setMatches(matchList);
                            pageIndex++;
                            // Returning here keeps a Bd chunk append from also starting a network
                            // page on the same scroll event.
                            return;
                        }

                    }
                    if (hasMore) {
                        // The index is advanced before the request so buildPageQuery computes the
                        // next offset; the failure callback in requestMatches undoes the step.
                        pageIndex++;
                        requestMatches();
                    }
                }
            }
        });
        swipeLayout.setOnLoadMoreListener(() -> onLoadMore());
        swipeLayout.setOnRefreshListener(() -> onRefresh());
        netErrorText.setOnClickListener((view) -> onRetryClick(view));
    }

    private static void onImmediateItemClick(View view, int position) {
    }

    private static void onBdItemClick(View view, int position) {
    }

    private static void onBasketballItemClick(View view, int position) {
    }

    /**
     * Only ends the load-more indicator; the actual paging comes from the scroll listener.
     */
    private void onLoadMore() {
        swipeLayout.setLoadingMore(false);
    }

    /**
     * Restarts from the first page. The request is skipped when SoftApplication.foregroundCount
     * equals 1, and the refresh indicator closes at once rather than when the response arrives.
     */
    private void onRefresh() {
        pageIndex = INITIAL_PAGE;
        if (SoftApplication.foregroundCount != 1) {
            requestMatches();
        }
        swipeLayout.setRefreshing(false);
    }

    /**
     * Hides the error layout before retrying, so it reappears only if handleMatchResponse finds
     * the new response empty or unusable.
     */
    private void onRetryClick(View view) {
        netErrorLayout.setVisibility(View.GONE);
        requestMatches();
    }

    @Override
    public void switchLottery(int lotteryId) {
        this.lotteryId = lotteryId;
        matchList.clear();
        pageIndex = INITIAL_PAGE;
        if (this.lotteryId == 73) {
            recyclerView.setAdapter(basketballAdapter);
            basketballAdapter.setItems(matchList);
        } else if (this.lotteryId == 45) {
            recyclerView.setAdapter(bdAdapter);
            bdAdapter.setMatches(matchList);
        } else if (this.lotteryId == 74) {
            recyclerView.setAdapter(sfcAdapter);
            sfcAdapter.setMatchList(matchList);
        } else {
            recyclerView.setAdapter(immediateAdapter);
            immediateAdapter.updateData(matchList, this.lotteryId);
        }
        LogUtils.logMessage(tag, "lotteryId:" + this.lotteryId);
        requestMatches();
    }

    @Override
    public void loadMatches(String matchIds) {
        if (TextUtils.isEmptyOrNull(matchIds)) {
            swipeLayout.setLoadingMore(false);
            matchList.clear();
            if (lotteryId == 73) {
                basketballAdapter.setItems(matchList);
            } else if (lotteryId == 45) {
                bdAdapter.setMatches(matchList);
            } else if (lotteryId == 74) {
                sfcAdapter.setMatchList(matchList);
            } else {
                immediateAdapter.updateData(matchList, lotteryId);
            }
            return;
        }

        HttpResultCacheHelper
                .getInstance()
                .createHttpsAsync(context, GqlRequest.getLiveScoreQuery(buildMatchQuery(matchIds)))
                .setUseZqGraphql(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String bb) {
                        // Resetting pageIndex makes handleMatchResponse treat the result as a
                        // first page, which replaces the old entries when the result is non-empty.
                        pageIndex = INITIAL_PAGE;
                        handleMatchResponse(bb, 0);
                        return false;
                    }
                });
    }

    @Override
    public int getMatchCount() {
        return matchList != null ? matchList.size() : 0;
    }

    /**
     * matchIds is inserted verbatim inside brackets, so callers pass an already quoted,
     * comma-separated list; for example, lottery 45 with "1","2" yields matchIds:["1","2"], limit
     * 200, ordered by issue and then match number.
     */
    private String buildMatchQuery(String matchIds) {
        return "lotId:" + lotteryId + ",matchState:\"未\",offset:0,matchIds:[" + matchIds + "],order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]],limit:200";
    }

    private Observable<String> createFetchObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitFetchResult(emitter);
        });
    }

    /**
     * Runs a blocking fetch of everything loaded so far through buildRefreshQuery and emits the
     * raw body. A failed fetch is only printed, and the stream still completes.
     */
    private void emitFetchResult(ObservableEmitter emitter) throws Exception {
        if (emitter.isDisposed()) return;
        String fetchResult = null;
        try {
            String query = buildRefreshQuery();
            fetchResult = HttpResultCacheHelper
                    .getInstance()
                    .createHttpsAsync(context, GqlRequest.getLiveScoreQuery(query))
                    .setUseZqGraphql(true)
                    .fetchResult();
            emitter.onNext(fetchResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    private Observable<String> createPollObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitPollResult(emitter);
        });
    }

    /**
     * buildLiveIdsQuery must run first, because it rebuilds the matchIds field checked below. The
     * brief query uses a new HttpsAsync rather than the cache helper.
     */
    private void emitPollResult(ObservableEmitter emitter) throws Exception {
        if (emitter.isDisposed()) return;
        String pollResult = null;
        try {
            String query = buildLiveIdsQuery();
            // When no match qualifies, this round completes without a request, so nothing is
            // emitted for this round.
            if (matchIds.length() == 0) {
                emitter.onComplete();
                return;
            }
            pollResult = new HttpsAsync(context,
                    GqlRequest.getLiveScoreBriefQuery(query))
                    .setUseZqGraphql(true)
                    .fetchResult();
            emitter.onNext(pollResult);
        } catch (Exception e) {
            // The exception is swallowed, so the round completes normally and repeat starts the
            // next one.
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Each round subscribes on the io scheduler and emits at most one response. delay holds both
     * that value and completion for five seconds (errors too, since delayError is true), then
     * repeat resubscribes, so rounds run back to back at five seconds plus request time. retry
     * resubscribes after any error, and results reach onPollResult on the main thread.
     */
    private void startPolling() {
        // Only one loop may run, and every response handled by handleMatchResponse calls this
        // method again.
        if (loadDisposable != null) loadDisposable.dispose();
        loadDisposable = createPollObservable()
                .doOnSubscribe((Consumer<Disposable>) disposable -> onSubscribe(disposable))
                .doOnNext((Consumer<String>) s -> onPollNext(s))
                .doOnError((Consumer<Throwable>) throwable -> onError(throwable))
                .delay(5, TimeUnit.SECONDS, true)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) s -> onPollResult(s));
        // After onStop has disposed the composite, this add disposes the new loop at once, until
        // onStart installs a fresh composite.
        disposables.add(loadDisposable);
    }

    private static void onSubscribe(Disposable disposable) throws Exception {
    }

    private static void onPollNext(String s) throws Exception {
    }

    /**
     * Runs on the main thread, so updateScores can touch adapters directly.
     */
    private void onPollResult(String bb) throws Exception {
        LogUtils.logChunk(tag, "");
        updateScores(bb);
    }

    private static void onError(Throwable throwable) throws Exception {
    }

    /**
     * Merges a brief poll response into matchList by id. For each shown match it parses every
     * element of the response and copies the state and card counts. A change in the qcBf score
     * string counts as an event: an optional sound, a toast unless the new score is 0-0, then the
     * stored score is updated. bcBf is copied on every id match, and the list then goes back to
     * the active adapter.
     */
    private void updateScores(String bb) {
        try {
            JSONArray matchArr = JSON.parseObject(bb)
                    .getJSONObject("data")
                    .getJSONObject("liveScore")
                    .getJSONArray("matchs");
            for (LiveScoreInfo match : matchList) {
                for (int i = 0; i < matchArr.size(); i++) {
                    LiveScoreInfo other = JSON.parseObject(matchArr.getString(i), LiveScoreInfo.class);
                    if (other.getId() == match.getId()) {
                        match.setMatchState(other.getMatchState());
                        match.setHostRed(other.getHostRed());
                        match.setGuestRed(other.getGuestRed());
                        match.setHostYellow(other.getHostYellow());
                        match.setGuestYellow(other.getGuestYellow());
                        // The check here reads match_live_setting with default true, but playSound
                        // reads it again with default false, so an unset key gives no sound. The
                        // toast below does not depend on either check.
                        if (!other.getQcBf().equals(match.getQcBf())) {
                            boolean isSoundEnabled = PreferencesUtil.getBoolean(context, "match_live_setting", true);
                            if (isSoundEnabled) {
                                if (lotteryId == 73) {
                                    playSound(7);//音效篮球
                                } else {
                                    // The sound depends only on the new score: 1-0 or 0-1 use key
                                    // 8, 0-2 key 2, 2-0 key 3, 1-1 key 6, 1-2 key 5, 2-1 key 4,
                                    // 0-0 plays nothing, and any other score uses key 1.
                                    switch (other.getQcBf()) {
                                        case "0-1":
                                        case "1-0":
                                            playSound(8);
                                            break;
                                        case "0-2":
                                            playSound(2);
                                            break;
                                        case "2-0":
                                            playSound(3);
                                            break;
                                        case "1-1":
                                            playSound(6);
                                            break;
                                        case "1-2":
                                            playSound(5);
                                            break;
                                        case "2-1":
                                            playSound(4);
                                            break;
                                        case "0-0":
                                            break;
                                        default:
                                            playSound(1);
                                            break;
                                    }
                                }
                            }
                            // Both scores must be two integers joined by a dash; a malformed
                            // string throws, and the outer catch abandons the rest of the merge
                            // and the adapter update.
                            String[] highCourt = other.getQcBf().split("-");
                            String[] homeGround = match.getQcBf().split("-");
                            boolean isHomeAhead;//主队进球了
                            // Only the first numbers are compared. Example: 1-1 to 2-1 gives 2 >
                            // 1, so the home side is ahead; 1-1 to 1-2 gives 1 > 1, which is
                            // false, so the other marker is shown.
                            isHomeAhead = Integer.parseInt(highCourt[0]) > Integer.parseInt(homeGround[0]);
                            match.setQcBf(other.getQcBf());
                            if (!"0-0".equals(other.getQcBf())) {
                                showScoreToast(match, isHomeAhead);
                            }
                        }
                        match.setBcBf(other.getBcBf());
                    }
                }
            }
            if (lotteryId == 73) {
                basketballAdapter.setItems(matchList);
            } else if (lotteryId == 45) {
                bdAdapter.setMatches(matchList);
            } else if (lotteryId == 74) {
                sfcAdapter.setMatchList(matchList);
            } else {
                immediateAdapter.updateData(matchList, lotteryId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared handler for page and id-set responses. The shown callers pass mode 0, which appends
     * to matchList (or replaces it on the first page) and applies the lottery and freshness
     * filters. Any other mode replaces the list with all entries of the current lottery, provided
     * the first entry belongs to it. Both paths then restart polling, sort lottery 74 by match
     * number, refresh the adapter, toggle the layouts and set load-more.
     */
    private void handleMatchResponse(String bb, int mode) {

        try {
            swipeLayout.setLoadingMore(false);
            JSONObject responseObj = JSON.parseObject(bb);
            // A null body or an empty liveScore shows the error layout and leaves the list, paging
            // and polling as they were.
            if (responseObj == null || android.text.TextUtils.isEmpty(responseObj.getJSONObject("data")
                    .getString("liveScore"))) {
                netErrorLayout.setVisibility(View.VISIBLE);
                return;
            }
            netErrorLayout.setVisibility(View.GONE);
            JSONArray matchArr = responseObj.getJSONObject("data").getJSONObject("liveScore")
                    .getJSONArray("matchs");
            if (mode == 0) {
                if (pageIndex == INITIAL_PAGE) {
                    // Clearing only on a non-empty first page keeps the previous list on screen
                    // when a refresh returns nothing.
                    if (matchArr.size() > 0) {
                        matchList.clear();
                        pendingMatches.clear();
                    }
                }
                // Example: with pageSize 15, a page of 15 entries allows another request and 14
                // ends paging. Lottery 45 asks for up to 200 entries, so it keeps paging only when
                // exactly 15 come back.
                hasMore = matchArr.size() == pageSize;
                boolean hasNoPendingMatches = false;
                // When the response holds a single match that fails the isStaleTimestamp check
                // with 10800, nothing is added; on the first page the lists were already cleared
                // above, so the display becomes empty.
                if (matchArr.size() == 1) {
                    LiveScoreInfo testMatch = JSON.parseObject(matchArr.getString(0), LiveScoreInfo.class);
                    long matchTime = TimeUtils.utcToMillis(testMatch.getMatchTime());
                    hasNoPendingMatches = TimeUtils.isStaleTimestamp(matchTime + "", 10800);
                }
                if (!hasNoPendingMatches) {
                    for (int i = 0; i < matchArr.size(); i++) {
                        LiveScoreInfo match = JSON.parseObject(matchArr.getString(i), LiveScoreInfo.class);
                        try {
                            // Sportsdt is parsed again as JSON to lift SportsdtMatchId onto the
                            // entry; a missing or unparsable value is printed and the match is
                            // still kept.
                            JSONObject data = JSON.parseObject(match.getSportsdt().toString());
                            if (data.containsKey("SportsdtMatchId") && !android.text.TextUtils.isEmpty(data.getString("SportsdtMatchId"))) {
                                match.setSportsdtMatchId(data.getLongValue("SportsdtMatchId"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Entries for another lottery, or entries failing the staleness check, are
                        // dropped.
                        if (match.getLotteryId() == lotteryId) {
                            long matchTime = TimeUtils.utcToMillis(match.getMatchTime());
                            boolean isStale = TimeUtils.isStaleTimestamp(matchTime + "", 10800);
                            if (!isStale) {
                                if (lotteryId == 45) {
                                    pendingMatches.add(match);
                                    // With "< 15" the first page keeps up to 15 matches, and
                                    // every later match waits in pendingMatches for scrolling.
                                    if (matchList.size() < 15) {
                                        matchList.add(match);
                                    }
                                } else {
                                    matchList.add(match);
                                }
                            }
                        }
                    }
                }
            } else if (matchArr.size() > 0
                    && JSON.parseObject(matchArr.getString(0), LiveScoreInfo.class).getLotteryId() == lotteryId) {
                // Unlike mode 0, this path sets SportsdtMatchId whenever the key exists, even if
                // its value is empty, and applies no staleness filter.
                matchList.clear();

                for (int i = 0; i < matchArr.size(); i++) {
                    LiveScoreInfo match = JSON.parseObject(matchArr.getString(i), LiveScoreInfo.class);
                    try {
                        JSONObject data = JSON.parseObject(match.getSportsdt().toString());
                        if (data.containsKey("SportsdtMatchId")) {
                            match.setSportsdtMatchId(data.getLongValue("SportsdtMatchId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (match.getLotteryId() == lotteryId) {
                        matchList.add(match);
                    }
                }

            }
            // Polling restarts after each successful parse, so the next rounds use the ids in the
            // new list.
            startPolling();
            if (lotteryId == 74) {
                // Match numbers must parse as integers; otherwise the sort throws and the catch
                // below skips the adapter and layout updates.
                Collections.sort(matchList, (info1, info2) -> {
                    return Integer.compare(Integer.parseInt(info1.getMatchNumber()), Integer.parseInt(info2.getMatchNumber()));
                });
            }
            if (lotteryId == 73) {
                basketballAdapter.setItems(matchList);
            } else if (lotteryId == 45) {
                bdAdapter.setMatches(matchList);
            } else if (lotteryId == 74) {
                sfcAdapter.setMatchList(matchList);
            } else {
                immediateAdapter.updateData(matchList, lotteryId);
            }
            // An empty result reuses the network error layout, brought above the list, and hides
            // the data layout.
            if (matchList.size() == 0) {
                netErrorLayout.setVisibility(View.VISIBLE);
                netErrorLayout.bringToFront();
                matchDataLayout.setVisibility(View.GONE);
            } else {
                netErrorLayout.setVisibility(View.GONE);
                matchDataLayout.setVisibility(View.VISIBLE);
            }
            // Example: with pageSize 15 and pageIndex 1, load-more is enabled only from 16 matches
            // up; lottery 45 holds at most 15 after a non-empty first response, so it stays off
            // there.
            swipeLayout.setLoadMoreEnabled(matchList.size() > pageSize * pageIndex);

        } catch (Exception e) {
            final String errMsg = e.getMessage();
            // Any failure while parsing or updating ends here, where only the message is logged;
            // the layouts keep their earlier state.
            LogUtils.logMessage(tag, "614-" + errMsg);
        }

    }

    /**
     * Preference key that stores the time of the last page response.
     */
    String lastPostTimeKey = "lastPostTime";

    private void requestMatches() {
        // A LiveScoreFragment filter for this lottery whose state contains 未 takes priority: its
        // ids go through loadMatches and paging is bypassed. Otherwise the page named by pageIndex
        // is requested asynchronously, and the elapsed time and raw body are logged before
        // handleMatchResponse parses it.
        if (LiveScoreFragment.filterLiveDataList.size() > 0) {
            for (FilterLiveData tl : LiveScoreFragment.filterLiveDataList) {
                if (tl.getLotteryId() == lotteryId && tl.getMatchState().contains("未")) {
                    loadMatches(tl.getMatchIds());
                    return;
                }
            }
        }
        final long startTime = System.currentTimeMillis();
        String query = buildPageQuery();
        HttpResultCacheHelper
                .getInstance()
                .createHttpsAsync(context, GqlRequest.getLiveScoreQuery(query))
                .setUseZqGraphql(true)
                .requestAsync(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String bb) {
                        final long diff = System.currentTimeMillis() - startTime;
                        LogUtils.logMessage(tag, "endTime 访问 " + AppStr.apiUrl + (String.format("  (%s ms)", diff)));
                        PreferencesUtil.putLong(context, lastPostTimeKey, System.currentTimeMillis());
                        LogUtils.logMessage(tag, "619" + bb);
                        handleMatchResponse(bb, 0);
                        return false;
                    }
                }, message -> {
                    // A failed later page steps the index back, so the next load-more asks for it
                    // again.
                    if (pageIndex > INITIAL_PAGE) pageIndex--;
                });
    }

    /**
     * 构建分页查询参数
     */
    private String buildPageQuery() {
        int pageSize_ = 15;//分页数量
        // Sets the shared pageSize as a side effect, which later response checks compare against.
        if (lotteryId == 74) {
            pageSize_ = 30;
            pageSize = pageSize_;
        } else {
            pageSize_ = 15;
            pageSize = pageSize_;
        }
        int offset = (pageIndex - 1) * pageSize_;//分页索引
        // The offset steps by pageSize_, while the default limit stays 15, or 200 for lottery 45.
        // Example: lottery 45 on page 2 gives offset 15 and limit 200.
        int limit = 15;
        if (lotteryId == 45) {
            limit = 200;
        }
        // When an issue is known, lottery 74 queries the latest issue and the next one, with no
        // state filter, paged by offset.
        if (lotteryId == 74
                && LiveScoreFragment.latestIssue > 0) {
            // Example: latestIssue 100 on page 2 queries issues 100 and 101 with offset 30 and
            // limit 30.
            return "lotId:" + lotteryId + ",offset:" + offset + ",limit:" + 30 + ",issueName:[\"" + LiveScoreFragment.latestIssue + "\",\"" + (LiveScoreFragment.latestIssue + 1) + "\"]";
        } else {
            return "lotId:" + lotteryId + ",matchState:\"未\",offset:" + offset + ",limit:" + limit + ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";

        }
    }

    /**
     * Builds a query that rereads from offset 0 everything shown so far, also resetting the shared
     * pageSize.
     */
    private String buildRefreshQuery() {
        int pageSize_ = 15;
        if (lotteryId == 74) {
            pageSize_ = 30;
            pageSize = pageSize_;
        } else {
            pageSize_ = 15;
            pageSize = pageSize_;
        }
        // Example: pageIndex 2 with pageSize_ 15 gives 30; a list of 40 matches raises the limit
        // to 40, while one of 22 keeps 30.
        int pageContent = pageIndex * pageSize_;

        int limit = matchList.size() > pageContent ? matchList.size() : pageIndex * pageSize_;//分页数量
        return "lotId:" + lotteryId + ",matchState:\"未\",offset:" + 0 + ",limit:" + limit + ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }

    /**
     * Collects the ids of matches whose state is none of 未, 推迟, 完 and 腰斩 into the matchIds field,
     * each quoted and followed by a comma. Example: ids 7 and 9 give "7","9", with the trailing
     * comma. An empty result makes emitPollResult skip the request.
     */
    private String buildLiveIdsQuery() {
        matchIds = "";
        StringBuilder sb = new StringBuilder();
        for (LiveScoreInfo match : matchList) {
            if (!"未".equals(match.getMatchState()) && !"推迟".equals(match.getMatchState()) && !"完".equals(match.getMatchState()) && !"腰斩".equals(match.getMatchState())) {
                sb.append("\"")
                        .append(match.getId())
                        .append("\",");
            }
        }
        matchIds = matchIds + sb.toString();
        return "lotId:" + lotteryId + ",matchState:\"未\",offset:" + 0 + ",matchIds:[" + matchIds + "],order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }


    @Override
    public void onDestroyView() {

    }

    @Override
    public void onStart() {
        if (disposables.isDisposed())
            disposables = new CompositeDisposable();

        requestMatches();
    }

    @Override
    public void onStop() {
        disposables.dispose();
        disposables.clear();
    }

    /**
     * Builds a long toast from a custom layout with both names and the new score, plus a rotating
     * marker on the side chosen by isHomeAhead.
     */
    private void showScoreToast(LiveScoreInfo info, boolean isHomeAhead) {
        try {
            final View viewToast = View.inflate(context, R.layout.layout_toast_score, null);
            final TextView hostName = viewToast.findViewById(R.id.text_hostName);
            final TextView text_GuestName = viewToast.findViewById(R.id.text_GuestName);
            final TextView text_guestScore = viewToast.findViewById(R.id.text_guestScore);
            final TextView text_hostScore = viewToast.findViewById(R.id.text_hostScore);
            final ImageView score_host = viewToast.findViewById(R.id.score_host);
            final ImageView score_guest = viewToast.findViewById(R.id.score_guest);
            score_host.setVisibility(View.GONE);
            score_guest.setVisibility(View.GONE);
            Animation am = AnimationUtils.loadAnimation(context, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            am.setInterpolator(lin);
            // For lottery 73, the name views are filled in the opposite order and the marker goes
            // on the opposite side: a home lead marks score_guest.
            if (lotteryId == 73) {
                hostName.setText(info.getGuestName());
                text_GuestName.setText(info.getHostName());
                text_guestScore.setText(info.getQcBf().split("-")[1]);
                text_hostScore.setText(info.getQcBf().split("-")[0]);
                if (isHomeAhead) {
                    score_guest.setVisibility(View.VISIBLE);
                    score_guest.setAnimation(am);
                } else {
                    score_host.setVisibility(View.VISIBLE);
                    score_host.setAnimation(am);
                }
            } else {
                hostName.setText(info.getHostName());
                text_GuestName.setText(info.getGuestName());
                text_hostScore.setText(info.getQcBf().split("-")[0]);
                text_guestScore.setText(info.getQcBf().split("-")[1]);
                if (isHomeAhead) {
                    score_host.setVisibility(View.VISIBLE);
                    score_host.setAnimation(am);
                } else {
                    score_guest.setVisibility(View.VISIBLE);
                    score_guest.setAnimation(am);
                }
            }
            Toast toast = new Toast(context);
            // The toast is anchored at the bottom with a horizontal offset of 12.
            toast.setGravity(Gravity.BOTTOM, 12, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(viewToast);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
