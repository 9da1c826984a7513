/*
 * Builds one pager page: a list of RewardDetails for a given source and direction, loaded 15 at a
 * time through one of four server calls. The constructor inflates the layout, finds its views and
 * starts the first GetMyGrabRedPacketList task; load-more, refresh and reload each start another,
 * and pageNum decides which page is fetched. Each task takes a number from loadSeq, and
 * onPostExecute drops any result that is not from the newest task. A kept result updates rewards,
 * the adapter, the load-more switch and the empty view. It then writes the count and sum to the
 * owner's left or right summary, depending on direction.
 */
package britenex.ydniu.member.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.RewardDetailAdapter;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.RewardDetails;
import britenex.ydniu.http.RedPacket;
import britenex.ydniu.http.Talk;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class InputExpenditure {
    public Context context;
    public int direction;
    RecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    public View rootView;
    View emptyView;
    /**
     * The 1-based page requested by the next task: load-more advances it, refresh and reload reset
     * it, and a failed later page steps it back.
     */
    public int pageNum = 1;

    RewardDetailAdapter adapter;
    /**
     * Static, so it is shared by every instance; it is both the request size and the hasMore
     * threshold, and a page shorter than 15 ends load-more.
     */
    public static int pageSize = 15;
    private List<RewardDetails> rewards = new ArrayList<>();
    /**
     * Starts true, but load-more is switched on from it only in onPostExecute.
     */
    private boolean hasMore = true;
    private int source;//来源  0 红包 其他 讨论区
    /**
     * The server calls receive typeId + 1, so typeId 0 is sent as 1.
     */
    private int typeId;
    /**
     * Counts the tasks created; the newest task's number equals it, and only that task's result is
     * applied.
     */
    private int loadSeq;
    /**
     * Receives the summary values after each applied load.
     */
    private RecordFragment owner;

    /**
     * @param source    来源  0 红包 其他 讨论区
     * @param direction 收到0        发出1
     */
    public InputExpenditure(Context context, int source, int direction, int typeId, RecordFragment owner) {
        this.context = context;
        this.direction = direction;
        this.source = source;
        this.typeId = typeId;
        this.owner = owner;
        rootView = View.inflate(context, R.layout.fragment_recycle, null);
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        emptyView = rootView.findViewById(R.id.ll_no_data);
        setupList();
    }

    public View getView() {
        return rootView;
    }

    private void setupList() {
        recyclerView.setLayoutManager(LinearLayoutManagerUtils.createVerticalLayoutManager(context));
        adapter = new RewardDetailAdapter(context);
        recyclerView.setAdapter(adapter);

        // Both gestures stay off until the first load finishes; onPostExecute then turns refresh
        // on and sets load-more from hasMore.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);
        // Each load runs on a newly created cached thread pool, so loads can overlap; loadSeq
        // decides which result counts.
        new GetMyGrabRedPacketList().executeOnExecutor(Executors.newCachedThreadPool());

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is incremented before the fetch; a failed page steps it back so
                // the same page is requested the next time.
                pageNum++;
                new GetMyGrabRedPacketList().executeOnExecutor(Executors.newCachedThreadPool());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the task starts, so doInBackground reads page 1.
                pageNum = 1;
                new GetMyGrabRedPacketList().executeOnExecutor(Executors.newCachedThreadPool());
            }
        });
    }

    /**
     * Changes the category and restarts from page 1; an older load still running is ignored when
     * it finishes, because this task takes a newer seq.
     */
    public void reload(int typeId) {
        this.typeId = typeId;
        pageNum = 1;
        new GetMyGrabRedPacketList().executeOnExecutor(Executors.newCachedThreadPool());
    }

    class GetMyGrabRedPacketList extends AsyncTask<Void, Void, List<RewardDetails>> {
        String errorMessage;
        double sumMoney = 0;
        int rpCount = 0;
        /**
         * Taken when the task object is created on the UI thread, so creation order decides which
         * task is newest.
         */
        final int seq = ++loadSeq;

        @Override
        protected List<RewardDetails> doInBackground(Void... params) {
            AppCall resp = null;
            // Source 0 or any other source, each with direction 0 or 1, picks one of four calls;
            // all four get the same shifted type, size and page.
            if (source == 0) {//红包
                if (direction == 0) {
                    resp = RedPacket.getMyGrabRedPacketList(typeId + 1, pageSize, pageNum);
                } else {
                    resp = RedPacket.getMyRedPacketList(typeId + 1, pageSize, pageNum);
                }
            } else {//讨论区
                if (direction == 0) {
                    resp = Talk.getAwardeeList(typeId + 1, pageSize, pageNum);
                } else {
                    resp = Talk.getRewardList(typeId + 1, pageSize, pageNum);
                }
            }
            try {
                // Success needs a response with an empty Error and a non-blank Result. Data holds
                // the rows, while RpCount and SumMoney feed the summary. A missing key throws, is
                // caught and gives null.
                if (resp != null && "".equals(resp.Error) && resp.Result != null && !TextUtils.isEmpty(resp.Result.toString())) {
                    String result = JSON.toJSONString(resp.Result);
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("Data");
                    rpCount = jsonObject.getInt("RpCount");
                    sumMoney = jsonObject.getDouble("SumMoney");
                    return JSON.parseArray(data, RewardDetails.class);
                } else if (resp != null && !TextUtils.isEmpty(resp.Error)) {
                    errorMessage = resp.Error;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // null covers errors, exceptions and a missing response; onPostExecute treats it like
            // an empty page and steps a later page number back.
            return null;
        }

        @Override
        protected void onPostExecute(List<RewardDetails> beans) {
            super.onPostExecute(beans);
            // Example: reload creates task 3 while task 2 is still loading; task 2 finishes with
            // seq 2 not equal to loadSeq 3 and is discarded, so its rows and summary never show.
            if (seq != loadSeq) return;
            // On page 1, even an empty or failed result clears the old rows.
            if (beans == null || beans.size() <= 0) {
                if (pageNum == 1) rewards.clear();
            } else {
                if (pageNum == 1) rewards.clear();
                rewards.addAll(beans);
                adapter.setRewards(rewards);
                hasMore = beans.size() >= pageSize;
            }
            // Only null steps back: an empty list on a later page keeps pageNum advanced and
            // leaves hasMore at its earlier value.
            if (beans == null && pageNum > 1) pageNum--;
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
            refreshLayout.setLoadMoreEnabled(hasMore);
            refreshLayout.setRefreshEnabled(true);

            // When no rows are held, the whole swipe layout is hidden and only the empty view
            // shows.
            if (rewards.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Direction 0 fills the left summary and direction 1 the right; after a failed load,
            // rpCount and sumMoney are still 0 and show as "0" and "0.0".
            if (direction == 0) {
                owner.setLeftSummary(rpCount + "", sumMoney + "");
            } else {
                owner.setRightSummary(rpCount + "", sumMoney + "");
            }
        }
    }
}
