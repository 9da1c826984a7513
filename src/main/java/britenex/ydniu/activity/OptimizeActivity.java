/*
 * Turns the selected football matches and pass types into one ticket per outcome combination, then
 * spreads a stake over those tickets in whole multiples that cost 2 each. readIntentExtras runs
 * first. prepareData then builds the match-index combinations and tickets on an io thread, and its
 * completion starts the balanced split on the main thread. The balanced, average, hot and cold
 * routines each rewrite multiples in the shared optimizations list, set money to twice the
 * multiple total and refresh ItemAdapter. The adapter shows the matches, a tab row that edits
 * money and starts a split, and ticket rows that edit their own multiple.
 */
package britenex.ydniu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.ParlayCalculate;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.SoftInputUtils;
import britenex.ydniu.common.Tools;
import britenex.ydniu.config.PlayWays;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.Optimization;
import britenex.ydniu.interf.SoftKeyBoardListener;
import britenex.ydniu.lottery.lotteryList.FootBallList;
import britenex.ydniu.view.OnMultiClickListener;
import britenex.ydniu.widget.WrapView;

import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/***
 * 方案优化
 */
public class OptimizeActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "OptimizeFragment";
    //对战列表
    private List<Match> matches = new ArrayList<>();
    //投注过关方式
    private List<String> plays = new ArrayList<>();
    //投注彩种
    private int lotteryId;
    //投注串数
    private int number;
    //投注金额
    private int money;
    //所有组合类型
    private List<String> combinations = new ArrayList<>();
    //所有选项
    private List<Optimization> optimizations = new ArrayList<>();

    /**
     * Lowest and highest multiple × prize over all tickets. refreshData and the tab row's
     * refreshTotals recompute them before updateSummary prints them as the expected return range.
     */
    private double minBonus, maxBonus;

    /**
     * Two-decimal pattern. buildOptimizations formats each ticket prize with it and parses the
     * text back to round the prize to cents, and ticket rows use it to print multiple × prize.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private RecyclerView recyclerView;
    private TextView expectBonusView;
    /**
     * Adapter rows in display order: Match rows, then one plain Object whose type maps to the tab
     * row, then the Optimization tickets. Only refreshData rebuilds it.
     */
    private List<Object> items = new ArrayList<>();
    private ItemAdapter adapter;
    //优化方式 0：平均优化 1：均衡优化 2：最热优化 3：最冷优化
    private int optimizeMode = 1;
    private int state = 0;
    //是否展开全部比赛
    private boolean expandAll = false;

    /**
     * initViews reads the extras and starts the background build before the keyboard listener is
     * attached. The listener only touches recyclerView and bottomLayout, which initViews has
     * already looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        initViews();
        adjustStatusBarPadding();
    }

    /**
     * Bottom action bar; its measured height is subtracted when the keyboard pushes the list up.
     */
    private View bottomLayout;

    /**
     * While the soft keyboard is shown, enlarges the RecyclerView's bottom margin so the rows stay
     * above the keyboard, and restores the margin when it hides. On API 24 and later in
     * multi-window mode no listener is attached, so the margin never changes.
     */
    private void adjustStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                return;
            }
        }
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            // Margin saved at the moment the keyboard opens and put back when it closes; it lives
            // in this listener instance, not in the activity.
            private int marginBottom = 0;

            @Override
            public void onKeyboardStateChanged(boolean show, int height) {
                LogUtils.logMessage(TAG, "keyBoardShow:" + show + "-" + height);
                if (recyclerView != null) {
                    ViewGroup.MarginLayoutParams viewGroup = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                    if (show) {
                        marginBottom = viewGroup.bottomMargin;
                        // The keyboard height minus the bottom bar and the status bar gives the
                        // overlap the list must clear. For example, an 800 px keyboard, a 120 px
                        // bar and a 60 px status bar give a 620 px margin.
                        viewGroup.bottomMargin = height - bottomLayout.getMeasuredHeight() - Common.getStatusBarHeight(OptimizeActivity.this);
                    } else {
                        viewGroup.bottomMargin = this.marginBottom;
                    }
                    recyclerView.setLayoutParams(viewGroup);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                LogUtils.logMessage(TAG, "keyBoardHide:" + height);
            }
        });
    }

    /*计算预计收益*/
    private void updateSummary() {
        String str = "共<font color='#FF0B11'>%s</font>票<font color='#FF0B11'>%s</font> " + "预计回报：<font color='#FF0B11'>%s-%s</font>";
        str = String.format(str, optimizations.size(), String.format("%.2f", (double) money), String.format("%.2f", minBonus), String.format("%.2f", maxBonus));
        expectBonusView.setText(Html.fromHtml(str));
    }

    /**
     * Looks up views and attaches the adapter while items is still empty, then reads the intent
     * extras and builds the tickets off the main thread.
     */
    private void initViews() {
        findViewById(R.id.title_back_iv).setOnClickListener(new OnMultiClickListener(this::onClick));
        ((TextView) findViewById(R.id.title_name_tv)).setText("方案优化");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        expectBonusView = (TextView) findViewById(R.id.text_expectBonus);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter = new ItemAdapter(this));
        findViewById(R.id.save_programme_tv).setOnClickListener(new OnMultiClickListener(this::onClick));
        findViewById(R.id.copy_programme_tv).setOnClickListener(new OnMultiClickListener(this::onClick));
        // Must come before the background task, because prepareData depends on lotteryId and
        // generateCombinations depends on plays.
        readIntentExtras();
        // The observable emits nothing: prepareData fills combinations and optimizations on the io
        // thread, and only the completion signal matters. If it throws, onError only logs, so no
        // split runs and refreshData is never called.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            prepareData();
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logChunk("getResult", "onError");
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after prepareData, so every ticket exists before
                        // the first split.
                        restartOptimization();
                    }
                });
    }

    /**
     * Re-runs the balanced split with the stake read from the extras.
     */
    private void restartOptimization() {
        state = 0;
        distributeBudget(money);

    }

    /**
     * Balanced split. Averages the tickets' prizes, turns the stake into a count of multiples
     * (input / 2, truncated) and sets a per-ticket return target of mean prize × multiples /
     * ticket count. Example: prizes 4, 6 and 8 give a mean of 6; a stake of 20 gives 10 multiples
     * and a target of 6 × 10 / 3 = 20.
     */
    private void distributeBudget(double input) {
        // Marks the balanced tab for the next tab-row bind.
        optimizeMode = 1;
        double total_prize = 0;
        //计算平均预期奖金
        for (Optimization item : optimizations) {
            total_prize = total_prize + item.getTotal_prize();
        }
        // With no tickets this is 0 / 0, which is NaN.
        double expectedPrize = total_prize / optimizations.size();
        // Shadows the field: this local is the multiple count, while the field keeps the stake
        // until onComplete overwrites it.
        int money = (int) (input / 2);
        //每单目标奖金
        double target = (((expectedPrize * money) / optimizations.size()));
        //计算均衡优化 ,以平均预期奖金为目标依次自动给选项加倍
        Observable.create((ObservableOnSubscribe<String>) e -> {
            adjustMultiples(money, target, e);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logChunk("getResult", "onError");
                    }

                    @Override
                    public void onComplete() {
                        // Counts the multiples adjustMultiples actually placed. If the stake
                        // bought fewer multiples than there are tickets, every ticket still holds
                        // 1, so the new money can exceed the input.
                        int b = 0;
                        for (Optimization t : optimizations) {
                            b = b + t.getMulitpe();
                        }
                        int temp = b * 2;
                        OptimizeActivity.this.money = temp;
                        adapter.refreshData();
                    }
                });
    }

    /**
     * Resets every ticket to 1 multiple, sorts the tickets by prize ascending, then hands out the
     * remaining money - k multiples one at a time. Each step looks only at tickets where one more
     * multiple moves prize × multiple closer to target. Among those it picks the one whose gap,
     * target - prize × (m + 1), is positive and largest. If no ticket qualifies, index stays 0 and
     * the lowest-prize ticket gets the multiple.
     */
    private void adjustMultiples(int money, double target, ObservableEmitter e) throws Exception {
        int k = 0;
        for (Optimization item : optimizations) {
            item.setMulitpe(1);
            k = k + item.getMulitpe();
        }
        LogUtils.logMessage(TAG, "invertNum:" + k + "-" + money + "-" + target);
        Comparator ccc = new Comparator() {

            @Override
            public int compare(Object o, Object o2) {
                Optimization t1 = (Optimization) o;
                Optimization t2 = (Optimization) o2;
                return compareByPrize(t1, t2);
            }

            public int compareByPrize(Optimization t1, Optimization t2) {
                return Double.compare(t1.getTotal_prize(), t2.getTotal_prize());

            }
        };
        Collections.sort(optimizations, ccc);
        // With prizes 4, 6 and 8, 10 multiples and target 20, the 7 extra multiples end as 5, 3
        // and 2, returning 20, 18 and 16. The last multiple goes to ticket 0 because every other
        // step would reach or pass the target.
        int invertNum = money - k;
        for (int j = 0; j < invertNum; j++) {
            double g = 0;
            int index = 0;
            for (int i = 0; i < optimizations.size(); i++) {
                Optimization item = optimizations.get(i);
                double gap = target - (item.getTotal_prize() * (item.getMulitpe() + 1));
                // Both tests matter. The first keeps each step an improvement. The second (gap >
                // g, with g starting at 0) excludes steps that reach or overshoot the target and
                // breaks ties toward the earlier, lower-prize ticket.
                if ((Math.abs((item.getTotal_prize() * item.getMulitpe()) - target) > (Math.abs(target - ((item.getTotal_prize() * (item.getMulitpe() + 1))))) && gap > g)) {
                    index = i;
                    g = gap;
                }
            }
            optimizations.get(index).setMulitpe(optimizations.get(index).getMulitpe() + 1);
        }
        // Signals completion only: the multiples were changed in place on the io thread, and
        // onComplete reads them back on the main thread.
        e.onComplete();

    }

    /**
     * Reads the pass types, lottery id, pass count and stake. Without extras every field keeps its
     * initial value, so money stays 0.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //过关方式
            plays = extras.getStringArrayList("plays");
            //彩种
            lotteryId = extras.getInt("Lottery");
            //串数
            number = extras.getInt("number");
            //投注金额
            money = extras.getInt("money");
        }
    }

    /**
     * Only lottery id 72 loads FootBallList.selectedMatches (this field then refers to that same
     * list object) and builds combinations. For any other id combinations stays empty and
     * buildOptimizations adds no ticket.
     */
    private void prepareData() {
        if (lotteryId == 72) {
            matches = FootBallList.selectedMatches;
            generateCombinations();
        }
        buildOptimizations();
    }

    /**
     * Expands each combination, a dash-joined list of match indexes, into tickets. Each match's
     * selected option labels (selectShow), sp values and option indexes are crossed with those of
     * the earlier matches, so the ticket count is the product of the option counts. Example: match
     * A with 胜,平 at 1.5 and 3.2 and match B with 负 at 2.0 yield 胜,负 and 平,负, with prizes 1.5 × 2.0
     * × 2 = 6.00 and 3.2 × 2.0 × 2 = 12.80.
     */
    private void buildOptimizations() {
        String item, item2, item3;
        LogUtils.logChunk(TAG, "ListData" + combinations.toString());
        for (int h = 0; h < combinations.size(); h++) {
            String str = combinations.get(h);
            String[] list_Select = str.split("-");
            String strTemp = list_Select[0];
            boolean isNull = strTemp == null;
            boolean isNullText = "null".equals(strTemp);
            boolean isEmpty = "".equals(strTemp);
            // When the first part is null, the text "null" or empty, as in the "null-<index>" that
            // combine emits for a single pick with no bile match, only the index after the dash is
            // kept.
            if (isNull || isNullText || isEmpty) {
                list_Select = new String[]{list_Select[1]};
            }
            List<String> list_cc = new ArrayList<>();
            List<String> list_select = new ArrayList<>();
            List<String> list_sp = new ArrayList<>();
            List<String> list_select_int = new ArrayList<>();
            List<String> list = new ArrayList<>();
            List<String> letStr = new ArrayList<>();
            int i = 1;
            String issueStr = "";
            int q = 0;
            // Each pass appends this match's fields to the per-ticket lists and widens the cross
            // product; empty index strings are skipped.
            for (int k = 0; k < list_Select.length; k++) {

                if ("".equals(list_Select[k])) {
                    continue;
                }
                q = Integer.parseInt(list_Select[k]);
                item = matches.get(q).getIssueName();


                String cc = matches.get(q).getMatchNumber();
                String db_id = "" + matches.get(q).getId();
                letStr.add(matches.get(q).getLetScore());

                list.add(TimeUtils.getShortWeekdayName(item) + cc);
                item2 = matches.get(q).getSelectShow();
                item3 = extractSpValues(matches.get(q).getSelectItem()).toString().replace("[", "").replace("]", "");

                // b1, C and D are read at the same positions, so selectShow must list options in
                // the same count and order as getSelectItem.
                String[] b1 = item2.split(",");
                String[] C = item3.split(",");
                String[] D = joinIndices(matches.get(q).getSelectItem()).split(",");
                // Each match adds its issue, match number and id followed by ':&'; the last '&' is
                // cut off before the string is stored on the tickets.
                issueStr = issueStr + item + "," + cc + "," + db_id + ":&";
                list_cc.add(matches.get(q).getHostName());
                // i ends as the product of the option counts, which equals the size of list_select
                // after the loop.
                i = i * b1.length;
                // The first match seeds the lists. Each later match replaces every partial row
                // with one row per new option, so 2 rows × 3 options become 6 rows.
                if (list_select.size() == 0) {
                    for (int j = 0; j < b1.length; j++) {
                        list_select.add(b1[j]);
                        list_sp.add(C[j]);
                        list_select_int.add(D[j]);
                    }
                } else {
                    List<String> list_select2 = new ArrayList<String>();
                    List<String> list_sp2 = new ArrayList<String>();
                    List<String> list_select_int2 = new ArrayList<String>();

                    for (int y = 0; y < list_select.size(); y++) {
                        String yy = list_select.get(y);
                        String yy1 = list_sp.get(y);
                        String yy2 = list_select_int.get(y);
                        for (int j = 0; j < b1.length; j++) {
                            String b2 = b1[j];
                            String b_sp = C[j];
                            String b_int = D[j];
                            String yyy = yy + "," + b2;
                            String yyy1 = yy1 + "," + b_sp;
                            String yyy2 = yy2 + "," + b_int;
                            LogUtils.logChunk("strK", yyy);
                            list_select2.add(yyy);
                            list_sp2.add(yyy1);
                            list_select_int2.add(yyy2);
                        }
                    }
                    list_select.clear();
                    list_sp.clear();
                    list_select_int.clear();
                    list_select.addAll(list_select2);
                    list_sp.addAll(list_sp2);
                    list_select_int.addAll(list_select_int2);
                }
            }
            LogUtils.logChunk(TAG, "list_select" + list_select.toString());
            LogUtils.logChunk(TAG, "list_select" + i);
            // Each ticket of this combination starts at multiple 1 and selected, and is handed the
            // same team-name, label and let-score list objects.
            for (int p = 0; p < i; p++) {
                Optimization t = new Optimization();
                // The pass label is chosen from how many matches the combination holds.
                t.setPlays(PlayWays.getPassLabel(list_Select.length));
                t.setTeamSelect(list_select.get(p));
                t.setTeamSp(list_sp.get(p));
                t.setMulitpe(1);
                t.setTeamName(list_cc);
                t.setSelectValue(list_select_int.get(p));
                t.setIssueStr(issueStr.substring(0, issueStr.length() - 1));
                t.setTeam(list);
                t.setSelect(true);
                t.setLetScore(letStr);
                String list_sp_str_item = list_sp.get(p);
                String[] list_sp_str_item2 = list_sp_str_item.split(",");
                //用乘的累计方式
                double total_prize = 1;
                for (int o = 0; o < list_sp_str_item2.length; o++) {
                    item = list_sp_str_item2[o].trim();
                    double temp = Double.parseDouble(item);
                    total_prize = total_prize * temp;
                }
                // The sp product times 2 is the prize for one multiple, consistent with each
                // multiple costing 2 elsewhere. Formatting and parsing it rounds the prize to two
                // decimals.
                double total_prize1 = Double.parseDouble(decimalFormat.format(total_prize * 2));
                t.setTotal_prize(total_prize1);
                optimizations.add(t);
            }
        }
        // Orders all tickets with Optimization's own comparator before any split runs.
        Collections.sort(optimizations, new Optimization());
    }


    /**
     * Average split. Each ticket first gets (int) b / 2 / ticket count multiples, at least 1. The
     * iterator then adds one multiple at a time from the front, wrapping around, until twice the
     * total reaches b. Example: b = 20 with 3 tickets gives 3 each (18), then the first ticket
     * gets a fourth, totalling 20; b = 21 stops at 22.
     */
    public void optimizeAverage(double b) {
        LogUtils.logMessage(TAG, "avgList" + ":" + b);
        optimizeMode = 0;
        // With no tickets it returns before the division, leaving money and the list untouched.
        if (optimizations.isEmpty()) return;
        int timesDefault = (int) b / 2;
        timesDefault = timesDefault / optimizations.size();
        int timesAll = 0;
        for (Optimization item : optimizations) {
            item.setMulitpe(timesDefault > 0 ? timesDefault : 1);
            timesAll = timesAll + item.getMulitpe();
        }
        Iterator<Optimization> iterator = optimizations.iterator();
        // The loop only adds multiples, so when the one-per-ticket floor already costs more than
        // b, the total stays above b.
        while ((timesAll * 2) < b) {
            if (iterator.hasNext()) {
                Optimization item = iterator.next();
                item.setMulitpe(item.getMulitpe() + 1);
                timesAll++;
            } else {
                iterator = optimizations.iterator();
            }
        }
        // Puts the tickets in ascending prize order for display.
        Collections.sort(optimizations, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                Optimization t1 = (Optimization) o;
                Optimization t2 = (Optimization) o2;
                return compareByPrize(t1, t2);
            }

            public int compareByPrize(Optimization t1, Optimization t2) {
                return Double.compare(t1.getTotal_prize(), t2.getTotal_prize());

            }
        });
        money = (timesAll * 2);
        adapter.refreshData();
    }

    /***
     * 最冷
     */
    public void optimizeCold(double b) {
        // Cold split. fillMinimumMultiples first lifts tickets toward returning the whole stake b.
        // Then, while stake remains, ticket 0 gets one more multiple as long as that moves its
        // return closer to b, and the list is re-sorted by prize descending after each step. Once
        // a step would move away from b, every remaining multiple goes to the selected ticket with
        // the highest prize and the loop ends.
        LogUtils.logMessage(TAG, "coldList" + b);
        optimizeMode = 3;
        int timesAll = 0;
        timesAll = fillMinimumMultiples(optimizations, b);
        //投入的金币大于累计金币时候再加1
        while ((timesAll * 2) < b) {
            // Example, if the list enters in ascending order: b = 20 and prizes 4, 10, 25 leave
            // fillMinimumMultiples at multiples 5, 2, 1 (16 spent). Ticket 0 already returns 20,
            // so the 2 unspent multiples go to the 25 ticket, giving returns 20, 20 and 75.
            if (Math.abs((optimizations.get(0).getMulitpe() + 1) * optimizations.get(0).getTotal_prize() - b) > Math.abs((optimizations.get(0).getMulitpe()) * optimizations.get(0).getTotal_prize() - b)) {
                //已选倍数合计
                int time = 0;
                double maxValue = 0;
                int idx = 0;
                for (int i = 0; i < optimizations.size(); i++) {
                    if (optimizations.get(i).isSelect()) {
                        time = time + optimizations.get(i).getMulitpe();
                    }
                    // Index 0 only seeds maxValue, and idx defaults to 0, so ticket 0 receives the
                    // remainder when no later selected ticket has a higher prize.
                    if (i == 0) {
                        if (optimizations.get(i).isSelect()) {
                            maxValue = optimizations.get(i).getTotal_prize();
                        }
                        continue;
                    }
                    if (optimizations.get(i).isSelect()) {
                        if (maxValue < optimizations.get(i).getTotal_prize()) {
                            maxValue = optimizations.get(i).getTotal_prize();
                            idx = i;
                        }
                    }
                }
                // (int) b / 2 - time is the number of unspent multiples; an odd b drops its half
                // unit, so b = 21 with 8 placed adds 2.
                if (b > time * 2) {
                    time = (int) b / 2 - time;
                    optimizations.get(idx).setMulitpe(optimizations.get(idx).getMulitpe() + time);
                }
                break;
            } else {
                optimizations.get(0).setMulitpe(optimizations.get(0).getMulitpe() + 1);
                //重新按预期奖金从大到小排序
                Collections.sort(optimizations, new Comparator() {

                    @Override
                    public int compare(Object o, Object o2) {
                        Optimization t1 = (Optimization) o;
                        Optimization t2 = (Optimization) o2;
                        return compareByPrize(t1, t2);
                    }

                    public int compareByPrize(Optimization t1, Optimization t2) {
                        return Double.compare(t2.getTotal_prize(), t1.getTotal_prize());

                    }
                });
                // Counts only selected tickets, so the loop condition reflects what is actually
                // bet.
                timesAll = 0;
                for (Optimization item : optimizations) {
                    if (item.isSelect()) {
                        timesAll = timesAll + item.getMulitpe();
                    }
                }
            }
        }
        //重新按预期奖金从大到小排序
        Collections.sort(optimizations, new Comparator() {

            @Override
            public int compare(Object o, Object o2) {
                Optimization t1 = (Optimization) o;
                Optimization t2 = (Optimization) o2;
                return compareByPrize(t1, t2);
            }

            public int compareByPrize(Optimization t1, Optimization t2) {
                return Double.compare(t2.getTotal_prize(), t1.getTotal_prize());

            }
        });
        // Unselected tickets are forced to 0 multiples and left out of the total, and money
        // becomes twice the selected total.
        int jjj = 0;
        for (Optimization item : optimizations) {
            if (item.isSelect()) {
                jjj = jjj + item.getMulitpe();
            } else {
                item.setMulitpe(0);
            }
        }
        money = jjj * 2;
        adapter.refreshData();
    }

    /**
     * Sets every ticket to 1, then repeatedly adds a multiple to the ticket that still needs the
     * most multiples to return b, i.e. the largest (b - return) / prize among tickets returning
     * less than b. Stops when twice the total reaches b or no ticket is below b, and returns the
     * total. Example: b = 20 with prizes 4, 10, 25 ends at multiples 5, 2, 1 (total 8, stake 16).
     */
    private int fillMinimumMultiples(List<Optimization> optimizations, double b) {
        int timesAll = 0;
        for (Optimization item : optimizations) {
            item.setMulitpe(1);
            timesAll = timesAll + item.getMulitpe();
        }

        while ((timesAll * 2) < b) {
            Optimization about = null;
            double maxPotential = 0;
            for (int i = 0; i < optimizations.size(); i++) {
                Optimization item = optimizations.get(i);
                double potential = item.getTotal_prize() * (item.getMulitpe());
                if (potential < b) {
                    double mul = (b - potential) / item.getTotal_prize();
                    // Strictly greater, so among equal needs the earlier ticket wins.
                    if (mul > maxPotential) {
                        about = item;
                        maxPotential = mul;
                    }
                }
            }
            // Every ticket already returns at least b, so this rule places nothing more and the
            // caller spends what remains.
            if (about == null) {
                break;
            } else {
                about.setMulitpe(about.getMulitpe() + 1);
                timesAll++;
            }
        }
        return timesAll;
    }

    /***
     * 最热
     */
    public void optimizeHot(double b) {
        // Hot split, built like optimizeCold but with ascending order. After fillMinimumMultiples,
        // ticket 0 gains one multiple at a time while that moves its return toward b, and the list
        // is re-sorted by prize ascending after each step. Once a step would move away, all
        // remaining multiples go to the selected ticket with the lowest prize. With the cold
        // example's start (multiples 5, 2, 1 on prizes 4, 10, 25), the 2 unspent multiples go to
        // the 4 ticket, giving returns 28, 20 and 25.
        LogUtils.logMessage(TAG, "hotList" + b);
        int timesAll = 0;
        timesAll = fillMinimumMultiples(optimizations, b);
        optimizeMode = 2;
        while ((timesAll * 2) < b) {
            //  计算总差值
            double stemp = Math.abs(((optimizations.get(0).getMulitpe() + 1) * optimizations.get(0).getTotal_prize()) - b);
            // 计算总预期奖金和投入奖金的差值
            double step = Math.abs((optimizations.get(0).getMulitpe()) * optimizations.get(0).getTotal_prize() - b);
            if (stemp > step) {
                LogUtils.logMessage(TAG, "hotList" + optimizations.get(0).getMulitpe());
                double minValue = 0;
                int idx = 0;
                // timesAll is recounted over selected tickets inside this loop, so time below is
                // the number of unspent multiples.
                timesAll = 0;
                for (int i = 0; i < optimizations.size(); i++) {
                    if (optimizations.get(i).isSelect()) {
                        timesAll += optimizations.get(i).getMulitpe();
                    }
                    if (i == 0) {
                        if (optimizations.get(i).isSelect()) {
                            minValue = optimizations.get(i).getTotal_prize();
                        }
                        continue;
                    }
                    // !(minValue < prize) accepts equal prizes, so among ties the later ticket
                    // wins. Index 0 only seeds minValue and is the default idx.
                    if (!(minValue < optimizations.get(i).getTotal_prize()) && optimizations.get(i).isSelect()) {
                        minValue = optimizations.get(i).getTotal_prize();
                        idx = i;
                    }
                }
                // A result of zero or less adds nothing.
                int time = (int) b / 2 - timesAll;
                if (time > 0) {
                    optimizations.get(idx).setMulitpe(optimizations.get(idx).getMulitpe() + time);
                }
                break;
            } else {
                optimizations.get(0).setMulitpe(optimizations.get(0).getMulitpe() + 1);
                //重新按预期奖金从小到大排序
                Collections.sort(optimizations, new Comparator() {

                    @Override
                    public int compare(Object o, Object o2) {
                        Optimization t1 = (Optimization) o;
                        Optimization t2 = (Optimization) o2;
                        return compareByPrize(t1, t2);
                    }

                    public int compareByPrize(Optimization t1, Optimization t2) {
                        return Double.compare(t1.getTotal_prize(), t2.getTotal_prize());

                    }
                });
                timesAll = 0;
                for (Optimization item : optimizations) {
                    if (item.isSelect()) {
                        timesAll += item.getMulitpe();
                    }
                }
            }

        }
        Collections.sort(optimizations, new Comparator() {

            @Override
            public int compare(Object o, Object o2) {
                Optimization t1 = (Optimization) o;
                Optimization t2 = (Optimization) o2;
                return compareByPrize(t1, t2);
            }

            public int compareByPrize(Optimization t1, Optimization t2) {
                return Double.compare(t1.getTotal_prize(), t2.getTotal_prize());

            }
        });
        // As in optimizeCold, unselected tickets drop to 0 and money becomes twice the selected
        // multiples.
        int jjj = 0;
        for (Optimization item : optimizations) {
            if (item.isSelect()) {
                jjj = jjj + item.getMulitpe();
            } else {
                item.setMulitpe(0);
            }
        }
        money = jjj * 2;
        adapter.refreshData();

    }


    /**
     * Runs fitPrizeTarget on an io thread, then on the main thread refreshes the adapter and sets
     * money to twice the total multiples of all tickets.
     */
    private void applyPrizeTarget(double target) {
        LogUtils.logMessage(TAG, "opzPrizeList" + target);
        Observable.create((ObservableOnSubscribe<String>) e -> {
            fitPrizeTarget(target, e);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logChunk("getResult", "onError");
                    }

                    @Override
                    public void onComplete() {
                        adapter.refreshData();
                        int timesAll = 0;
                        for (Optimization item : optimizations) {
                            timesAll = timesAll + item.getMulitpe();
                        }
                        money = (timesAll * 2);

                    }
                });
    }

    /**
     * Resets every ticket to 1, then gives each selected ticket the multiple whose return lies
     * closest to target. It counts up to the first multiple that reaches target, then keeps that
     * multiple or the one below, whichever is nearer; ties keep the higher one. Example: target 50
     * and prize 12 reach 60 at 5, but 48 at 4 is nearer, so 4. A ticket whose prize alone reaches
     * target stays at 1; unselected tickets get 0.
     */
    private void fitPrizeTarget(double target, ObservableEmitter e) throws Exception {
        for (Optimization item : optimizations) {
            item.setMulitpe(1);
        }
        for (Optimization item : optimizations) {
            if (item.isSelect()) {
                int num = item.getMulitpe();
                while ((num) * item.getTotal_prize() < target) {
                    num++;
                }
                if (num <= 1) {
                    continue;
                }
                if (Math.abs(item.getTotal_prize() * (num) - target) > Math.abs(target - item.getTotal_prize() * (num - 1))) {
                    item.setMulitpe(num - 1);
                } else {
                    item.setMulitpe(num);
                }
            } else {
                item.setMulitpe(0);
            }
        }

        e.onComplete();

    }

    /***
     * 将所需要计算的sp提出来
     */
    private List<String> extractSpValues(List<Map<String, Object>> selectItem) {
        // Collects each selected option's "sp" entry as text, in selectItem order.
        // buildOptimizations strips the list's brackets from its toString, which separates items
        // with ', ', so each sp part is trimmed before parsing.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectItem.size(); i++) {
            String item2 = selectItem.get(i).get("sp").toString();
            list.add(item2);
        }
        return list;
    }

    /**
     * Joins each option's "index" value with commas after parsing it to int and back. The final
     * substring removes the trailing comma, so at least one option is expected.
     */
    private String joinIndices(List<Map<String, Object>> selectItem) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map<String, Object> item : selectItem) {
            String item2 = item.get("index").toString();
            int a = Integer.parseInt(item2);
            stringBuilder.append(String.valueOf(a));
            stringBuilder.append(",");
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /*
     * 生成所有串式组合
     */
    private void generateCombinations() {
        // For each pass count from parsePassNumbers, matches whose isBile() is true go into every
        // combination, and combine draws the other pass count - bile count indexes from the
        // remaining matches. Example: 4 matches with match 0 as bile and pass count 3 give 0-1-2,
        // 0-1-3 and 0-2-3. Results from all pass counts accumulate in combinations.
        List<Integer> list = ParlayCalculate.parsePassNumbers(plays);
        for (int k = 0; k < list.size(); k++) {
            //胆的下标
            String bileIndexes = "";
            //胆数量
            int number_Bile = 0;
            //计算胆的数量
            for (int p = 0; p < matches.size(); p++) {
                if (matches.get(p).isBile()) {
                    number_Bile++;
                    bileIndexes = bileIndexes + p + "-";
                }
            }
            if (bileIndexes.length() > 0) {
                bileIndexes = bileIndexes.substring(0, bileIndexes.length() - 1);
            }
            //未胆数组
            String[] dragIndexes = new String[matches.size() - number_Bile];
            //更新未胆数组
            int qq = 0;
            for (int p = 0; p < matches.size(); p++) {
                if (!matches.get(p).isBile()) {
                    dragIndexes[qq] = p + "";
                    qq++;
                }
            }
            // combine treats null as no prefix, so an empty bile list becomes null here.
            if ("".equals(bileIndexes)) {
                bileIndexes = null;
            }
            int number_DragNum = list.get(k);
            combine(bileIndexes, dragIndexes, number_DragNum - number_Bile);
        }
    }

    /**
     * Recursively appends every count-sized subset of rest, in index order, to the prefix str and
     * adds each result to combinations. While count > 1 it fixes rest[i] and recurses on the
     * elements after it, stopping while count - 1 elements remain. At count 1 or less it emits one
     * string per remaining element. Example: combine(null, [0, 1, 2], 2) adds 0-1, 0-2 and 1-2.
     */
    public void combine(String str, String[] rest, int count) {
        int j = 0;
        if (count > 1) {
            for (int i = 0; i < rest.length - count + 1; i++) {
                String strTemp;
                if (str != null) {
                    strTemp = str + "-" + rest[i];
                } else {
                    strTemp = rest[i];
                }
                String[] b1 = Arrays.copyOfRange(rest, i + 1, rest.length);
                combine(strTemp, b1, count - 1);
            }
        } else {
            for (j = 0; j < rest.length; j++) {
                combinations.add(str + "-" + rest[j]);
            }
        }

    }

    /**
     * Back closes the screen. Copy lists every ticket with its number, pass label, multiple and
     * each match label with its chosen option, ends with the ticket count and total amount (twice
     * the multiples), and puts the text on the clipboard.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v.getId() == R.id.title_back_iv) {
            finish();
        } else if (id == R.id.copy_programme_tv) {
            StringBuilder param = new StringBuilder();
            param.append("过关场次：").append("\n");
            int number = 0;
            int times = 0;
            for (int j = 0; j < optimizations.size(); j++) {
                Optimization optimization = optimizations.get(j);
                param.append(String.format(Locale.ENGLISH, "第%d票 ", j + 1)).append(optimization.getPlays()).append(" ").append(String.format(Locale.ENGLISH, "(%s倍)", optimization.getMulitpe())).append("\n");
                List<String> team = optimization.getTeam();
                //投注项： 结果选中
                String[] teamSelect = optimization.getTeamSelect().split(",");
                //投注项： 名称
                for (int k = 0; k < team.size(); k++) {
                    // team and teamSelect share positions, one entry per match in the ticket.
                    param.append(team.get(k)).append(" ").append(teamSelect[k]);
                    if (k != team.size() - 1) {
                        param.append("\n");
                    }
                }
                number = number + optimization.getMulitpe();
                if (times == 0 || times == optimization.getMulitpe()) {
                    times = optimization.getMulitpe();
                } else {
                    times = -1;
                }
                param.append("\n\n");
            }
            if (times > 0) {
                param.append(String.format("该选单共 %s票 总计金额：%s", optimizations.size(), number * 2 + ""));
            } else {
                param.append(String.format("该选单共 %s票 总计金额：%s", optimizations.size(), number * 2 + ""));
            }
            Tools.copyText(this, param.toString());
            ToastyUtil.showPlainToastOnUi(this, "已复制到剪贴板");
        }
    }

    /**
     * Orders tickets by return (multiple × prize) from highest to lowest.
     */
    class sortList implements Comparator {

        @Override
        public int compare(Object o, Object o2) {
            Optimization t1 = (Optimization) o;
            Optimization t2 = (Optimization) o2;
            return compareByPrize(t1, t2);
        }

        public int compareByPrize(Optimization t1, Optimization t2) {
            int timeOne = 0;
            int timeTwo = 0;
            timeOne = t1.getMulitpe();
            timeTwo = t2.getMulitpe();
            double Aoptimization = (double) timeOne * t1.getTotal_prize();
            double Bptimization = (double) timeTwo * t2.getTotal_prize();
            if (Aoptimization > Bptimization) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Adapter over items. Each item's class decides its view type, and the tab row's position is
     * recorded in headerCount when its type is queried.
     */
    class ItemAdapter extends RecyclerView.Adapter {

        public static final int TYPE_MATCH = 1;
        public static final int TYPE_OPTIMIZATION = 2;
        public static final int TYPE_TAB = 3;
        private Context context;
        private int selectedPosition = -1;
        /**
         * Position of the tab row, -1 until getItemViewType reaches it. Ticket rows number
         * themselves from it and notify it so the totals are recomputed.
         */
        private int headerCount = -1;

        public ItemAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof Match) {
                return TYPE_MATCH;
            } else if (items.get(position) instanceof Optimization) {
                return TYPE_OPTIMIZATION;
            } else {
                // Any item that is neither a Match nor an Optimization is the marker Object added
                // by refreshData.
                headerCount = position;
                return TYPE_TAB;
            }
        }

        /**
         * Rebuilds items, recomputes the bonus range and the summary, then redraws every row. Call
         * it after any change to multiples, matches or expandAll.
         */
        public void refreshData() {
            LogUtils.logMessage(TAG, "refreshData");
            items.clear();
            if (expandAll || matches.size() <= 2) {
                items.addAll(matches);
            } else {
                items.add(matches.get(0));
                items.add(matches.get(1));
            }
            // This marker between the matches and the tickets becomes the tab row.
            items.add(new Object());
            items.addAll(optimizations);
            minBonus = 0;
            maxBonus = 0;
            for (Optimization optimization : optimizations) {
                double bonus = optimization.getMulitpe() * optimization.getTotal_prize();
                if (bonus > maxBonus) {
                    maxBonus = bonus;
                }
                // minBonus == 0 stands for unset, so the first ticket's return seeds it.
                if (minBonus == 0 || bonus < minBonus) {
                    minBonus = bonus;
                }
            }
            updateSummary();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * Views are inflated without a parent, so full-width, wrap-height params are set
         * explicitly.
         */
        public BaseRecyclerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder viewHolder = null;
            View view;
            if (viewType == TYPE_MATCH) {
                view = View.inflate(OptimizeActivity.this, R.layout.optimize_one_item_layout, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new MatchViewHolder(view);
            } else if (viewType == TYPE_OPTIMIZATION) {
                view = View.inflate(OptimizeActivity.this, R.layout.item_prize_opz, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new OptimizationViewHolder(view);
            } else {
                view = View.inflate(OptimizeActivity.this, R.layout.option_tab_item_layout, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new TabViewHolder(view);
            }
            return viewHolder;
        }

        public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {
            holder.onPositionBound(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Tab row with the stake field, the four split buttons, the expand toggle and a total
         * line.
         */
        class TabViewHolder extends BaseRecyclerViewHolder implements TextWatcher, View.OnClickListener {

            private final TextView hintView;
            private EditText moneyEdit;
            private TextView commitView;
            private TextView avgView;
            private TextView hotView;
            private TextView coldView;
            private View lookAllLayout;
            private final TextView totalView;
            private View lookAllIcon;
            private final TextView lookAllText;

            public TabViewHolder(View itemView) {
                super(itemView);
                moneyEdit = (EditText) itemView.findViewById(R.id.optimiza_edit_money);
                hintView = (TextView) itemView.findViewById(R.id.edit_hint_tv);
                commitView = (TextView) itemView.findViewById(R.id.optimiza_text_commit);
                avgView = (TextView) itemView.findViewById(R.id.optimiza_text_avg);
                hotView = (TextView) itemView.findViewById(R.id.optimiza_text_hot);
                coldView = (TextView) itemView.findViewById(R.id.optimiza_text_cold);
                commitView.setOnClickListener(new OnMultiClickListener(this::onClick));
                avgView.setOnClickListener(new OnMultiClickListener(this::onClick));
                hotView.setOnClickListener(new OnMultiClickListener(this::onClick));
                coldView.setOnClickListener(new OnMultiClickListener(this::onClick));
                lookAllLayout = itemView.findViewById(R.id.look_all_ll);
                lookAllIcon = itemView.findViewById(R.id.look_all_iv);
                lookAllText = (TextView) itemView.findViewById(R.id.look_all_tv);
                moneyEdit.addTextChangedListener(this);
                totalView = (TextView) itemView.findViewById(R.id.total_biao_tv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoftInputUtils.hideSoftInput(OptimizeActivity.this, moneyEdit);
                    }
                });
                // Starts with the balanced tab highlighted, matching the split run at start-up.
                updateTabState(1);
            }

            @Override
            public void onPositionBound(int position) {
                // refreshTotals overwrites money with twice the current multiple total, so a typed
                // but unapplied stake is replaced whenever this row rebinds, for example after a
                // ticket's multiple changes.
                refreshTotals();
                updateTabState(optimizeMode);
                String str = "共<font color='#FF0B11'>%s</font>票<font color='#FF0B11'>%s</font>";
                str = String.format(str, optimizations.size(), String.format("%.2f", (double) money));
                totalView.setText(Html.fromHtml(str));
                moneyEdit.setSelection(moneyEdit.getText().length());
                // Flips expandAll and rebuilds items. The toggle is hidden when there are two or
                // fewer matches, since those are always shown.
                lookAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandAll = !expandAll;
                        if (expandAll) {
                            lookAllText.setText("收起全部");
                            lookAllIcon.setRotation(180);
                        } else {
                            lookAllText.setText("展开全部");
                            lookAllIcon.setRotation(0);
                        }
                        adapter.refreshData();
                    }
                });
                if (matches.size() > 2) {
                    lookAllLayout.setVisibility(View.VISIBLE);
                } else {
                    lookAllLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Each split checks the stake: 0 asks for input and anything above 100000 is
                // refused. The average split accepts money ≥ 2 × ticket count; hot, cold and
                // balanced need strictly more, and exactly 2 × ticket count asks the user to
                // change the amount. With 5 tickets, 10 is enough for average but not for the
                // others, and 8 shows the minimum-amount message.
                if (id == R.id.optimiza_text_avg) {
                    if (money == 0) {
                        moneyEdit.setText("");
                        moneyEdit.requestFocus();
                        SoftInputUtils.showSoftInput(OptimizeActivity.this, moneyEdit);
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "请输入金额");
                        return;
                    } else if (money > 100000) {
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "暂不支持100000以上优化");
                        return;
                    } else if (money >= optimizations.size() * 2) {
                        updateTabState(0);
                        optimizeAverage(money);
                    } else {
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "本方案忧化不能小于最少金额。" + optimizations.size() * 2);
                    }
                    SoftInputUtils.hideSoftInput(OptimizeActivity.this, moneyEdit);
                } else if (id == R.id.optimiza_text_hot) {
                    if (money == 0) {
                        moneyEdit.setText("");
                        moneyEdit.setSelection(moneyEdit.getText().length());
                        moneyEdit.requestFocus();
                        SoftInputUtils.showSoftInput(OptimizeActivity.this, moneyEdit);
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "请输入金额");
                        return;
                    } else if (money > 100000) {
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "暂不支持100000以上优化");
                        return;
                    } else if (money > optimizations.size() * 2) {
                        updateTabState(3);
                        optimizeHot(money);
                    } else {
                        if (money >= optimizations.size() * 2) {
                            moneyEdit.setSelection(moneyEdit.getText().length());
                            moneyEdit.requestFocus();
                            ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "请修改计划投入金额");
                            SoftInputUtils.showSoftInput(OptimizeActivity.this, moneyEdit);
                            return;
                        }
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, String.format("本方案忧化不能小于最少金额%.2f", optimizations.size() * 2f));
                    }
                    SoftInputUtils.hideSoftInput(OptimizeActivity.this, moneyEdit);
                } else if (id == R.id.optimiza_text_cold) {
                    if (money == 0) {
                        moneyEdit.setText("");
                        moneyEdit.requestFocus();
                        moneyEdit.setSelection(moneyEdit.getText().length());
                        SoftInputUtils.showSoftInput(OptimizeActivity.this, moneyEdit);
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "请输入金额");
                        return;
                    } else if (money > 100000) {
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "暂不支持100000以上优化");
                        return;
                    } else if (money > optimizations.size() * 2) {
                        updateTabState(2);
                        optimizeCold(money);
                    } else {
                        if (money >= optimizations.size() * 2) {
                            ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "请修改计划投入金额");
                            moneyEdit.setSelection(moneyEdit.getText().length());
                            moneyEdit.requestFocus();
                            SoftInputUtils.showSoftInput(OptimizeActivity.this, moneyEdit);
                            return;
                        }
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, String.format("本方案忧化不能小于最少金额%.2f", optimizations.size() * 2f));
                    }
                    SoftInputUtils.hideSoftInput(OptimizeActivity.this, moneyEdit);
                } else if (id == R.id.optimiza_text_commit) {
                    // The balanced split has no zero check, so when tickets exist a stake of 0
                    // falls through to the minimum-amount message.
                    if (money > 100000) {
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "暂不支持100000以上优化");
                        return;
                    } else if (money > optimizations.size() * 2) {
                        updateTabState(1);
                        distributeBudget(money);
                    } else {
                        if (money >= optimizations.size() * 2) {
                            ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "请修改计划投入金额");
                            moneyEdit.setSelection(moneyEdit.getText().length());
                            moneyEdit.requestFocus();
                            SoftInputUtils.showSoftInput(OptimizeActivity.this, moneyEdit);
                            return;
                        }
                        ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, String.format("本方案忧化不能小于最少金额%.2f", optimizations.size() * 2f));
                    }
                    SoftInputUtils.hideSoftInput(OptimizeActivity.this, moneyEdit);
                }
            }

            /**
             * Highlights one view: 0 average, 1 balanced, 2 hot, 3 cold. Any other value leaves
             * none selected.
             */
            private void updateTabState(int i) {
                commitView.setSelected(false);
                avgView.setSelected(false);
                coldView.setSelected(false);
                hotView.setSelected(false);
                switch (i) {
                    case 0:
                        avgView.setSelected(true);
                        break;
                    case 1:
                        commitView.setSelected(true);
                        break;
                    case 2:
                        hotView.setSelected(true);
                        break;
                    case 3:
                        coldView.setSelected(true);
                        break;
                }
            }

            /**
             * Recomputes minBonus and maxBonus as refreshData does, sets money to twice the total
             * multiples and writes it to moneyEdit, which fires afterTextChanged and parses the
             * same value back.
             */
            public void refreshTotals() {
                minBonus = 0;
                maxBonus = 0;
                int k = 0;
                for (Optimization optimization : optimizations) {
                    k = k + optimization.getMulitpe();
                    double bonus = optimization.getMulitpe() * optimization.getTotal_prize();
                    if (bonus > maxBonus) {
                        maxBonus = bonus;
                    }
                    if (minBonus == 0 || bonus < minBonus) {
                        minBonus = bonus;
                    }
                }
                money = k * 2;
                moneyEdit.setText(money + "");
                updateSummary();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves money at its last value; text that fails to parse is logged
                // and also leaves money unchanged.
                String ss = moneyEdit.getText().toString();
                if (!TextUtils.isEmpty(ss)) {
                    try {
                        money = (int) Long.parseLong(ss);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Match row: a title only on the first row, backgrounds alternating by position, and the
         * selected options grouped by play type.
         */
        class MatchViewHolder extends BaseRecyclerViewHolder {

            private final View titleLayout;
            private final View contentLayout;
            private final TextView issueView;
            private final TextView guestView;
            private final TextView hostView;
            private final LinearLayout playsLayout;

            public MatchViewHolder(View itemView) {
                super(itemView);
                titleLayout = itemView.findViewById(R.id.title_ll);
                contentLayout = itemView.findViewById(R.id.content_ll);
                issueView = (TextView) itemView.findViewById(R.id.item_one_changci_tv);
                guestView = (TextView) itemView.findViewById(R.id.item_one_guest_name_tv);
                hostView = (TextView) itemView.findViewById(R.id.item_one_host_name_tv);
                playsLayout = (LinearLayout) itemView.findViewById(R.id.plays_ll);
            }

            @Override
            public void onPositionBound(int position) {
                if (position == 0) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                if (position % 2 == 0) {
                    contentLayout.setBackgroundColor(Color.WHITE);
                } else {
                    contentLayout.setBackgroundColor(Color.parseColor("#F6F9FF"));
                }
                Match item = (Match) items.get(position);
                LogUtils.logMessage(TAG, "--" + item);
                String issueName = TimeUtils.getShortWeekdayName(item.getIssueName()) + item.getMatchNumber();
                issueView.setText(issueName);
                guestView.setText(item.getGuestName());
                hostView.setText(item.getHostName());
                playsLayout.removeAllViews();
                Map<String, List<Map<String, Object>>> playsMap = new HashMap<>();
                // Groups options by their integer "index": 0–2, 3–5, 6–14, 15–22 and 23 upward
                // fall into the five labels in that order, so index 4 lands in 让球. The cast needs
                // index stored as an Integer.
                for (Map<String, Object> map : item.getSelectItem()) {
                    int i = (int) map.get("index");
                    List<Map<String, Object>> list;
                    if (i < 3) {
                        if ((list = playsMap.get("胜平负")) == null) {
                            list = new ArrayList<>();
                        }
                        list.add(map);
                        playsMap.put("胜平负", list);
                    } else if (i < 6) {
                        if ((list = playsMap.get("让球")) == null) {
                            list = new ArrayList<>();
                        }
                        list.add(map);
                        playsMap.put("让球", list);
                    } else if (i < 15) {
                        if ((list = playsMap.get("半全场")) == null) {
                            list = new ArrayList<>();
                        }
                        list.add(map);
                        playsMap.put("半全场", list);
                    } else if (i < 23) {
                        if ((list = playsMap.get("总进球")) == null) {
                            list = new ArrayList<>();
                        }
                        list.add(map);
                        playsMap.put("总进球", list);
                    } else {
                        if ((list = playsMap.get("比分")) == null) {
                            list = new ArrayList<>();
                        }
                        list.add(map);
                        playsMap.put("比分", list);
                    }
                }
                // HashMap key order, not the index ranges, decides the order of the groups on
                // screen. A divider goes between groups but not after the last one.
                Set<String> keys = playsMap.keySet();
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    String name = iterator.next();
                    View view = View.inflate(OptimizeActivity.this, R.layout.item_match_view3, null);
                    TextView playNameView = (TextView) view.findViewById(R.id.play_name_tv);
                    WrapView wrapView = (WrapView) view.findViewById(R.id.play_details_wrap_view);
                    wrapView.removeAllViews();
                    List<Map<String, Object>> list = playsMap.get(name);
                    for (int viewCount = 0; viewCount < list.size(); viewCount++) {
                        View detailsView = View.inflate(OptimizeActivity.this, R.layout.item_match_view4, null);
                        TextView winOrLossView = (TextView) detailsView.findViewById(R.id.text_plays);
                        TextView scoreView = (TextView) detailsView.findViewById(R.id.text_plays_sp);
                        winOrLossView.setText(list.get(viewCount).get("title") + " ");
                        scoreView.setText(list.get(viewCount).get("sp") + "");
                        wrapView.addView(detailsView);
                    }
                    // The 让球 group shows the match's let score in red after its label.
                    if (name.contains("让球")) {
                        playNameView.setText(Html.fromHtml("让球 <font color='#FF0B11'>" + item.getLetScore() + "</font>"));
                    } else {
                        playNameView.setText(name);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    playsLayout.addView(view, params);
                    if (iterator.hasNext()) {
                        View divider = new View(OptimizeActivity.this);
                        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxRounded(OptimizeActivity.this, 1)));
                        divider.setBackgroundColor(Color.parseColor("#DBE1EC"));
                        playsLayout.addView(divider);
                    }
                }

            }
        }

        /**
         * Ticket row: number, per-match picks, an expandable detail line, the return and an
         * editable multiple with +/- buttons.
         */
        class OptimizationViewHolder extends BaseRecyclerViewHolder implements TextWatcher {

            private final WrapView detailsWrap;
            TextView matchDetailsView;
            TextView winPrizeView;
            private final TextView indexView;
            EditText multiEdit;
            View addButton;
            View reduceButton;
            View rootView;

            public OptimizationViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                indexView = (TextView) itemView.findViewById(R.id.opz_index_tv);
                detailsWrap = (WrapView) itemView.findViewById(R.id.opz_details_wrap_view);
                matchDetailsView = (TextView) itemView.findViewById(R.id.text_match_details);
                winPrizeView = (TextView) itemView.findViewById(R.id.opz_winprize);
                multiEdit = (EditText) itemView.findViewById(R.id.opz_multi);
                addButton = itemView.findViewById(R.id.opt_multi_add);
                reduceButton = itemView.findViewById(R.id.opt_multi_reduce);
                multiEdit.addTextChangedListener(this);
            }

            @Override
            public void onPositionBound(int position) {
                LogUtils.logMessage(TAG, "bindHolder:" + position);
                // The position tag lets the text watcher find this row's ticket.
                multiEdit.setTag(position);
                Optimization optimization = (Optimization) items.get(position);
                // Tapping the row flips state between 0 and 1, which controls whether the detail
                // line is shown, then redraws all rows.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (optimization.getState() == 0) {
                            optimization.setState(1);
                        } else {
                            optimization.setState(0);
                        }
                        SoftInputUtils.hideSoftInput(OptimizeActivity.this, multiEdit);
                        notifyDataSetChanged();
                    }
                });
                // The tab row sits just before the first ticket, so tickets are numbered from 1.
                indexView.setText((position - headerCount) + "");
                detailsWrap.removeAllViews();
                LogUtils.logMessage(TAG, "bindHolder:" + optimization.toString());
                String[] teamSelect = optimization.getTeamSelect().split(",");
                String[] teamSP = optimization.getTeamSp().split(",");
                List<String> teamNames = optimization.getTeamName();
                List<String> letScore = optimization.getLetScore();
                for (int i = 0; i < teamNames.size(); i++) {
                    View view = View.inflate(OptimizeActivity.this, R.layout.item_match_view5, null);
                    TextView winOrLossView = (TextView) view.findViewById(R.id.text_plays);
                    TextView scoreView = (TextView) view.findViewById(R.id.text_plays_sp);
                    winOrLossView.setText(teamNames.get(i));
                    String winOrLoss = teamSelect[i];
                    // Options containing 让 are prefixed with that match's let score.
                    if (winOrLoss.contains("让")) {
                        scoreView.setText(letScore.get(i) + " " + winOrLoss);
                    } else {
                        scoreView.setText(winOrLoss);
                    }
                    detailsWrap.addView(view);
                }
                // Detail line: one 'label option sp' part per match, joined by '*'.
                StringBuilder details = new StringBuilder();
                for (int i = 0; i < optimization.getTeam().size(); i++) {
                    details.append(optimization.getTeam().get(i)).append(" ").append(teamSelect[i]).append(" ").append(teamSP[i]);
                    if (i != optimization.getTeam().size() - 1) {
                        details.append("*");
                    }
                }
                // Setting the text fires afterTextChanged, which returns early because the value
                // already equals the ticket's multiple.
                multiEdit.setText(optimization.getMulitpe() + "");
                matchDetailsView.setText(details.toString());
                if (optimization.getState() == 0) {
                    matchDetailsView.setVisibility(View.GONE);
                } else {
                    matchDetailsView.setVisibility(View.VISIBLE);
                }
                winPrizeView.setText(decimalFormat.format(optimization.getMulitpe() * optimization.getTotal_prize()) + "");
                // Grey when the total stake is above this ticket's return, red otherwise; with a
                // stake of 20, a return of 18 is grey and 20 is red.
                if (money > optimization.getMulitpe() * optimization.getTotal_prize()) {
                    winPrizeView.setTextColor(Color.GRAY);
                } else {
                    winPrizeView.setTextColor(Color.RED);
                }
                // Reads the field rather than the ticket, so an unparsable field counts as 0 and +
                // sets the multiple to 1. Notifying headerCount rebinds the tab row, which
                // recomputes money.
                addButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int mulitpe = 0;
                        try {
                            mulitpe = Integer.parseInt(multiEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        optimization.setMulitpe(mulitpe + 1);
                        notifyItemChanged(position);
                        notifyItemChanged(headerCount);
                    }
                });
                // Never goes below 1; at 1 it only shows a message, then still rebinds both rows.
                reduceButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int mulitpe = 0;
                        try {
                            mulitpe = Integer.parseInt(multiEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (mulitpe > 1) {
                            optimization.setMulitpe(mulitpe - 1);
                        } else {
                            ToastyUtil.showPlainToastOnUi(OptimizeActivity.this, "最低1倍");
                        }
                        notifyItemChanged(position);
                        notifyItemChanged(headerCount);
                    }
                });
                multiEdit.setSelection(multiEdit.getText().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * Acts only on 1 to 6 characters, and shows the limit message for values outside
             * 1–50000. The ticket is found through the position tag, and returning when the value
             * is unchanged stops the bind-time setText from looping.
             */
            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logMessage(TAG, "afterTextChanged:" + multiEdit.getText().toString());
                int sl = multiEdit.getText().length();
                if (sl > 0 && sl <= 6) {
                    long fff = Long.parseLong(multiEdit.getText().toString());
                    final int p = (int) fff;
                    if (p <= 0 || p > 50000) {
                        ToastyUtil.showPlainToastOnUi(context, "单次最高50000倍");
                    } else {
                        final int position = (int) multiEdit.getTag();
                        Optimization optimization = (Optimization) items.get(position);
                        if (optimization.getMulitpe() == p) return;
                        optimization.setMulitpe(p);
                        // Posted so the notifications run after this callback, since it can be
                        // reached from setText during a bind, when RecyclerView rejects change
                        // notifications.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                                adapter.notifyItemChanged(headerCount);
                            }
                        });
                    }
                }
            }
        }
    }
}
