/*
 * Shows a paged list of Recharge records, first from the RechargeDao cache and then from
 * User.getPayList. Each GetPayList task changes pageIndex before its request and steps it back
 * when a load-more fails. On the main thread it then updates the adapter, the no-data view and
 * whether load-more is enabled. The query window runs from the date string for dateOffset to the
 * date string for offset 0. The cache is read once, in onCreateView.
 */
package britenex.ydniu.member.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.PayListAdapter;
import britenex.ydniu.db.dao.RechargeDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Recharge;
import britenex.ydniu.http.User;
import britenex.ydniu.member.AccountDetails;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.TimeUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Account_Recharge extends Fragment {
    RechargeDao rechargeDao;
    @BindView(R.id.swipe_target)
    RecyclerView recycleAccount;
    View rootView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private PayListAdapter adapter;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data;
    /**
     * Page most recently requested. Load-more raises it before the fetch and the failure paths
     * lower it again, so after a task it names the last page that loaded, or 1 after a refresh.
     */
    private int pageIndex;
    private boolean hasMore = false;
    /**
     * Day offset given to TimeUtils.getDateStringOffset for the start of the query window.
     */
    private int dateOffset;
    private List<Recharge> recharges=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_recycle, null);
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleAccount.setLayoutManager(manager);
        // Load-more stays off until a result reports a full page of 15 rows.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setSwipeStyle(0);

        adapter = new PayListAdapter(getActivity());
        recycleAccount.setAdapter(adapter);
        rechargeDao = new RechargeDao(getActivity());

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetPayList getPayList = new GetPayList();
                // "0" reloads page 1; the spinner closes at once, before the task finishes.
                getPayList.executeOnExecutor(Executors.newCachedThreadPool(), "0");
                swipeToLoadLayout.setRefreshing(false);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                GetPayList getPayList = new GetPayList();
                // "1" requests the page after pageIndex and appends it.
                getPayList.executeOnExecutor(Executors.newCachedThreadPool(), "1");
                swipeToLoadLayout.setLoadingMore(false);
            }
        });

        recharges.clear();
        // The DAO's list replaces the field, so later loads clear and append to that list.
        recharges = rechargeDao.queryAll();
        if(recharges.size()>0){
            adapter.setRecharges(recharges);
            no_data.setVisibility(View.GONE);
        }

        // A new fragment starts from the selection held in AccountDetails.
        dateOffset = AccountDetails.selectedDateType;
        GetPayList getPayList = new GetPayList();
        getPayList.executeOnExecutor(Executors.newCachedThreadPool(), "0");

        return rootView;
    }

    /**
     * Stores the new offset and reloads from page 1, replacing the shown rows once the answer
     * arrives.
     */
    public void setDateOffset(int offset) {
        dateOffset = offset;
        GetPayList getPayList = new GetPayList();
        getPayList.executeOnExecutor(Executors.newCachedThreadPool(), "0");
    }

    class GetPayList extends AsyncTask<String, Integer, Integer> {

        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {
            return loadRecharges(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            showResult(integer);
        }

        // 10000: rows loaded, 10001: server reported an error, 0: nothing loaded
        protected Integer loadRecharges(String... params) {
            try {
                // For example, with pageIndex 2, "1" requests page 3; if page 3 fails, a failure
                // path sets it back to 2.
                if ("0".equals(params[0])) {
                    pageIndex = 1;
                } else {
                    pageIndex++;
                }
                // The page size of 15 must match the hasMore threshold below. The -1 and "Id desc"
                // are passed through to User.getPayList unchanged.
                AppCall call = User.getPayList(15, pageIndex, TimeUtils.getDateStringOffset(dateOffset), TimeUtils.getDateStringOffset(0), -1, "Id desc");
                if (call != null) {
                    if ("".equals(call.Error) && call.Result != null) {
                        String result = JSON.toJSONString(call.Result);
                        JSONObject object = new JSONObject(result);
                        JSONArray rows = object.getJSONArray("Rows");

                        // An empty later page returns 0 and changes neither hasMore nor the rows
                        // already shown; an empty page 1 empties the list.
                        if (rows.length() > 0 || pageIndex == 1) {
                            // For example, 15 rows gives true and 4 rows gives false.
                            hasMore = rows.length() >= 15;
                            if (pageIndex == 1) {
                                // The list is cleared only after a good answer, so a failed
                                // refresh leaves the old rows visible.
                                recharges.clear();
                            }
                            Recharge d;
                            int i = 0;
                            for (int size = rows.length(); i < size; i++) {
                                d = JSON.parseObject(rows.getString(i), Recharge.class);
                                recharges.add(d);
                            }
                            return 10000;
                        }

                    } else {
                        errorMessage = call.Error;
                        // A failed refresh keeps pageIndex at 1; only a load-more undoes its
                        // increment.
                        if (!"0".equals(params[0])) {
                            pageIndex--;
                        }
                        return 10001;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on a null call, an empty later page, or an exception. Undoing the increment
            // lets the next load-more ask for the same page.
            if (!"0".equals(params[0])) {
                pageIndex--;
            }
            return 0;
        }

        /**
         * Runs on the main thread through onPostExecute, so it may update the views.
         */
        protected void showResult(Integer value) {
            super.onPostExecute(value);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
            // Checked for every result code, so an empty cache plus a failed load still shows the
            // no-data view.
            if (recharges.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.GONE);
            }

            if (10000 == value) {
                // An empty page 1 also returns 10000, so the adapter then receives the emptied
                // list.
                adapter.setRecharges(recharges);
            }
        }
    }
}
