/*
 * Shows a paged list of AccountDetail records, first from the AccountDetailDao cache and then from
 * User.getAccountDetails. Every GetAccountDetails and Save2Db task runs on
 * AsyncTask.SERIAL_EXECUTOR, so their background work runs one task at a time, in the order
 * started. A load task's background half moves pageIndex and fills details. Its main-thread half
 * updates the adapter, the no-data view and load-more, shows a toast on a server error, and after
 * success queues a full rewrite of the cache.
 */
package britenex.ydniu.member.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.AccountAdapter;
import britenex.ydniu.db.dao.AccountDetailDao;
import britenex.ydniu.entity.AccountDetail;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.User;
import britenex.ydniu.member.AccountDetails;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.TimeUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Account_all extends Fragment {

    private View rootView;
    @BindView(R.id.swipe_target)
    RecyclerView recycleAccount;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data;


    private AccountDetailDao accountDetailDao;
    private AccountAdapter adapter;
    private int pageIndex;
    /**
     * Stays false until a load is accepted, so load-more is not offered before then.
     */
    private boolean hasMore;
    /**
     * Initial label only; onCreateView replaces it from AccountDetails.selectedDateType before the
     * first fetch.
     */
    private String dateRange = "Day|7";
    /**
     * Replaced by the DAO's list in onCreateView; later loads clear and append to that list.
     */
    private List<AccountDetail> details = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = View.inflate(getActivity(), R.layout.fragment_recycle, null);
        ButterKnife.bind(this, rootView);

        adapter = new AccountAdapter(getActivity());
        accountDetailDao = new AccountDetailDao(getActivity());


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Load-more stays off until a result reports a full page of 15 rows.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(() -> refresh());
        swipeToLoadLayout.setOnLoadMoreListener(() -> loadMore());

        recycleAccount.setLayoutManager(manager);
        recycleAccount.setAdapter(adapter);

        details.clear();
        // Cached rows are shown before the network answers.
        details = accountDetailDao.queryAll();

        if (details.size() > 0) {
            adapter.setDetails(details);
        }

        dateRange = TimeUtils.getDateRangeLabel(AccountDetails.selectedDateType);
        GetAccountDetails getAccountDetails = new GetAccountDetails();
        // The serial executor keeps this first load from overlapping a refresh or load-more
        // started later.
        getAccountDetails.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");

        return rootView;
    }

    private void refresh() {
        GetAccountDetails getAccountDetails = new GetAccountDetails();
        getAccountDetails.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
        // The spinner is closed at once, not when the queued task finishes.
        swipeToLoadLayout.setRefreshing(false);
    }


    private void loadMore() {
        GetAccountDetails getAccountDetails = new GetAccountDetails();
        getAccountDetails.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "1");
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Rebuilds the range label from the day count and reloads from page 1.
     */
    public void setDays(int days) {
        dateRange = TimeUtils.getDateRangeLabel(days);
        GetAccountDetails getAccountDetails = new GetAccountDetails();
        getAccountDetails.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
    }


    class GetAccountDetails extends AsyncTask<String, Integer, Integer> {

        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {
            return loadDetails(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            showResult(integer);
        }

        // 10000: rows loaded, 10001: server reported an error, 10002: nothing loaded
        protected Integer loadDetails(String... params) {
            try {
                // For example, with pageIndex 2, "1" requests page 3, and a failure path sets it
                // back to 2.
                if ("0".equals(params[0])) {
                    pageIndex = 1;
                } else {
                    pageIndex++;
                }
                // The 15 here must match the hasMore threshold below; "id desc" is passed as
                // written.
                AppCall call = User.getAccountDetails(15, pageIndex, dateRange, "id desc");

                if (call != null) {
                    // Rows are accepted only when Error is empty, Result is present and UsePool is
                    // false; any other answer takes the error branch.
                    if ("".equals(call.Error) && call.Result != null && call.UsePool == false) {
                        String result = JSON.toJSONString(call.Result);
                        JSONObject object = new JSONObject(result);
                        JSONArray rows = object.getJSONArray("Rows");

                        // An empty later page falls through to 10002 without clearing the list;
                        // a refresh (page 1) that returns no rows empties it.
                        if (rows.length() > 0 || pageIndex == 1) {
                            if (pageIndex == 1) {
                                // The list is cleared only after an accepted answer, so a failed
                                // refresh keeps the old rows.
                                details.clear();
                            }
                            // For example, 15 rows gives true and 6 rows gives false.
                            hasMore = rows.length() >= 15;
                            AccountDetail detail;
                            for (int i = 0; i < rows.length(); i++) {
                                detail = JSON.parseObject(rows.getString(i), AccountDetail.class);
                                details.add(detail);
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

            // Reached on a null call, an empty later page or an exception. Undoing the increment
            // makes the next load-more retry the same page.
            if (!"0".equals(params[0])) {
                pageIndex--;
            }
            return 10002;
        }

        /**
         * Runs on the main thread through onPostExecute, so it may touch views and show a toast.
         */
        protected void showResult(Integer value) {
            super.onPostExecute(value);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
            // Checked for every code, so an empty cache plus a failed load shows the no-data view.
            if (details.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.GONE);
            }

            if (value == 10000) {
                adapter.setDetails(details);
                Save2Db save2Db = new Save2Db();
                // Queued on the same serial executor, so the save's background work cannot overlap
                // a later load that changes details.
                save2Db.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
            } else if (value == 10001) {
                // Shows the server's Error text from the failed call.
                Toast.makeText(rootView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

        }
    }

    class Save2Db extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            return saveToDb(strings);
        }

        protected String saveToDb(String... params) {
            try {
                // Delete-then-insert replaces the whole cache with the current list; an exception
                // from either call is printed and swallowed.
                accountDetailDao.deleteAll();
                accountDetailDao.insertAll(details);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }
}
