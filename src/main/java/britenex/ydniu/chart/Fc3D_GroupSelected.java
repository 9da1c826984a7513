/*
 * Lets the user pick digits for the group-three or group-six play of a three-digit lottery while
 * showing three trend-chart pages in a ViewPager. onCreate reads the lottery id and play type from
 * the intent, wires the tabs and number balls, then reads cached chart rows through the DAO on a
 * background task. If all three cached lists are non-empty they go to the page adapter at once;
 * afterwards a network fetch always runs, and on success it replaces the lists, hands them to the
 * adapter and rewrites the cache. The three row lists are shared by these tasks, the adapter and
 * SaveToDb, while ball taps toggle a number in both selectedNums and selectedViews and commit
 * turns the sorted selection into a bet count and an order string.
 */
package britenex.ydniu.chart;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.Fc3DZuXPageAdapter;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.common.Utils;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.db.dao.Fc3dChartInfoDao;
import britenex.ydniu.entity.Fc3dChartInfo;
import britenex.ydniu.http.Https;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * loadingDialog, used here but not declared in this class, comes from BaseActivity.
 */
public class Fc3D_GroupSelected extends BaseActivity{

    @BindView(R.id.fc3d_zhi_first)
    TextView fc3dZhiFirst;
    @BindView(R.id.fc3d_zhi_second)
    TextView fc3dZhiSecond;
    @BindView(R.id.fc3d_zhi_third)
    TextView fc3dZhiThird;
    @BindView(R.id.viewpager_fc3d_zhi_x)
    ViewPager viewpagerFc3dZhiX;
    @BindView(R.id.top_chart_title)
    TextView top_chart_title;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.ll_item_bottom)
    LinearLayout ll_item_bottom;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.ll_bottom_sure)
    LinearLayout ll_bottom_sure;
    @BindView(R.id.layout_num_3d)
    LinearLayout number3d;// 彩球容器
    /**
     * Created once in adjustLayout; the page listener and both loading tasks work on this same
     * adapter instance.
     */
    private Fc3DZuXPageAdapter pageAdapter;
    private String[] playOptions;
    /**
     * Holds the lottery-name part of the header so a play switch in the popup can rebuild the
     * title without checking lotteryId again.
     */
    private String titlePrefix="";

    /**
     * Kept in step with selectedViews: a tap adds or removes the number here and its ball there,
     * and a play switch clears both. It holds boxed Integers, which is why removal goes through
     * Integer.valueOf; remove(int) would remove by index instead.
     */
    private List<Integer> selectedNums=new ArrayList<>();// 装所有选中的奖号集合
    private List<TextView> selectedViews = new ArrayList<>();// 装所有选中的奖号TextView集合
    /**
     * Changed only by the three tab clicks and by finish; swiping pages updates the tab highlight
     * but not this value.
     */
    int selectedTab = 0; // 获取当前选中的Tab
    /**
     * The popup sets 1 or 2; a missing intent extra gives 0, which every check here treats like
     * group six.
     */
    public int playType; // 玩法类型：1 为组三，其它为组六
    /**
     * 6 gives the 福彩3D title and play "sd"; 63 gives play "pl3" and order code 6302; any other
     * value still gets the 排列3 title.
     */
    private int lotteryId;
    /**
     * Chart rows for the three pages, in the order of the tab labels (open numbers, span,
     * size/odd-even). Both loading tasks replace these lists wholesale rather than editing them.
     */
    List<Fc3dChartInfo> hmData=new ArrayList<>();
    List<Fc3dChartInfo> kdData=new ArrayList<>();
    List<Fc3dChartInfo> dajoData=new ArrayList<>();
    private Fc3dChartInfoDao chartDao;

    /**
     * Views must be bound before adjustLayout touches them, and chartDao must exist before the
     * cache task starts because that task reads it on its own thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc3d_zhix);
        ButterKnife.bind(this);
        adjustLayout();
        loadingDialog.showLoading();
        //本地缓存
        chartDao = new Fc3dChartInfoDao(this);
        // Each task runs on a fresh cached thread pool, so it does not queue behind other
        // AsyncTasks on the default serial executor.
        new GetDataFromDb_Atlantis().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Reads the intent, sets the titles, attaches the pager listener, sizes the bottom ball row
     * from the screen width and gives every TextView ball a toggle listener.
     */
    private void adjustLayout() {
        float ball3dWidth; // 彩球区域可用宽度（3d）
        Intent dataintent=getIntent();
        lotteryId=dataintent.getIntExtra("lotteryID",0);
        playType=getIntent().getIntExtra("type",0);
        updateTitle();
        if(lotteryId==6){
            top_chart_title.setText("福彩3D-" +(playType == 1?getString(R.string.zu_3):getString(R.string.zu_6)));
            titlePrefix="福彩3D-";
        }else{
            top_chart_title.setText("排列3-" +(playType == 1?getString(R.string.zu_3):getString(R.string.zu_6)));
            titlePrefix="排列3-";
        }
        pageAdapter=new Fc3DZuXPageAdapter(this);
        viewpagerFc3dZhiX.setAdapter(pageAdapter);
        viewpagerFc3dZhiX.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Highlights the first tab up front, since the ViewPager does not call onPageSelected for
        // the page it starts on.
        updateTabs(0);
        // Entries shown by the play popup; positions 0 to 2 match the cases handled in onClick.
        playOptions = this.getResources().getStringArray(R.array.arr_play_3);
        fc3dZhiFirst.setText(getString(R.string.open_num));
        fc3dZhiSecond.setText(getString(R.string.span));
        fc3dZhiThird.setText(getString(R.string.dx_jo));
        // The row height is a tenth of the width left after 70 dp of margins, plus 4 dp. Example:
        // on a 1080 px wide screen where the two conversions give 210 and 12, the height is (1080
        // - 210) / 10 + 12 = 99 px.
        int leftAndRight = ScreenUtils.dpToPx(this, 70);
        ball3dWidth = ScreenUtils.getRealScreenSize((Context) this).x - leftAndRight;
        // 3d彩球底部高度
        int fc3dxballbottomHeight = (int) (ball3dWidth * 1.00F / 10 + Utils.dpToPx(this, 4));
        LinearLayout.LayoutParams fc3dxballbottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, fc3dxballbottomHeight);
        ll_item_bottom.setLayoutParams(fc3dxballbottom);
        // Only TextView children of ll_container become balls, and each one's text must parse as
        // an integer or the tap throws NumberFormatException.
        for (int i = 0; i < ll_container.getChildCount(); i++) {
            View view = ll_container.getChildAt(i);
            if(view instanceof TextView){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView currentTv = (TextView) v;
                        int num = Integer.parseInt(currentTv.getText().toString());

                        // A second tap on a selected ball undoes it, so the list never holds the
                        // same number twice.
                        if (selectedNums.contains(num)) {
                            selectedNums.remove(Integer.valueOf(num));
                            currentTv.setBackgroundResource(R.drawable.circle_ball_white);
                            selectedViews.remove(currentTv);
                            currentTv.setTextColor(ContextCompat.getColor(Fc3D_GroupSelected.this, R.color.color_99));
                        } else {
                            selectedNums.add(num);
                            selectedViews.add(currentTv);
                            currentTv.setBackgroundResource(R.drawable.circle_ball_blue);
                            currentTv.setTextColor(ContextCompat.getColor(Fc3D_GroupSelected.this, R.color.white));
                        }

                        updateSelectedNumbers();
                    }
                });
            }
        }
    }


    private void updateTitle() {
        String title;
        if (playType == 1) {
            title=getResources().getString(R.string.zu_3);
        } else {
            title=getResources().getString(R.string.zu_6);
        }
        tv_title.setText(title);
    }
    /**
     * Sorts selectedNums in place, so the commit code also sees the numbers in ascending order.
     * Example: taps on 7, 2, 5 display "2 5 7 ".
     */
    private void updateSelectedNumbers() {
        // 对selectedNums进行从小到大排序
        Collections.sort(selectedNums);
        StringBuilder sb = new StringBuilder();
        for (int n : selectedNums) {
            sb.append(n).append(" ");
        }
        // 更新选中的数字展示
        tv_select_num.setText(Html.fromHtml("<font color='#999999'>"+(playType == 1?getString(R.string.message_zu3):getString(R.string.message_zu6))+"</font>"+sb.toString()));
        // Every appended number adds a trailing space, so the string is empty only when nothing is
        // selected, and the confirm bar is hidden exactly then.
        ll_bottom_sure.setVisibility(TextUtils.isEmpty(sb.toString())?View.GONE:View.VISIBLE);
    }

    @OnClick({R.id.fc3d_zhi_first, R.id.fc3d_zhi_second, R.id.fc3d_zhi_third,
            R.id.top_chart_return,R.id.top_chart_plays,R.id.tv_commit})
    public void onClick(View v) {
        StringBuilder builder=new StringBuilder();
        switch (v.getId()) {
            case R.id.fc3d_zhi_first:
                selectedTab = 0;
                viewpagerFc3dZhiX.setCurrentItem(0);
                break;
            case R.id.fc3d_zhi_second:
                selectedTab = 1;
                viewpagerFc3dZhiX.setCurrentItem(1);
                break;
            case R.id.fc3d_zhi_third:
                selectedTab = 2;
                viewpagerFc3dZhiX.setCurrentItem(2);
                break;
            case R.id.top_chart_plays:
                // Position 0 opens the direct-play screen with the same lotteryID on top of this
                // one; 1 and 2 switch to group three or group six, clear the numbers and repaint
                // the selected balls white.
                PopUtils.showNoticePlaysPopup(this, top_chart_title, playOptions, new PopUtils.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position){
                            case 0:
                                Intent intent=new Intent(Fc3D_GroupSelected.this,Fc3DDirectly.class);
                                intent.putExtra("lotteryID",lotteryId);
                                startActivity(intent);
                                break;
                            case 1:
                                top_chart_title.setText(titlePrefix+getString(R.string.zu_3));
                                selectedNums.clear();
                                updateSelectedNumbers();
                                // The balls are repainted here before selectedViews is cleared
                                // below; clearing first would leave them looking selected.
                                for (TextView selectedView : selectedViews) {
                                    selectedView.setBackgroundResource(R.drawable.circle_ball_white);
                                    selectedView.setTextColor(ContextCompat.getColor(Fc3D_GroupSelected.this, R.color.color_99));
                                }
                                playType = 1;
                                break;
                            case 2:
                                top_chart_title.setText(titlePrefix+getString(R.string.zu_6));
                                selectedNums.clear();
                                updateSelectedNumbers();
                                for (TextView selectedView : selectedViews) {
                                    selectedView.setBackgroundResource(R.drawable.circle_ball_white);
                                    selectedView.setTextColor(ContextCompat.getColor(Fc3D_GroupSelected.this, R.color.color_99));
                                }
                                playType = 2;
                                break;
                        }
                        // Runs for every position, so tv_title follows playType and selectedViews
                        // is emptied even when position 0 opened another screen.
                        updateTitle();
                        selectedViews.clear();
                    }
                });
                break;
            case R.id.top_chart_return:
                finish();
                break;
            case R.id.tv_commit:
                // The bet count comes from X5Ticket given the number of picked digits: the pair
                // count for group three, the triple count otherwise. A zero count shows a toast
                // and stops the commit.
                long msMultiple;
                if(playType==1){
                    msMultiple = X5Ticket.countOrderedPairs(selectedNums.size());
                }else{
                    msMultiple = X5Ticket.countTripleArrangements(selectedNums.size());
                }
                if (msMultiple == 0) {
                    ToastyUtil.showToast(this, "请下注，注数为0");
                    return;
                }
                if(playType==1){
                    int code;
                    if(lotteryId==63){
                        code=6302;
                    }else{
                        code=604;
                    }
                    // Each two-number combination [a, b] yields two bets, "a,a,b" and "b,b,a",
                    // each followed by "|code|1", and all bets are joined with ";". Example with
                    // lotteryId 6 and [1, 3]: "1,1,3|604|1;3,3,1|604|1".
                    ArrayList<Integer[]> recIssueID = DismountTicket_Zq.combineBoxed(selectedNums.toArray(new Integer[0]), 2);
                    if(recIssueID!=null&&recIssueID.size()>0){
                        for (int i=0;i<recIssueID.size();i++){
                            Integer[] nums=recIssueID.get(i);
                            builder.append(nums[0]).append(",").append(nums[0]).append(",").append(nums[1]).append("|")
                                    .append(code).append("|1").append(";").append(nums[1]).append(",").append(nums[1])
                                    .append(",").append(nums[0]).append("|").append(code).append("|1");
                            if(i!=recIssueID.size()-1){
                                builder.append(";");
                            }
                        }
                    }
                }else{
                    // Group six puts all picked numbers in one entry, followed by code 607 and the
                    // bet count.
                    String selectedNumsStr=UtilInstance.getInstance().joinIntegers(selectedNums);
                    builder.append(selectedNumsStr).append("|607").append("|").append(msMultiple);
                }
                break;
        }
    }

    /**
     * Clears all three tab styles first, then highlights only the one at currentIndex; an index
     * outside 0 to 2 leaves none highlighted.
     */
    public void updateTabs(int currentIndex) {
        fc3dZhiFirst.setBackgroundResource(0);
        fc3dZhiSecond.setBackgroundResource(0);
        fc3dZhiThird.setBackgroundResource(0);

        fc3dZhiFirst.setTextColor(getResources().getColor(R.color.color_22));
        fc3dZhiSecond.setTextColor(getResources().getColor(R.color.color_22));
        fc3dZhiThird.setTextColor(getResources().getColor(R.color.color_22));

        switch (currentIndex) {
            case 0:
                fc3dZhiFirst
                        .setTextColor(getResources().getColor(R.color.color_ff));
                fc3dZhiFirst.setBackgroundResource(R.mipmap.mian_line_bg);
                break;
            case 1:
                fc3dZhiSecond
                        .setTextColor(getResources().getColor(R.color.color_ff));
                fc3dZhiSecond.setBackgroundResource(R.mipmap.mian_line_bg);
                break;
            case 2:
                fc3dZhiThird
                        .setTextColor(getResources().getColor(R.color.color_ff));
                fc3dZhiThird.setBackgroundResource(R.mipmap.mian_line_bg);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        if (selectedTab != 0) {
            selectedTab = 0;
            viewpagerFc3dZhiX.setCurrentItem(0);
        } else {
            super.finish();
        }
    }


    /**
     * Replaces this lottery's cache by deleting the three keyed sets and then saving the current
     * lists under the same keys GetDataFromDb_Atlantis reads.
     */
    private class SaveToDb extends AsyncTask<Void, Void, Void> {

        /**
         * 后台保存数据
         */
        @Override
        protected Void doInBackground(Void... params) {
            chartDao.deleteByLotteryParameter(lotteryId + "zuDaJo");
            chartDao.deleteByLotteryParameter(lotteryId + "zuHm");
            chartDao.deleteByLotteryParameter(lotteryId + "zuKd");
            chartDao.saveAll(dajoData, lotteryId + "zuDaJo");
            chartDao.saveAll(hmData, lotteryId + "zuHm");
            chartDao.saveAll(kdData, lotteryId + "zuKd");
            return null;
        }

    }

    /**
     * Sends the last stored sign for this lottery with the request and, on success, stores the new
     * sign under the same preference key.
     */
    class GetZuXData_Atlantis extends AsyncTask<String,String,Boolean>{
        @Override
        protected Boolean doInBackground(String... strings) {
            JSONObject data = null;
            try {
                // play stays empty for lottery ids other than 6 and 63.
                String play="";
                if (lotteryId==63){
                    play="pl3";
                }else if (lotteryId==6){
                    play="sd";
                }
                data = Https.getAppCheckUpdateJson(play,"zs",
                        PreferencesUtil.getString(Fc3D_GroupSelected.this, Fc3dChartInfo.class.getSimpleName() + "zu" + lotteryId));
                if (data != null) {
                    // getJSONArray and getString throw when a key is absent, so a response missing
                    // any of these four keys ends in the catch and returns false, leaving the
                    // shown data untouched.
                    JSONArray hmzs = data.getJSONArray("hmzs");
                    JSONArray kdzs = data.getJSONArray("kdzs");
                    JSONArray dxjo = data.getJSONArray("dxjo");
                    String sign = data.getString("sign");
                    // hmData is replaced before its emptiness check; if hmzs is empty the task
                    // returns false with hmData now empty, and the sign is not saved.
                    hmData=new ArrayList<>();
                    if(hmzs!=null&&hmzs.length()>0){
                        for (int i=0;i<hmzs.length();i++){
                            JSONArray jsonArray=hmzs.getJSONArray(i);
                            Fc3dChartInfo info=new Fc3dChartInfo();
                            info.setIssue(jsonArray.get(0).toString());
                            // Each row is [issue, open number, chart, ...] and the brackets are
                            // stripped, so "[1,2,3]" becomes "1,2,3" and a chart value "[0,5,1]"
                            // splits into "0", "5", "1".
                            info.setOpenNum(jsonArray.get(1).toString().replace("[","").replace("]",""));
                            info.setQ1Chart(jsonArray.get(2).toString().replace("[","")
                                    .replace("]","").split(","));
                            hmData.add(info);
                        }
                        // kdData and dajoData are replaced only when their arrays are non-empty;
                        // otherwise the previous lists stay.
                        if(kdzs!=null&&kdzs.length()>0){
                            kdData=new ArrayList<>();
                            for (int i=0;i<kdzs.length();i++){
                                JSONArray jsonArray=kdzs.getJSONArray(i);
                                Fc3dChartInfo info=new Fc3dChartInfo();
                                info.setIssue(jsonArray.get(0).toString());
                                info.setOpenNum(jsonArray.get(1).toString().replace("[","").replace("]",""));
                                info.setQ1Chart(jsonArray.get(2).toString().replace("[","")
                                        .replace("]","").split(","));
                                kdData.add(info);
                            }
                        }
                        if(dxjo!=null&&dxjo.length()>0){
                            dajoData=new ArrayList<>();
                            for (int i=0;i<dxjo.length();i++){
                                JSONArray jsonArray=dxjo.getJSONArray(i);
                                Fc3dChartInfo info=new Fc3dChartInfo();
                                info.setIssue(jsonArray.get(0).toString());
                                info.setOpenNum(jsonArray.get(1).toString().replace("[","").replace("]",""));
                                info.setQ1Chart(jsonArray.get(2).toString().replace("[","").replace("]",""
                                ).split(","));
                                // Size/odd-even rows carry a fourth element, kept as the second
                                // chart.
                                info.setQ2Chart(jsonArray.get(3).toString().replace("[","").replace("]",""
                                ).split(","));
                                dajoData.add(info);
                            }
                        }
                        PreferencesUtil.putString(Fc3D_GroupSelected.this, Fc3dChartInfo.class.getSimpleName() + "zu" + lotteryId, sign);
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Only a successful fetch updates the pages and rewrites the cache; the loading dialog is
         * dismissed either way.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                pageAdapter.setData(hmData, kdData, dajoData);
                new SaveToDb().executeOnExecutor(Executors.newCachedThreadPool());
            }
            if(loadingDialog!=null){
                loadingDialog.dismissLoading();
            }
        }
    }
    /**
     * Shows cached rows only when all three lists are non-empty, so a partial cache shows nothing
     * until the fetch ends. The fetch starts from onPostExecute, after these reads are done, so
     * the cached lists cannot overwrite fresher fetched ones.
     */
    private class GetDataFromDb_Atlantis extends AsyncTask<Void,Void,Boolean>{

        @Override
        protected Boolean doInBackground(Void... voids) {
            dajoData = chartDao.queryByLotteryParameter(lotteryId + "zuDaJo");
            hmData = chartDao.queryByLotteryParameter(lotteryId + "zuHm");
            kdData = chartDao.queryByLotteryParameter(lotteryId + "zuKd");
            return dajoData != null && dajoData.size() > 0
                    && kdData != null && kdData.size() > 0
                    && hmData != null && hmData.size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // 走势有数据
            if (aBoolean) {
                pageAdapter.setData(hmData, kdData, dajoData);
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }
            // 缓存已经从数据库读完了，重新请求数据
            new GetZuXData_Atlantis().executeOnExecutor(Executors
                    .newCachedThreadPool());
        }
    }
}
