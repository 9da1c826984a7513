/*
 * Runs a screen where the user picks numbers from 80 balls for one of ten play types, in either
 * single mode or dan-tuo mode, and then adds the pick to a shared cart, goes to the order list, or
 * posts it through a GraphQL mutation. Each tap on a ball is routed through K8Handler, which tells
 * single taps (normal pick) from double taps (set as dan) and calls onBallClick. onBallClick
 * checks bet-count limits, changes the ball's state and restyles its view. After a change,
 * refreshSummary recounts bets and money. Random picks use a Timer whose ticks come back through
 * the same handler, so ball state is only changed on the handler's thread. Play type, mode, ball
 * states and the cart list (a static list owned by Kl8OrderList) are shared by all handlers, and
 * every path that places or submits a bet clears the balls afterwards.
 */
package britenex.ydniu.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.K8OpenNumAdapter;
import britenex.ydniu.adapter.K8OpenNumberHistoryAdapter;
import britenex.ydniu.adapter.LotteryK8Adapter;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.common.CheckTime;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.K8SelectNumUtils;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.K8Ball;
import britenex.ydniu.entity.K8OrderDetail;
import britenex.ydniu.entity.OpenedNumber;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.lottery.lotteryList.Kl8OrderList;
import britenex.ydniu.widget.SlidingLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.ToastyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LotteryKl8Activity extends BaseActivity {
    /**
     * The 80 balls in display order, so list index i holds ball number i + 1. Ball state 0 is
     * unpicked, 1 is a plain or tuo pick and 2 is a dan. Every count, content string and play id
     * is derived from this list.
     */
    List<K8Ball> ballList = new ArrayList<>();

    private TextView lastIssueView;

    private RecyclerView historyRecycler;

    private K8OpenNumberHistoryAdapter historyAdapter;

    private TextView openHistoryView;

    private SlidingLayout slidingLayout;

    private TextView missView;

    private K8OpenNumAdapter openNumAdapter;

    /**
     * Play names loaded from resources in initLists and indexed by playIndex. The index runs from
     * 0 (pick one) to 9 (pick ten), matching the two ten-entry arrays further down.
     */
    private String[] playNames;
    private int playIndex;
    /**
     * 0 is single mode and 1 is dan-tuo mode. switchPlayMode is the only place that assigns a new
     * value after startup.
     */
    private int playMode;
    /**
     * Number of balls that the next timer-driven random draw selects, set just before
     * startRandomTimer runs.
     */
    private int randomCount;

    private LinearLayout ruleLayout;

    private LinearLayout backLayout;

    private LinearLayout choiceLayout;

    private TextView singleTabView;

    private TextView danTabView;

    private LinearLayout singleToolLayout;
    private LinearLayout danToolLayout;

    private TextView nextView;

    private TextView randomOneView;

    private TextView randomMoreView;

    private TextView randomCountView;

    private TextView randomCountView2;

    private ImageView randomCountImage;

    private TextView danToolExpView;

    private TextView allBallView;

    private LinearLayout randomCountLayout;

    private TextView clearView;
    private TextView clearView2;

    private FrameLayout cartLayout;

    private TextView cartCountView;

    private RecyclerView openNumRecycler;

    private RecyclerView ballRecycler;

    private LotteryK8Adapter ballAdapter;

    private TextView playNameView;

    private TextView playExplainView;
    private TextView winMoneyText;
    private TextView currIssueView;

    private K8SelectNumUtils selectUtils;

    private TextView currCountMoneyView;
    private TextView allTuoMoneyView;
    private TextView oneTuijianView;

    /**
     * Set only once the current-issue request returns, and null before then.
     */
    private CurrIssue currIssue;

    /**
     * Non-null only while a random-draw run is active. onTimerTick cancels it and sets it back to
     * null.
     */
    private Timer timer;

    private TimerTask timerTask;
    private ScrollView scrollView;

    private LinearLayout chartLayout;

    private TextView chartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters. initPlayType runs while ballList is still empty and
        // ballAdapter is still null, so the reset inside switchPlayMode has no rows to notify.
        // initLists then builds the balls and the adapters, and only after that can listeners and
        // network callbacks touch them.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_kl8);
        selectUtils = new K8SelectNumUtils();
        initViews();
        initPlayType();
        initLists();
        setListeners();
        loadCurrentIssue();
        loadOpenHistory();
        // The scroll to the bottom is delayed so that it runs after the first layout pass has
        // measured the ball grid and the history list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 350);

    }

    /**
     * Only looks up views. The one exception is the recommend button, whose listener is attached
     * here rather than in setListeners.
     */
    private void initViews() {
        ruleLayout = (LinearLayout) findViewById(R.id.ll_k8_rule);
        backLayout = (LinearLayout) findViewById(R.id.ll_k8_back);
        choiceLayout = (LinearLayout) this.findViewById(R.id.fl_k8_choice);
        nextView = (TextView) this.findViewById(R.id.textView_k8_next);
        randomOneView = (TextView) this.findViewById(R.id.textView_k8_random_one);
        cartLayout = (FrameLayout) this.findViewById(R.id.frameLayout_k8_cart);
        cartCountView = (TextView) this.findViewById(R.id.textView_k8_count);
        openNumRecycler = (RecyclerView) this.findViewById(R.id.recyclerView_k8_open_num);
        ballRecycler = (RecyclerView) this.findViewById(R.id.rv_k8_list);
        playNameView = (TextView) this.findViewById(R.id.tv_k8_plays);
        playExplainView = (TextView) this.findViewById(R.id.textView_k8_plays_explain);
        currIssueView = (TextView) this.findViewById(R.id.textView_k8_curr_issue);
        currCountMoneyView = (TextView) this.findViewById(R.id.textView_k8_curr_count_money);
        lastIssueView = (TextView) findViewById(R.id.textView_k8_last_issue);
        historyRecycler = (RecyclerView) findViewById(R.id.list_lottery_data);
        openHistoryView = (TextView) findViewById(R.id.textView_k8_open_history);
        slidingLayout = (SlidingLayout) this.findViewById(R.id.sl_kl8_sliding);
        missView = findViewById(R.id.textView_k8_miss);
        chartLayout = findViewById(R.id.lottery_result5_layout);
        chartView = findViewById(R.id.textView_k8_chart);
        winMoneyText = (TextView) findViewById(R.id.kl8_win_money_text);
        clearView = (TextView) this.findViewById(R.id.textView_k8_clear);
        clearView2 = (TextView) this.findViewById(R.id.textView_k8_clear2);
        randomMoreView = (TextView) this.findViewById(R.id.textView_k8_random_more);
        randomCountView = (TextView) this.findViewById(R.id.tx_random_more_count);
        randomCountLayout = (LinearLayout) this.findViewById(R.id.liner_random_count);
        singleTabView = (TextView) this.findViewById(R.id.top_play_single);
        danTabView = (TextView) this.findViewById(R.id.top_play_dan);
        singleToolLayout = (LinearLayout) this.findViewById(R.id.single_tool_liner);
        danToolLayout = (LinearLayout) this.findViewById(R.id.dan_tool_liner);
        randomCountView2 = (TextView) this.findViewById(R.id.tx_random_more_count2);
        randomCountImage = (ImageView) this.findViewById(R.id.tx_random_more_count3);
        danToolExpView = (TextView) this.findViewById(R.id.kl8_dan_tool_exp);
        allBallView = (TextView) this.findViewById(R.id.textView_k8_all_ball);
        allTuoMoneyView = findViewById(R.id.all_tuo_money);
        scrollView = findViewById(R.id.kl8_scroll_view);
        oneTuijianView = findViewById(R.id.one_jian_tuijian_tv);

        oneTuijianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTuiDan();
            }
        });
    }

    /**
     * Posts the current pick as a recommendation. Content is joined with spaces instead of commas,
     * and money is two per bet, so 12 bets send 24. A response with an errors array shows its
     * first message. A created post opens the forum bets page. Otherwise the data object's Error
     * text is shown, if it has any.
     */
    private void submitTuiDan() {
        String selectContent = buildSelectedContent(" ");
        String yname = playNames[playIndex];
        long schemeCount = selectUtils.countCombinationsForList(ballList, playIndex);
        String query = Mutation.createTuiDanPost(schemeCount, schemeCount * 2, selectContent, 1, "kl8", "", yname);
        HttpResultCacheHelper.getInstance().createHttpsAsync(LotteryKl8Activity.this, query)
                .setListener(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject data = JSON.parseObject(result).getJSONObject("data");
                            // The body is parsed again for each field. errors is checked before
                            // data, so a response that has both only shows the error.
                            JSONArray errors = JSON.parseObject(result).getJSONArray("errors");
                            if (errors != null) {
                                String error = JSON.parseObject(errors.getString(0)).getString("message");
                                ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, error);
                            } else if (data != null) {
                                JSONObject createdPost = data.getJSONObject("forum_create_post_tui_dan");
                                if (createdPost != null) {
                                    Intent intent = new Intent(LotteryKl8Activity.this, H5NoTitleHtml.class);
                                    intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "forum/bets/");
                                    startActivity(intent);
                                } else {
                                    String error = data.getString("Error");
                                    if (!TextUtils.isEmpty(error)) {
                                        ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, error);
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Restores the last play type from preferences, using index 4 when nothing has been saved. The
     * index is also used directly on defaultSelectCount, so a saved value must be between 0 and 9.
     * The play always starts in single mode.
     */
    private void initPlayType() {
        // 读取参数
        playMode = 0;
        String savedPlayType = PreferencesUtil.getString(this, "kl8_play_type");

        if (savedPlayType != null && savedPlayType.length() > 0) {

            playIndex = Integer.parseInt(savedPlayType);
        } else {
            playIndex = 4;
        }

        // This label is replaced with the fuller wording when initLists calls updatePlayTitle. The
        // tag is what onRandomMoreClick later reads back as the draw size.
        randomCountView.setText(defaultSelectCount[playIndex] + "个");
        randomCountView.setTag(defaultSelectCount[playIndex]);
        switchPlayMode(playMode);
    }

    private void setListeners() {
        // Each listener just forwards to a named handler, so the behaviour lives in the methods
        // below.
        ruleLayout.setOnClickListener(v -> onRuleClick(v));
        allTuoMoneyView.setOnClickListener(v -> onMissRuleClick(v));
        backLayout.setOnClickListener(v -> onBackClick(v));
        choiceLayout.setOnClickListener(v -> onChoiceClick(v));
        singleTabView.setOnClickListener(v -> onSingleTabClick(v));
        danTabView.setOnClickListener(v -> onDanTabClick(v));
        nextView.setOnClickListener(v -> onNextClick(v));
        randomOneView.setOnClickListener(v -> onRandomOneClick(v));
        randomMoreView.setOnClickListener(v -> onRandomMoreClick(v));
        randomCountView2.setOnClickListener(v -> onRandomCountClick2(v));
        randomCountImage.setOnClickListener(v -> onRandomCountClick3(v));
        allBallView.setOnClickListener(v -> onAllBallClick(v));
        randomCountLayout.setOnClickListener(v -> onRandomCountLayoutClick(v));
        clearView.setOnClickListener(v -> onClearClick(v));
        clearView2.setOnClickListener(v -> onClear2Click(v));
        cartLayout.setOnClickListener(v -> onCartClick(v));
        openHistoryView.setOnClickListener(v -> onOpenHistoryClick(v));
        chartView.setOnClickListener(v -> onChartClick(v));
        chartLayout.setOnClickListener(v -> onWinChartClick(v));
        missView.setOnClickListener(v -> onToggleClick(v));
    }

    private void onRuleClick(View view) {
        Intent intent = new Intent(this, LocalHtml.class);
        intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "public/addindex/kl8fc.html");
        intent.putExtra(AppStr.TITLE, "中奖规则");
        this.startActivity(intent);
    }

    private void onMissRuleClick(View view) {
        Intent intent = new Intent(this, LocalHtml.class);
        intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "public/addindex/kl8dt.html");
        intent.putExtra(AppStr.TITLE, "全拖回报列表");
        startActivity(intent);
    }

    /**
     * The cart list is static and outlives this activity, so it is emptied before finishing to
     * stop stale bets from showing up on the next visit.
     */
    private void onBackClick(View view) {
        Kl8OrderList.orderList.clear();
        this.finish();
    }

    /**
     * Play type ids follow the pattern 800 + index * 10 + 1. For example, index 4 opens the dialog
     * with 841 preselected, and 8 is passed as the number of entries.
     */
    private void onChoiceClick(View view) {
        // 弹出玩法选择
        PopUtils.showPlaysDialog(this, playIndex * 10 + 800 + 1, 8,
                (typeId, typeName) -> onPlayPicked(typeId, typeName));
    }

    /**
     * Inverts the id pattern: typeId 841 gives (841 - 801) / 10 = 4. Changing the play forces
     * single mode, clears all balls and resets timerCode so that no random run keeps going with
     * the old play.
     */
    private void onPlayPicked(int typeId, String typeName) {
        // 记录选择的玩法
        playIndex = (typeId - (800 + 1)) / 10;
        PreferencesUtil.putString(this, "kl8_play_type", playIndex + "");

        if (playMode != 0) {
            switchPlayMode(0);
        }
        // 清空选择的球
        resetBalls();
        updatePlayTitle();
        timerCode = 0;
    }

    private void onSingleTabClick(View view) {
        switchPlayMode(0);
    }

    private void onDanTabClick(View view) {
        switchPlayMode(1);
    }

    /**
     * A pick above 10000 bets is refused. A dan pick that makes exactly one bet is also refused.
     * Otherwise the pick is passed to the order list, with money at two per bet, and cleared. With
     * nothing picked, the order list still opens as long as the cart already holds bets.
     */
    private void onNextClick(View view) {
        // 跳转到投注详情页面
        Intent intent = new Intent(this, Kl8OrderList.class);
        if (selectUtils.countCombinationsForList(ballList, playIndex) > 10000) {
            ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "选号不能超过10000注");
            return;
        }
        if (selectUtils.countCombinationsForList(ballList, playIndex) > 0) {
            boolean isDan = false;
            // A single ball in state 2 makes this a dan-tuo bet, whatever the current mode label
            // shows.
            for (K8Ball k8Ball : ballList) {
                if (k8Ball.getBallState() == 2) {
                    isDan = true;
                    break;
                }
            }
            if (isDan && selectUtils.countCombinationsForList(ballList, playIndex) == 1) {
                ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "胆拖玩法不能只选1注号码");
                return;
            }
            // 设置参数
            intent.putExtra(AppStr.PLAY_ID, computePlayId());
            intent.putExtra(AppStr.PLAY_NAME, playNames[playIndex]);
            intent.putExtra(AppStr.BET_CONTENT, buildSelectedContent(","));
            intent.putExtra(AppStr.BET_MONEY, selectUtils.countCombinationsForList(ballList, playIndex) * 2);
            intent.putExtra(AppStr.BET_COUNT, selectUtils.countCombinationsForList(ballList, playIndex));
            startActivity(intent);
            // 清空选择
            resetBalls();
            timerCode = 0;
        } else {
            if (Kl8OrderList.orderList.size() > 0) {
                startActivity(intent);

                // 清空选择
                resetBalls();
                timerCode = 0;
            } else {
                ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "请至少选择一注号码.");
            }
        }
    }

    /**
     * Draws exactly as many balls as the play needs: index 4 (pick five) draws 5, which is one
     * bet.
     */
    private void onRandomOneClick(View view) {
        // 机选 玩法序号+1 个号码
        randomCount = playIndex + 1;
        startRandomTimer();
    }

    /**
     * The tag holds the count chosen in the random-count dialog, or the play's default from
     * defaultSelectCount. It is stored as an Integer and read back through its text form.
     */
    private void onRandomMoreClick(View view) {
        // 机选所设个数的号码
        randomCount = Integer.parseInt(randomCountView.getTag().toString());
        startRandomTimer();
    }

    /**
     * Dan-mode random fill. At least one dan must already be set, because the allowed range of
     * extra balls is computed from the number of dans.
     */
    private void onRandomCountClick2(View view) {
        if (countDanBalls(ballList) == 0) {
            ToastyUtil.showPlainToastOnUi(this, "请先双击号码选择胆码！");
            return;
        }
        int[] can_select = LotteryUtils.getChartSelections(playIndex, countDanBalls(ballList));
        PopUtils.showKl8RandomDialog(this, can_select[0], can_select[1], 2,
                (selectCount) -> onRandomCount2Picked(selectCount));
    }

    private void onRandomCount2Picked(int selectCount) {
        randomCountView2.setText("机选" + selectCount + "个");
        randomSelectCount(selectCount);
    }

    /**
     * Same flow as onRandomCountClick2, but for the arrow image next to the count label.
     */
    private void onRandomCountClick3(View view) {
        if (countDanBalls(ballList) == 0) {
            ToastyUtil.showPlainToastOnUi(this, "请先双击号码选择胆码！");
            return;
        }
        int[] can_select = LotteryUtils.getChartSelections(playIndex, countDanBalls(ballList));
        PopUtils.showKl8RandomDialog(this, can_select[0], can_select[1], 2,
                (selectCount) -> onRandomCount3Picked(selectCount));
    }

    private void onRandomCount3Picked(int selectCount) {
        randomCountView2.setText("机选" + selectCount + "个");
        randomSelectCount(selectCount);
    }

    private void onAllBallClick(View view) {
        selectAllRemaining();
    }

    /**
     * The allowed single-mode draw sizes run from one more than the play needs up to
     * maxSelectable. For index 4 that is 6 to 18 balls.
     */
    private void onRandomCountLayoutClick(View view) {
        PopUtils.showKl8RandomDialog(this, playIndex + 2, maxSelectable[playIndex], 1,
                (selectCount) -> onRandomCountPicked(selectCount));
    }

    private void onRandomCountPicked(int selectCount) {
        randomCountView.setText("选" + selectCount + "个号码");
        randomCountView.setTag(selectCount);
    }

    private void onClearClick(View view) {
        timerCode = 0;

        resetBalls();
    }

    /**
     * Same as onClearClick, for the clear button in the dan toolbar.
     */
    private void onClear2Click(View view) {
        timerCode = 0;
        resetBalls();
    }

    /**
     * Adds the current pick to the static cart without leaving the screen. Money and bet count are
     * cast to int here, which is safe because onBallClick keeps a pick at or below 10000 bets. The
     * same one-bet dan rule as onNextClick applies. An empty pick does nothing and shows no
     * message.
     */
    private void onCartClick(View view) {
        if (selectUtils.countCombinationsForList(ballList, playIndex) > 0) {

            boolean isDan = false;
            for (K8Ball k8Ball : ballList) {
                if (k8Ball.getBallState() == 2) {
                    isDan = true;
                    break;
                }
            }
            if (isDan && selectUtils.countCombinationsForList(ballList, playIndex) == 1) {
                ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "胆拖玩法不能只选1注号码");
                return;
            }
            // 加入购物车
            K8OrderDetail orderDetail = new K8OrderDetail();
            orderDetail.setMoney((int) selectUtils.countCombinationsForList(ballList, playIndex) * 2);
            orderDetail.setSchemeCount((int) selectUtils.countCombinationsForList(ballList, playIndex));
            orderDetail.setPlayId(computePlayId());
            orderDetail.setContent(buildSelectedContent(","));
            orderDetail.setName(playNames[playIndex]);
            // Kl8OrderList reads this same static list, and onResume uses it to rebuild the badge.
            Kl8OrderList.orderList.add(orderDetail);

            // 改变购物车中选号数
            cartCountView.setText(String.valueOf(Kl8OrderList.orderList.size()));
            cartCountView.setVisibility(View.VISIBLE);
            // 清空选择
            resetBalls();
            timerCode = 0;
        }
    }

    private void onOpenHistoryClick(View view) {
        slidingLayout.toggle();
    }

    /**
     * Opens the trend chart page in the local HTML viewer. onWinChartClick opens the same page
     * from the chart layout.
     */
    private void onChartClick(View view) {
        Intent intent = new Intent(LotteryKl8Activity.this, LocalHtml.class);
        intent.putExtra(AppStr.URL,
                "https://m.chart.example/trend/kl8/kjfb.html");
        intent.putExtra(AppStr.TITLE, "快乐8走势");
        startActivity(intent);
    }

    private void onWinChartClick(View view) {
        // 跳转到快乐8走势页面
        Intent intent = new Intent(LotteryKl8Activity.this, LocalHtml.class);
        intent.putExtra(AppStr.URL,
                "https://m.chart.example/trend/kl8/kjfb.html");
        intent.putExtra(AppStr.TITLE, "快乐8走势");
        startActivity(intent);
    }

    /**
     * Flips between 0 and 1 on each tap of the miss label, and the whole ball list is re-bound
     * with that mode.
     */
    private int toggleState = 0;

    private void onToggleClick(View v) {
        if (toggleState == 0) {
            toggleState = 1;
        } else {
            toggleState = 0;
        }
        ballAdapter.setBallsWithMode(ballList, toggleState);
    }

    // 上一次点击的时间
    long prevClickTime = 0L;
    // 本次点击的时间
    long lastClickTime = 0L;

    // 上一次点击的位置
    private int lastClickPosition = 0;
    /**
     * The item view from the latest tap, which onBallClick restyles directly instead of waiting
     * for an adapter rebind.
     */
    private View lastClickedView;



    /**
     * Filled by loadOpenHistory. Its first entry is shown as the latest draw and then removed, so
     * the history adapter gets only the older issues.
     */
    private final List<OpenedNumber> openedNumbers = new ArrayList<>();

    /**
     * Both grids use 10 columns, so the 80 balls form 8 rows. Ball labels are zero-padded to two
     * digits ("01" to "09", then "10" to "80"), and buildSelectedContent sends those labels
     * exactly as they are. Miss values start at "0" until loadMissData replaces them.
     */
    private void initLists() {
        playNames = getResources().getStringArray(R.array.k8_plays);
        updatePlayTitle();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecycler.setLayoutManager(manager);
        historyAdapter = new K8OpenNumberHistoryAdapter(this);
        historyRecycler.setAdapter(historyAdapter);

        ballAdapter = new LotteryK8Adapter(this, (view, pos) -> onBallTouch(view, pos));

        GridLayoutManager gl1 = new GridLayoutManager(this, 10);
        GridLayoutManager gl2 = new GridLayoutManager(this, 10);
        openNumAdapter = new K8OpenNumAdapter(this);
        openNumRecycler.setLayoutManager(gl2);
        openNumRecycler.setAdapter(openNumAdapter);

        ballRecycler.setLayoutManager(gl1);
        ballRecycler.setAdapter(ballAdapter);
        for (int i = 1; i < 81; i++) {
            K8Ball b = new K8Ball();
            if (i < 10) {
                b.setBall("0" + i);
            } else {
                b.setBall(i + "");
            }
            b.setPlay(playMode);
            b.setMiss("0");
            ballList.add(b);
        }
        ballAdapter.setBalls(ballList);
        loadMissData();
    }

    /**
     * Tells taps apart using the handler. A first tap posts message 100 (single pick) with a 100
     * ms delay. A second tap on the same position less than 600 ms later removes any 100 that is
     * still pending and sends 200 (set as dan) at once. Resetting both times to 0 stops a third
     * quick tap from counting as another double tap.
     */
    private void onBallTouch(View view, int pos) {
        lastClickedView = view;
        this.prevClickTime = this.lastClickTime;
        this.lastClickTime = System.currentTimeMillis();
        // 600毫秒内两次点击同一位置视为双击
        if (this.lastClickTime - this.prevClickTime < 600 && this.lastClickPosition == pos) {
            this.prevClickTime = this.lastClickTime = 0L;
            handler.removeMessages(100);
            handler.sendEmptyMessage(200);
        } else {
            handler.sendEmptyMessageDelayed(100, 100);
        }

        // Stored after the comparison so that the next tap is compared with this one. The handler
        // also reads it to know which ball to change.
        this.lastClickPosition = pos;
    }

    /**
     * Indexed by playIndex: the largest draw size the random-count dialog offers for each play.
     */
    private int[] maxSelectable = {20, 20, 20, 20, 18, 16, 15, 15, 15, 16};
    /**
     * Indexed by playIndex: the draw size preset in the random-count label when a play is chosen.
     */
    private int[] defaultSelectCount = {10, 10, 10, 10, 9, 7, 8, 9, 10, 11};

    private int countDanBalls(List<K8Ball> ballList) {
        int count = 0;
        for (K8Ball k8Ball : ballList) {
            if (k8Ball.getBallState() == 2) {
                count++;
            }
        }
        return count;
    }

    private int countSelectedBalls(List<K8Ball> ballList) {
        int count = 0;
        for (K8Ball k8Ball : ballList) {
            if (k8Ball.getBallState() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * opt 0 is a single tap and opt 1 is a double tap. Each limit is checked before any state
     * changes. In dan mode, removing a dan is refused if the remaining dans and picks would make
     * more than 10000 bets. Adding a pick (opt 0 on an unpicked ball) or adding a dan (opt 1) is
     * refused if the result would pass 10000. A single tap on a ball that is already picked gives
     * factor 0, so removing it is never blocked.
     */
    private void onBallClick(int pos, int opt) {
        int danCount = countDanBalls(ballList);
        int redCount = countSelectedBalls(ballList);
        if (playMode == 1) {
            if (ballList.get(pos).getBallState() == 2 && danCount > 0) {
                if (selectUtils.countCombinations(danCount - 1, redCount, playIndex) > 10000) {
                    ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this,
                            "取消胆码之后超过10000注，请先取消拖码!");
                    return;
                }
            }
        }
        long factor = 0;
        if (ballList.get(pos).getBallState() != 2) {
            if (opt == 0 && ballList.get(pos).getBallState() == 0) {
                factor = selectUtils.countCombinations(danCount, redCount + 1, playIndex);
            } else if (opt == 1) {
                factor = selectUtils.countCombinations(danCount + 1, redCount, playIndex);
            }
            if (factor > 10000) {
                if (playMode == 0) {
                    ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "已达玩法最大注数");
                } else {
                    ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "选号不能超过10000注!");
                }
                return;
            }
        }
        // The views are taken from the last tapped item instead of the adapter, so only that cell
        // is restyled here.
        FrameLayout fl = lastClickedView.findViewById(R.id.frameLayout_k8_bg);
        TextView textView = lastClickedView.findViewById(R.id.textView_k8_ball);
        if (playMode == 0) {
            // 单式
            selectUtils.toggleBall(pos, ballList);
        } else {
            // 胆拖
            switch (playIndex) {
                case 0:  // 选一
                    selectUtils.toggleBall(pos, ballList);
                    break;
                case 1: // 选二
                    selectUtils.selectBall(this, pos, ballList, opt);
                    break;
                case 2: // 选三
                    selectUtils.selectBallWithLimit(this, pos, ballList, 2, opt);
                    break;
                case 3: // 选四
                    selectUtils.selectBallWithLimit(this, pos, ballList, 3, opt);
                    break;
                case 4: // 选五
                    selectUtils.selectBallWithLimit(this, pos, ballList, 4, opt);
                    break;
                case 5: // 选六
                    selectUtils.selectBallWithLimit(this, pos, ballList, 5, opt);
                    break;
                case 6: // 选七
                    selectUtils.selectBallWithLimit(this, pos, ballList, 6, opt);
                    break;
                case 7: // 选八
                    selectUtils.selectBallWithLimit(this, pos, ballList, 7, opt);
                    break;
                case 8: // 选九
                    selectUtils.selectBallWithLimit(this, pos, ballList, 8, opt);
                    break;
                case 9: // 选十
                    selectUtils.selectBallWithLimit(this, pos, ballList, 9, opt);
                    break;
            }
        }
        // 刷新当前view
        K8Ball ball = ballList.get(pos);
        // 选中号码
        if (ball.getBallState() == 1) {
            if (playMode == 0) {   // 单式选中状态
                fl.setSelected(true);
                fl.setActivated(false);
            } else {     // 胆拖拖码选中状态
                fl.setSelected(false);
                fl.setActivated(true);
            }
            textView.setText(ball.getBall());
            // 选胆码
        } else if (ball.getBallState() == 2) {
            fl.setSelected(true);
            fl.setActivated(false);
            textView.setText("胆");
            // 未选
        } else {
            fl.setSelected(false);
            fl.setActivated(false);
            textView.setText(ball.getBall());
        }

        refreshSummary();
    }

    private void loadMissData() {
        Lottery.loadMissHots((call) ->
                onMissLoaded(call), 8);
    }

    /**
     * Miss values are applied only when Error is empty and the Miss array has exactly 80 entries,
     * one for each ball in order. Any parse failure is caught, and the balls keep their current
     * miss values.
     */
    private void onMissLoaded(AppCall call) {
        if (call == null) {
            return;
        }
        try {
            if ("".equals(call.Error)) {
                if (call.Result != null) {
                    JSONArray miss = JSON.parseObject(call.Result.toString()).getJSONArray("Miss");
                    if (miss.size() == 80) {
                        for (int i = 0; i < miss.size(); i++) {
                            ballList.get(i).setMiss(miss.getString(i));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears every ball and refreshes the summary. In dan mode it also resets the random-count
     * label to zero.
     */
    private void resetBalls() {
        for (int i = 0; i < ballList.size(); i++) {
            ballList.get(i).setBallState(0);
            ballAdapter.notifyItemChanged(i, 0 + "");
        }
        if (playMode == 1) {
            randomCountView2.setText("机选0个");
        }
        refreshSummary();
    }


    /**
     * Same clearing as resetBalls, but it leaves the summary and labels alone. The random timer
     * uses it before drawing.
     */
    private void clearBallStates() {
        for (int i = 0; i < ballList.size(); i++) {
            ballList.get(i).setBallState(0);
            ballAdapter.notifyItemChanged(i, 0 + "");
        }
    }

    /**
     * Refreshes the play name, prize text, default draw size and hint for the current play and
     * mode. In dan mode with play index 0, it switches back to single mode, because pick one has
     * no dan-tuo form.
     */
    private void updatePlayTitle() {
        playNameView.setText(playNames[playIndex]);
        String moneyPlus = "";
        if (playMode == 0) {
            moneyPlus = LotteryUtils.getPrizeDescription(playIndex);
            winMoneyText.setText(HtmlStr.fromHtml(moneyPlus));
            randomCountView.setText("选" + defaultSelectCount[playIndex] + "个号码");
            randomCountView.setTag(defaultSelectCount[playIndex]);
            String expText = "从80个号码中选" + (playIndex + 1) + "个号码";
            playExplainView.setTextColor(getResources().getColor(R.color.color_bca893));
            playExplainView.setText(expText);
        } else {
            if (playIndex == 0) {
                switchPlayMode(0);
                String expText = "从80个号码中选" + (playIndex + 1) + "个号码";
                playExplainView.setTextColor(getResources().getColor(R.color.color_bca893));
                playExplainView.setText(expText);
            } else {
                moneyPlus = LotteryUtils.getPrizeDescription(playIndex);
                winMoneyText.setText(HtmlStr.fromHtml(moneyPlus));
                randomCountView.setText("选" + defaultSelectCount[playIndex] + "个号码");
                randomCountView.setTag(defaultSelectCount[playIndex]);
                String expText = "";
                if (playIndex == 1) {
                    expText = "请选择1个胆码, 双击可设胆";
                } else {
                    // For example, play index 4 (pick five) allows 1 to 4 dans.
                    expText = "请选择1~" + playIndex + "个胆码, 双击可设胆";
                }
                playExplainView.setTextColor(getResources().getColor(R.color.red));
                playExplainView.setText(expText);
                danToolExpView.setText(expText);
                randomCountView2.setText("机选0个");
            }
        }
    }

    private void loadCurrentIssue() {
        new GetCurrIssueAsync(this, 8, (curr) -> onCurrIssueLoaded(curr));
    }

    /**
     * Shows the issue deadline once it arrives. The result comes typed as Object, so a failed cast
     * is caught and the label stays unchanged.
     */
    private void onCurrIssueLoaded(final Object curr) {
        if (curr == null) {
            return;
        }
        try {
            currIssue = (CurrIssue) curr;
            String txt = "本期截止" + CheckTime.formatDeadline(currIssue.EndTime) + "  |";
            currIssueView.setText(txt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Besides the labels, this sets timerCode: 3 if any ball is in state 1, otherwise 0. Because
     * the random timer reads timerCode, a draw that picks at least one ball ends the random run on
     * the next tick.
     */
    private void refreshSummary() {
        if (countSelectedBalls(ballList) > 0) {
            timerCode = 3;
        } else {
            timerCode = 0;
        }
        if (playMode == 1) {
            String danStr = "";
            int danCount = 0;
            for (K8Ball k8Ball : ballList) {
                if (k8Ball.getBallState() == 2) {
                    danStr += k8Ball.getBall() + ",";
                    danCount++;
                }
            }
            if (danStr.length() > 0) {
                danStr = danStr.substring(0, danStr.length() - 1);
                danToolExpView.setText(danStr);
                danToolExpView.setTextColor(getResources().getColor(R.color.red));
            } else {
                String expText = "";
                if (playIndex == 1) {
                    expText = "请双击上方号码, 选择1个胆码";
                } else {
                    expText = "请双击上方号码, 选择1~" + playIndex + "个胆码";
                }
                danToolExpView.setTextColor(getResources().getColor(R.color.color_9a8977));
                danToolExpView.setText(expText);
            }
            // The button that marks all remaining balls appears only when LotteryUtils accepts the
            // current dan count for this play.
            if (LotteryUtils.isValidK3Selection(playIndex, danCount)) {
                allBallView.setVisibility(View.VISIBLE);
            } else {
                allBallView.setVisibility(View.GONE);
            }
        }
        String s = "";
        // In dan mode with no dan set, the summary is forced to zero bets and the recommend button
        // is hidden, whatever tuo balls are picked. Otherwise each bet costs 2, so 10 bets show as
        // "10注 20元".
        if (playMode == 1 && countDanBalls(ballList) == 0) {
            oneTuijianView.setVisibility(View.INVISIBLE);
            s = "0注 " + 0 + "元";
        } else {
            long count = selectUtils.countCombinationsForList(ballList, playIndex);
            s = count + "注 " + count * 2 + "元";
            if (count == 0) {
                oneTuijianView.setVisibility(View.INVISIBLE);
            } else {
                oneTuijianView.setVisibility(View.VISIBLE);
            }
        }
        currCountMoneyView.setText(s);
    }

    /**
     * Builds the bet string with dan balls first, then a colon, then the tuo or single picks, each
     * joined by separator. Example, with ",": dan 03 and tuo 05, 12 give "03:05,12". With no dan there
     * is no colon.
     */
    private String buildSelectedContent(String separator) {

        String danStr = "";

        String tuoStr = "";
        StringBuilder danStrBulder = new StringBuilder();
        StringBuilder tuoStrBulder = new StringBuilder();

        for (K8Ball k8Ball : ballList) {
            if (k8Ball.getBallState() == 1) {
                tuoStrBulder.append(k8Ball.getBall()).append(separator);
            } else if (k8Ball.getBallState() == 2) {
                danStrBulder.append(k8Ball.getBall()).append(separator);
            }
        }
        if (danStrBulder.length() > 0) {
            // Removing the last char strips one trailing separator, so separator must be exactly one
            // character long.
            danStr = danStrBulder.substring(0, danStrBulder.length() - 1) + ":";
        }
        if (tuoStrBulder.length() > 0) {
            tuoStr = tuoStrBulder.substring(0, tuoStrBulder.length() - 1);
        }

        return danStr + tuoStr;
    }

    /**
     * Play ids follow 800 + playIndex * 10 + kind. Kind is 3 when any dan is set, 2 for more than
     * one bet and 1 for exactly one bet. With playIndex 4, that gives 843, 842 or 841.
     */
    private int computePlayId() {
        int playId = 0;
        for (K8Ball k8Ball : ballList) {
            if (k8Ball.getBallState() == 2) {
                playId = 800 + playIndex * 10 + 3;
                return playId;
            }
        }
        if (selectUtils.countCombinationsForList(ballList, playIndex) > 1) {
            // 复式
            playId = 800 + playIndex * 10 + 2;
        } else {
            // 单式
            playId = 800 + playIndex * 10 + 1;
        }
        return playId;
    }

    /**
     * Loads recent draws with caching turned on. The newest draw fills the number grid and the
     * last-issue label, and the older ones go to the sliding history list. New results are
     * appended to openedNumbers and are not cleared first.
     */
    private void loadOpenHistory() {
        HttpResultCacheHelper.getInstance().createHttpsAsync(LotteryKl8Activity.this, GqlRequest.getIssuesWithLimitQuery(8, 5))
                .setUseCache(true)
                .setListener(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String result) {
                        try {
                            JSONObject data = JSON.parseObject(result).getJSONObject("data");
                            String error = data.getString("Error");
                            if (TextUtils.isEmpty(error)) {
                                JSONArray history = data.getJSONArray("Issues");
                                // With no issues returned, nothing is shown, and get(0) below is
                                // never reached.
                                if (history.size() == 0) return false;
                                for (int i = 0; i < history.size(); i++) {
                                    OpenedNumber openedNumber = JSON.parseObject(history.getJSONObject(i).toString(), OpenedNumber.class);
                                    openedNumbers.add(openedNumber);
                                }


                                // Open numbers arrive as one comma-joined string, which is split
                                // for the grid adapter.
                                openNumAdapter.setNumbers(Arrays.asList(openedNumbers.get(0).getOpenNumber().split(",")));
                                String last = openedNumbers.get(0).getName() + "期开奖  |";
                                lastIssueView.setText(last);

                                if (openedNumbers.size() > 0) {
                                    openedNumbers.remove(0);
                                }
                                historyAdapter.setItems(openedNumbers);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });
    }

    private boolean randomRunning = false;

    /**
     * A tap while a run is active is ignored. All balls, including dans, are cleared before the
     * run starts. The first tick comes after 120 ms, and then one comes every 200 ms.
     */
    private void startRandomTimer() {
        if (!randomRunning) {
            clearBallStates();
            randomRunning = true;
            timerCode = 0;
            timer = new Timer();
            createTimerTask();
            timer.schedule(timerTask, 120, 200);
        }
    }

    /**
     * Refuses dan mode for play index 0. Otherwise it swaps the tabs, toolbars and hint texts,
     * copies the mode onto every ball, and resets all picks, so changing mode always discards the
     * current selection.
     */
    private void switchPlayMode(int mode) {
        if (mode == 1 && playIndex == 0) {
            ToastyUtil.showPlainToastOnUi(LotteryKl8Activity.this, "选一玩法不支持胆拖投注!");
            return;
        }
        playMode = mode;
        if (mode == 0) {
            singleTabView.setSelected(true);
            danTabView.setSelected(false);
            singleTabView.setBackgroundColor(getResources().getColor(R.color.white));
            danTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
            singleToolLayout.setVisibility(View.VISIBLE);
            danToolLayout.setVisibility(View.GONE);
            randomCountView.setVisibility(View.VISIBLE);
            String expText = "从80个号码中选" + (playIndex + 1) + "个号码";
            playExplainView.setTextColor(getResources().getColor(R.color.color_bca893));
            playExplainView.setText(expText);
            winMoneyText.setVisibility(View.VISIBLE);
        } else {
            danTabView.setSelected(true);
            singleTabView.setSelected(false);
            danTabView.setBackground(getResources().getDrawable(R.drawable.radius_50_border_right_ff));
            singleTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
            singleToolLayout.setVisibility(View.GONE);
            danToolLayout.setVisibility(View.VISIBLE);
            randomCountView.setVisibility(View.GONE);
            String title = "";
            String imgText = "";
            if (playIndex == 1) {
                title = "请选择1个胆码, 双击可设胆";
                imgText = "请双击上方号码, 选择1个胆码";
            } else {
                title = "请选择1~" + playIndex + "个胆码, 双击可设胆";
                imgText = "请双击上方号码, 选择1~" + playIndex + "个胆码";
            }
            playExplainView.setTextColor(getResources().getColor(R.color.red));
            playExplainView.setText(title);
            danToolExpView.setText(imgText);
            danToolExpView.setTextColor(getResources().getColor(R.color.color_9a8977));
            randomCountView2.setText("机选0个");
            allBallView.setVisibility(View.GONE);
            winMoneyText.setVisibility(View.GONE);
        }

        for (K8Ball ball : ballList) {
            ball.setPlay(playMode);
        }
        resetBalls();
    }

    /**
     * Codes below 3 draw again and raise timerCode. Because randomSelect calls refreshSummary,
     * timerCode usually jumps to 3 straight away. Code 3 or above ends the run, cancels both the
     * timer and the task, and lets startRandomTimer run again.
     */
    private void onTimerTick(int what) {
        if (what < 3) {
            timerCode += 1;
            randomSelect();
        } else {
            randomRunning = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerTask.cancel();
            }
        }
    }

    private int timerCode = 0;

    /**
     * The task runs on the timer's own thread and only sends a message. The handler performs the
     * draw itself on the thread that created it. msg.what is read from timerCode when each tick
     * fires, so it must stay below 100 to avoid clashing with the tap codes.
     */
    private void createTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = timerCode;
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Replaces any previous pick with randomCount distinct balls. Drawn number n maps to list
     * index n - 1, and only those rows are notified here.
     */
    private void randomSelect() {
        int[] balls = RandomNumber.randomDistinctInRange(1, 80, randomCount);
        for (K8Ball k8Ball : ballList) {
            k8Ball.setBallState(0);
        }

        for (int ball : balls) {
            ballList.get(ball - 1).setBallState(1);
            ballAdapter.notifyItemChanged(ball - 1, 0 + "");
        }

        refreshSummary();
    }

    /**
     * Marks every ball that is not a dan as a pick. It returns at once when all 80 balls are
     * already dans or picks.
     */
    private void selectAllRemaining() {
        if (countDanBalls(ballList) + countSelectedBalls(ballList) == 80) {
            return;
        }
        for (int i = 0; i < ballList.size(); i++) {
            K8Ball k8Ball = ballList.get(i);
            if (k8Ball.getBallState() != 2) {
                k8Ball.setBallState(1);
                ballAdapter.notifyItemChanged(i, 0 + "");
            }
        }

        refreshSummary();
    }

    /**
     * Created as a field initializer, so it binds to the looper of the thread that builds the
     * activity. That is where both tap messages and timer messages are handled.
     */
    K8Handler handler = new K8Handler(this);

    /**
     * Keeps the dans and redraws count tuo balls. When dans plus count is exactly 80, it takes
     * everything that is left. Above 70, it draws the balls to leave out instead: with 2 dans and
     * count 75, it excludes 3 random balls and picks the other 75. Below that, it draws one ball
     * at a time and skips dans and repeats.
     */
    private void randomSelectCount(int count) {
        // Holds list indexes as strings, so contains compares the index text and not the ball
        // labels.
        List<String> selectedNums = new ArrayList<>();
        for (int i = 0; i < ballList.size(); i++) {
            K8Ball ball = ballList.get(i);
            if (ball.getBallState() == 2) {
                selectedNums.add(i + "");
            }
        }
        for (int i = 0; i < ballList.size(); i++) {
            K8Ball ball = ballList.get(i);
            if (ball.getBallState() != 2) {
                ball.setBallState(0);
                ballAdapter.notifyItemChanged(i, 0 + "");
            }
        }
        if (selectedNums.size() + count == 80) {
            // 选择剩余的
            selectAllRemaining();
            return;
        } else {
            if (selectedNums.size() + count > 70) {
                // 反选
                int remaining = 80 - count - selectedNums.size();
                do {
                    int pos = RandomNumber.randomDistinctInRange(1, 80, 1)[0] - 1;
                    if (!selectedNums.contains(pos + "")) {
                        selectedNums.add(pos + "");
                        remaining--;
                    }

                } while (remaining != 0);
                for (int i = 0; i < ballList.size(); i++) {
                    if (!selectedNums.contains(i + "")) {
                        ballList.get(i).setBallState(1);
                        ballAdapter.notifyItemChanged(i, 0 + "");
                    }
                }
            } else {
                List<String> finalNums = new ArrayList<>();
                int num = 0;
                do {
                    int pos = RandomNumber.randomDistinctInRange(1, 80, 1)[0] - 1;
                    if (!selectedNums.contains(pos + "") && !finalNums.contains(pos + "")) {
                        finalNums.add(pos + "");
                        ballList.get(pos).setBallState(1);
                        ballAdapter.notifyItemChanged(pos, 0 + "");
                        num++;
                    }

                } while (num != count);
            }
        }
        refreshSummary();
    }

    /**
     * The order list can add or remove cart bets while this screen is in the background, so the
     * badge is rebuilt from the shared list each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Kl8OrderList.orderList.size() > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(Kl8OrderList.orderList.size()));
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity only through a weak reference, so messages still queued from taps or the
     * timer do not keep a finished activity in memory. Message 100 is a single tap and 200 is a
     * double tap on lastClickPosition. Any other value is a timer code.
     */
    static class K8Handler extends Handler {
        WeakReference<LotteryKl8Activity> activityRef;

        K8Handler(LotteryKl8Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LotteryKl8Activity activity = activityRef.get();
            if (msg.what == 100) {
                activity.onBallClick(activity.lastClickPosition, 0);
            } else if (msg.what == 200) {
                activity.onBallClick(activity.lastClickPosition, 1);
            } else {
                activity.onTimerTick(msg.what);
            }
        }
    }
}
