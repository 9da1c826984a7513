/*
 * Lists AccountDetail rows from Talk.getRewardAndAwardeeList in pages of 15, with pull-to-refresh
 * and load-more driven by SwipeToLoadLayout. Creation, the two listeners and setType each queue a
 * GetAccountDetails task on AsyncTask.SERIAL_EXECUTOR, passing "0" for a restart at page 1 or "1"
 * for the page after pageIndex. doInBackground updates details, pageIndex and hasMore from the
 * response. onPostExecute then hands details to the adapter, shows or hides the no-data view and
 * enables load-more from hasMore. Tasks run one after another, so a load-more reads the pageIndex
 * the previous task left.
 */
package britenex.ydniu.member.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.AccountDetail;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Talk;
import britenex.ydniu.member.AccountDetails;
import britenex.ydniu.member.adapter.AccountRewardAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Account_reward extends Fragment {
    @BindView(R.id.swipe_target)
    RecyclerView recycleAccount;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data;
    private View rootView;

    private AccountRewardAdapter adapter;

    /**
     * Holds 1 or 3 only, and is passed to the server call as the list type.
     */
    private int type = 1;
    /**
     * Page number of the last response that had rows; it starts at 0.
     */
    private int pageIndex;
    /**
     * Set from the size of the last non-empty page and copied into the load-more switch after each
     * task.
     */
    private boolean hasMore;
    /**
     * Filled on the background thread and given to the adapter; it is cleared when page 1 returns
     * rows.
     */
    private List<AccountDetail> details = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_recycle, null);
        ButterKnife.bind(this, rootView);

        adapter = new AccountRewardAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);

        // Stays disabled until a full first page arrives.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
                // Only the spinner is stopped here; the new rows appear when the task finishes.
                swipeToLoadLayout.setRefreshing(false);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // "1" requests the page after pageIndex; pageIndex only moves once that page returns rows.
                new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "1");
                swipeToLoadLayout.setLoadingMore(false);
            }
        });

        recycleAccount.setLayoutManager(manager);
        recycleAccount.setAdapter(adapter);
        details.clear();

        // Starts with the type currently chosen in AccountDetails' static selection.
        if (AccountDetails.selectedDateType == 3) {
            type = 3;
        } else {
            type = 1;
        }
        new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");

        return rootView;
    }

    /**
     * Lets other code change the type: any value but 3 becomes 1, and the list reloads from page
     * 1.
     */
    public void setType(int newType) {
        if (newType == 3) {
            type = 3;
        } else {
            type = 1;
        }
        new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
    }

    // 返回码: 10000 有数据, 10001 接口报错, 10002 无数据或异常
    class GetAccountDetails extends AsyncTask<String, Void, Integer> {
        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {
            try {
                int page;
                // Example: "0" always gives page 1, and "1" after pageIndex 4 gives page 5.
                if ("0".equals(params[0])) {
                    page = 1;
                } else {
                    page = pageIndex + 1;
                }
                AppCall resp = Talk.getRewardAndAwardeeList(type, 15, page);
                if (resp != null) {
                    // A response counts as success only with an empty Error, a non-null Result and
                    // UsePool false; any other response is reported as 10001 with resp.Error. A
                    // null resp, an empty Data array or a parse exception ends at 10002.
                    if ("".equals(resp.Error) && resp.Result != null && !resp.UsePool) {
                        String result = JSON.toJSONString(resp.Result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        if (dataArray.length() > 0) {
                            pageIndex = page;
                            // A page-1 result replaces what was shown; later pages append to it.
                            if (pageIndex == 1) details.clear();
                            // A page of exactly 15 rows still enables load-more, and if the next
                            // page comes back empty, the state stays unchanged.
                            hasMore = dataArray.length() >= 15;

                            for (int i = 0; i < dataArray.length(); i++) {
                                AccountDetail detail = JSON.parseObject(dataArray.getString(i), AccountDetail.class);
                                details.add(detail);
                            }
                            return 10000;
                        }
                    } else {
                        errorMessage = resp.Error;
                        return 10001;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 10002;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Applied whatever the result code, so a failed request leaves load-more as the last
            // successful page set it.
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);

            // The no-data view reflects the whole accumulated list, not just this response.
            if (details.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.GONE);
            }

            // The adapter is refreshed only on 10000; 10001 shows resp.Error as a toast.
            if (integer == 10000) {
                adapter.setDetails(details);
            } else if (integer == 10001) {
                Toast.makeText(rootView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
