/*
 * Lets the user pick digits 0–9 for a three-digit game and turn the picks into filtered number
 * rows. In play type 0, three position grids are shown; in the other play types, one grid shares
 * the hundreds ball list. Click handlers keep per-grid counters in step with ball states, and
 * updateInvestText turns those counters into a bet count and an amount. The tv_filter action
 * builds every candidate row from the selected balls and hands the rows, with the filter bean
 * lists set up in initAdapters, to Fc3dFilterUtil. The surviving rows are joined into comma
 * strings and sent to Fc3DFilterResult. onCreate must bind views, read the intent, fill the balls,
 * build adapters and attach listeners, in that order.
 */
package britenex.ydniu.filter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.BallAdapter;
import britenex.ydniu.adapter.SsqFilterAdapter;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.Fc3dFilterUtil;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.Ball;
import britenex.ydniu.entity.SsqFilterBean;
import britenex.ydniu.filter.adapter.FilterLinearLayout;
import britenex.ydniu.widget.NoScrollGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The counters below are updated step by step by the click handlers rather than recounted from the
 * ball lists, so any code that changes ball states must adjust the matching counter too.
 */
public class Fc3DFilter extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Read from the "play" extra, defaulting to 0. It also indexes the play-name array used for
     * the title and is forwarded to the result screen.
     */
    public int playType;
    /**
     * Read from the LotStr.lotteryIdKey extra. The value 63 selects the pl3 title array, and the
     * value is passed on to the result screen.
     */
    public int lotteryType;
    @BindView(R.id.tv_invest)
    TextView tvInvest;

    /**
     * hundredAdapter is also installed on gridViewZhu, so in the group play types the single
     * visible grid edits hundredBalls.
     */
    BallAdapter hundredAdapter;
    BallAdapter tenAdapter;
    BallAdapter unitAdapter;
    /**
     * Each list holds ten balls numbered "0" to "9" in order, so a list index equals the digit;
     * updateGridSelection and selectedNumbers rely on this.
     */
    List<Ball> hundredBalls = new ArrayList<>();   // 百位球
    List<Ball> tenBalls = new ArrayList<>();  // 十位球
    List<Ball> unitBalls = new ArrayList<>(); // 个位球

    @BindView(R.id.gridView_hundred)
    NoScrollGridView gridViewHundred;
    @BindView(R.id.gridView_ten)
    NoScrollGridView gridViewTen;
    @BindView(R.id.gridView_unit)
    NoScrollGridView gridViewUnit;

    @BindView(R.id.gridView_zhu)
    NoScrollGridView gridViewZhu;

    @BindView(R.id.ll_zhi)
    LinearLayout ll_zhi;

    @BindView(R.id.ll_zhu)
    LinearLayout ll_zhu;

    // 过滤指标
    @BindView(R.id.ll_filterIndex)
    LinearLayout ll_filterIndex;

    /**
     * Draws filterIndexBeans into ll_filterIndex. Its item clicks reach itemClickListener, whose
     * position picks the criteria section to show or hide.
     */
    FilterLinearLayout filterLayout;

    // 双胆组合
    @BindView(R.id.gridView_double_code_combination)
    NoScrollGridView gridViewDoubleCodeCombination;
    SsqFilterAdapter doubleCodeAdapter;
    /**
     * One hundred two-digit codes, "00" through "99".
     */
    List<SsqFilterBean> doubleCodeBeans = new ArrayList<>();   // 指标

    // 首尾组合
    @BindView(R.id.gridView_redAndValue)
    NoScrollGridView gridViewRedAndValue;
    SsqFilterAdapter redAndValueAdapter;
    /**
     * One bean per filter criterion. Every entry starts selected except the last, and in
     * non-direct play types one entry is removed.
     */
    List<SsqFilterBean> filterIndexBeans = new ArrayList<>();//过滤指标
    List<SsqFilterBean> redAndValueBeans = new ArrayList<>();

    // 大小
    @BindView(R.id.gridView_dx)
    NoScrollGridView gridViewDx;
    SsqFilterAdapter dxAdapter;
    List<SsqFilterBean> dxBeans = new ArrayList<>();   // 指标

    // 奇偶
    @BindView(R.id.gridView_jo)
    NoScrollGridView gridViewJo;
    SsqFilterAdapter joAdapter;
    List<SsqFilterBean> joBeans = new ArrayList<>();   // 指标

    // 质合
    @BindView(R.id.gridView_zh)
    NoScrollGridView gridViewZh;
    SsqFilterAdapter zhAdapter;
    List<SsqFilterBean> zhBeans = new ArrayList<>();   // 指标

    // 除3
    @BindView(R.id.gridView_chu3)
    NoScrollGridView gridViewChu3;
    SsqFilterAdapter chu3Adapter;
    List<SsqFilterBean> chu3Beans = new ArrayList<>();   // 指标

    // 跨度
    @BindView(R.id.gridView_span)
    NoScrollGridView gridView_span;
    SsqFilterAdapter spanAdapter;
    /**
     * Ten entries, "0" to "9", none preselected.
     */
    List<SsqFilterBean> spanBeans = new ArrayList<>();   // 指标

    // 同号排除
    @BindView(R.id.gridView_same_number)
    NoScrollGridView gridView_same_number;
    SsqFilterAdapter sameNumberAdapter;
    List<SsqFilterBean> sameNumberBeans = new ArrayList<>();   // 指标

    // 双胆组合layout
    @BindView(R.id.ll_double_code_combination)
    LinearLayout llDoubleCodeCombination;

    // 首尾和值layout
    @BindView(R.id.ll_andValue)
    LinearLayout llAndValue;

    // 大小layout
    @BindView(R.id.ll_Dx)
    LinearLayout llDx;

    // 奇偶layout
    @BindView(R.id.ll_jo)
    LinearLayout llJo;

    // 质合layout
    @BindView(R.id.ll_zh)
    LinearLayout llZh;

    // 除3layout
    @BindView(R.id.ll_chu3)
    LinearLayout llChu3;

    // 跨度layout
    @BindView(R.id.ll_span)
    LinearLayout ll_span;

    // 同号排除layout
    @BindView(R.id.ll_same_number)
    LinearLayout ll_same_number;

    /**
     * Keeps startTimer from creating a second Timer while one is running. The handler clears it
     * once the tick count reaches 3.
     */
    private boolean timerRunning = false; // 计时器是否正在执行任务
    /**
     * Sent as message.what by each task run and incremented by the handler after each random pick.
     */
    private int timerTick = 0; // 计时器滴答计数变量

    /**
     * updateInvestText derives the bet count from these counts, so they must match the number of
     * balls in state 1.
     */
    private int hundredCount = 0;        // 百位数量
    private int tenCount = 0;       // 十位数量
    private int unitCount = 0;     // 个位数量
    /**
     * zhuCount and groupCount move together on every click in the shared group grid, so whichever
     * group play type is active reads a matching count.
     */
    int zhuCount = 0; // 组三选号数量
    private int groupCount = 0; // 组六选号数量
    /**
     * Filled by updateGridSelection, which appends the digits whose cells are tagged as selected.
     */
    String hundredNumbers;     // 百位数字
    /**
     * Bet count text last written by updateInvestText. adjustStatusBarPadding parses it to refuse
     * filtering when it is zero.
     */
    String betCount = "";
    String tenNumbers = ""; // 十位数字号码
    String unitNumbers = ""; // 个位数字号码
    String zhuNumbers = ""; // 组三号码
    String groupNumbers = ""; // 组六号码

    /**
     * Created by startTimer and cancelled by the handler after the third random pick.
     */
    private TimerTask timerTask;
    private Timer timer;

    @OnClick({R.id.top_ll_back,
            R.id.tv_filter,
            R.id.ll_filter_random,
            R.id.ll_span,
            R.id.tv_reset,
            R.id.ll_filter_clear,
            R.id.ll_filter_recommend
    })
    public void onClick(View view) {
        // Only the ids with a case below do anything here; any other bound id falls through the
        // switch.
        switch (view.getId()) {
            case R.id.ll_filter_clear:
                // deselectBalls only changes ball states, so the counters are zeroed by hand;
                // otherwise the bet count would keep the old totals.
                clearAllBalls();
                hundredCount = 0;
                tenCount = 0;
                unitCount = 0;
                zhuCount = 0;
                groupCount = 0;
                updateInvestText();
                break;

            case R.id.ll_filter_random:
                // Marks every ball in the visible grids as selected; no random choice is made on
                // this path.
                selectAllBalls();
                break;

            case R.id.ll_filter_recommend:
                ToastyUtil.showPlainToastOnUi(Fc3DFilter.this, "暂无推荐");
                break;

            case R.id.top_ll_back:
                this.finish();
                break;

            case R.id.tv_filter:
                // Builds the candidate rows, filters them and opens the result screen, or shows a
                // toast if there is nothing to filter.
                adjustStatusBarPadding();
                break;

            case R.id.tv_reset:
                resetFilters();
                break;
        }
    }

    /**
     * The counters are set to 10 first because selectBalls only changes ball states. In the group
     * play types only hundredBalls is touched, since the group grid shares it.
     */
    private void selectAllBalls() {
        hundredCount = 10;
        tenCount = 10;
        unitCount = 10;
        zhuCount = 10;
        groupCount = 10;
        if (playType == 0) {
            // 直选
            selectBalls(hundredAdapter, hundredBalls);// 更新百位
            selectBalls(tenAdapter, tenBalls);// 更新十位
            selectBalls(unitAdapter, unitBalls);// 更新个位
        } else {
            selectBalls(hundredAdapter, hundredBalls); // 更新当前球
        }
        updateInvestText();
    }

    /**
     * State 1 marks a ball as selected. The notify call redraws every grid that uses this adapter.
     */
    public void selectBalls(BaseAdapter adapter, List<Ball> list) {
        for (Ball ball : list) {
            ball.setState(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before loadIntent touches ll_zhi and tv_title. initBalls must run
        // before initAdapters, which hands the filled lists to the adapters. initListeners comes
        // last because it captures the adapters, which are null until initAdapters runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc3d_filter);
        ButterKnife.bind(this);
        loadIntent();
        initBalls();
        initAdapters();
        initListeners();
    }

    /**
     * A missing "play" extra yields 0, so the screen falls back to direct selection.
     */
    private void loadIntent() {
        playType = getIntent().getIntExtra("play", 0);
        lotteryType = getIntent().getIntExtra(LotStr.lotteryIdKey, 0);
        initTitle();
        // Play type 0 shows the three position grids in ll_zhi; every other value shows the single
        // grid in ll_zhu.
        if (playType == 0) {
            // 直选
            ll_zhi.setVisibility(View.VISIBLE);
            ll_zhu.setVisibility(View.GONE);
        } else {
            // 非直选
            ll_zhi.setVisibility(View.GONE);
            ll_zhu.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        String[] stringArray;
        // A lotteryType of 63 reads pl3_playName; any other value reads fc3d_playName. playType
        // indexes the chosen array, so a value outside its length throws
        // ArrayIndexOutOfBoundsException.
        if (lotteryType == 63) {
            stringArray = this.getResources().getStringArray(R.array.pl3_playName);
        } else {
            stringArray = this.getResources().getStringArray(R.array.fc3d_playName);
        }

        String title = stringArray[playType];
        tv_title.setText(title);
    }

    private void initBalls() {
        fillBalls(hundredBalls);        // 填充百位球
        fillBalls(tenBalls);        // 填充十位球
        fillBalls(unitBalls);        // 填充个位球
    }

    /**
     * Appends ten new balls numbered "0" to "9" and does not clear the list first, so calling it
     * twice would give twenty entries.
     */
    public void fillBalls(List<Ball> list) {
        for (int i = 0; i < 10; i++) {
            Ball ball = new Ball();
            ball.setNumber(i + "");
            list.add(ball);
        }
    }

    /**
     * Builds the ball adapters and every filter list with its defaults, then the filter index
     * layout.
     */
    private void initAdapters() {
        // 初始化百位选球的适配器并设置到GridView
        hundredAdapter = new BallAdapter(this);
        gridViewHundred.setAdapter(hundredAdapter);
        // 初始化十位选球的适配器并设置到GridView
        tenAdapter = new BallAdapter(this);
        gridViewTen.setAdapter(tenAdapter);
        // 初始化个位选球的适配器并设置到GridView
        unitAdapter = new BallAdapter(this);
        gridViewUnit.setAdapter(unitAdapter);

        hundredAdapter.setBalls(hundredBalls);
        tenAdapter.setBalls(tenBalls);
        unitAdapter.setBalls(unitBalls);

        hundredAdapter.setLargeSize(true);
        tenAdapter.setLargeSize(true);
        unitAdapter.setLargeSize(true);

        // The group grid reuses hundredAdapter, so a pick there changes hundredBalls just as a
        // hundreds pick would.
        gridViewZhu.setAdapter(hundredAdapter);

        // 过滤指标
        loadFilterItems(filterIndexBeans, R.array.fc3d_filter_index, 0, true);
        filterIndexBeans.get(filterIndexBeans.size() - 1).setIsSelected(false);

        // 双胆组合默认选中 12-23
        for (int i = 0; i < 100; i++) {
            SsqFilterBean bean = new SsqFilterBean();
            bean.setName((i < 10) ? ("0" + i) : ("" + i));
            if (i >= 12 && i <= 23) {
                bean.setIsSelected(true);
            }
            doubleCodeBeans.add(bean);
        }

        // 双码属性适配器并设置到GridView
        doubleCodeAdapter = new SsqFilterAdapter(this, doubleCodeBeans);
        gridViewDoubleCodeCombination.setAdapter(doubleCodeAdapter);

        // 首尾和值
        for (int i = 0; i <= 27; i++) {
            SsqFilterBean bean = new SsqFilterBean();
            if (i >= 11 && i <= 20) {
                bean.setIsSelected(true);
            }
            bean.setName(String.valueOf(i));
            redAndValueBeans.add(bean);
        }

        // 过滤条件首尾和值属性适配器并设置到GridView
        redAndValueAdapter = new SsqFilterAdapter(this, redAndValueBeans);
        gridViewRedAndValue.setAdapter(redAndValueAdapter);

        // Play type 0 loads distinct arrays for size, odd/even and prime/composite. The other play
        // types load fc3d_dx into all three lists.
        if (playType == 0) {
            // 直选
            // 大小
            loadFilterItems(dxBeans, R.array.fc3d_dx1, 0, false);

            // 奇偶
            loadFilterItems(joBeans, R.array.fc3d_jo, 0, false);

            // 质合
            loadFilterItems(zhBeans, R.array.fc3d_zh, 0, false);

        } else {
            // 组三，组六，胆拖
            filterIndexBeans.remove(filterIndexBeans.size() - 2);
            ll_same_number.setVisibility(View.GONE);

            // 大小
            loadFilterItems(dxBeans, R.array.fc3d_dx, 0, false);

            // 奇偶
            loadFilterItems(joBeans, R.array.fc3d_dx, 0, false);

            // 质合
            loadFilterItems(zhBeans, R.array.fc3d_dx, 0, false);
        }

        // 大小属性适配器并设置到GridView
        dxAdapter = new SsqFilterAdapter(this, dxBeans);
        gridViewDx.setAdapter(dxAdapter);

        // 奇偶属性适配器并设置到GridView
        joAdapter = new SsqFilterAdapter(this, joBeans);
        gridViewJo.setAdapter(joAdapter);

        // 质合属性适配器并设置到GridView
        zhAdapter = new SsqFilterAdapter(this, zhBeans);
        gridViewZh.setAdapter(zhAdapter);

        // 除3
        loadFilterItems(chu3Beans, R.array.fc3d_chu3, 0, false);

        // 除3适配器并设置到GridView
        chu3Adapter = new SsqFilterAdapter(this, chu3Beans);
        gridViewChu3.setAdapter(chu3Adapter);

        // 同号排除
        loadFilterItems(sameNumberBeans, R.array.fc3d_same, 0, false);
        // 同号排除适配器并设置到GridView
        sameNumberAdapter = new SsqFilterAdapter(this, sameNumberBeans);
        gridView_same_number.setAdapter(sameNumberAdapter);

        // 跨度
        for (int i = 0; i < 10; i++) {
            SsqFilterBean bean = new SsqFilterBean();
            bean.setName(i + "");
            spanBeans.add(bean);
        }

        // 跨度适配器并设置到GridView
        spanAdapter = new SsqFilterAdapter(this, spanBeans);
        gridView_span.setAdapter(spanAdapter);

        // Built after the optional removal above, so the layout shows the trimmed criteria list.
        filterLayout = new FilterLinearLayout(ll_filterIndex, filterIndexBeans, playType);
        filterLayout.setOnItemClickListener(itemClickListener);
    }

    /**
     * Clears the list first, so a reload replaces the entries instead of adding to them. Every
     * bean gets the same type and the same selected flag.
     */
    public void loadFilterItems(List<SsqFilterBean> list, int resId, int type, boolean selected) {
        String[] filterIndexArray = this.getResources().getStringArray(resId);
        list.clear();
        for (String value : filterIndexArray) {
            SsqFilterBean bean = new SsqFilterBean();
            bean.setType(type);
            bean.setName(value);
            bean.setIsSelected(selected);
            list.add(bean);
        }
    }

    /**
     * When filterLayout reports through isRemainingUnselected(0), the clicked bean is forced back
     * to selected and its item refreshed. The visibility update that follows therefore keeps that
     * section visible. The position is used as the section case, so the criteria order must match
     * updateLayoutVisibility.
     */
    SsqFilterAdapter.OnItemClick itemClickListener = new SsqFilterAdapter.OnItemClick() {
        @Override
        public void onItemClick(SsqFilterBean bean, int position) {
            if (filterLayout.isRemainingUnselected(0)) {
                ToastyUtil.showPlainToastOnUi(Fc3DFilter.this, "最少也要保留一个过滤指标");
                bean.setIsSelected(true);
                filterLayout.refresh(position);
            }
            updateLayoutVisibility(bean, position);
        }
    };

    /**
     * Resets all three position lists. In the group play types, hundredBalls is the list the
     * shared grid shows.
     */
    private void clearAllBalls() {
        deselectBalls(hundredBalls, hundredAdapter);                // 清空百位球
        deselectBalls(tenBalls, tenAdapter);                        // 清空十位球
        deselectBalls(unitBalls, unitAdapter);                      // 清空个位球
    }

    // 清空球状态并更新
    private void deselectBalls(List<Ball> list, BaseAdapter adapter) {
        for (Ball ball : list) {
            ball.setState(0);                                       // 设置状态为未选中
        }
        adapter.notifyDataSetChanged();                             // 通知适配器数据变化
    }

    /**
     * Columns 0 to 2 are the hundreds, tens and units grids. Column 3 is the group grid, which
     * shares hundredAdapter and hundredBalls, so its toggles change the same ball states as the
     * hundreds grid.
     */
    private void initListeners() {
        // 设置百位选号的点击事件监听器
        gridViewHundred.setOnItemClickListener(new OnItemClick(hundredAdapter, hundredBalls, 0));
        // 设置十位选号的点击事件监听器
        gridViewTen.setOnItemClickListener(new OnItemClick(tenAdapter, tenBalls, 1));
        // 设置个位选号的点击事件监听器
        gridViewUnit.setOnItemClickListener(new OnItemClick(unitAdapter, unitBalls, 2));
        // 设置组选号的点击事件监听器
        gridViewZhu.setOnItemClickListener(new OnItemClick(hundredAdapter, hundredBalls, 3));
    }

    /**
     * Cases 0 to 7 each map one criterion position to its section; other values change nothing. A
     * selected bean shows its section and a deselected one hides it.
     */
    private void updateLayoutVisibility(SsqFilterBean bean, int type) {
        switch (type) {
            case 0: // 双胆组合
                llDoubleCodeCombination.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 1: // 首尾和值
                llAndValue.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 2: // 大小
                llDx.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 3: // 奇偶
                llJo.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 4: // 质合
                llZh.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 5: // 跨度
                ll_span.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 6: // 同号排除
                ll_same_number.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            case 7: // 除3
                llChu3.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a fresh Timer each time. The first run comes after 100 ms, then one every 200 ms.
     * The handler picks on runs carrying ticks 0, 1 and 2 and stops on the run carrying 3, so
     * three random picks are made.
     */
    private void startTimer() {
        if (!timerRunning) {
            timerRunning = true;
            timerTick = 0;
            timer = new Timer();
            createTimerTask();
            // 延迟100ms启动，每200ms执行一次
            timer.schedule(timerTask, 100, 200);
        }
    }

    /**
     * Cancels any earlier task before replacing it. The task runs on the Timer's background
     * thread, so it only posts a Message, and all view work happens in handler.
     */
    private void createTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        // 创建新的TimerTask
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = timerTick;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the thread that built the activity, where views may be touched.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick below 3 makes one more random pick. Otherwise the timer and task are
            // cancelled and timerRunning is cleared, so startTimer can run again.
            if (msg.what < 3) {
                timerTick++;
                randomPick();
            } else {
                timerRunning = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    timerTask.cancel();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 定时选球
     */
    private void randomPick() {

        // Each branch first paints the grid with markNumbers, which sets the cell tags, and then
        // calls updateGridSelection, which reads those tags back into ball states. Swapping the
        // two calls would read stale tags.
        if (playType == 0) {
            // 直选
            // 随机选1位
            int[] position1 = RandomNumber.randomDistinctInRange(0, 9, 1);
            // Asks RandomNumber for one value with bounds 0 and 9 for each position; the count
            // markNumbers returns becomes that position's counter.
            unitCount = markNumbers(gridViewUnit, position1);
            updateGridSelection(gridViewUnit, 2);

            // 随机选1位
            int[] position2 = RandomNumber.randomDistinctInRange(0, 9, 1);
            tenCount = markNumbers(gridViewTen, position2);
            updateGridSelection(gridViewTen, 1);

            // 随机选1位
            int[] position3 = RandomNumber.randomDistinctInRange(0, 9, 1);
            hundredCount = markNumbers(gridViewHundred, position3);
            updateGridSelection(gridViewHundred, 0);
        } else if (playType == 1) {
            // 组三
            // 随机选2位
            int[] position4 = RandomNumber.randomDistinctInRange(0, 9, 2);
            // Group three asks for two values and group six for three. Both paint gridViewZhu but
            // store the count in different fields and pass different type codes.
            zhuCount = markNumbers(gridViewZhu, position4);
            updateGridSelection(gridViewZhu, 3);
        } else if (playType == 2) {
            // 组六
            // 随机选3位
            int[] position5 = RandomNumber.randomDistinctInRange(0, 9, 3);
            groupCount = markNumbers(gridViewZhu, position5);
            updateGridSelection(gridViewZhu, 4);
        }
        updateInvestText();
    }

    /**
     * For each cell, the matching ball state is cleared first, then set back to 1 if the cell's
     * tag is 1, and the digit is appended to that type's number string. Types 3 and 4 write to
     * hundredBalls because the group grid shares it. For example, type 3 with tags on cells 2 and
     * 7 appends "2,7," to zhuNumbers. Child i must exist and show ball i.
     */
    private void updateGridSelection(GridView gridView, int type) {
        for (int i = 0; i < gridView.getCount(); i++) {
            View inflatedView = gridView.getChildAt(i);
            TextView ball = (TextView) inflatedView.findViewById(R.id.Init_ball);
            if (type == 0) {
                hundredBalls.get(i).setState(0); // 设置状态为未选中
            } else if (type == 1) {
                tenBalls.get(i).setState(0); // 设置状态为未选中
            } else if (type == 2) {
                unitBalls.get(i).setState(0); // 设置状态为未选中
            } else if (type == 3) {
                // 组选号
                hundredBalls.get(i).setState(0); // 设置状态为未选中
            } else if (type == 4) {
                // 组选号
                hundredBalls.get(i).setState(0); // 设置状态为未选中
            }
            // markNumbers must run on this grid first, because this cast unboxes the Integer tag
            // that it sets.
            if ((int) ball.getTag() == 1) {
                if (type == 0) {
                    hundredNumbers += i + "";
                    hundredBalls.get(i).setState(1);
                } else if (type == 1) {
                    tenNumbers += i + "";
                    tenBalls.get(i).setState(1);
                } else if (type == 2) {
                    unitNumbers += i;
                    unitBalls.get(i).setState(1);
                } else if (type == 3) {
                    zhuNumbers += i + ",";
                    hundredBalls.get(i).setState(1);
                } else if (type == 4) {
                    groupNumbers += i + ",";
                    hundredBalls.get(i).setState(1);
                }
            }
        }
    }

    /**
     * A cell is marked when its index appears in num. It gets tag 1, the red background and white
     * text; the others get tag 0, the default background and grey text. The return value is the
     * number of marked cells, so num {3, 8} returns 2, and a value repeated in num is still
     * counted once.
     */
    private int markNumbers(GridView gridview, int[] num) {
        int count = 0; // 初始化计数器
        for (int i = 0; i < gridview.getCount(); i++) {
            View inflatedView = gridview.getChildAt(i); // 获取GridView中的子视图
            TextView ball = (TextView) inflatedView.findViewById(R.id.Init_ball); // 找到视图中的TextView
            boolean isRed = false;
            for (int value : num) {
                if (value == i) {
                    isRed = true;
                    break;
                }
            }
            if (isRed) {
                ball.setTag(1); // 标记为红色（选中）
                ball.setBackgroundResource(R.mipmap.icon_ball_red);
                ball.setTextColor(Color.rgb(255, 255, 255));
                count++; // 增加计数
            } else {
                ball.setTag(0); // 标记为未选中
                ball.setBackgroundResource(R.mipmap.icon_ball_default);
                ball.setTextColor(Color.rgb(168, 168, 168));
            }
        }
        return count;
    }

    /**
     * The bet count comes from the X5Ticket method for the current play type, and the amount is
     * twice that count. For example, a count of 12 shows an amount of 24. A count of "0" hides the
     * text view.
     */
    private void updateInvestText() {
        String tempNumbers = "";
        if (playType == 0) {
            // 直选
            tempNumbers = X5Ticket.multiplyThree(hundredCount, tenCount, unitCount) + "";
            betCount = tempNumbers;
        } else if (playType == 1) {
            // 组三
            tempNumbers = X5Ticket.countOrderedPairs(zhuCount) + "";
            betCount = tempNumbers;
        } else if (playType == 2) {
            // 组六
            tempNumbers = X5Ticket.countTripleArrangements(groupCount) + "";
            betCount = tempNumbers;
        }
        String addNum = "";
        try {
            // For a play type other than 0, 1 or 2, tempNumbers stays empty, parseInt throws, and
            // the catch leaves addNum empty and the view's visibility unchanged.
            addNum = (Integer.parseInt(tempNumbers) * 2) + "";
            if ("0".equals(tempNumbers)) {
                tvInvest.setVisibility(View.GONE);
            } else {
                tvInvest.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
        // The HTML font tags colour only the two numbers inside the sentence.
        tvInvest.setText(Html.fromHtml("共<font color='#FB9A60'>" + tempNumbers + "</font>注  金额<font color='#FB9A60'>" + addNum + "</font>元"));// 显示购买的注数和金额
    }

    /**
     * 此方法用于重置所有过滤器的状态。
     */
    private void resetFilters() {
        // 0:双胆组合
        for (int i = 0; i < filterIndexBeans.size(); i++) {
            // Every criterion is switched back on, and its section is shown.
            filterIndexBeans.get(i).setIsSelected(true);
            // When the list is shorter because an entry was removed in initAdapters, the last
            // index is passed as i + 1 so it reaches the case after the removed entry.
            updateLayoutVisibility(filterIndexBeans.get(i), playType != 0 && i == filterIndexBeans.size() - 1 ? i + 1 : i);
        }
        // Redraws the filter index layout so it shows the all-selected state.
        filterLayout.bindItems(filterIndexBeans);

        // 清空双胆组合
        clearBeanSelection(doubleCodeBeans, doubleCodeAdapter);

        // 清空首尾和值
        clearBeanSelection(redAndValueBeans, redAndValueAdapter);

        // 清空大小
        clearBeanSelection(dxBeans, dxAdapter);

        // 清空奇偶
        clearBeanSelection(joBeans, joAdapter);

        // 清空质合
        clearBeanSelection(zhBeans, zhAdapter);

        // 清空跨度
        clearBeanSelection(spanBeans, spanAdapter);

        // 清空同号排除
        clearBeanSelection(sameNumberBeans, sameNumberAdapter);

        // 清空除3
        clearBeanSelection(chu3Beans, chu3Adapter);

    }

    /**
     * Deselects every value in one filter list and redraws its grid. Because resetFilters calls
     * this for all lists, the defaults set in initAdapters (codes 12–23 and sums 11–20) are not
     * restored.
     */
    public void clearBeanSelection(List<SsqFilterBean> list, SsqFilterAdapter adapter) {
        for (SsqFilterBean bean : list) {
            bean.setIsSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds every candidate row from the selected balls, records how many there were, lets
     * Fc3dFilterUtil filter them, and opens the result screen with the survivors. applyFilters'
     * return value is not used, and the list is read again afterwards, so the filtering is
     * expected to remove rows from the list itself.
     */
    public void adjustStatusBarPadding() {
        int m = 0;
        try {
            // An empty or unparsable betCount leaves m at 0, so the toast is shown and nothing is
            // built.
            m = Integer.parseInt(betCount);
        } catch (Exception ex) {

        }
        if (m == 0) {
            ToastyUtil.showPlainToastOnUi(Fc3DFilter.this, "注数为0");
            return;
        }

        List<Integer> g1List;
        List<Integer> g2List;
        List<Integer> g3List;
        int count = 0;

        if (playType == 0) {
            // 直选
            // 获取百位选号
            g1List = selectedNumbers(hundredBalls);
            // 获取十位选号
            g2List = selectedNumbers(tenBalls);
            // 获取个位选号
            g3List = selectedNumbers(unitBalls);

            // Builds the cross product in hundreds, tens, units order. Hundreds {1, 2}, tens {3}
            // and units {4, 5} give four rows: 1,3,4 / 1,3,5 / 2,3,4 / 2,3,5.
            List<List<Integer>> result = new ArrayList<>();
            for (Integer num1 : g1List) {
                for (Integer num2 : g2List) {
                    for (Integer num3 : g3List) {
                        List<Integer> row = Arrays.asList(num1, num2, num3);
                        result.add(row);
                    }
                }
            }

            // Taken before filtering, so the result screen receives the total number of
            // candidates, not the number that survived.
            count = result.size();
            // 过滤
            Fc3dFilterUtil.getInstance().applyFilters(
                    result,
                    filterIndexBeans,  // 过滤指标
                    doubleCodeBeans,   // 双胆组合
                    redAndValueBeans,  // 首尾和值
                    dxBeans,           // 大小
                    joBeans,           // 奇偶
                    zhBeans,           // 质和
                    spanBeans,         // 跨度
                    sameNumberBeans,   // 同号排除
                    chu3Beans          // 除3
            );

            ArrayList<String> dataList = joinCombinations(result);

            if (dataList.size() == 0) {
                ToastyUtil.showPlainToastOnUi(Fc3DFilter.this, "没有符合的过滤结果");
                return;
            }

            openResult(dataList, count);
        } else if (playType == 1) {// 组三
            // Each pair {a, b} returned by combineBoxed becomes two rows, a,a,b and b,b,a. If the
            // picks {1, 4, 7} yield their three pairs, six rows are built.
            Integer[] g1 = selectedNumbers(hundredBalls).toArray(new Integer[0]);
            ArrayList<Integer[]> d = DismountTicket_Zq.combineBoxed(g1, 2);

            ArrayList<List<Integer>> initResult = new ArrayList<>();
            for (Integer[] item : d) {
                // 每个二码组合生成两个组三号码
                List<Integer> row1 = new ArrayList<>();
                row1.add(item[0]);
                row1.add(item[0]);
                row1.add(item[1]);
                initResult.add(row1);

                List<Integer> row2 = new ArrayList<>();
                row2.add(item[1]);
                row2.add(item[1]);
                row2.add(item[0]);
                initResult.add(row2);
            }

            count = initResult.size();

            // 过滤
            Fc3dFilterUtil.getInstance().applyFilters(
                    initResult,
                    filterIndexBeans,  // 过滤指标
                    doubleCodeBeans,   // 双胆组合
                    redAndValueBeans,  // 首尾和值
                    dxBeans,           // 大小
                    joBeans,           // 奇偶
                    zhBeans,           // 质和
                    spanBeans,         // 跨度
                    chu3Beans          // 除3
            );

            ArrayList<String> dataList = joinCombinations(initResult);

            if (dataList.size() == 0) {
                ToastyUtil.showPlainToastOnUi(Fc3DFilter.this, "没有符合的过滤结果");
                return;
            }

            openResult(dataList, count);
        } else if (playType == 2) {// 组六
            // Each triple from combineBoxed becomes one row. Arrays.asList gives fixed-size rows,
            // which is fine because filtering removes whole rows from initResult, not digits from
            // a row.
            Integer[] g1 = selectedNumbers(hundredBalls).toArray(new Integer[0]);
            // 取所有三码组合
            ArrayList<Integer[]> d = DismountTicket_Zq.combineBoxed(g1, 3);
            ArrayList<List<Integer>> initResult = new ArrayList<>();

            for (Integer[] item : d) {
                List<Integer> row = Arrays.asList(item);
                initResult.add(row);
            }

            count = initResult.size();

            // 过滤
            Fc3dFilterUtil.getInstance().applyFilters(
                    initResult,
                    filterIndexBeans,  // 过滤指标
                    doubleCodeBeans,   // 双胆组合
                    redAndValueBeans,  // 首尾和值
                    dxBeans,           // 大小
                    joBeans,           // 奇偶
                    zhBeans,           // 质和
                    spanBeans,         // 跨度
                    chu3Beans          // 除3
            );

            ArrayList<String> dataList = joinCombinations(initResult);

            if (dataList.size() == 0) {
                ToastyUtil.showPlainToastOnUi(Fc3DFilter.this, "没有符合的过滤结果");
                return;
            }

            openResult(dataList, count);
        }
    }

    /**
     * Sends the joined rows, the pre-filter total, the play type and the lottery id to
     * Fc3DFilterResult.
     */
    public void openResult(ArrayList<String> restult, int total) {
        Intent i = new Intent(this, Fc3DFilterResult.class);
        i.putStringArrayListExtra("data", restult);
        i.putExtra("total", total);
        i.putExtra("play", playType);
        i.putExtra(LotStr.lotteryIdKey, lotteryType);
        startActivity(i);
    }

    /**
     * @param list 参数
     * @return 返回处理好的数据列表
     */
    private ArrayList<String> joinCombinations(List<List<Integer>> list) {
        ArrayList<String> restult = new ArrayList<>();

        for (List<Integer> item : list) {
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < item.size(); j++) {
                row.append(item.get(j));

                // 如果不是最后一个元素，就在它们中间添加逗号
                if (j != item.size() - 1) {
                    row.append(",");
                }
            }
            restult.add(row.toString());
        }

        return restult;
    }

    /**
     * Walks the list in order, so the result is ascending when the list was built by fillBalls.
     * The ball's number text is parsed back to an int.
     */
    public List<Integer> selectedNumbers(List<Ball> list) {
        List<Integer> selectedBalls = new ArrayList<>(); // 存储选中的小球
        for (Ball ball : list) {
            if (ball.getState() == 1) { // 如果小球状态为选中
                selectedBalls.add(Integer.parseInt(ball.getNumber())); // 添加小球号码到列表
            }
        }
        return selectedBalls; // 返回选中小球列表
    }

    /**
     * Toggles the clicked ball and moves the counter of its column by one in the same direction,
     * then refreshes the bet text.
     */
    class OnItemClick implements AdapterView.OnItemClickListener {

        private BaseAdapter adapter;
        private List<Ball> balls;
        private int column;

        // 构造函数
        public OnItemClick(BallAdapter adapter, List<Ball> list, int column) {
            this.balls = list;
            this.adapter = adapter;
            this.column = column;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 1 means the ball was unselected and is now selected; 0 means a selected ball was
            // cleared.
            int boolAdd = 1; // 默认增加数量
            if (balls.get(position).getState() == 1) {
                boolAdd = 0; // 如果小球已经是选中状态，减少数量
                balls.get(position).setState(0);
            } else {
                balls.get(position).setState(1);
            }

            // For column 3 this is hundredAdapter, so the hundreds and group grids both redraw.
            adapter.notifyDataSetChanged(); // 通知数据变化

            if (column == 0) {
                if (boolAdd != 0) {
                    hundredCount++; // 增加百位数量
                } else {
                    hundredCount--; // 减少百位数量
                }
            } else if (column == 1) {
                if (boolAdd != 0) {
                    tenCount++; // 增加十位数量
                } else {
                    tenCount--; // 减少十位数量
                }
            } else if (column == 2) {
                if (boolAdd != 0) {
                    unitCount++; // 增加个位数量
                } else {
                    unitCount--; // 减少个位数量
                }
            } else if (column == 3) {
                // Both group counters move together because the same grid serves group three and
                // group six.
                if (boolAdd != 0) {
                    zhuCount++; // 增加组三选号数量
                    groupCount++; // 增加组六选号数量
                } else {
                    zhuCount--; // 减少组三选号数量
                    groupCount--; // 减少组六选号数量
                }
            }

            // Recomputed after every toggle, so the bet count and amount always follow the current
            // counters.
            updateInvestText(); // 更新总投注额
        }
    }
}
