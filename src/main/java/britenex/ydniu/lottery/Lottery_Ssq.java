/*
 * Runs the 双色球 number-picking screen. A 33-ball red grid and a 16-ball blue grid share the
 * redBalls and blueBalls lists with their adapters. Taps, the random button, a shake, or preset
 * numbers from the launching intent all change ball states; after each change redResult and
 * blueResult are rebuilt, investAmount is recomputed through X5Ticket, and refreshSummary shows
 * the totals. Confirm hands the formatted selection to SsqList, and the recommend text posts it to
 * the server instead. Each onResume starts background loads for the current issue, the latest
 * opened numbers and the per-ball miss counts, and each load refreshes its own part of the UI when
 * it finishes.
 */
package britenex.ydniu.lottery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.BlueGridViewAdapter;
import britenex.ydniu.adapter.LotteryDataAdapter;
import britenex.ydniu.adapter.RedGridViewAdapter;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.chart.MissChart;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.common.SensorHelp;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Ball;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.OpenedNumber;
import britenex.ydniu.filter.SsqFilter;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.interf.OnGridItemClickListener;
import britenex.ydniu.lottery.lotteryList.SsqList;
import britenex.ydniu.widget.NoScrollGridView2;
import britenex.ydniu.widget.NoScrollListView;
import britenex.ydniu.widget.SlidingLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class Lottery_Ssq extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this screen. Each getOpenNum run replaces the
     * whole list, and its onPostExecute also trims empty entries from the front in place.
     */
    private static List<OpenedNumber> openedNumbers = new ArrayList<>();
    private NoScrollGridView2 redGrid;
    private NoScrollGridView2 blueGrid;
    private NoScrollListView dataListView;


    private TextView upIssueText;

    private TextView countMoneyText;
    private TextView confirmText;
    private LinearLayout ballLayout,backLayout, functionLayout, resultLayout;


    private SlidingLayout slidingLayout;
    private TextView leftTab;
    private TextView rightTab;
    private WebView webView;
    private LinearLayout slidingFragment;
    private ImageView missImage, filterImage;
    private View questionView,randomButton;
    private TextView recommendText;
    private TextView endTimeText;
    private TextView issueText;
    private RedGridViewAdapter redAdapter;
    private BlueGridViewAdapter blueAdapter;
    private LotteryDataAdapter dataAdapter;
    private LinearLayout passTypeLayout;

    /**
     * redSelected counts every marked red ball, including 胆 balls; danCount counts only the 胆
     * balls; redCount is the difference. For example, 8 marked reds with 2 of them 胆 gives
     * redCount 6. blueCount counts marked blue balls.
     */
    private int redCount = 0 ,blueCount = 0,danCount = 0,redSelected = 0;
    /**
     * Each selected ball adds an "NN|s," entry, where s is 1 for a plain red, 2 for a 胆 red and 3
     * for a blue. resultCode holds the comma-formatted ticket built when confirm is pressed.
     */
    private String redResult = "",blueResult = "",resultCode = "";

    /**
     * Result of X5Ticket.countSixCombos for the current counts. It is shown as the 注 figure and
     * doubled to give TotalMoney on confirm.
     */
    private long investAmount = 0;

    /**
     * 0 shows the native sliding fragment and 1 shows the web view, as applied by updateTabState.
     */
    private int tabIndex = 0;

    /**
     * Timer and task behind the repeated random pick. createMissTask rebuilds the task, and
     * onTimerTick cancels both when the run ends.
     */
    private TimerTask missTask;
    private Timer missTimer;

    /**
     * Receives the timer's messages so that onTimerTick, and the view updates it makes, run on the
     * thread that built this activity rather than on the timer thread.
     */
    LotteryHandler handler = new LotteryHandler(this);

    LinearLayout netErrorLayout;

    TextView titleText;

    private SensorHelp sensorHelper;
    SensorEventListener shakeListener = null;

    List<Ball> redBalls = new ArrayList<>();
    List<Ball> blueBalls = new ArrayList<>();

    /**
     * missTick counts finished random picks in the current run. missRunning stops a second run
     * from starting while one is in progress.
     */
    private int missTick = 0;
    private boolean missRunning = false;

    /**
     * Counts qualifying sensor readings; every second one triggers a random pick and resets the
     * count to 0.
     */
    private int shakeCount = 0;


    // 双色球彩种ID
    private int lotteryId = 0;
    /**
     * Static and written by onIssueLoaded. submitTicket and the confirm click read it, and both
     * skip it when it is null.
     */
    public static CurrIssue currIssue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssq);
        //先初始化一下lotteryId
        lotteryId = 5;
        // Views must be found before bindClickListeners attaches listeners to them.
        initViews();
        bindClickListeners();
        // onResume calls this again; registerShake unregisters first, so only one listener stays
        // active.
        checkShakeSetting();
    }



    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.top_ll_back);

        functionLayout = (LinearLayout) findViewById(R.id.ll_top_function);
        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText("双色球");
        titleText.setVisibility(View.VISIBLE);

        passTypeLayout = (LinearLayout) findViewById(R.id.top_passType);
        passTypeLayout.setVisibility(View.GONE);
        recommendText = (TextView) findViewById(R.id.one_jian_tuijian_tv);

        // Sends the current selection to the server as a recommendation post instead of opening
        // the bet list.
        recommendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTicket();
            }
        });
        // 获取红蓝球的资源ID
        redGrid = (NoScrollGridView2) findViewById(R.id.gridView_red);
        blueGrid = (NoScrollGridView2) findViewById(R.id.ssq_main_GridView_blue);

        countMoneyText = (TextView) findViewById(R.id.lot_main_CountMoney);
        confirmText = (TextView) findViewById(R.id.lot_main_Confirm);

        randomButton = findViewById(R.id.lot_random_one);
        // 开奖面板
        ballLayout = (LinearLayout) findViewById(R.id.layout_ball);
        dataListView = (NoScrollListView) findViewById(R.id.list_lottery_data);
        resultLayout = (LinearLayout) findViewById(R.id.lottery_result5_layout);

        endTimeText = (TextView) findViewById(R.id.lot_endTime);

        issueText = (TextView) findViewById(R.id.ssq_issue);
        questionView = findViewById(R.id.question);

        missImage = (ImageView) findViewById(R.id.ssq_image_miss);
        filterImage = (ImageView) findViewById(R.id.ssq_image_filter);

        upIssueText = (TextView) findViewById(R.id.text_upIssue);
        slidingLayout = (SlidingLayout) findViewById(R.id.slidingLayout);

        leftTab = (TextView) findViewById(R.id.text_left_web_view);

        rightTab = (TextView) findViewById(R.id.text_right_native_view);

        webView = (WebView) findViewById(R.id.web_view);
        // Stays hidden until the right tab is chosen.
        webView.setVisibility(View.INVISIBLE);

        slidingFragment = (LinearLayout) findViewById(R.id.sliding_fragment);

        netErrorLayout = (LinearLayout) findViewById(R.id.layout_net_error);

        TextView goLotteryTv = (TextView) findViewById(R.id.net_error_return);
        // The network-error panel's return link is not used on this screen.
        goLotteryTv.setVisibility(View.GONE);

        // 初始化选球列表和开奖列表
        setupGrids();
        // Runs after setupGrids, so the counts that adjustStatusBarPadding took from the intent
        // feed the first total. It also needs countMoneyText and recommendText, which are found
        // above.
        initDataAdapter();
    }




    /**
     * Builds a post request from the current selection and sends it asynchronously. On success it
     * opens the bets page; on failure it shows the server's message.
     */
    private void submitTicket() {
        String nextIssue = "";
        if (currIssue != null) {
            int nextIss = Integer.parseInt(currIssue.Name) + 1;
            nextIssue = String.valueOf(nextIss);
        }
        // The combination count comes from X5Ticket's own state, which the most recent
        // countSixCombos call presumably set, so the current selection's totals should be
        // refreshed before this runs.
        long amount = X5Ticket.getCombinationCount();
        String ticket = X5Ticket.formatSixSpaced(redResult + blueResult, redCount, blueCount, danCount);
        // Play type is 复式 when the selection covers more than one bet, and 单式 when it covers
        // exactly one or none.
        String gameName = investAmount > 1 ? "复式" : "单式";
        String groupName = "ssq";
        String opt = "";
        int allowMul = 1;
        String forumContent = Mutation.createTuiDanPost(
             investAmount,
             amount,
             ticket,
             allowMul,
             groupName,
             opt,
                gameName);

        // The listener runs when the request completes. isFromCache is not used here.
        HttpResultCacheHelper.getInstance().createHttpsAsync(this, forumContent)
         .setResultListener(new OnRequestResultListener() {
                             @Override
                             public boolean onResult(boolean isFromCache, String result) {
                                 // The body is checked in a fixed order: a non-null "errors" array
                                 // wins and its first message is shown; otherwise the page opens
                                 // only when data.forum_create_post_tui_dan is present; otherwise
                                 // data.Error is shown if it is not empty.
                                 if (!TextUtils.isEmpty(result)) {
                                     JSONObject dataJC = JSON.parseObject(result).getJSONObject("data");
                                     JSONArray errors = JSON.parseObject(result).getJSONArray("errors");
                                     if (errors != null) {
                                         JSONObject error = JSON.parseObject(errors.getString(0));
                                         String message = error.getString("message");
                                         ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this, message);
                                     } else {
                                         if (dataJC != null) {
                                             JSONObject forum_createKey = dataJC.getJSONObject("forum_create_post_tui_dan");
                                             if (forum_createKey != null) {
                                                 Intent intent = new Intent(Lottery_Ssq.this, H5NoTitleHtml.class);
                                                 intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "forum/bets/"  );
                                                 startActivity(intent);
                                             } else {
                                                 String error = dataJC.getString("Error");
                                                 if (!TextUtils.isEmpty(error)) {
                                                     ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this, error);
                                                 }

                                             }
                                         }
                                     }

                                 }
                                 return false;
                             }
                         }
         );

    }

    /**
     * Sets up the history list with no dividers and computes the first totals from any preset
     * counts.
     */
    private void initDataAdapter() {
        dataAdapter = new LotteryDataAdapter(this);
        dataListView.setAdapter(dataAdapter);
        dataListView.setDivider(null);
        // With no preset numbers, all three counts are 0 at this point.
        investAmount = X5Ticket.countSixCombos(redCount, blueCount, danCount);
        refreshSummary();
    }

    private void bindClickListeners() {
        leftTab.setOnClickListener(this::onLeftTabClick);
        rightTab.setOnClickListener(this::onRightTabClick);
        missImage.setOnClickListener(this::toggleMissState);
        backLayout.setOnClickListener(this::onBackClick);
        randomButton.setOnClickListener(this::onRandomClick);
        confirmText.setOnClickListener(new ssq_ConfirmClick());
        functionLayout.setOnClickListener(this::showFunctionMenu);
        resultLayout.setOnClickListener(this::openChart);
        filterImage.setOnClickListener(this::openFilter);
        questionView.setOnClickListener(this::showInfoDialog);
        // Tapping the chart header opens or closes the sliding panel that holds the draw history.
        findViewById(R.id.layout_open_chart).setOnClickListener(this::toggleSlidingLayout);
    }

    private void onLeftTabClick(View v) {
        tabIndex = 0;
        updateTabState();
    }

    private void onRightTabClick(View v) {
        tabIndex = 1;
        // Reloads the web view each time its tab is chosen, before it is made visible.
        webView.reload();
        updateTabState();
    }

    /**
     * The first red ball's miss state decides the direction for all 49 balls. If it is 0, every
     * ball switches to 1 and the icon is selected; otherwise every ball goes back to 0. This
     * relies on redBalls having been filled by adjustStatusBarPadding.
     */
    private void toggleMissState(View v) {
        if (redBalls.get(0).getMissState() == 0) {
            missImage.setSelected(true);
            for (Ball ball : redBalls) ball.setMissState(1);
            for (Ball ball : blueBalls) ball.setMissState(1);
        } else {
            missImage.setSelected(false);
            for (Ball ball : redBalls) ball.setMissState(0);
            for (Ball ball : blueBalls) ball.setMissState(0);
        }
        blueAdapter.setBalls(blueBalls);
        redAdapter.setBalls(redBalls);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRandomClick(View v) {
        startAutoPick();
    }

    private void showFunctionMenu(View v) {
        String[] functions = getResources().getStringArray(R.array.number_right_function2);
        // The chosen index from the menu's string array is passed on to openFunctionPage.
        PopUtils.showTopShowPopup(this, functionLayout, functions, this::onFunctionSelected);
    }

    private void onFunctionSelected(int ps) {
        LogUtils.logChunk("","");
        openFunctionPage(ps);
    }

    private void openChart(View v) {
        Intent intent = new Intent(this, SsqChart.class);
        intent.putExtra(AppStr.lotteryIdUpperKey, lotteryId);
        startActivity(intent);
    }

    private void openFilter(View v) {
        Intent intent = new Intent(this, SsqFilter.class);
        intent.putExtra(LotStr.lotteryIdKey, lotteryId);
        startActivity(intent);
    }

    private void showInfoDialog(View v) {
        DialogUtils.showPlayExplainDialog(this, 3);
    }

    private void toggleSlidingLayout(View v) {
        slidingLayout.toggle();
    }

    /**
     * Only index 1 changes the web view's visibility; index 0 also hides the network-error panel.
     * Any other value changes nothing.
     */
    private void updateTabState() {
        switch (tabIndex) {
            case 0:
                leftTab.setSelected(true);
                rightTab.setSelected(false);
                netErrorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                slidingFragment.setVisibility(View.VISIBLE);
                break;

            case 1:
                leftTab.setSelected(false);
                rightTab.setSelected(true);
                webView.setVisibility(View.VISIBLE);
                slidingFragment.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }




    /**
     * Index 0 opens the rules page, 1 the expert page, 2 the chart with this lotteryId, and 3 and
     * 4 the two miss charts. Any other index does nothing.
     */
    public void openFunctionPage(int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(this, LocalHtml.class);
                intent.putExtra(LotStr.titleKey, "玩法介绍");
                intent.putExtra(LotStr.pathKey, ServerUrl.getNativeApiHost() + "help/ssq.html");
                startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(this, H5NoTitleHtml.class);
                // The expert page is started in a new task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "experts/ssq?zq");
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(this, SsqChart.class);
                intent2.putExtra("lotteryID", lotteryId);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(this, MissChart.class);
                intent3.putExtra(LotStr.chartCodeKey, "ssq/");
                intent3.putExtra(LotStr.chartNameKey, "双色球");
                startActivity(intent3);
                break;
            case 4:
                Intent intent4 = new Intent(this, MissChart.class);
                intent4.putExtra("title", "双色球");
                intent4.putExtra("path", "https://m.chart.lottery.example/trend/ssq/");
                intent4.putExtra("type", 1);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Clears all selection state, then rebuilds the 33 red and 16 blue balls from the current
     * intent. Numbers are zero-padded to two digits and matched against the string lists "param1"
     * (reds) and "param2" (blues). For example, param1 ["03","15"] gives redResult "03|1,15|1,"
     * with redCount and redSelected both 2. 胆 is never preset, so danCount stays 0.
     */
    public void adjustStatusBarPadding() {
        redCount = 0 ;
        blueCount = 0 ;
        danCount = 0 ;
        redSelected  = 0 ;

        redResult = "";
        blueResult = "";
        resultCode = "";
        blueBalls.clear();
        redBalls.clear();
        // 通过intent接收号码，设置到列表，并进行计算
        Intent intent = getIntent();

        // Either list may be absent; a null list simply marks no balls.
        List<String> param1 = intent.getStringArrayListExtra("param1");
        List<String> param2 = intent.getStringArrayListExtra("param2");

        Boolean isOpenSlidingLayout = false;

        // Red balls 1 to 33 are stored at index number-1. The grid clicks and collectRedSelection
        // depend on that order.
        for (int i = 1; i <=33; i++) {
            Ball ball = new Ball();
            String number ;
            if (i >= 10) {
                number = i + "";
            } else {
                number ="0" + i ;
            }
            if (null != param1 && param1.contains(number)) {
                ball.setState(1);
                // With no 胆 balls, redCount always equals redSelected here.
                redCount = ++ redSelected ;
                redResult += number + "|1,";
                isOpenSlidingLayout = true;

            }
            ball.setNumber(number);
            redBalls.add(ball);
        }

        for (int i = 1; i <=16; i++) {
            Ball ball = new Ball();
            String number ;
            if (i >= 10) {
                number = i + "";
            } else {
                number ="0" + i ;
            }
            if (null != param2 && param2.contains(number)) {
                ball.setState(1);
                blueCount++;
                blueResult += number + "|3,";
                isOpenSlidingLayout = true;
            }
            ball.setNumber(number);
            blueBalls.add(ball);
        }

        // The panel opens only when at least one preset number matched.
        if (isOpenSlidingLayout) {
            slidingLayout.open();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, adjustStatusBarPadding would read the intent the activity was first
        // started with.
        setIntent(intent);
        // The existing adapters are reused; only the ball lists they hold are rebuilt and handed
        // back to them.
        adjustStatusBarPadding();
        //刷新：adapter调用setBalls方法
        redAdapter.setBalls(redBalls);
        blueAdapter.setBalls(blueBalls);
        investAmount = X5Ticket.countSixCombos(redCount, blueCount, danCount);
        refreshSummary();
    }

    /**
     * 初始化彩球适配器
     */
    private void setupGrids() {
        // Must run first so the ball lists are filled before the adapters receive them.
        adjustStatusBarPadding();
        redAdapter = new RedGridViewAdapter(this);
        blueAdapter = new BlueGridViewAdapter(this);
        redGrid.setAdapter(redAdapter);
        blueGrid.setAdapter(blueAdapter);
        redAdapter.setBalls(redBalls);
        blueAdapter.setBalls(blueBalls);
        // A fully transparent drawable, so pressing a cell shows no highlight.
        redGrid.setSelector(new ColorDrawable(0));//消除GridView选中效果
        blueGrid.setSelector(new ColorDrawable(0));
        // Red cells use a listener set through setListener, and blue cells one set through
        // setItemClickListener; both are inner classes below.
        redAdapter.setListener(new ssq_RedSelectItemClick());
        blueAdapter.setItemClickListener(new ssq_BlueSelectItemClick());
    }

    /**
     * Rebuilds redResult from the Integer tags on the grid's cells and copies each tag into the
     * matching Ball. This requires child i of the grid to be ball i+1, with every cell present as
     * a child. Tag 1 adds "|1," and tag 2 adds "|2,". For example, 01 plain and 03 胆 give
     * "01|1,03|2,".
     */
    private void collectRedSelection(AdapterView<?> parent) {

        redResult = "";
        for (int i = 0; i < parent.getCount(); i = i + 1) {
            View cell = parent.getChildAt(i);
            TextView matchBall = (TextView) cell.findViewById(R.id.Init_ball);
            // Tag 0 is also copied, so deselected balls are cleared in the model as well.
            redBalls.get(i).setState((Integer) matchBall.getTag());
            if ((Integer) matchBall.getTag() == 1) {
                String num = (i + 1) >= 10 ? String.valueOf((i + 1)) : "0" + (i + 1);
                redResult += num + "|1,";
            } else if ((Integer) matchBall.getTag() == 2) {
                String num = (i + 1) >= 10 ? String.valueOf((i + 1)) : "0" + (i + 1);
                redResult += num + "|2,";
            }
        }

    }

    /**
     * 保存蓝色格子的投注结果
     **/
    private void collectBlueSelection(AdapterView<?> parent) {

        // Same approach as the red version: the tag of each cell is copied into blueBalls, and
        // only tag 3 adds an "NN|3," entry.
        blueResult = "";
        for (int i = 0; i < parent.getCount(); i = i + 1) {
            View cell = parent.getChildAt(i);
            TextView matchBall = (TextView) cell.findViewById(R.id.Init_ball);
            blueBalls.get(i).setState((Integer) matchBall.getTag());
            if ((Integer) matchBall.getTag() == 3) {
                String num = (i + 1) >= 10 ? String.valueOf((i + 1)) : "0" + (i + 1);
                blueResult += num + "|3,";
            }
        }

    }

    /**
     * 随机选择n个红色彩球
     *
     * @param count                 random count
     */
    private void quickPickRed(int count ) {
        // Clears the selection and marks count random red numbers. The numbers are taken from 1 to
        // redBalls.size() and appended to redResult in the order the generator returns them.
        redResult = "";
        int[] nums = RandomNumber.randomDistinctInRange(1, redBalls.size(), count);
        // Every state is reset to 0 first, so earlier plain and 胆 marks are all cleared.
        for (int i = 0; i < redBalls.size(); i++) {
            redBalls.get(i).setState(0);
        }
        for (int j = 0; j < count; j++) {
            int n = nums[j];
            for (int i = 0; i < redBalls.size(); i++) {
                // Ball number n is stored at index n-1.
                if (i == nums[j] - 1) {
                    redBalls.get(i).setState(1);
                }
            }
            String num = n >= 10 ? String.valueOf(n) : "0" + n;
            redResult += num + "|1,";
        }
        redCount = count;
        // No 胆 marks survive the reset, so danCount goes to 0 and redSelected matches redCount.
        danCount = 0;
        redSelected = redCount;
        redAdapter.setBalls(redBalls);
        investAmount = X5Ticket.countSixCombos(redCount, blueCount, danCount);
        refreshSummary();
    }

    /**
     * 随机选择n个蓝色彩球
     */
    private void quickPickBlue(int count) {
        // Same as quickPickRed for the blue balls. It leaves the red counts as they are.
        blueResult = "";
        // The upper bound 16 matches the 16 blue balls built in adjustStatusBarPadding.
        int[] nums = RandomNumber.randomDistinctInRange(1, 16, count);
        for (int i = 0; i < blueBalls.size(); i++) {
            blueBalls.get(i).setState(0);
        }
        for (int j = 0; j < count; j++) {
            int n = nums[j];
            for (int i = 0; i < blueBalls.size(); i++) {
                if (i == nums[j] - 1) {
                    blueBalls.get(i).setState(1);
                }
            }
            String num = n >= 10 ? String.valueOf(n) : "0" + n;
            blueResult += num + "|3,";
        }
        blueCount = count;
        blueAdapter.setBalls(blueBalls);
        investAmount = X5Ticket.countSixCombos(redCount, blueCount, danCount);
        refreshSummary();
    }

    /**
     * 定时连续随机选球
     *
     */
    private void startAutoPick() {
        // Ignored while a run is already in progress, so repeated taps or shakes don't start
        // overlapping timers.
        if (missRunning) {
            return;
        }
        missRunning = true;
        missTick = 0;
        missTimer = new Timer();
        createMissTask();
        // The first tick fires after 100 ms and then every 200 ms. Each tick sends the current
        // missTick to the handler.
        missTimer.schedule(missTask, 100, 200);
    }

    /**
     * Called on the handler's thread with the missTick value that was sent. Ticks 0, 1 and 2 each
     * make a fresh 6-red, 1-blue pick and raise missTick. The message carrying 3 ends the run, so
     * one run makes three picks.
     */
    private void onTimerTick(int action) {
        if (action < 3) {
            missTick++;
            quickPickRed(6);
            quickPickBlue(1);
        } else {
            // Clearing missRunning lets the next button tap or shake start a new run.
            missRunning = false;
            if (missTimer != null) {
                missTimer.cancel();
                missTimer = null;
                missTask.cancel();
            }
        }
    }

    private void createMissTask() {
        // Cancels any earlier task so a stale one can't keep sending messages.
        if (missTask != null) {
            missTask.cancel();
        }
        missTask = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = missTick;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * 刷新注数和金额显示
     *
     */
    private void refreshSummary() {
        // The 注 figure is investAmount; the 元 figure comes from X5Ticket.getCombinationCount().
        countMoneyText.setText(Html.fromHtml("共   <font color='#EE8945'> " + investAmount
         + "</font> 注     金额     <font color='#EE8945'> " + X5Ticket.getCombinationCount() + "</font> 元"));
        // The recommend action is offered only when the selection yields at least one bet.
        if (investAmount > 0) {
            recommendText.setVisibility(View.VISIBLE);
        } else {
            recommendText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点击事件的响应
     */
    class ssq_ConfirmClick implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // An empty result is treated as an incomplete selection, and the else branch says
            // which minimum is not met.
            resultCode = X5Ticket.formatSixComma(redResult + blueResult, redCount, blueCount, danCount);

            if (!"".equals(resultCode)) {

                Intent intent = new Intent(Lottery_Ssq.this, SsqList.class);
                Bundle bundle = new Bundle();
                bundle.putString("InvestNum", investAmount + "");
                // Each bet is priced at 2, so 7 bets give a TotalMoney of 14.
                bundle.putString("TotalMoney", (investAmount * 2) + "");
                bundle.putString("result", resultCode);
                bundle.putInt("RedCount", redCount);
                bundle.putInt("BlueCount", blueCount);
                bundle.putInt("DanCount", danCount);
                if (currIssue != null) {
                    bundle.putString("Name", currIssue.Name+"");
                    bundle.putString("EndTime", currIssue.EndTime +"");
                }
                // Stores the summary text currently shown in the view's tag.
                countMoneyText.setTag(countMoneyText.getText());
                // Shows a toast once the total reaches 20000; startActivity below is still called.
                if(Integer.parseInt((investAmount*2)+"")>= 20000){
                    ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this,"投注金额不能超过2万");
                }
                // 使用Bundle对象存入Intent
                intent.putExtras(bundle);
                // 切换 Activity
                startActivity(intent);
            } else {
                // When reds are short and 胆 balls are chosen, the message asks for at least 7 reds
                // instead of 6.
                if (redCount < 6) {
                    if (danCount > 0) {
                        ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this, "定胆投注,红球至少选择7个");
                    } else {
                        ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this, "红球至少选择6个");
                    }
                } else if (blueCount < 1) {
                    Log.e("test", "toast ");
                    ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this, "蓝球至少选择1个");
                }
            }
        }

    }

    /**
     * 判断是否有摇一摇功能
     */
    private void checkShakeSetting() {
        // Shake picking is on unless the "shake_number" preference was saved as false.
        if (PreferencesUtil.getBoolean(Lottery_Ssq.this,
                "shake_number", true)) {
            registerShake();
        }
    }

    /**
     * 注册摇一摇的监听
     */
    private void registerShake() {
        // Drops any existing listener first, so repeated calls never stack listeners.
        unregisterShake();
        sensorHelper = new SensorHelp(Lottery_Ssq.this);
        shakeListener = new SensorEventListener() {

            int x;

            @Override
            public void onSensorChanged(final SensorEvent event) {
                // Only the first value of the reading is used, cut down to an int.
                x = (int) event.values[0];
                // A value of 11 or more counts as a shake. On the second such reading
                // startAutoPick runs and the counter resets.
                if (x >= 11) {
                    if (shakeCount == 1) {
                        startAutoPick();
                        shakeCount = 0;
                    } else {
                        shakeCount = shakeCount + 1;
                    }
                }
            }

            @Override
            public void onAccuracyChanged(final Sensor sensor,
                                          final int accuracy) {
            }
        };
        // Registers at game rate on the sensor that SensorHelp provides.
        sensorHelper.sensorManager.registerListener(shakeListener,
                sensorHelper.sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 点击事件响应
     */
    class ssq_RedSelectItemClick implements OnGridItemClickListener {

        /**
         * view点击事件
         */
        @Override
        public void onItemClick(int position, View view) {
            // The tag on a cell moves 0 → 1 → 2 → 0: unselected, selected, 胆.
            TextView mCellBall = (TextView) view.findViewById(R.id.Init_ball);
            if ((int) mCellBall.getTag() == 0) {
                // A new red is marked only while fewer than 33 are marked.
                if (redSelected < 33) {
                    mCellBall.setBackgroundResource(R.mipmap.icon_ball_red);
                    mCellBall.setTag(1);
                    mCellBall.setTextColor(Color.rgb(255, 255, 255));
                    redSelected++;
                } else {
                    ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this,"红球不能超过33个");
                }
            } else if ((int) mCellBall.getTag() == 1) {
                // At most 5 reds can be 胆. A sixth tap on a selected ball keeps it plain and shows
                // a toast.
                if (danCount < 5) {
                    mCellBall.setBackgroundResource(R.mipmap.icon_ball_red);
                    mCellBall.setTag(2);
                    mCellBall.setText("胆");
                    danCount++;
                } else {
                    ToastyUtil.showPlainToastOnUi(Lottery_Ssq.this,"胆球不能超过5个");
                }
            } else if ((int) mCellBall.getTag() == 2) {
                mCellBall.setBackgroundResource(R.mipmap.icon_ball_default);
                // position is 0-based; adding 1 gives the ball number, which restores the label
                // that 胆 replaced.
                position++;
                String num = position >= 10 ? String.valueOf(position) : "0" + position;
                mCellBall.setText(num);
                mCellBall.setTag(0);
                mCellBall.setTextColor(Color.rgb(136, 136, 136));
                danCount--;
                redSelected--;
            }
            // redCount is derived from the totals: 8 marked with 2 胆 gives 6. The result string
            // and total are then rebuilt from the grid's tags.
            if (redSelected <= 33) {
                redCount = redSelected - danCount;
                collectRedSelection(redGrid);

                investAmount = X5Ticket.countSixCombos(redCount, blueCount, danCount);
                refreshSummary();
            }
        }

    }

    /**
     * 点击事件响应
     */
    class ssq_BlueSelectItemClick implements OnGridItemClickListener {

        @Override
        public void onItemClick(int position, View view) {
            // The tag on a blue cell moves between 0 (or none yet) and 3.
            TextView mCellBall = (TextView) view.findViewById(R.id.Init_ball);
            // Set before the tag is checked. The deselect branch then puts the default background
            // back.
            mCellBall.setBackgroundResource(R.mipmap.icon_ball_blue);
            if ((mCellBall.getTag() == null) || ((int) mCellBall.getTag() == 0)) {
                mCellBall.setTag(3);
                mCellBall.setTextColor(Color.rgb(255, 255, 255));
                blueCount++;
            } else if ((int) mCellBall.getTag() == 3) {
                mCellBall.setTag(0);
                mCellBall.setBackgroundResource(R.mipmap.icon_ball_default);
                mCellBall.setTextColor(Color.rgb(136, 136, 136));
                blueCount--;
            }
            // Rebuilds blueResult and syncs blueBalls from the tags before the total is
            // recomputed.
            collectBlueSelection(blueGrid);

            investAmount = X5Ticket.countSixCombos(redCount, blueCount, danCount);
            refreshSummary();
        }

    }

    /**
     * 处理返回键
     */

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下回退键时，处理的时间
            // A confirm dialog appears only when some red or blue ball is marked; otherwise the
            // screen closes at once.
            if (redSelected > 0 || blueCount > 0) { // 有红球或者蓝球选择的时候提示
                DialogUtils.DialogTextClick textClick = new DialogUtils.DialogTextClick() {
                    @Override
                    public void onConfirm() {
                        Lottery_Ssq.this.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                };

                DialogUtils.showExitDialog(this, "退出选球数据将不做保留，确定退出？", textClick);

            } else {
                finish();
            }
            // Back is always consumed here, whether it finishes the screen or only shows the
            // dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法. 登出摇一摇的监听
     */
    private void unregisterShake() {
        // Safe to call repeatedly: after the first call sensorHelper is null and nothing further
        // happens.
        if (sensorHelper != null) {
            sensorHelper.sensorManager.unregisterListener(shakeListener);
            sensorHelper = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // The shake listener is released whenever the screen leaves the foreground and registered
        // again in onResume.
        unregisterShake();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // Re-reads the preference, so a change made on another screen applies when this one
        // returns.
        checkShakeSetting();
        // The result is handed to onIssueLoaded.
        new GetCurrIssueAsync(this, lotteryId, result -> onIssueLoaded(result));
        // Each load runs on a new cached thread pool, so the two tasks may finish in either order.
        new getOpenNum().executeOnExecutor(Executors.newCachedThreadPool(), 0);
        new GetMissHost().executeOnExecutor(Executors.newCachedThreadPool(), 0);

        super.onResume();
    }

    private void onIssueLoaded(Object result) {
        if (result != null) {
            // Stores the issue in the static field that submitTicket and the confirm click read.
            Lottery_Ssq.currIssue = (CurrIssue) result;
            String title = "第" + currIssue.Name + "期";
            // Drops the first five and last three characters of EndTime. A "yyyy-MM-dd HH:mm:ss"
            // value becomes "MM-dd HH:mm".
            String toStop = "截止" + (currIssue.EndTime.substring(5, currIssue.EndTime.length() - 3))
                    + "(双击设胆)";
            questionView.setVisibility(View.VISIBLE);
            issueText.setText(title);
            endTimeText.setText(toStop);
        } else {
            // With no issue loaded, the rules icon is hidden and the issue texts keep their
            // previous values.
            questionView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity weakly so that queued timer messages don't keep a finished screen in
     * memory.
     */
    static class LotteryHandler extends Handler {
        WeakReference<Lottery_Ssq> activityRef;

        LotteryHandler(Lottery_Ssq activity) {
            this.activityRef =new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the missTick value at the moment the timer task ran.
            activityRef.get().onTimerTick(msg.what);
        }
    }

    /**
     * 获取历史开奖号码的类
     */
    class getOpenNum extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            // Fetches up to 10 of the latest draws for this lottery, replacing the static list.
            openedNumbers = OpenedNumber.getOpenNumber(lotteryId, 10);
            return openedNumbers.size();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Removes entries with an empty number from the front until the first filled one. That
            // entry is then at index 0 and is shown. If every entry is empty, the list ends up
            // empty and nothing is updated.
            Iterator<OpenedNumber> it = openedNumbers.iterator();
            while (it.hasNext()) {
                OpenedNumber number = it.next();
                if (TextUtils.isEmpty(number.getOpenNumber())) {
                    it.remove();// 使用迭代器的删除方法删除元素
                } else {
                    BallUtils.showDoubleColorBalls(Lottery_Ssq.this, ballLayout,
                            openedNumbers.get(0).getOpenNumber());
                    // Only the last three characters of the issue name are shown, so a name ending
                    // in 045 shows 045期.
                    TextViewUtil.setPlainText(upIssueText,

                            openedNumbers.get(0).getName()
                                    .substring(openedNumbers.get(0).getName().length() - 3) + "期");
                    // The list shown includes any later entries with empty numbers, because only
                    // the front was trimmed.
                    dataAdapter.setItems(openedNumbers);
                    break;
                }
            }
        }
    }

    class GetMissHost extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // Only a non-null reply with an empty Error and a non-null Result is used;
                // anything else returns 0.
                AppCall result = Lottery.getMissHots(lotteryId);
                if ((result != null) && "".equals(result.Error) && (result.Result != null)) {
                    String jsonData = JSON.toJSONString(result.Result);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(jsonData);
                    // Miss[0] holds the red miss counts and Miss[1] the blue ones. Both are
                    // indexed in ball order, so index i is ball i+1.
                    org.json.JSONArray myArray = jsonObject.getJSONArray("Miss").getJSONArray(0);
                    org.json.JSONArray myColor = jsonObject.getJSONArray("Miss").getJSONArray(1);
                    for (int i = 0; i < redBalls.size(); i++) {
                        redBalls.get(i).setMiss(myArray.getInt(i));
                    }
                    for (int i = 0; i < blueBalls.size(); i++) {
                        blueBalls.get(i).setMiss(myColor.getInt(i));
                    }
                    // Any positive value makes onPostExecute refresh the grids.
                    return 1001;
                }
            } catch (Exception e) {
                // A parse failure or a short array leaves the balls set so far updated, and the
                // method returns 0 so the grids are not refreshed.
                e.printStackTrace();
            }
            return 0;

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The miss values were written to the shared ball objects on the background thread;
            // re-setting the lists here makes both grids redraw them.
            if (result > 0) {
                redAdapter.setBalls(redBalls);
                blueAdapter.setBalls(blueBalls);
            }
        }
    }

}
