/*
 * Builds the number-filter screen for two lottery types: type 5 gets 33 red and 16 blue balls with
 * 6 red plus 1 blue per ticket, any other type gets 35 and 12 with 5 plus 2. The user marks balls
 * by tapping, or by a timed random draw, and the ball states set three counters that give the
 * ticket count shown at the bottom. Tapping filter-index items shows or hides each option section,
 * and each option list holds the selection state read later by the filter utility. Starting the
 * filter runs three background tasks in turn: expand the marked balls into every combination,
 * apply the selected filters, then save the result as text and open the result screen.
 */
package britenex.ydniu.filter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.BlueGridViewAdapter;
import britenex.ydniu.adapter.RedGridViewAdapter;
import britenex.ydniu.adapter.SsqFilterAdapter;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.common.SsqFilterUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.Ball;
import britenex.ydniu.entity.SsqFilterBean;
import britenex.ydniu.interf.OnGridItemClickListener;
import britenex.ydniu.widget.NoScrollGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.utils.SpUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class SsqFilter extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_invest)
    TextView tv_invest;

    @BindView(R.id.gridView_red)
    NoScrollGridView gridViewRed;
    @BindView(R.id.gridView_blue)
    NoScrollGridView gridViewBlue;


    @BindView(R.id.gridView_filter_index)
    NoScrollGridView gridView_filter_index;
    @BindView(R.id.gridView_red_AndValue)
    NoScrollGridView gridView_red_AndValue;
    @BindView(R.id.gridView_blue_jo)
    NoScrollGridView gridViewBlueJo;
    @BindView(R.id.gridView_blue_zh)
    NoScrollGridView gridViewBlueZh;
    @BindView(R.id.gridView_blue_dx)
    NoScrollGridView gridViewBlueDx;
    @BindView(R.id.gridView_red_Jo)
    NoScrollGridView gridViewRedJo;
    @BindView(R.id.gridView_red_zh)
    NoScrollGridView gridViewRedZh;
    @BindView(R.id.gridView_red_dx)
    NoScrollGridView gridViewRedDx;
    @BindView(R.id.gridView_red_sq)
    NoScrollGridView gridViewRedSq;
    @BindView(R.id.gridView_red_blue_repeat)
    NoScrollGridView gridViewRedBlueRepeat;

    @BindView(R.id.ll_redValue)
    LinearLayout llRedValue;
    @BindView(R.id.ll_redSpan)
    LinearLayout llRedSpan;
    @BindView(R.id.ll_redDx)
    LinearLayout llRedDx;
    @BindView(R.id.ll_ACValue)
    LinearLayout llACValue;

    @BindView(R.id.ll_redJo)
    LinearLayout llRedJo;
    @BindView(R.id.ll_redZh)
    LinearLayout llRedZh;
    @BindView(R.id.ll_redSq)
    LinearLayout llRedSq;
    @BindView(R.id.ll_redBlueRepeat)
    LinearLayout llRedBlueRepeat;

    @BindView(R.id.ll_blueJo)
    LinearLayout llBlueJo;
    @BindView(R.id.ll_blueZh)
    LinearLayout llBlueZh;
    @BindView(R.id.ll_blueDx)
    LinearLayout llBlueDx;
    @BindView(R.id.gridView_red_ACValue)
    NoScrollGridView gridView_red_ACValue;
    @BindView(R.id.gridView_red_spanValue)
    NoScrollGridView gridView_red_spanValue;

    @BindView(R.id.tv_red_jo_b)
    TextView tv_red_jo_b;
    @BindView(R.id.tv_red_zh_b)
    TextView tv_red_zh_b;
    @BindView(R.id.tv_red_dx_b)
    TextView tv_red_dx_b;
    @BindView(R.id.tv_red_sq)
    TextView tv_red_sq;
    /**
     * Created fresh in startRandom and cancelled and cleared in onRandomTick once the draw ends,
     * so a non-null timer means a draw may still be ticking.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Highest red and blue ball numbers, set in adjustStatusBarPadding before the ball lists are
     * built; pickRedBalls and pickBlueBalls draw ball numbers from 1 up to these.
     */
    private int redMax;
    private int blueMax;
    RedGridViewAdapter redAdapter;
    BlueGridViewAdapter blueAdapter;
    SsqFilterAdapter filterIndexAdapter;
    SsqFilterAdapter andValueAdapter;
    SsqFilterAdapter acValueAdapter;
    SsqFilterAdapter spanValueAdapter;
    SsqFilterAdapter redJoAdapter;
    SsqFilterAdapter redZhAdapter;
    SsqFilterAdapter redDxAdapter;
    SsqFilterAdapter redSqAdapter;
    SsqFilterAdapter redBlueRepeatAdapter;
    SsqFilterAdapter blueZhAdapter;
    SsqFilterAdapter blueJoAdapter;
    SsqFilterAdapter blueDxAdapter;
    /**
     * Set by startFilter and cleared on each exit of the task chain (too few combinations, none or
     * too many after filtering, or after saving), so a second tap cannot start a parallel run.
     */
    private boolean calculating;
    /**
     * Ticket count from X5Ticket for the current counters; zero blocks startFilter and hides the
     * count text.
     */
    private long totalInvest;
    List<Ball> redBalls = new ArrayList<>();
    List<Ball> blueBalls = new ArrayList<>();

    /**
     * Count of state-1 red balls, the ones combined freely; the click handler derives it as
     * redSelectedCount minus redTuoCount.
     */
    private int redDanCount = 0;
    private int blueDanCount = 0;
    /**
     * Count of state-2 red balls, which go into every combination; it is capped at 5 for type 5
     * and 4 otherwise.
     */
    private int redTuoCount = 0;
    /**
     * Count of red balls in state 1 or 2, capped at 20 by the red click handler.
     */
    private int redSelectedCount = 0;
    private boolean randomRunning = false;
    /**
     * Number of random redraws done so far; each timer tick sends the value it holds at that
     * moment as the message code.
     */
    private int randomStep = 0;

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
     * can touch views and adapters for ticks coming from the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onRandomTick(msg.what);
        }
    };
    /**
     * Red and blue numbers per ticket, used by the Calculation task as the combination sizes.
     */
    public int redPickCount;
    public int bluePickCount;
    List<SsqFilterBean> filterIndexBeans = new ArrayList<SsqFilterBean>();
    List<SsqFilterBean> andValueBeans = new ArrayList<>();
    List<SsqFilterBean> spanBeans = new ArrayList<>();
    List<SsqFilterBean> acValueBeans = new ArrayList<>();
    List<SsqFilterBean> redJoBeans = new ArrayList<>();
    List<SsqFilterBean> redZhBeans = new ArrayList<>();
    List<SsqFilterBean> redDxBeans = new ArrayList<>();
    List<SsqFilterBean> redSqBeans = new ArrayList<>();
    List<SsqFilterBean> redBlueRepeatBeans = new ArrayList<>();
    List<SsqFilterBean> blueJoBeans = new ArrayList<>();
    List<SsqFilterBean> blueZhBeans = new ArrayList<>();
    List<SsqFilterBean> blueDxBeans = new ArrayList<>();
    /**
     * Preference key under which saveToFile stores the filtered tickets as text.
     */
    private static final String FILTER_DATA_NAME = "filter_Atlantis";
    /**
     * Called after a filter-index item is tapped; if the adapter reports nothing selected from
     * position 0, the tapped item is selected again with a warning, so at least one filter stays
     * on and its section stays visible.
     */
    SsqFilterAdapter.OnItemClick itemClickListener = new SsqFilterAdapter.OnItemClick() {
        @Override
        public void onItemClick(SsqFilterBean data, int position) {
            if (filterIndexAdapter.noneSelectedFrom(0)) {
                ToastyUtil.showPlainToastOnUi(SsqFilter.this, "最少也要保留一个过滤指标");
                data.setIsSelected(true);
                filterIndexAdapter.notifyDataSetChanged();
            }
            // The position given here is the item's index in the filter-index list, which
            // updateLayoutVisibility maps to a section layout.
            updateLayoutVisibility(data, position);
        }
    };
    int lotteryType;   // 5: 双色球, 其他: 大乐透

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssq_filter);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives 0, which goes down the non-5 path everywhere.
        lotteryType = intent.getIntExtra(LotStr.lotteryIdKey, 0);
        boolean ssq = lotteryType == 5;
        tv_title.setText(getString(ssq ? R.string.ssq_filter : R.string.dlt_filter));
        // Must run before setupAdapters, since it fills the ball lists and the per-type limits
        // that the adapters and click handlers read.
        adjustStatusBarPadding();
        initLabels();
        initFilterData();
        setupAdapters();
    }

    private void initLabels() {
        tv_red_jo_b.setText(Html.fromHtml("红球-奇偶比<font color='#B4B4B4'>(奇数个数:偶数个数)</font>"));
        tv_red_zh_b.setText(Html.fromHtml("红球-质合比<font color='#B4B4B4'>(质数个数:合数个数)</font>"));
        tv_red_dx_b.setText(Html.fromHtml("红球-小大比<font color='#B4B4B4'>(小号个数:大号个数)</font>"));
        tv_red_sq.setText(Html.fromHtml("红球-三区比<font color='#B4B4B4'>(一区:二区:三区)</font>"));
    }

    /**
     * Fills each option list from a string array per lottery type, tagging every item with a type
     * code (0 to 11), then picks the starting selection. Each array must have at least as many
     * entries as the highest index selected below, or get throws.
     */
    private void initFilterData() {
        if (lotteryType == 5) {
            loadFilterItems(R.array.ssq_filter_index, 0, filterIndexBeans);
            loadFilterItems(R.array.red_and_value, 1, andValueBeans);
            // The red-blue repeat section is shown only for type 5; its list is still loaded below
            // for both types.
            llRedBlueRepeat.setVisibility(View.VISIBLE);

            loadFilterItems(R.array.red_span, 3, spanBeans);
            loadFilterItems(R.array.red_parity_ratio, 4, redJoBeans);
            loadFilterItems(R.array.red_parity_ratio, 5, redZhBeans);
            loadFilterItems(R.array.red_parity_ratio, 6, redDxBeans);
            loadFilterItems(R.array.three_area_ratio, 7, redSqBeans);
            loadFilterItems(R.array.blue_jo, 9, blueJoBeans);
            loadFilterItems(R.array.blue_zh, 10, blueZhBeans);
            loadFilterItems(R.array.blue_dx, 11, blueDxBeans);
            loadFilterItems(R.array.red_AC_value, 2, acValueBeans);
            selectRange(6, 8, acValueBeans);

        } else {
            // dlt
            loadFilterItems(R.array.dlt_ssq_filter_index, 0, filterIndexBeans);
            loadFilterItems(R.array.dlt_red_and_value, 1, andValueBeans);
            llRedBlueRepeat.setVisibility(View.GONE);
            loadFilterItems(R.array.dlt_red_span, 3, spanBeans);
            loadFilterItems(R.array.dlt_red_parity_ratio, 4, redJoBeans);
            loadFilterItems(R.array.dlt_red_parity_ratio, 5, redZhBeans);
            loadFilterItems(R.array.dlt_red_parity_ratio, 6, redDxBeans);
            loadFilterItems(R.array.dlt_three_area_ratio, 7, redSqBeans);
            loadFilterItems(R.array.dlt_blue_jo, 9, blueJoBeans);
            loadFilterItems(R.array.dlt_blue_zh, 10, blueZhBeans);
            loadFilterItems(R.array.dlt_blue_dx, 11, blueDxBeans);
            loadFilterItems(R.array.dlt_red_AC_value, 2, acValueBeans);
            selectRange(5, 7, acValueBeans);
        }
        // all
        loadFilterItems(R.array.red_blue_repeat, 8, redBlueRepeatBeans);


        for (SsqFilterBean bean : filterIndexBeans) {
            bean.setIsSelected(true);
        }
        // Selects three distinct and-value items with indices 6 to 10, since pickRandomNumbers
        // returns one more value than its count.
        List<Integer> integers = pickRandomNumbers(6, 10, 2);
        for (Integer i : integers) {
            andValueBeans.get(i).setIsSelected(true);
        }
        // Selects two distinct span items with indices 3 to 6.
        List<Integer> integers2 = pickRandomNumbers(3, 6, 1);

        for (Integer i : integers2) {
            spanBeans.get(i).setIsSelected(true);
        }
        selectRange(3, 5, redJoBeans);
        selectRange(3, 5, redZhBeans);
        selectRange(3, 5, redDxBeans);
        // Selects only the first item in the three-area list and in each list below.
        selectRange(0, 0, redSqBeans);
        selectRange(0, 0, redBlueRepeatBeans);
        selectRange(0, 0, blueJoBeans);
        selectRange(0, 0, blueZhBeans);
        selectRange(0, 0, blueDxBeans);

    }

    /**
     * Marks items start through end, both inclusive, as selected; for example selectRange(3, 5,
     * list) selects indices 3, 4 and 5.
     */
    public void selectRange(int start, int end, List<SsqFilterBean> list) {
        for (int i = start; i <= end; i++) {
            list.get(i).setIsSelected(true);
        }
    }

    /**
     * Adds one bean per array entry, keeping the entry text as name and its position as index, and
     * tagging each with the type code so the filter utility can tell the lists apart.
     */
    public void loadFilterItems(int arrayId, int type, List<SsqFilterBean> list) {
        String[] array = getResources().getStringArray(arrayId);
        for (int i = 0; i < array.length; i++) {
            String name = array[i];
            SsqFilterBean bean = new SsqFilterBean();
            bean.setName(name);
            bean.setIndex(i);
            bean.setType(type);
            list.add(bean);
        }
    }

    /**
     * Hooks each list to its grid. Both ball grids use 11 columns and a transparent selector, and
     * the column counts of the AC-value and blue option grids depend on the lottery type.
     */
    private void setupAdapters() {
        redAdapter = new RedGridViewAdapter(this);
        redAdapter.setBalls(redBalls);
        redAdapter.setColor("");
        gridViewRed.setNumColumns(11);
        gridViewRed.setAdapter(redAdapter);

        blueAdapter = new BlueGridViewAdapter(this);
        blueAdapter.setBalls(blueBalls);
        blueAdapter.setSelectedColor("");
        gridViewBlue.setNumColumns(11);
        gridViewBlue.setAdapter(blueAdapter);
        gridViewBlue.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewRed.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Ball taps go to the inner listener classes, which change both the cell view and the
        // matching Ball state.
        redAdapter.setListener(new ssq_RedSelectItemClick());
        blueAdapter.setItemClickListener(new ssq_BlueSelectItemClick());

        filterIndexAdapter = new SsqFilterAdapter(this, filterIndexBeans);
        filterIndexAdapter.setOnItemClickListener(itemClickListener);
        gridView_filter_index.setNumColumns(4);
        gridView_filter_index.setAdapter(filterIndexAdapter);

        andValueAdapter = new SsqFilterAdapter(this, andValueBeans);
        gridView_red_AndValue.setNumColumns(4);
        gridView_red_AndValue.setAdapter(andValueAdapter);

        acValueAdapter = new SsqFilterAdapter(this, acValueBeans);
        gridView_red_ACValue.setAdapter(acValueAdapter);
        gridView_red_ACValue.setNumColumns(lotteryType == 5 ? 6 : 4);

        spanValueAdapter = new SsqFilterAdapter(this, spanBeans);
        gridView_red_spanValue.setNumColumns(4);
        gridView_red_spanValue.setAdapter(spanValueAdapter);

        redJoAdapter = new SsqFilterAdapter(this, redJoBeans);
        gridViewRedJo.setNumColumns(4);
        gridViewRedJo.setAdapter(redJoAdapter);

        redZhAdapter = new SsqFilterAdapter(this, redZhBeans);
        gridViewRedZh.setNumColumns(4);
        gridViewRedZh.setAdapter(redZhAdapter);

        redDxAdapter = new SsqFilterAdapter(this, redDxBeans);
        gridViewRedDx.setNumColumns(4);
        gridViewRedDx.setAdapter(redDxAdapter);

        redSqAdapter = new SsqFilterAdapter(this, redSqBeans);
        gridViewRedSq.setNumColumns(6);
        gridViewRedSq.setAdapter(redSqAdapter);

        redBlueRepeatAdapter = new SsqFilterAdapter(this, redBlueRepeatBeans);
        gridViewRedBlueRepeat.setNumColumns(3);
        gridViewRedBlueRepeat.setAdapter(redBlueRepeatAdapter);

        blueJoAdapter = new SsqFilterAdapter(this, blueJoBeans);
        int join = lotteryType == 5 ? 3 : 4;
        gridViewBlueJo.setNumColumns(join);
        gridViewBlueJo.setAdapter(blueJoAdapter);

        blueZhAdapter = new SsqFilterAdapter(this, blueZhBeans);
        gridViewBlueZh.setNumColumns(lotteryType == 5 ? 3 : 4);
        gridViewBlueZh.setAdapter(blueZhAdapter);

        blueDxAdapter = new SsqFilterAdapter(this, blueDxBeans);
        gridViewBlueDx.setNumColumns(lotteryType == 5 ? 3 : 4);
        gridViewBlueDx.setAdapter(blueDxAdapter);
    }

    /**
     * Dispatches the bottom-bar and top-bar taps: filter, reset filters, back, random draw, clear
     * balls and recommend.
     */
    @OnClick({R.id.tv_filter, R.id.tv_reset, R.id.top_ll_back, R.id.ll_filter_random, R.id.ll_filter_clear, R.id.ll_filter_recommend})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_filter:
                startFilter();
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.ll_filter_random:
                startRandom();
                break;
            case R.id.ll_filter_clear:
                clearSelection();
                break;
            case R.id.ll_filter_recommend:
                ToastyUtil.showPlainToastOnUi(this, "");
                onRecommend();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes permission results to MPermissionUtils before the base activity.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the per-type limits and builds the red and blue Ball lists with zero-padded numbers,
     * for example 7 becomes "07" and 12 stays "12".
     */
    public void adjustStatusBarPadding() {
        redMax = (lotteryType == 5) ? 33 : 35;
        blueMax = (lotteryType == 5) ? 16 : 12;
        redPickCount = lotteryType == 5 ? 6 : 5;
        bluePickCount = lotteryType == 5 ? 1 : 2;
        for (int i = 1; i <= redMax; ++i) {
            Ball ball = new Ball();
            String number = i >= 10 ? i + "" : "0" + i;
            ball.setNumber(number);
            redBalls.add(ball);
        }

        for (int i = 1; i <= blueMax; ++i) {
            Ball ball = new Ball();
            String number = i >= 10 ? i + "" : "0" + i;
            ball.setNumber(number);
            blueBalls.add(ball);
        }

    }

    /**
     * Loops while the result has no more than count entries, so it returns count + 1 distinct
     * values. The range requires count + 1 to be no more than max - min + 1, or the loop never
     * ends.
     */
    public List<Integer> pickRandomNumbers(int min, int max, int count) {
        List<Integer> result = new ArrayList<>();
        Random random = new Random();
        while (result.size() <= count) {
            // nextInt(max) gives 0 to max - 1, the modulo folds it into 0 to max - min, and min is
            // then added; with min 6 and max 10 this is nextInt(10) % 5 + 6, so the result is 6 to
            // 10.
            int rand = random.nextInt(max) % (max - min + 1) + min;
            if (!result.contains(rand)) {
                result.add(rand);
            }
        }
        return result;
    }


    /**
     * Shows or hides one option section from the tapped filter-index position. For type 5,
     * position 7 is the red-blue repeat section and the blue sections are at 8 to 10; for the
     * other type there is no repeat entry, so the blue sections move to 7 to 9.
     */
    private void updateLayoutVisibility(SsqFilterBean data, int position) {
        if (lotteryType == 5) {
            // 双色球
            switch (position) {
                case 0:
                    llRedValue.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    llACValue.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    llRedSpan.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    llRedJo.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 4:
                    llRedZh.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 5:
                    llRedDx.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 6:
                    llRedSq.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 7:
                    llRedBlueRepeat.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 8:
                    llBlueJo.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 9:
                    llBlueZh.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 10:
                    llBlueDx.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
            }
        } else {
            // 大乐透
            switch (position) {
                case 0:
                    llRedValue.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    llACValue.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    llRedSpan.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    llRedJo.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 4:
                    llRedZh.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 5:
                    llRedDx.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 6:
                    llRedSq.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 7:
                    llBlueJo.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 8:
                    llBlueZh.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
                case 9:
                    llBlueDx.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    /**
     * Selects every filter index again and shows each section, then resets every option list to
     * only its first item. This differs from the starting choices made in initFilterData.
     */
    public void resetFilters() {
        for (int i = 0; i < filterIndexBeans.size(); i++) {
            SsqFilterBean data = filterIndexBeans.get(i);
            data.setIsSelected(true);
            updateLayoutVisibility(data, i);
            filterIndexAdapter.notifyDataSetChanged();
        }
        resetBeanSelection(andValueBeans, andValueAdapter);
        resetBeanSelection(acValueBeans, acValueAdapter);
        resetBeanSelection(spanBeans, spanValueAdapter);
        resetBeanSelection(redJoBeans, redJoAdapter);
        resetBeanSelection(redZhBeans, redZhAdapter);
        resetBeanSelection(redDxBeans, redDxAdapter);
        resetBeanSelection(redSqBeans, redSqAdapter);
        resetBeanSelection(redBlueRepeatBeans, redBlueRepeatAdapter);
        resetBeanSelection(blueJoBeans, blueJoAdapter);
        resetBeanSelection(blueZhBeans, blueZhAdapter);
        resetBeanSelection(blueDxBeans, blueDxAdapter);
    }

    /**
     * Sets every ball to state 0 and zeroes all counters and the ticket total, which hides the
     * count text.
     */
    private void clearSelection() {
        resetBalls(redBalls);
        resetBalls(blueBalls);
        redAdapter.notifyDataSetChanged();
        blueAdapter.notifyDataSetChanged();
        redDanCount = 0;
        blueDanCount = 0;
        redTuoCount = 0;
        redSelectedCount = 0;
        totalInvest = 0;
        updateInvestText();
    }

    /**
     * Ignored while a draw runs. Otherwise the first tick comes after 100 ms and then one every
     * 200 ms, each handled on the UI thread by onRandomTick.
     */
    private void startRandom() {
        if (!randomRunning) {
            randomRunning = true;
            randomStep = 0;
            timer = new Timer();
            createRandomTask();
            timer.schedule(timerTask, 100L, 200L);
        }
    }

    /**
     * Cancels any earlier task before making a new one, since one TimerTask cannot be scheduled
     * twice.
     */
    private void createRandomTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = randomStep;
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Codes 0, 1 and 2 each redraw 13 red and 3 blue balls and advance the step; the fourth tick,
     * code 3, stops the timer and clears randomRunning, so each draw shows three redraws.
     */
    private void onRandomTick(int msgWhat) {
        if (msgWhat < 3) {
            randomStep++;
            pickRedBalls(13);
            pickBlueBalls(3);
        } else {
            randomRunning = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerTask.cancel();
            }
        }
    }

    /**
     * Clears every red ball, then marks the drawn numbers as state 1. Each drawn value is a
     * 1-based ball number, so value 7 marks list index 6.
     */
    private void pickRedBalls(int count) {
        int[] randomIndices = RandomNumber.randomDistinctInRange(1, redMax, count);
        for (int i = 0; i < redBalls.size(); i++) {
            redBalls.get(i).setState(0);
        }
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < redBalls.size(); j++) {
                if (j == randomIndices[i] - 1) {
                    Ball ball = redBalls.get(j);
                    ball.setState(1);
                }
            }
        }
        // A random draw holds no state-2 balls, so all drawn reds count as free and the selected
        // count equals count.
        redDanCount = count;
        redTuoCount = 0;
        redSelectedCount = count;
        redAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Clears every blue ball and marks the drawn numbers as state 3, the state the Calculation
     * task collects for blue.
     */
    private void pickBlueBalls(int count) {
        int[] randomIndices = RandomNumber.randomDistinctInRange(1, blueMax, count);
        for (int i = 0; i < blueBalls.size(); i++) {
            blueBalls.get(i).setState(0);
        }
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < blueBalls.size(); j++) {
                if (j == randomIndices[i] - 1) {
                    Ball ball = blueBalls.get(j);
                    ball.setState(3);
                }
            }
        }
        blueDanCount = count;
        blueAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Recomputes the ticket count from the free red, blue and held red counters, with a separate
     * counting routine for type 5 and for the other type.
     */
    public void updateTotal() {

        if (lotteryType == 5) {// 双色球
            totalInvest = X5Ticket.countSixCombos(redDanCount, blueDanCount, redTuoCount);
        } else {
            totalInvest = X5Ticket.countMixedCombos(redDanCount, blueDanCount, redTuoCount);
        }
        updateInvestText();
    }

    private void resetBalls(List<Ball> list) {
        for (Ball ball : list) {
            ball.setState(0);
        }
    }

    /**
     * Selects the first item of the list and clears the rest, then refreshes its grid.
     */
    private void resetBeanSelection(List<SsqFilterBean> list, SsqFilterAdapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setIsSelected(true);
            } else {
                list.get(i).setIsSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The count text is shown only when the total is above zero; the amount in the second slot
     * comes from X5Ticket.
     */
    private void updateInvestText() {
        if (totalInvest > 0) {
            tv_invest.setVisibility(View.VISIBLE);
        } else {
            tv_invest.setVisibility(View.GONE);
        }
        tv_invest.setText(Html.fromHtml("共 " + "  <font color='#EE8945'> " + totalInvest + "</font> " + "注 " + "    金额 " + "    <font color='#EE8945'> " + X5Ticket.getCombinationCount() + "</font> 元"));
    }

    /**
     * Entry point of the chain Calculation, then Filter, then saveToFile. It refuses a zero ticket
     * count or a run already in progress, and shows the loading dialog, which each later exit
     * hides.
     */
    public void startFilter() {
        if (totalInvest == 0) {
            ToastyUtil.showPlainToastOnUi(this, "注数为0,请下注");
            return;
        }

        if (calculating) {
            ToastyUtil.showPlainToastOnUi(this, "");
            return;
        }
        calculating = true;
        loadingDialog.setMessage("");
        loadingDialog.showLoading();
        new Calculation().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Turns the marked balls into every full ticket; on the UI thread it forwards the list to
     * Filter when the result is null or has at least 150 tickets, and otherwise ends the run with
     * a warning.
     */
    class Calculation extends AsyncTask<Void, Void, ArrayList<List<Integer>>> {
        @Override
        protected void onPostExecute(ArrayList<List<Integer>> param) {
            super.onPostExecute(param);
            if (param == null || param.size() >= 150) {
                new Filter().executeOnExecutor(Executors.newCachedThreadPool(), param);
            } else {
                ToastyUtil.showPlainToastOnUi(SsqFilter.this, "过滤注数最少150注");
                calculating = false;
                loadingDialog.hideLoading();
            }
        }

        @Override
        protected ArrayList<List<Integer>> doInBackground(Void... voidParams) {
            try {
                List<Integer> responseList = new ArrayList<>();
                List<Integer> redDan = new ArrayList<>();
                for (Ball ball : redBalls) {
                    int ballNumber = TextViewUtil.parseNumberIgnoringZero(ball.getNumber());
                    if (ball.getState() == 1) {
                        // A pool number that parses to 0 is left out; held reds are added without
                        // this check.
                        if (ballNumber != 0) {
                            responseList.add(ballNumber);
                        }
                    } else if (ball.getState() ==2) {
                        redDan.add(ballNumber);
                    }
                }

                ArrayList<Integer[]> redCombos = DismountTicket_Zq.combineBoxed(responseList.toArray(new Integer[0]), redPickCount - redDan.size());
                responseList = new ArrayList<>();
                for (Ball ball : blueBalls) {
                    if (ball.getState() == 3) {
                        int ballNumber = TextViewUtil.parseNumberIgnoringZero(ball.getNumber());
                        if (ballNumber != 0) {
                            responseList.add(ballNumber);
                        }
                    }
                }

                ArrayList<Integer[]> blueCombos = DismountTicket_Zq.combineBoxed(responseList.toArray(new Integer[0]), bluePickCount);
                ArrayList<List<Integer>> tempRed = new ArrayList<>();
                for (Integer[] redGroup : redCombos) {
                    for (Integer[] blueGroup : blueCombos) {
                        tempRed.add(mergeNumbers(redDan, redGroup, blueGroup));
                    }
                }
                return tempRed;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Builds one ticket: held reds plus the red group, sorted together, then the blue group,
     * sorted, appended after them. For example held [5], group {20, 2, 9, 14, 30} and blue {11}
     * give [2, 5, 9, 14, 20, 30, 11].
     */
    public List<Integer> mergeNumbers(List<Integer> redDan, Integer[] redDanArray, Integer[] blue) {
        List<Integer> result = new ArrayList<>();
        if (redDan != null && redDan.size() > 0) {
            result.addAll(redDan);
        }
        result.addAll(Arrays.asList(redDanArray));
        Collections.sort(result);
        // Arrays.asList wraps the caller's array, so the sort below also reorders that blue group
        // array in place.
        List<Integer> blueList = Arrays.asList(blue);
        Collections.sort(blueList);
        result.addAll(blueList);
        return result;
    }

    /**
     * Applies the selected filters to the combination list and then checks its size: none left or
     * null ends the run, more than 2000 ends the run, and anything else goes to saveToFile.
     */
    class Filter extends AsyncTask<ArrayList<List<Integer>>, Void, ArrayList<List<Integer>>> {
        @Override
        protected void onPostExecute(ArrayList<List<Integer>> param) {
            if (param == null || param.size() == 0) {
                ToastyUtil.showPlainToastOnUi(SsqFilter.this, "没有合格的选项注数");
                calculating = false;
                loadingDialog.hideLoading();
                return;
            }
            if (param.size() > 2000) {
                ToastyUtil.showPlainToastOnUi(SsqFilter.this, "注数大于2000注，请重新筛选");
                calculating = false;
                loadingDialog.hideLoading();
                return;
            }

            new saveToFile()
                    .executeOnExecutor(Executors.newCachedThreadPool(), param);
        }


        @Override
        protected ArrayList<List<Integer>> doInBackground(ArrayList<List<Integer>>... param) {
            // The type-5 call also receives the red-blue repeat list; the other call does not.
            if (lotteryType == 5) {
                //双色球
                SsqFilterUtils.getInstance().applyFilters(SsqFilter.this,
                        param[0], filterIndexBeans, andValueBeans,
                        acValueBeans, spanBeans,
                        redJoBeans, redZhBeans,
                        redDxBeans, redSqBeans,
                        redBlueRepeatBeans,
                        blueJoBeans, blueZhBeans,
                        blueDxBeans);
            } else {
                // 大乐透
                SsqFilterUtils.getInstance().applyDltFilters(SsqFilter.this,
                        param[0],
                        filterIndexBeans, andValueBeans,
                        acValueBeans, spanBeans,
                        redJoBeans, redZhBeans,
                        redDxBeans, redSqBeans,
                        blueJoBeans,
                        blueZhBeans, blueDxBeans);
            }
            // Returns the same list object it passed in, so the result is whatever that list holds
            // after the filter utility returns.
            return param[0];

        }
    }

    /**
     * Writes each ticket as one line of comma-separated two-digit numbers into preferences, then
     * opens the result screen on the UI thread.
     */
    class saveToFile extends AsyncTask<ArrayList<List<Integer>>, Void, Void> {
        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            loadingDialog.hideLoading();
            calculating = false;
            // The result screen gets the unfiltered ticket count and the lottery type, and is not
            // opened if this activity is already finishing.
            if (!isFinishing()) {
                Intent in = new Intent(SsqFilter.this,
                        SsqFilterResult.class);
                in.putExtra("total", totalInvest);
                in.putExtra(LotStr.lotteryIdKey, lotteryType);
                startActivity(in);
            }
        }

        @Override
        protected Void doInBackground(ArrayList<List<Integer>>... params) {
            ArrayList<List<Integer>> ssq = params[0];
            try {
                StringBuilder buffer = new StringBuilder();

                for (List<Integer> numbers : ssq) {
                    for (int i = 0; i < numbers.size(); ++i) {
                        Integer result = numbers.get(i);
                        // Pads single digits so 3 and 12 are written as "03,12".
                        String numberStr = result < 10 ? "0" : "";
                        buffer.append(numberStr).append(result);
                        if (i != numbers.size() - 1) {
                            buffer.append(",");
                        }
                    }
                    buffer.append("\n");
                }
                // Any exception is only printed, and onPostExecute still opens the result screen.
                SpUtils.saveString(FILTER_DATA_NAME, buffer.toString());//存入数据
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Cycles a tapped red ball through three states using the cell's Integer tag: 0 unmarked, then
     * 1 free (up to 20 marked in all), then 2 held (up to 5 for type 5, 4 otherwise), then back to
     * 0.
     */
    class ssq_RedSelectItemClick implements OnGridItemClickListener {
        @Override
        public void onItemClick(int position, View view) {
            TextView ball = view.findViewById(R.id.Init_ball);
            Ball ballView2 = redBalls.get(position);
            if ((Integer) ball.getTag() == 0) {
                if (redSelectedCount < 20) {
                    ball.setBackgroundResource(R.mipmap.icon_ball_red);
                    ball.setTag(1);
                    ballView2.setState(1);
                    ball.setTextColor(Color.rgb(255, 255, 255));
                    redSelectedCount++;

                } else {
                    ToastyUtil.showPlainToastOnUi(SsqFilter.this, "红球不能超过20个");
                }
            } else if ((Integer) ball.getTag() == 1) {
                int danCount = lotteryType == 5 ? 5 : 4;
                if (redTuoCount < danCount) {
                    ball.setBackgroundResource(R.mipmap.icon_ball_red);
                    ball.setTag(2);
                    ballView2.setState(2);
                    // A held ball shows no number; going back to state 0 writes the number again
                    // from the position, for example position 8 shows "09".
                    ball.setText("");
                    redTuoCount++;
                } else {
                    ToastyUtil.showPlainToastOnUi(SsqFilter.this, "胆球不能超过" + danCount + "");
                }
            } else if ((Integer) ball.getTag() == 2) {
                ball.setBackgroundResource(R.mipmap.icon_ball_default);
                ball.setText((position + 1) < 10 ? "0" + (position + 1) : (position + 1) + "");
                ball.setTag(0);
                ballView2.setState(0);
                ball.setTextColor(Color.rgb(241, 210, 192));
                redTuoCount--;
                redSelectedCount--;
            }
            // After each tap the free count is recomputed as marked minus held, for example 9
            // marked with 2 held gives 7 free, and the ticket count is refreshed.
            if (redSelectedCount <= redMax) {
                redDanCount = redSelectedCount - redTuoCount;
                updateTotal();
            }

        }

    }

    private void onRecommend() {

    }

    /**
     * Toggles a tapped blue ball between tag and state 0 and 3, treating a missing tag as 0. Type
     * 5 refuses a fifth marked blue ball; the other type has no cap here.
     */
    class ssq_BlueSelectItemClick implements OnGridItemClickListener {
        @Override
        public void onItemClick(int position, View view) {
            TextView ballView = view.findViewById(R.id.Init_ball);
            Ball ball = blueBalls.get(position);
            if (ballView.getTag() == null || (Integer) ballView.getTag() == 0) {
                if (lotteryType == 5 && blueDanCount == 4) {
                    ToastyUtil.showPlainToastOnUi(SsqFilter.this, "篮球不超过4个");
                    return;
                }
                ball.setState(3);
                ballView.setTag(3);
                ballView.setTextColor(Color.rgb(255, 255, 255));
                ballView.setBackgroundResource(R.mipmap.icon_ball_blue);
                blueDanCount++;

            } else if ((Integer) ballView.getTag() == 3) {
                ballView.setTag(0);
                ball.setState(0);
                ballView.setBackgroundResource(R.mipmap.icon_ball_default);
                ballView.setTextColor(Color.rgb(203, 214, 244));
                blueDanCount--;
            }
            // Runs after each tap, and also after a blocked one, so the shown ticket count follows
            // blueDanCount.
            updateTotal();
        }
    }
}
