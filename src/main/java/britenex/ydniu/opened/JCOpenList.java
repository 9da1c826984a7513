/*
 * Shows past draw results for one lottery, identified by the int extra LotteryID, as a vertical
 * list of issue, draw time and drawn numbers. onCreate binds views, reads the id, shows a loading
 * dialog, builds the adapter and sends a query built by GqlRequest. handleResponse then parses the
 * reply into OpenInfo rows and dismisses the dialog. Tapping a row opens a detail screen or an
 * in-app web page depending on the id, and the header chart button opens a trend chart for a fixed
 * set of ids only. GetDataFromDb reads rows from OpenInfoDao and then starts GetMoreOpenInfo; both
 * fill the same adapter and dismiss the same dialog.
 */
package britenex.ydniu.opened;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.commonadapter.CommonAdapter;
import britenex.ydniu.adapter.commonadapter.ViewHolder;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.chart.Fc3DDirectly;
import britenex.ydniu.chart.QlcChart;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.config.LotteryID;
import britenex.ydniu.db.dao.OpenInfoDao;
import britenex.ydniu.entity.OpenInfo;
import britenex.ydniu.html.H5Html;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 竞彩往期开奖
 */
public class JCOpenList extends BaseActivity {
    protected static String logTag = "JCOpenList";
    private int lotteryId;
    /**
     * Shown in onCreate before the request and dismissed by whichever load result arrives; each
     * result path checks it for null before dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in initLotteryInfo; only GetDataFromDb reads it.
     */
    private OpenInfoDao openInfoDao;

    @BindView(R.id.top_back_text)
    TextView topBackText;//彩种名称
    @BindView(R.id.open_list_recycler_view)
    RecyclerView openListRecyclerView; //往期开奖列表
    @BindView(R.id.top_chat_iv)
    View top_chat_iv; //走势图
    /**
     * Starts with an empty list, and each successful load replaces its contents through setData.
     */
    CommonAdapter<OpenInfo> adapter;//往期开奖列表数据适配

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_open_list);
        // Views must be bound before initLotteryInfo sets the title. lotteryId must be read before
        // setupList's rows and loadOpenInfo use it.
        ButterKnife.bind(this);
        initLotteryInfo();
        adjustStatusBarPadding();
        setupList();
        loadOpenInfo();
    }

    /**
     * 显示加载对话框
     */
    private void adjustStatusBarPadding() {
        // Only creates and shows the loading dialog that the load results later dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载");
        progressDialog.show();
    }


    /**
     * 往期开奖列表数据适配
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        openListRecyclerView.setLayoutManager(layoutManager);
        // Rows are bound from the adapter's current list, and each bind reads lotteryId to choose
        // the arrow, ball style and tap target.
        adapter = new CommonAdapter<OpenInfo>(this,R.layout.item_openlist,new ArrayList<OpenInfo>()) {
            @Override
            public void convert(ViewHolder holder, OpenInfo lotteryOpenInfo, int position) {
                TextView txtIssue = (TextView) holder.getView(R.id.item_open_list_txt_issue);
                TextView txtOpenTime = (TextView) holder.getView(R.id.item_open_list_txt_time);

                // The issue label is the row's name placed between the di and qi string resources.
                txtIssue.setText(getString(R.string.di)+lotteryOpenInfo.getName()+getString(R.string.qi));
                //彩期开奖时间
                String openTime = lotteryOpenInfo.getEndTime();
                // EndTime is preferred and OpenTime is the fallback; when both are null or empty,
                // the time view is not set in this bind.
                if (TextUtils.isEmptyOrNull(openTime)) openTime = lotteryOpenInfo.OpenTime;
                if (!TextUtils.isEmptyOrNull(openTime)) txtOpenTime.setText(FormatterUtils.dateWithWeekday(openTime));

                //开奖号码容器
                LinearLayout layoutBall = (LinearLayout) holder.getView(R.id.item_open_list_layout_ball);
                View tvArrow=holder.getView(R.id.tv_show_arrow);
                //部分彩种只显示开奖号码，不显示箭头
                if (lotteryId==13|| lotteryId==3 || lotteryId > 500){
                    tvArrow.setVisibility(View.GONE);
                }else{
                    tvArrow.setVisibility(View.VISIBLE);
                }

                //开奖号码
                if (lotteryId == LotteryID.selectedId) BallUtils.showJoinedText(JCOpenList.this, layoutBall, lotteryOpenInfo.getOpenNumber());
                else BallUtils.showLotteryBalls(JCOpenList.this, layoutBall, lotteryOpenInfo.getOpenNumber(), lotteryId);

                // The listener is set again on every bind, so a recycled row opens the item it
                // currently shows.
                holder.getConvertView().setOnClickListener(v -> openDetail(lotteryOpenInfo,v));
            }

            private void  openDetail(OpenInfo lotteryOpenInfo,View v){
                // The analytics event is recorded on every tap, before the id checks decide
                // whether anything opens.
                MobclickAgent.onEvent(JCOpenList.this, "open_details_item", "lot_id" + lotteryId);
                //快乐8进H5
                if (lotteryId == LotteryID.selectedId) {
                    Intent intent = new Intent(JCOpenList.this, H5NoTitleHtml.class);

                    LogUtils.logMessage(logTag,ServerUrl.getNativeApiHost() +"open/kl8/" + lotteryOpenInfo.getName());

                    // The page path is the native API host followed by open/kl8/ and the issue
                    // name; the same string is logged just above.
                    intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() +"open/kl8/" + lotteryOpenInfo.getName());
                    startActivity(intent);
                } else if (lotteryId < 500) {
                    Intent intent = new Intent(JCOpenList.this, OpenDetail.class);
                    intent.putExtra(AppStr.ISSUE, lotteryOpenInfo.getName());
                    intent.putExtra(AppStr.LOTTERY_ID, lotteryId);
                    intent.putExtra(AppStr.openNumberKey, lotteryOpenInfo.getOpenNumber());
                    startActivity(intent);
                }
            }
        };
        openListRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化彩种信息
     */
    private void initLotteryInfo() {
        //获取开奖信息数据库数据授权
        openInfoDao = new OpenInfoDao(this);

        // getExtras() must be non-null, so the activity has to be started with extras; if extras
        // exist without the LotteryID key, getInt gives 0.
        lotteryId = getIntent().getExtras().getInt("LotteryID");
        String name = LotteryUtils.getLotteryName(this, lotteryId);
        topBackText.setText(name);
        //有走势图功能的彩种才显示走势图入口
        if (lotteryId==5||lotteryId==6||lotteryId==13||lotteryId==39||lotteryId==63||lotteryId==64){
            top_chat_iv.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the button's space in the header.
            top_chat_iv.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.top_ll_back,R.id.top_chart})
    public void onClick(View view) {
        // Back finishes the activity. The chart branch handles the same ids that initLotteryInfo
        // makes the chart entry visible for, and any other id does nothing.
        switch (view.getId())
        {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.top_chart:
                //彩种走势图点击事件
                switch (lotteryId){
                    // 5 and 39 share SsqChart and pass the id as the lotteryID extra.
                    case 5:
                    case 39:
                        MobclickAgent.onEvent(JCOpenList.this, "open_trend_item", "lot_id" + lotteryId);//统计走势图点击
                        Intent intent1 = new Intent(this, SsqChart.class);
                        intent1.putExtra("lotteryID", lotteryId);
                        startActivity(intent1);
                        break;
                    case 13:
                        MobclickAgent.onEvent(JCOpenList.this, "open_trend_item", "lot_id" + lotteryId);//统计走势图点击
                        // QlcChart is started without an id extra.
                        Intent intent = new Intent(this, QlcChart.class);
                        startActivity(intent);
                        break;
                    case 6:
                    case 63:
                        MobclickAgent.onEvent(JCOpenList.this, "open_trend_item", "lot_id" + lotteryId);//统计走势图点击
                        // Reuses intent1 from the case 5 branch, which is legal because all cases
                        // share one switch scope.
                        intent1 = new Intent(this, Fc3DDirectly.class);
                        intent1.putExtra("lotteryID", lotteryId);
                        startActivity(intent1);
                        break;
                    case 64:
                        MobclickAgent.onEvent(JCOpenList.this, "open_trend_item", "lot_id" + lotteryId);//统计走势图点击
                        // Opens a web trend page with a fixed title and path instead of a native
                        // chart screen.
                        Intent intent2 = new Intent(this, H5Html.class);
                        intent2.putExtra(AppStr.titleKey, "排列5");
                        intent2.putExtra(AppStr.pathKey, "http://m.chart.lottery.example/trend/pl5/");
                        startActivity(intent2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求往期开奖
     */
    private void loadOpenInfo() {
        // handleResponse receives the raw response string through this callback.
        new GqlQueryAsy(this, GqlRequest.getMoreOpenInfoQuery(lotteryId), response -> handleResponse(response));
    }

    /**
     * 返回往期开奖数据处理
     * @param response 接口返回的json
     */
    private void handleResponse(String response) {
        // Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
        if (progressDialog != null) progressDialog.dismiss();
        try {
            JSONObject result = JSON.parseObject(response);
            // Expects a data object holding a get_more_open_info array; a missing data object
            // throws NullPointerException, which the catch below absorbs.
            JSONObject data = result.getJSONObject("data");
            JSONArray array = data.getJSONArray("get_more_open_info");
            // A missing array leaves the current rows in place.
            if (array != null) {
                List<OpenInfo> infos = JSON.parseArray(array.toJSONString(), OpenInfo.class);
                adapter.setData(infos);
            }
        } catch (Exception e) {
            // Any parse or mapping failure is only printed, and the list keeps its previous
            // contents.
            e.printStackTrace();
        }
    }

    /**
     * 以下两个AsyncTask,异步获取往期开奖数据
     */
    private class GetDataFromDb extends AsyncTask<Void, Void, List<OpenInfo>> {

        /**
         * Reads this lottery's stored rows off the main thread through openInfoDao.
         */
        @Override
        protected List<OpenInfo> doInBackground(Void... voids) {
            return loadFromDb(voids);
        }

        protected List<OpenInfo> loadFromDb(Void... voids) {
            List<OpenInfo> infos = openInfoDao.getByLotteryId(lotteryId);
            return infos;
        }

        @Override
        protected void onPostExecute(List<OpenInfo> infos) {
            onDbLoaded(infos);
        }

        /**
         * Runs on the main thread. Stored rows replace the list and close the dialog only when
         * there is at least one, and the follow-up task starts either way.
         */
        protected void onDbLoaded(List<OpenInfo> infos) {
            super.onPostExecute(infos);
            if (infos != null && infos.size() > 0) {
                adapter.setData(infos);
                if (progressDialog != null) progressDialog.dismiss();
            }

             // Each call creates a new cached thread pool to run this single task.
             new GetMoreOpenInfo().executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Started by GetDataFromDb; its result replaces the list only when it is non-null.
     */
    private class GetMoreOpenInfo extends AsyncTask<Integer, Void, List<OpenInfo>> {
        @Override
        protected List<OpenInfo> doInBackground(Integer[] params) {
            return fetchMoreInfo(params);
        }

        @Override
        protected void onPostExecute(List<OpenInfo> openInfos) {
            onMoreLoaded(openInfos);
        }

        protected void onMoreLoaded(List<OpenInfo> openInfos) {
            super.onPostExecute(openInfos);
            if (openInfos != null) {
                adapter.setData(openInfos);
            }
            // The dialog is dismissed whether or not rows arrived.
            if (progressDialog != null) progressDialog.dismiss();
        }

        protected List<OpenInfo> fetchMoreInfo(Integer... id) {
            List<OpenInfo> moreOpenInfo = null;
            return moreOpenInfo;
        }
    }
}
