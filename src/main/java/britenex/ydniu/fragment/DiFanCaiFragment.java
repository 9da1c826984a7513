/*
 * Shows a vertical list of lottery draw results fetched by one GraphQL query. It keeps only
 * entries whose lottery id is above 500 and orders them by a sort id. loadData is the single entry
 * point: onResume, pull-to-refresh and onDataChanged all call it. Each successful response
 * rebuilds the shared lotteries list before handing it to QuanGuoAdapter. The empty-state view and
 * the list swap visibility depending on whether any entry survives the filter, and a floating
 * button jumps back to the top.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.QuanGuoAdapter;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.OpenLottery;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.OnRefreshList;
import britenex.ydniu.view.OnMultiClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiFanCaiFragment extends Fragment implements OnRefreshList {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private QuanGuoAdapter adapter;
    private View goToTopView;
    private View noDataView;

    /**
     * Refilled in place by each successful response; the same list object is handed to the adapter
     * on every refresh.
     */
    private List<OpenLottery> lotteries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_di_fan_cai, container, false);
        initViews(view);
        adapter = new QuanGuoAdapter(getActivity(), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // A zero change duration stops the default change animation when rows are updated in place
        // by a refresh.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll step larger than 100 pixels in one callback changes the button, so
                // slow scrolling leaves it as it is. For example, dy = -150 hides it, dy = 150
                // shows it and dy = 80 changes nothing.
                if (Math.abs(dy) > 100) {
                    goToTopView.setVisibility(dy < 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Only pull-down refresh is used; the whole list comes from one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            onPullRefresh(refreshLayout);
        });
        return view;
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        // Closes the refresh indicator after a fixed 1000 ms delay rather than when the request
        // finishes, so the spinner does not depend on the response arriving.
        refreshLayout.finishRefresh(1000);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment becomes visible; the request below enables a cache with
        // a 5000 ms time and cache-first loading.
        loadData();
    }

    private void sortLotteries() {
        lotteries.size();
        // Orders by descending sortId through compareBySortId; for example, sort ids 3, 7, 5
        // become 7, 5, 3.
        Collections.sort(lotteries, (OpenLottery o1, OpenLottery o2) -> compareBySortId(o1, o2));
    }

    /**
     * Returns -1 when the first sortId is larger, 1 when it is smaller and 0 when they are equal, so higher sortIds are moved
     * ahead and ties keep their order, since Collections.sort is stable.
     */
    private static int compareBySortId(OpenLottery lottery1, OpenLottery lottery2) {
        if (lottery1.getSortId() > lottery2.getSortId()) return -1;
        if (lottery1.getSortId() < lottery2.getSortId()) return 1;
        return 0;
    }

    private void loadData() {
        HttpResultCacheHelper.getInstance().createHttpsAsyncForFragment(this, GqlRequest.getOpenNumberForLocalQuery())
                .setUseCache(true)
                .setCacheTime(5000)
                .setCacheFirst(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String results) {
                        try {
                            // An empty response shows the empty-state view and leaves the previous
                            // contents of lotteries untouched.
                            if (TextUtils.isEmptyOrNull((CharSequence) results)) {
                                noDataView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                return false;
                            }
                            JSONObject jsonObject = JSON.parseObject(results);
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("ydn_open_number_for_local");
                            // Cleared only after the data object and array were read, so a
                            // response missing them throws before this point and the old list
                            // stays.
                            lotteries.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                OpenLottery open = JSON.toJavaObject(temp, OpenLottery.class);
                                // Keeps ids above 500 only, resets each kept entry to state 0 and
                                // gives it the sort id LotteryUtils derives from its lottery id,
                                // which sortLotteries then orders by.
                                if (open.getLotteryId() > 500) {
                                    open.setState(0);
                                    open.setSortId(LotteryUtils.getSortId(open.getLotteryId()));
                                    lotteries.add(open);
                                }
                            }
                            // Visibility follows the filtered list, so a response whose entries
                            // all have ids of 500 or less still shows the empty state.
                            if (CollationUtils.isCollectionEmpty(lotteries)) {
                                noDataView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                noDataView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            sortLotteries();
                            adapter.refreshLotteries(lotteries);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                });
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        refreshLayout = view.findViewById(R.id.layout_home_smart);
        goToTopView = view.findViewById(R.id.go_to_top_iv);
        noDataView = view.findViewById(R.id.ll_no_data);
        goToTopView.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    // Jumps straight to the first row; the null check covers a click arriving
                    // after the list view is gone.
                    recyclerView.scrollToPosition(0);
                }
            }
        }));
    }

    @Override
    public void onDataChanged(Object obj) {
        // Called through OnRefreshList by the code that holds this fragment, and reruns the same
        // query.
        loadData();
    }
}
