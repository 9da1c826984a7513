/*
 * Shows a vertical list of the latest draws, loaded through a cached request when the fragment
 * resumes, on pull-to-refresh and in onDataChanged. The response's data.ydn_open_number array
 * replaces the lotteries list, which goes to the adapter and also decides whether the list or the
 * no-data view shows. Column flags are read from saved booleans into the adapter before it is
 * attached, and onRefresh rereads them without reloading.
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
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.OpenLottery;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.OnRefreshList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnMultiClickListener;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全国开奖: the latest draw of each national lottery (ydn_open_number) in QuanGuoAdapter's rows,
 * refreshed on resume and on pull-to-refresh. The columns follow the OpenTopPop switches.
 */
public class QuanGuoFragment extends Fragment implements OnRefreshList {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private View goToTopView;
    private QuanGuoAdapter adapter;
    /**
     * Owned here and reused between loads; each parsed reply clears and refills it before it goes
     * to the adapter.
     */
    private final List<OpenLottery> lotteries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_di_fan_cai, container, false);
        recyclerView = view.findViewById(R.id.swipe_target);
        refreshLayout = view.findViewById(R.id.layout_home_smart);
        noDataView = view.findViewById(R.id.ll_no_data);
        goToTopView = view.findViewById(R.id.go_to_top_iv);
        goToTopView.setOnClickListener(new OnMultiClickListener(v -> recyclerView.scrollToPosition(0)));
        adapter = new QuanGuoAdapter(getActivity(), true);
        // Column flags are set before the adapter is attached, so the first bind already uses
        // them.
        applyColumns();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a large scroll step counts: a dy of 150 shows the button, -150 hides it,
                // and 50 or -50 leaves it as it is, so small moves don't make it flicker.
                if (Math.abs(dy) > 100) {
                    goToTopView.setVisibility(dy < 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            // Closes the refresh header after 1000 ms whatever the request does, so a slow or
            // failed load doesn't leave it spinning.
            layout.finishRefresh(1000);
            loadData();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the tab asks for the draws again.
        loadData();
    }

    /** The columns chosen in OpenTopPop (all shown until changed). */
    private void applyColumns() {
        adapter.setShowPrizePool(SpUtils.getBoolean2("mShowJiangChiCb", true));
        adapter.setShowNextIssue(SpUtils.getBoolean2("mShowKaiJiHaoCb", true));
        adapter.setShowFunctions(SpUtils.getBoolean2("mShowGongNengCb", true));
        adapter.setShowExperts(SpUtils.getBoolean2("mShowZhuangJiaCb", true));
    }

    private void loadData() {
        // Asks for a cached result first, with a cache time of 5000, so the callback may run with
        // cached data as well as with the reply; both go through the same parse.
        HttpResultCacheHelper.getInstance().createHttpsAsyncForFragment(this, GqlRequest.getOpenNumberQuery())
                .setUseCache(true)
                .setCacheTime(5000)
                .setCacheFirst(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String results) {
                        try {
                            // An empty or null reply shows the no-data view and leaves the list in
                            // memory untouched.
                            if (TextUtils.isEmptyOrNull((CharSequence) results)) {
                                showList(false);
                                return false;
                            }
                            JSONObject jsonObject = JSON.parseObject(results);
                            // A reply without a data object throws here and lands in the catch,
                            // which returns false without changing the views.
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("ydn_open_number");
                            lotteries.clear();
                            if (jsonArray != null) {
                                lotteries.addAll(jsonArray.toJavaList(OpenLottery.class));
                            }
                            // A null or empty array leaves the list empty, so the no-data view
                            // shows and the adapter gets the empty list.
                            showList(!CollationUtils.isCollectionEmpty(lotteries));
                            adapter.refreshLotteries(lotteries);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                });
    }

    private void showList(boolean hasData) {
        // Guards calls made before onCreateView has found the views.
        if (noDataView == null) {
            return;
        }
        noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataChanged(Object obj) {
        // Unlike onRefresh, this fetches the draws again.
        loadData();
    }

    @Override
    public void onRefresh(Object obj) {
        // Skips calls made before onCreateView has created the adapter. Otherwise it rereads the
        // column flags and rebinds the rows without a new request.
        if (adapter != null) {
            applyColumns();
            adapter.notifyDataSetChanged();
        }
    }
}
