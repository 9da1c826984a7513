/*
 * Runs the picker for a draw ticket made of 35 red and 12 blue numbered balls, where red balls can
 * also be marked as banker (胆) picks. It counts the bets and either hands the ticket to a list
 * screen or posts it. onCreate binds views with ButterKnife and then calls initView, which builds
 * the ball lists and grid adapters, then initData and then initEvent, and each step uses what the
 * one before it set up. Grid taps, the shake-driven random pick and numbers preselected through
 * the intent all feed the same counters and number strings, from which investNum and the total
 * line are recomputed. Each resume fetches the current issue, the latest opened numbers and the
 * miss values off the main thread. Shake detection is registered on create and resume and dropped
 * on pause.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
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
import britenex.ydniu.lottery.lotteryList.DltList;
import britenex.ydniu.widget.NoScrollGridView2;
import britenex.ydniu.widget.NoScrollListView;
import britenex.ydniu.widget.SlidingLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * Ball cells keep their state in the TextView tag: 0 is unpicked, 1 is a picked red, 2 is a red
 * banker and 3 is a picked blue. The tap handlers read and advance these tags, and
 * updateRedSelection and updateBlueSelection copy them into the Ball lists.
 */
public class Lottery_Dlt extends BaseActivity {
    @BindView(R.id.layout_ball)
    LinearLayout layout_ball;
    /**
     * Latest opened draws, filled by getOpenNum on a background thread and pruned in its
     * onPostExecute. The field is static, so it outlives a single activity instance.
     */
    private static List<OpenedNumber> list = new ArrayList<>();
    @BindView(R.id.list_lottery_data)
    NoScrollListView mNoSListView;
    /**
     * 开奖结果按钮
     */
    @BindView(R.id.lottery_result5_layout)
    LinearLayout mLayoutResult;
    /**
     * 标题（大乐透）
     */
    @BindView(R.id.text_title)
    TextView txt_title;

    /**
     * 遗漏显示切换
     */
    @BindView(R.id.image_miss)
    ImageView image_miss;
    /**
     * Shows the short issue label that getOpenNum builds from the newest draw that has numbers.
     */
    @BindView(R.id.text_upIssue)
    TextView textUpIssue;
    /**
     * Button that posts the current ticket through submitOneClick. showTotalPrice shows it only
     * while investNum is positive, so initView must find it before initData calls showTotalPrice.
     */
    private TextView oneClickButton;
    /**
     * Error panel that updateChangeTabStyle hides whenever tab 0, the native picker, is shown.
     */
    LinearLayout netErrorLayout;

    @BindView(R.id.question)
    View question;

    /**
     * 右上角功能菜单
     */
    @BindView(R.id.ll_top_function)
    LinearLayout txt_CheckResult;
    /**
     * 注数与总金额
     */
    @BindView(R.id.lot_main_CountMoney)
    TextView txt_TotalMoney;
    /**
     * Red grid of 35 cells; the cell at position i is ball number i + 1.
     */
    @BindView(R.id.gridView_red)
    NoScrollGridView2 redGrid;
    @BindView(R.id.gridView_blue)
    NoScrollGridView2 blueGrid;
    /**
     * 期号
     */
    @BindView(R.id.ssq_issue)
    TextView txt_issue;
    /**
     * 截止时间
     */
    @BindView(R.id.lot_endTime)
    TextView txt_endTime;

    /**
     * initBalls collapses it when the intent preselects any ball, and the open-chart row toggles
     * it.
     */
    @BindView(R.id.slidingLayout)
    SlidingLayout slidingLayout;
    /**
     * Backs the opened-numbers list; it is created in initData and given items by getOpenNum.
     */
    private LotteryDataAdapter lotteryDataAdapter;

    private RedGridViewAdapter redAdapter;
    private BlueGridViewAdapter blueAdapter;
    private LinearLayout passTypeLayout;
    private LinearLayout slidingFragment;
    private WebView webView;
    private TextView leftTabView;
    private TextView rightTabView;
    /**
     * 红球普通（非胆）选号数量
     */
    private int redCount = 0;
    /**
     * 蓝球选号数量
     */
    private int blueCount = 0;
    /**
     * 胆拖数量
     */
    private int danCount = 0;
    /**
     * 所有选中的红球数量
     */
    private int redTouchedCount = 0;
    /**
     * 已选红球号码串
     */
    private String redTempString = "";
    /**
     * 已选蓝球号码串
     */
    private String blueTempString = "";
    /**
     * 投注注数
     */
    private long investNum;
    /**
     * 摇一摇传感器
     */
    private SensorHelp sensorHelp = null;
    /**
     * Listener built by registerShakeListener and kept here so unregisterShakeListener can remove
     * the same instance.
     */
    SensorEventListener shakeEventListener = null;
    /**
     * 传感器触发次数
     */
    private int shakeCount = 0;
    /**
     * True while a shake round runs. startShake ignores calls until the handler clears it, so a
     * burst of sensor readings cannot start overlapping timers.
     */
    private boolean isShake = false;
    /**
     * 红球列表
     */
    private final List<Ball> redBalls = new ArrayList<>();
    /**
     * 蓝球列表
     */
    private final List<Ball> blueBalls = new ArrayList<>();
    /**
     * 当前期实体类
     */
    public static CurrIssue currentIssue;
    /**
     * 彩种 id
     */
    private int id = 0;
    /**
     * 当前tab位置，本地化或web展示
     */
    private int nowTab = 0;

    /**
     * Single ButterKnife click entry for the listed views. The function menu passes the tapped
     * popup index to openFunctionPage through onFunctionSelected.
     */
    @OnClick({R.id.top_ll_back, R.id.lot_random_one, R.id.question, R.id.ll_top_function,
            R.id.ssq_image_filter, R.id.lot_main_Confirm, R.id.layout_open_chart, R.id.image_miss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            // 摇一摇
            case R.id.lot_random_one:
                // 启动摇一摇
                startShake();
                break;
            case R.id.image_miss:
                onFilterMiss();
                break;
            case R.id.ssq_image_filter:
                Intent filter = new Intent(this, SsqFilter.class);
                filter.putExtra(LotStr.lotteryIdKey, id);
                startActivity(filter);
                break;
            case R.id.layout_open_chart:
                slidingLayout.toggle();
                break;
            case R.id.ll_top_function:
                // The popup's positions index this string array, so the case numbers in
                // openFunctionPage have to stay in step with the array's order.
                String[] functionStrings = getResources().getStringArray(R.array.number_right_function2);
                PopUtils.showTopShowPopup(Lottery_Dlt.this, txt_CheckResult, functionStrings, position -> onFunctionSelected(position));
                break;
            case R.id.lot_main_Confirm:
                onConfirm();
                break;
            case R.id.question:
                DialogUtils.showPlayExplainDialog(Lottery_Dlt.this, 3);
                break;
        }
    }

    private void onFunctionSelected(int position) {
        LogUtils.info("", "");
        openFunctionPage(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlt);
        ButterKnife.bind(this);
        // Lottery id used for the issue, open-number and miss requests, and passed on to the
        // filter and chart screens.
        id = 39;
        initView();

        initData();
        initEvent();
        // Shake picking is on unless the stored preference turns it off. onResume repeats this
        // check, and registerShakeListener drops any earlier listener first, so the double call
        // leaves a single listener.
        if (PreferencesUtil
                .getBoolean(this, "shake_number", true)) {
            registerShakeListener();
        }
    }

    /**
     * Finds the views ButterKnife does not bind, hides the top pass-type bar, both tab labels and
     * the web view, and builds the ball grids through setAdapterStyle. nowTab is read from the
     * launch extras and defaults to 0, but the tab style is only applied once a tab is tapped.
     */
    private void initView() {
        txt_title.setText("大乐透");
        txt_title.setVisibility(View.VISIBLE);
        passTypeLayout = (LinearLayout) findViewById(R.id.top_passType);
        passTypeLayout.setVisibility(View.GONE);
        setAdapterStyle();
        leftTabView = (TextView) findViewById(R.id.text_left_web_view);
        leftTabView.setVisibility(View.GONE);
        rightTabView = (TextView) findViewById(R.id.text_right_native_view);
        rightTabView.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVisibility(View.GONE);
        slidingFragment = (LinearLayout) findViewById(R.id.sliding_fragment);
        netErrorLayout = (LinearLayout) findViewById(R.id.layout_net_error);
        oneClickButton = (TextView) findViewById(R.id.one_jian_tuijian_tv);
        TextView netErrorReturnView = (TextView) findViewById(R.id.net_error_return);
        netErrorReturnView.setVisibility(View.GONE);
        oneClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOneClick();
            }
        });
        try {
            if (getIntent().getExtras() != null) {
                nowTab = getIntent().getExtras().getInt(AppStr.tabIndexKey, 0);
            } else {
                nowTab = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the current selection through Mutation.createTuiDanPost. The ticket type label is 单式胆拖
     * when any banker is set, 单式复试 when more than one bet results, and 单式 otherwise. A successful
     * post opens the bets web page.
     */
    private void submitOneClick() {
        String strIssue;
        if (currentIssue != null) {
            strIssue = String.valueOf(Integer.parseInt(currentIssue.Name) + 1);
        } else {
            strIssue = "";
        }

        long zhushu = X5Ticket.getCombinationCount();
        //投注号码字符串
        String haoma = X5Ticket.formatTicketSpaced(redTempString + blueTempString, redCount, blueCount, danCount);
        //投注类型
        String touzhu_type = "单式";
        // The banker check comes first, so with danCount 1 and investNum 10 the label is 单式胆拖, not
        // the multiple form.
        if (danCount > 0) {
            touzhu_type = "单式" + "胆拖";
        } else {
            //复式
            if (investNum > 1) {
                touzhu_type = "单式" + "复试";
            }
        }
        String guanTuiTwice = Mutation.createTuiDanPost(investNum, zhushu, haoma, 1, "dlt", "", touzhu_type);

        // The response is read in three ways. An errors array wins, and its first message is
        // shown. Otherwise a forum_create_post_tui_dan object means success. Otherwise a non-empty
        // data.Error string is shown. An empty result does nothing.
        HttpResultCacheHelper.getInstance().with(this, guanTuiTwice).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isCache, String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonData = JSON.parseObject(result).getJSONObject("data");
                    JSONArray errorDatas = JSON.parseObject(result).getJSONArray("errors");
                    if (errorDatas != null) {
                        String errString = JSON.parseObject(errorDatas.getString(0)).getString("message");
                        ToastyUtil.showToast(Lottery_Dlt.this, errString);
                    } else {
                        if (jsonData != null) {
                            JSONObject guanTuiObject = jsonData.getJSONObject("forum_create_post_tui_dan");
                            if (guanTuiObject != null) {
                                Intent intent = new Intent(Lottery_Dlt.this, H5NoTitleHtml.class);
                                intent.putExtra(AppStr.urlKey, ServerUrl.getNativeApiHost() + "forum/bets/");
                                startActivity(intent);
                            } else {
                                String errString = jsonData.getString("Error");
                                if (!TextUtils.isEmpty(errString)) {
                                    ToastyUtil.showToast(Lottery_Dlt.this, errString);
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Tab 0 shows the native picker and hides the network-error panel; tab 1 shows the web view.
     * Any other value leaves the views as they are.
     */
    private void updateChangeTabStyle() {
        switch (nowTab) {
            case 0:
                leftTabView.setSelected(true);
                rightTabView.setSelected(false);
                webView.setVisibility(View.GONE);
                slidingFragment.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                break;
            case 1:
                leftTabView.setSelected(false);
                rightTabView.setSelected(true);
                slidingFragment.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds both ball lists from scratch and resets the selection counters and number strings.
     * It then reapplies the numbers preselected through the param1 (red) and param2 (blue)
     * string-list extras. Matching is on the two-digit text, so "07" preselects ball 7 but "7"
     * does not. Preselected red balls always count as normal picks, never as bankers.
     */
    public void initBalls() {
        // 恢复选中显示的号码为默认
        redTempString = "";
        // 恢复蓝球选中数量为0
        blueCount = 0;
        blueTempString = "";
        redTempString = "";
        redCount = 0;
        redTouchedCount = 0;
        danCount = 0;
        Intent intent = getIntent();
        ArrayList<String> pram1 = intent.getStringArrayListExtra("param1");
        ArrayList<String> pram2 = intent.getStringArrayListExtra("param2");
        boolean isTouched = false;
        redBalls.clear();
        blueBalls.clear();
        for (int i = 1; i <= 35; i++) {
            Ball ball = new Ball();
            String number;
            // Pads to two digits: 5 gives "05" and 12 gives "12". The number strings and the
            // extras matching use the same form.
            if (i >= 10)
                number = i + "";
            else
                number = 0 + "" + i;

            if (pram1 != null && pram1.contains(number)) {
                // 设置ball的背景设置为1-red
                ball.setState(1);
                // Red picks are appended as "NN|1,", so preselecting 3 and 12 gives "03|1,12|1,".
                redTempString += number + "|1,";
                redCount++;
                redTouchedCount++;
                isTouched = true;
            }
            ball.setNumber(number);
            redBalls.add(ball);
        }
        for (int i = 1; i <= 12; i++) {
            Ball ball = new Ball();
            String number;
            if (i >= 10)
                number = i + "";
            else
                number = 0 + "" + i;

            // 设置ball的背景设置为1-blue
            if (pram2 != null && pram2.contains(number)) {
                // Blue picks use the |3 marker, which matches the blue tag value the tap handler
                // uses.
                ball.setState(1);
                blueCount++;
                blueTempString += number + "|3,";
                isTouched = true;
            }
            ball.setNumber(number);
            blueBalls.add(ball);
        }
        // The sliding layout collapses only when the intent preselected at least one ball of
        // either colour.
        if (isTouched)
            slidingLayout.collapse();
    }

    /**
     * Maps a menu index to a screen. 0 opens the help page, 1 opens the expert web page in a new
     * task, 2 opens SsqChart with this lottery id, 3 opens MissChart by chart code, and 4 opens
     * MissChart with a trend path and type 1. Any other index does nothing.
     */
    public void openFunctionPage(int position) {
        switch (position) {
            case 4:
                //走势图
                Intent intent_chart = new Intent(Lottery_Dlt.this, MissChart.class);
                intent_chart.putExtra("title", "大乐透");
                intent_chart.putExtra("path", "https://m.chart.example/trend/dlt/");
                String and_lott_hand = "1";
                intent_chart.putExtra("type", Integer.parseInt(and_lott_hand));
                startActivity(intent_chart);
                break;
            case 3:
                Intent intent = new Intent(Lottery_Dlt.this, MissChart.class);
                intent.putExtra(LotStr.chartCodeKey, "dlt/");
                intent.putExtra(LotStr.chartNameKey, "大乐透");
                startActivity(intent);
                break;
            case 2:
                Intent intent3 = new Intent(Lottery_Dlt.this, SsqChart.class);
                intent3.putExtra("lotteryID", id);
                startActivity(intent3);
                break;
            case 1:
                Intent javaIntent = new Intent(Lottery_Dlt.this, H5NoTitleHtml.class);
                javaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                javaIntent.putExtra(AppStr.urlKey, ServerUrl.getNativeApiHost() + "experts/dlt?zq");
                startActivity(javaIntent);
                break;
            case 0:
                // 玩法介绍页面
                Intent helpIntent = new Intent(Lottery_Dlt.this, LocalHtml.class);
                helpIntent.putExtra(LotStr.titleKey, "玩法介绍");
                helpIntent.putExtra(LotStr.pathKey, ServerUrl.getNativeApiHost() + "help/dlt.html");
                startActivity(helpIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests 10 opened draws for this lottery in the background, then shows the newest one that
     * carries numbers.
     */
    class getOpenNum extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            list = OpenedNumber.getOpenNumber(id, 10);
            return list.size();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Entries with an empty open number are removed until the first non-empty one is
            // reached. Because every entry before it was removed, that entry now sits at index 0,
            // which is why list.get(0) is used. The loop breaks after showing it, so later empty
            // entries stay. If every entry is empty, the list ends empty and nothing is shown.
            for (Iterator<OpenedNumber> itr = list.iterator(); itr.hasNext(); ) {
                OpenedNumber object = itr.next();
                if (TextUtils.isEmpty(object.getOpenNumber())) {
                    itr.remove();
                    continue;
                }
                BallUtils.showSplitBalls(Lottery_Dlt.this, layout_ball, list.get(0).getOpenNumber());
                lotteryDataAdapter.setItems(list);
                // Shows the last three characters of the issue name followed by 期; for example,
                // "19123" gives "123期".
                TextViewUtil.setTextOrEmpty(textUpIssue, list.get(0).getName().substring(list.get(0).getName().length() - 3) + "期");
                break;
            }
        }
    }

    /**
     * Builds the ball lists before the adapters exist, then gives both adapters the same list
     * objects that the rest of the class mutates and passes again through setBalls.
     */
    private void setAdapterStyle() {
        initBalls();
        redAdapter = new RedGridViewAdapter(this);
        blueAdapter = new BlueGridViewAdapter(this);
        redGrid.setAdapter(redAdapter);
        blueGrid.setAdapter(blueAdapter);

        redAdapter.setBalls(redBalls);
        blueAdapter.setBalls(blueBalls);

        // Transparent selectors remove the grid's default press highlight over the ball
        // backgrounds.
        redGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        blueGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData() {
        lotteryDataAdapter = new LotteryDataAdapter(this);
        mNoSListView.setAdapter(lotteryDataAdapter);
        // Counts bets from any preselected balls, so the total line is right before the first tap.
        investNum = X5Ticket.countMixedCombos(redCount, blueCount, danCount);
        showTotalPrice();
    }

    /**
     * When the activity is reused with new extras, setIntent makes initBalls read the new param1
     * and param2 lists instead of the launching intent. The rebuilt lists are then pushed to both
     * adapters and the bet count is redone.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initBalls();
        redAdapter.setBalls(redBalls);
        blueAdapter.setBalls(blueBalls);
        // 重新计算注数
        investNum = X5Ticket.countMixedCombos(redCount, blueCount, danCount);
        showTotalPrice();
    }

    /**
     * 切换遗漏值的显示
     */
    private void onFilterMiss() {
        // The first red ball's miss state stands for all balls. The toggle flips every red and
        // blue ball together and binds both adapters again. This needs a non-empty red list, which
        // initBalls provides with 35 balls.
        int miss = redBalls.get(0).getMissState();
        if (miss == 0) {
            image_miss.setSelected(true);
            for (Ball ball : redBalls)
                ball.setMissState(1);

            for (Ball ball : blueBalls)
                ball.setMissState(1);
            blueAdapter.setBalls(blueBalls);
            redAdapter.setBalls(redBalls);
        } else {
            image_miss.setSelected(false);
            for (Ball ball : redBalls)
                ball.setMissState(0);

            for (Ball ball : blueBalls)
                ball.setMissState(0);
            blueAdapter.setBalls(blueBalls);
            redAdapter.setBalls(redBalls);
        }
    }

    /**
     * 设置选球及点击事件
     */
    private void initEvent() {
        // Must run after initView and setAdapterStyle, because it uses the adapters and the tab
        // views they create or find.
        redAdapter.setListener(new dlt_RedSelectItemClick());
        blueAdapter.setItemClickListener(new dlt_BlueSelectItemClick());
        mLayoutResult.setOnClickListener(this::openSsqChart);
        leftTabView.setOnClickListener(this::showLeftTab);
        rightTabView.setOnClickListener(this::showRightTab);
    }

    private void openSsqChart(View v) {
        Intent intent3 = new Intent(Lottery_Dlt.this, SsqChart.class);
        intent3.putExtra(AppStr.lotteryIdKey, id);
        startActivity(intent3);
    }

    /**
     * 显示左侧栏
     */
    private void showLeftTab(View v) {
        nowTab = 0;
        updateChangeTabStyle();
    }

    /**
     * 显示右侧栏
     */
    private void showRightTab(View v) {
        // The web view is reloaded each time the web tab is picked, before visibility is switched.
        nowTab = 1;
        webView.reload();
        updateChangeTabStyle();
    }

    /**
     * 红色单组可选事件类
     */
    class dlt_RedSelectItemClick implements OnGridItemClickListener {

        /**
         * Each tap moves a red ball from 0 (unpicked) to 1 (picked) to 2 (banker) and back to 0.
         * At most 4 bankers are allowed; tapping a picked ball while four exist keeps it picked
         * and shows a toast. Leaving banker state removes the ball from both danCount and
         * redTouchedCount. The two-digit label is restored because banker state had replaced it
         * with 胆.
         */
        @Override
        public void onItemClick(int position, View view) {
            TextView textView = view.findViewById(R.id.Init_ball);
            if (((int) textView.getTag()) == 0) {
                //选中状态
                if (redTouchedCount < 35) {
                    textView.setBackgroundResource(R.mipmap.icon_ball_red);
                    // 设置ball的背景设置为1-red
                    textView.setTag(1);
                    textView.setTextColor(Color.rgb(255, 255, 255));
                    redTouchedCount++;
                } else {
                    ToastyUtil.showToast(Lottery_Dlt.this, "红球不能超过35个");
                }
            } else if (((int) textView.getTag()) == 1) {
                if (danCount < 4) {
                    textView.setBackgroundResource(R.mipmap.icon_ball_red);
                    textView.setTag(2);
                    textView.setText("胆");
                    danCount++;
                } else {
                    ToastyUtil.showToast(Lottery_Dlt.this, "胆球不能超过4个");
                }
                //移除胆拖选中状态
            } else if (((int) textView.getTag()) == 2) {
                textView.setBackgroundResource(R.mipmap.icon_ball_default);
                // position is zero-based, so position 4 gets the label "05".
                if (position + 1 >= 10)
                    textView.setText((position + 1) + "");
                else
                    textView.setText(0 + "" + (position + 1));
                textView.setTag(0);
                textView.setTextColor(Color.rgb(168, 168, 168));
                danCount--;
                redTouchedCount--;
            }
            // redCount keeps only the non-banker picks: 7 touched with 2 bankers gives 5. The grid
            // tags are then copied into redBalls and redTempString before the bets are counted
            // again.
            if (redTouchedCount <= 35) {
                redCount = redTouchedCount - danCount;
                updateRedSelection(redGrid);
                investNum = X5Ticket.countMixedCombos(redCount, blueCount, danCount);
                showTotalPrice();
            }
        }
    }

    /**
     * 蓝色单组可选事件类
     */
    class dlt_BlueSelectItemClick implements OnGridItemClickListener {

        /**
         * Blue balls toggle between tag 0 and tag 3, and a missing tag counts as unpicked.
         * Afterwards blueTempString and the Ball states are rebuilt from the grid, and the bets
         * are recounted using the current red counts.
         */
        @Override
        public void onItemClick(int position, View view) {
            TextView textView = view.findViewById(R.id.Init_ball);
            textView.setBackgroundResource(R.mipmap.icon_ball_blue);
            if (textView.getTag() == null || (int) textView.getTag() == 0) {
                // 选中蓝球
                textView.setTag(3);
                textView.setTextColor(Color.rgb(255, 255, 255));
                blueCount++;
            } else if ((int) textView.getTag() == 3) {
                textView.setTag(0);
                textView.setBackgroundResource(R.mipmap.icon_ball_default);
                textView.setTextColor(Color.rgb(168, 168, 168));
                blueCount--;
            }
            updateBlueSelection(blueGrid);
            investNum = X5Ticket.countMixedCombos(redCount, blueCount, danCount);
            showTotalPrice();
        }
    }

    /**
     * Back asks for confirmation only when some red or blue ball is picked, because leaving
     * discards the selection. Either way it ends by starting MainActivity and finishing. Returning
     * true consumes the back key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (redTouchedCount > 0 || blueCount > 0) {
                DialogUtils.showExitDialog(Lottery_Dlt.this,
                        "退出选球数据将不做保留，确定退出？",
                        new DialogUtils.DialogTextClick() {
                            @Override
                            public void onConfirm() {
                                // 点击确定
                                Intent intent = new Intent(Lottery_Dlt.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            } else {

                Intent intent = new Intent(Lottery_Dlt.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Every resume refetches the current issue, the opened numbers and the miss values, so coming
     * back to the screen refreshes them. Each of the two AsyncTasks runs on its own new cached
     * thread pool.
     */
    @Override
    protected void onResume() {
        // 注册摇一摇
        if (PreferencesUtil.getBoolean(this, "shake_number", true)) {
            registerShakeListener();
        }
        super.onResume();
        // showCurrentIssue is the callback. A null result hides the help icon and leaves
        // currentIssue unchanged.
        new GetCurrIssueAsync(this, id, o -> showCurrentIssue(o));
        new getOpenNum().executeOnExecutor(Executors.newCachedThreadPool(), 0);
        new GetMissHost().executeOnExecutor(Executors.newCachedThreadPool(), 0);
    }

    /**
     * 显示当前期
     *
     * @param value
     */
    private void showCurrentIssue(Object value) {
        // Stores the issue in the static currentIssue, which submitOneClick and onConfirm read
        // later.
        if (value != null) {
            currentIssue = (CurrIssue) value;
            String dangqi = "第" + currentIssue.Name + "期";
            txt_issue.setText(dangqi);
            // Drops the first five and last three characters of EndTime, so a 19-character value
            // keeps the 11 characters in between.
            String jiezhi = "截止" + currentIssue.EndTime.substring(5, currentIssue.EndTime.length() - 3) + "(双击设胆)";
            txt_endTime.setText(jiezhi);
            question.setVisibility(View.VISIBLE);
        } else {
            question.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches miss values in the background and writes them straight into the shared Ball objects.
     * The Miss field holds two arrays: index 0 has one value per red ball and index 1 one value
     * per blue ball, in ball order.
     */
    class GetMissHost extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                AppCall appCall = Lottery.getMissHots(id);
                // Only an empty Error string with a non-null Result counts as success. The
                // fastjson Result is serialised again and parsed with org.json to reach the nested
                // arrays, and any parse or index exception falls through to a 0 result.
                if (appCall != null && "".equals(appCall.Error) && appCall.Result != null) {
                    org.json.JSONObject json = new org.json.JSONObject(JSON.toJSONString(appCall.Result));
                    org.json.JSONArray json1 = json.getJSONArray("Miss").getJSONArray(0);
                    org.json.JSONArray leftMiss = json.getJSONArray("Miss").getJSONArray(1);
                    for (int i = 0; i < redBalls.size(); i++) {
                        redBalls.get(i).setMiss(json1.getInt(i));
                    }
                    for (int i = 0; i < blueBalls.size(); i++) {
                        blueBalls.get(i).setMiss(leftMiss.getInt(i));
                    }
                    // 1001 means success and 0 means failure. onPostExecute binds the adapters
                    // again only for a positive result, so the earlier miss values stay on screen
                    // after a failure.
                    return 1001;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result > 0) {
                redAdapter.setBalls(redBalls);
                blueAdapter.setBalls(blueBalls);
            }
        }
    }

    /**
     * 显示投注注数和总金额
     */
    private void showTotalPrice() {
        // The bet count shown is investNum, and the second figure comes from
        // X5Ticket.getCombinationCount. INVISIBLE rather than GONE keeps the button's space in the
        // layout.
        txt_TotalMoney.setText(Html.fromHtml("共   <font color='#EE8945'> " + investNum + "</font> 注  <font color='#EE8945'> " + X5Ticket.getCombinationCount() + "</font> 元"));
        if (investNum > 0) {
            oneClickButton.setVisibility(View.VISIBLE);
        } else {
            oneClickButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 摇一摇使用到的变量
     */
    private Timer shakeTimer;
    /**
     * Task scheduled by shakeTimer; initShakeTimerTask replaces it each time startShake begins a
     * round.
     */
    private TimerTask shakeTimerTask;
    //摇一摇已执行的次数
    private int shakeInterval = 0;

    //启动摇一摇
    private void startShake() {
        // Starts a short burst of random picks. After a 100 ms delay the timer ticks every 200 ms,
        // and each tick posts the current round count to refreshHandler.
        if (!isShake) {
            isShake = true;
            shakeInterval = 0;
            shakeTimer = new Timer();
            initShakeTimerTask();
            shakeTimer.schedule(shakeTimerTask, 100, 200);
        }
    }

    /**
     * Cancels any earlier task before making a new one, because a Java TimerTask cannot be
     * scheduled twice.
     */
    private void initShakeTimerTask() {
        if (null != shakeTimerTask) {
            shakeTimerTask.cancel();
        }
        shakeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only sends messages; the Ball lists and views change in the
                // handler on the main thread.
                Message message = new Message();
                message.what = shakeInterval;
                refreshHandler.sendMessage(message);
            }
        };

    }

    /**
     * 摇一摇线程
     */
    final Handler refreshHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that creates the activity.
        // Messages carrying 0, 1 or 2 each increment shakeInterval and pick 5 red and 2 blue balls
        // again. The first message with 3 or more stops the timer and clears isShake. As long as
        // the handler keeps pace with the ticks, that gives three picks per shake, and the last
        // one stays on screen.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= 3) {
                isShake = false;
                if (shakeTimer != null) {
                    shakeTimer.cancel();
                    shakeTimer = null;
                    shakeTimerTask.cancel();
                }

            } else {
                shakeInterval++;

                // 随机选择红球
                randomRdNumber(5);
                // 随机选择蓝球
                randomBlueNumber(2);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 确认投注
     */
    private void onConfirm() {
        // An empty string from formatTicketComma means the selection is incomplete. The else branch
        // then says which part is short.
        String haoma = X5Ticket.formatTicketComma(redTempString + blueTempString, redCount, blueCount, danCount);
        if (!"".equals(haoma)) {
            int betTypeCode = 0;
            if (danCount <= 0) {
                if (investNum < 1) {
                    betTypeCode = -1;
                } else if (investNum == 1) {
                    betTypeCode = 0;
                } else {
                    betTypeCode = 1;
                }
            }
            Intent intent = new Intent(this, DltList.class);
            Bundle bundle = new Bundle();
            // The counts go to DltList as ints, and the bet count and money as strings, with money
            // at 2 per bet; for example, 6 bets give "12".
            bundle.putString("InvestNum", "" + investNum);

            bundle.putString("TotalMoney", (investNum * 2) + "");
            bundle.putString("result", haoma);
            bundle.putInt("RedCount", redCount);
            bundle.putInt("BlueCount", blueCount);
            bundle.putInt("DanCount", danCount);
            // The issue name and end time are added only once the current issue has loaded.
            if (currentIssue != null) {
                bundle.putString("EndTime", currentIssue.EndTime);
                bundle.putString("Name", currentIssue.Name);
                intent.putExtras(bundle);
            }
            intent.putExtras(bundle);
            startActivity(intent);
            // The total line's current text is kept in its own tag after the list screen is
            // launched.
            txt_TotalMoney.setTag(txt_TotalMoney.getText());
            // This toast appears after DltList has already been started. 10000 bets give 20000,
            // which triggers it.
            if (investNum * 2 >= 20000) {
                ToastyUtil.showToast(this, "投注金额不能超过2万");
            }
        } else {
            // When formatting returned empty, a red shortfall is reported first, with a separate
            // message when bankers are set, and a blue shortfall second. If both counts are high
            // enough, no toast appears.
            if (redCount < 5) {
                if (danCount > 0)
                    ToastyUtil.showToast(this, "定胆投注,红球至少选择6个");
                else
                    ToastyUtil.showToast(this, "红球至少选择5个");
            } else if (blueCount < 2) {
                ToastyUtil.showToast(this, "蓝球至少选择2个");
            }
        }
    }

    /**
     * 随机选择红色球（摇一摇）
     *
     * @param count 红球数量
     */
    private void randomRdNumber(int count) {
        // Replaces the whole red selection with count distinct numbers from 1 to 35. It clears
        // bankers and sets both redCount and redTouchedCount to count. Only Ball state and the
        // number string change here; the view tags are left alone.
        redTempString = "";
        int[] nums = RandomNumber.randomDistinctInRange(1, 35, count);
        for (int i = 0; i < redBalls.size(); i++) {
            redBalls.get(i).setState(0);
        }
        for (int i = 0; i < count; i++) {
            int tmp = nums[i];
            // Ball index j holds number j + 1, so number 7 sets index 6.
            for (int j = 0; j < 35; j++) {
                if (j == nums[i] - 1) {
                    redBalls.get(j).setState(1);
                }
            }
            if (tmp >= 10)
                redTempString += tmp + "|1,";
            else
                redTempString += 0 + "" + tmp + "|1,";
        }
        redCount = count;
        danCount = 0;
        redTouchedCount = count;
        redAdapter.setBalls(redBalls);
        investNum = X5Ticket.countMixedCombos(redCount, blueCount, danCount);
        showTotalPrice();
    }

    /**
     * 随机选择蓝色球(摇一摇)
     *
     * @param count 蓝球数量
     */
    private void randomBlueNumber(int count) {
        // Replaces the blue selection with count distinct numbers from 1 to 12 and leaves the red
        // counts as they are. The bet count then combines them with the current red selection.
        blueTempString = "";
        int[] nums = RandomNumber.randomDistinctInRange(1, 12, count);
        for (int i = 0; i < blueBalls.size(); i++) {
            blueBalls.get(i).setState(0);
        }
        for (int i = 0; i < count; i++) {
            int tmp = nums[i];
            for (int j = 0; j < blueBalls.size(); j++) {
                if (j == nums[i] - 1) {
                    blueBalls.get(j).setState(1);
                }
            }
            if (tmp >= 10)
                blueTempString += tmp + "|3,";
            else
                blueTempString += 0 + "" + tmp + "|3,";
        }
        blueCount = count;
        LogUtils.debug("AAA", blueBalls + "--" + Arrays.toString(nums));
        blueAdapter.setBalls(blueBalls);
        investNum = X5Ticket.countMixedCombos(redCount, blueCount, danCount);
        showTotalPrice();
    }

    /**
     * 按格子状态更新蓝球选择
     */
    private void updateBlueSelection(AdapterView<?> adapter) {
        // Copies each grid cell's tag into blueBalls and rebuilds blueTempString, in grid order,
        // from the cells tagged 3. getChildAt returns only laid-out children, so this relies on
        // all 12 cells being present as children at once.
        blueTempString = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView bl = adapter.getChildAt(i).findViewById(R.id.Init_ball);
            blueBalls.get(i).setState((int) bl.getTag());
            if ((int) bl.getTag() == 3) {
                blueTempString += ((i + 1) >= 10 ? (i + 1) : (0 + "" + (i + 1))) + "|3,";
            }
        }
    }

    /**
     * 按格子状态更新红球选择
     */
    private void updateRedSelection(AdapterView<?> redAdapter) {
        // Same walk for red: tag 1 adds "|1," and tag 2 adds "|2,", so a normal 03 and a banker 12
        // give "03|1,12|2,". It relies on all 35 cells being laid-out children, because each child
        // index is matched to redBalls by position.
        redTempString = "";
        for (int i = 0; i < redAdapter.getCount(); i++) {
            TextView tv = redAdapter.getChildAt(i).findViewById(R.id.Init_ball);
            redBalls.get(i).setState((int) tv.getTag());
            if ((int) tv.getTag() == 1)
                redTempString += ((i + 1) >= 10 ? (i + 1) : (0 + "" + (i + 1))) + "|1,";
            else if ((int) tv.getTag() == 2)
                redTempString += ((i + 1) >= 10 ? (i + 1) : (0 + "" + (i + 1))) + "|2,";
        }
    }

    /**
     * 添加摇一摇监听
     */
    private void registerShakeListener() {
        // Drops any earlier listener first, so calls from both onCreate and onResume leave a
        // single registration.
        unregisterShakeListener();
        sensorHelp = new SensorHelp(Lottery_Dlt.this);
        shakeEventListener = new SensorEventListener() {

            int num;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only the integer part of the first sensor value is checked. Every second reading
                // of 11 or more calls startShake, which ignores the call while a round is still
                // running.
                num = (int) event.values[0];
                if (num >= 11) {
                    if (shakeCount == 1) {
                        startShake();
                        shakeCount = 0;
                    } else {
                        shakeCount++;
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // 注册监听器
        sensorHelp.sensorManager.registerListener(shakeEventListener, sensorHelp.sensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 注销摇一摇服务
     */
    private void unregisterShakeListener() {
        // 取消监听器
        if (sensorHelp != null) {
            // sensorHelp is cleared so that later calls do nothing until registerShakeListener
            // runs again.
            sensorHelp.sensorManager.unregisterListener(shakeEventListener);
            sensorHelp = null;
        }
    }

    //界面停止取消监听服务
    @Override
    protected void onPause() {
        // Sensor updates stop while the activity is paused; onResume registers the listener again
        // when the preference allows it.
        unregisterShakeListener();
        super.onPause();
    }


}
