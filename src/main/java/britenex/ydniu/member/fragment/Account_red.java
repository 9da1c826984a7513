/*
 * Shows a paged list of AccountDetail rows for type 1 or 3, fetched through
 * RedPacket.getMyRedPacketAndGrabRedPacketList 15 rows at a time, with pull-to-refresh and
 * load-more from SwipeToLoadLayout. onCreateView, refresh, loadMore and setType each queue a
 * GetAccountDetails task on AsyncTask.SERIAL_EXECUTOR, passing "0" to restart at page 1 or "1" to
 * ask for the page after pageIndex. The task updates details, pageIndex and hasMore off the UI
 * thread. onPostExecute then hands details to the adapter, toggles the no-data view and enables
 * load-more from hasMore. The executor is serial, so each task sees the state the previous one
 * left.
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
import britenex.ydniu.http.RedPacket;
import britenex.ydniu.member.AccountDetails;
import britenex.ydniu.member.adapter.AccountRewardAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Account_red extends Fragment {
    @BindView(R.id.swipe_target)
    RecyclerView recycleAccount;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data;

    private View rootView;

    private AccountRewardAdapter adapter;

    /**
     * Only 1 and 3 are ever stored: any value other than 3 maps to 1, both at start-up and in
     * setType.
     */
    private int type = 1;
    /**
     * Last page that returned rows; it is 0 until the first successful load, so a "1" request
     * before that asks for page 1.
     */
    private int pageIndex;
    /**
     * True when the last non-empty page had a full 15 rows; onPostExecute reads it to turn
     * load-more on or off.
     */
    private boolean hasMore;
    /**
     * Accumulator that the background task fills and the adapter is given; a page-1 result clears
     * it before its rows are added.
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

        // Load-more stays off until a first page of 15 rows shows there may be more.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this::refresh);
        swipeToLoadLayout.setOnLoadMoreListener(this::loadMore);

        recycleAccount.setLayoutManager(manager);
        recycleAccount.setAdapter(adapter);
        details.clear();

        // The starting type follows the static selection kept by AccountDetails, so the first
        // fetch matches what is selected there.
        if (AccountDetails.selectedDateType == 3) {
            type = 3;
        } else {
            type = 1;
        }
        new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");

        return rootView;
    }

    private void refresh() {
        new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
        // The spinner is dismissed at once; the list itself changes only when the task's
        // onPostExecute runs.
        swipeToLoadLayout.setRefreshing(false);
    }

    private void loadMore() {
        new GetAccountDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "1");
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Switches the type (3 stays 3, any other value becomes 1) and reloads from page 1; the task
     * reads the new type when it runs.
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
                // pageIndex is advanced on the worker thread only after a page with rows arrives,
                // so a failed page is requested again by the next "1" call.
                int page;
                if ("0".equals(params[0])) {
                    page = 1;
                } else {
                    page = pageIndex + 1;
                }
                // Example: with pageIndex 2, a "1" request fetches page 3, with 15 rows per page.
                AppCall resp = RedPacket.getMyRedPacketAndGrabRedPacketList(type, 15, page);
                if (resp != null) {
                    // Success needs an empty Error, a non-null Result and UsePool false; failing
                    // any of these reports 10001 with the Error text. Result is converted through
                    // fastjson into an org.json object so its Data array can be read.
                    if ("".equals(resp.Error) && resp.Result != null && !resp.UsePool) {
                        String result = JSON.toJSONString(resp.Result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        // An empty Data array changes nothing and falls through to 10002, so
                        // pageIndex and hasMore keep their old values.
                        if (dataArray.length() > 0) {
                            pageIndex = page;
                            if (pageIndex == 1) details.clear();
                            // Example: 15 rows leave load-more on, and 9 rows turn it off.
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
            // Runs for every result code, so after a failure load-more keeps the setting from the
            // last page that had rows.
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);

            if (details.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.GONE);
            }

            // Only 10000 refreshes the adapter; 10001 shows the server's error text, and 10002
            // only updates the no-data view above.
            if (integer == 10000) {
                adapter.setDetails(details);
            } else if (integer == 10001) {
                Toast.makeText(rootView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
