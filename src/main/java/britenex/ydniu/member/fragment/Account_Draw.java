/*
 * Shows a paged list of Distill records in a pull-to-refresh RecyclerView. The list is filled
 * first from the DistillDao cache and then from User.getDistillList. Each refresh, load-more or
 * date change starts a GetPayList task. Its background half fetches one page into the shared
 * distills list and advances pageIndex. Its main-thread half updates the adapter, the no-data view
 * and whether load-more is enabled. After each successful load, Save2Db rewrites the whole cache
 * from the current list, so the next onCreateView starts from the rows seen last.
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
import britenex.ydniu.adapter.DistillListAdapter;
import britenex.ydniu.db.dao.DistillDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Distill;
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

public class Account_Draw extends Fragment {

    @BindView(R.id.swipe_target)
    RecyclerView recycleAccount;
    View rootView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private DistillListAdapter adapter;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data;
    private DistillDao distillDao;
    /**
     * Last page number that loaded successfully; only loadDistills writes it, and only after a
     * page's rows have been added.
     */
    private int pageIndex;
    /**
     * Set from the size of the last accepted page; showResult passes it to setLoadMoreEnabled, so
     * load-more stays off until a full page arrives.
     */
    private boolean hasMore = false;
    /**
     * Holds every loaded row across pages; it is filled on a worker thread, shown by the adapter
     * and copied to the cache by Save2Db.
     */
    private List<Distill> distills=new ArrayList<>();

    /**
     * Initial label only; onCreateView replaces it from AccountDetails.selectedDateType before the
     * first fetch.
     */
    private String dateRange = "Day|7";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_recycle, null);
        // Must run before the view fields below are used, since this call fills recycleAccount,
        // swipeToLoadLayout and no_data.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleAccount.setLayoutManager(manager);

        // Stays off until a result reports a full page of 15 rows.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setSwipeStyle(0);
        distillDao = new DistillDao(getActivity());
        adapter = new DistillListAdapter(getActivity());
        recycleAccount.setAdapter(adapter);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetPayList getPayList = new GetPayList();
                // "0" asks for page 1 and replaces the list; the spinner is closed at once, not
                // when the task finishes.
                getPayList.executeOnExecutor(Executors.newCachedThreadPool(),"0");
                swipeToLoadLayout.setRefreshing(false);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                GetPayList getPayList = new GetPayList();
                // "1" asks for the page after pageIndex and appends it to the list.
                getPayList.executeOnExecutor(Executors.newCachedThreadPool(),"1");
                swipeToLoadLayout.setLoadingMore(false);
            }
        });

        // Cached rows appear before the network answers; with an empty cache the no-data view is
        // left as it is until showResult runs.
        distills = distillDao.queryAll();
        if(distills.size()>0){
            adapter.updateDistills(distills);
            no_data.setVisibility(View.GONE);
        }

        // A newly created fragment takes the range currently selected in AccountDetails rather
        // than the default label.
        dateRange = TimeUtils.getDateRangeLabel(AccountDetails.selectedDateType);
        GetPayList getPayList = new GetPayList();
        getPayList.executeOnExecutor(Executors.newCachedThreadPool(),"0");
        return rootView;
    }

    /**
     * Rebuilds the range label from the given day count and reloads from page 1, so rows from
     * earlier pages are dropped once the answer arrives.
     */
    public void setDays(int days) {
        dateRange = TimeUtils.getDateRangeLabel(days);
        GetPayList getPayList = new GetPayList();
        getPayList.executeOnExecutor(Executors.newCachedThreadPool(),"0");
    }

    /**
     * Result codes are listed above loadDistills; errorMessage receives the server text when the
     * code is 10001.
     */
    class GetPayList extends AsyncTask<String, Integer, Integer> {

        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {
            return loadDistills(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            showResult(integer);
        }

        // 10000: rows loaded, 10001: server reported an error, 0: nothing loaded
        protected Integer loadDistills(String... params) {
            synchronized (Account_Draw.this) {
            try {
                // pageIndex is shared by every task, so the tasks take turns here and the
                // counter only moves once the requested page has loaded.
                int page = "0".equals(params[0]) ? 1 : pageIndex + 1;
                // Requests 15 rows per page, and the same 15 decides hasMore below. For example,
                // after pageIndex 2 a load-more asks for page 3.
                AppCall call = User.getDistillList(15, page, dateRange, "Id desc");

                if (call != null) {
                    if ("".equals(call.Error) && call.Result != null) {
                        String result = JSON.toJSONString(call.Result);
                        JSONObject object = new JSONObject(result);
                        JSONArray rows = object.getJSONArray("Rows");

                        // An empty later page returns 0 and leaves hasMore and the current rows
                        // unchanged; an empty refresh (page 1) empties the list.
                        if(rows.length()>0 || page == 1){
                            // For example, 15 rows gives true, 9 rows gives false, and an empty
                            // refresh gives false.
                            hasMore = rows.length() >= 15;

                            if (page == 1) {
                                // The list is cleared only after a good answer, so a failed
                                // refresh keeps the old rows on screen.
                                distills.clear();
                            }

                            Distill d;
                            for (int i = 0, size = rows.length(); i < size; i++) {
                                d = JSON.parseObject(rows.getString(i), Distill.class);
                                distills.add(d);
                            }
                            // Recorded only here, so a failed or empty later page leaves the next
                            // load-more asking for that same page again.
                            pageIndex = page;
                            return 10000;
                        }

                    } else {
                        errorMessage = call.Error;
                        return 10001;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            }

            // Reached on a null call, an empty later page, or any exception, including a response
            // with no "Rows" key.
            return 0;
        }

        /**
         * Runs on the main thread through onPostExecute, which is why it may touch the views.
         */
        protected void showResult(Integer value) {
            super.onPostExecute(value);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
            // Checked for every result code, so a failed first load with an empty cache still
            // shows the no-data view.
            if (distills.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.GONE);
            }

            if (10000 == value) {
                // The adapter gets the list only on 10000. The cache save follows right after, so
                // the table matches what was just shown.
                adapter.updateDistills(distills);
                Save2Db save2Db = new Save2Db();
                save2Db.executeOnExecutor(Executors.newCachedThreadPool(),"");
            }
        }
    }

    /**
     * Copies distills into the DistillDao table on a worker thread.
     */
    class Save2Db extends AsyncTask<String,Integer,String> {

        @Override
        protected String doInBackground(String... strings) {
            return saveToDb(strings);
         }

        protected String saveToDb(String... params){
            try {
                // Delete-then-insert replaces the whole cache with the current list; an exception
                // from either call is printed and swallowed.
                distillDao.deleteAll();
                distillDao.insertAll(distills);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }
}
