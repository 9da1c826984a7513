/*
 * Shows one user's follow relationships in a three-column grid, and the Type extra decides which
 * of two server calls supplies the rows. Loading runs in two stages: GetDataFromDb first shows the
 * rows cached in AttentionDao for the same code and type, then starts GetFans, which fetches page
 * 1, replaces the cache and refreshes the grid. Pull-to-refresh restarts at page 1 and load-more
 * requests the next page. All tasks share the attentions list, the page counter and the hasMore
 * flag. onCreate and onNewIntent both rebuild the grid setup before loading.
 */
package britenex.ydniu.talk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.db.dao.AttentionDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.talk.adapter.attention_adapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansActivity extends BaseActivity {
    private attention_adapter adapter;
    private AttentionDao attentionDao;
    @butterknife.BindView(R.id.swipe_target)
    RecyclerView listView;
    @butterknife.BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.top_uc_title)
    TextView text_title;
    /**
     * The list shared by the adapter and the tasks; fetchFans clears it and appends to it on a
     * background thread.
     */
    private List<attention_class> attentions = new ArrayList();
    /**
     * Number of rows requested per page. A page that returns fewer than 21 rows sets hasMore to
     * false, which disables load-more.
     */
    private int pageSize = 21;
    private int type = 0;
    /**
     * One-based page index. It is reset to 1 on refresh and incremented on load-more.
     */
    private int page =  1;
    private String code = "";
    private boolean hasMore = true;

    private class GetDataFromDb extends AsyncTask<Void, Void, List<attention_class>> {
        private GetDataFromDb() {
        }

        protected List<attention_class> queryDb(Void... params) {
            return FansActivity.this.attentionDao.queryByTypeAndKey(FansActivity.this.code, FansActivity.this.type);
        }

        protected void onDbResult(List<attention_class> list) {
            super.onPostExecute(list);
            // When the cache is null or empty, the grid is left untouched and the loading dialog
            // stays up until GetFans finishes.
            if (list != null && list.size() > 0) {
                FansActivity.this.attentions.clear();
                FansActivity.this.attentions.addAll(list);
                FansActivity.this.adapter.setList(list);
                FansActivity.this.loadingDialog.hideLoading();
                // For example, 21 cached rows give hasMore true and 5 give false, but the
                // load-more gesture is only enabled again by GetFans.
                FansActivity.this.hasMore = list.size() >= FansActivity.this.pageSize;
            }
            // Always starts the network fetch for page 1 (the "" argument) after the cache step,
            // on a newly created cached thread pool.
            new GetFans().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
        }
        protected List<attention_class> doInBackground(Void[] objects) {
            return queryDb(objects);
        }

        protected void onPostExecute(List<attention_class> list) {
            onDbResult(list);
        }
    }

    private class GetFans extends AsyncTask<String, Integer, String> {
        int count = 0;

        private GetFans() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchFans(String... params) {
            try {
                String Json;
                // An empty first argument means refresh and any other value means the next page;
                // for example, after page 1 a load-more ("1") requests page 2.
                if ("".equals(params[0])) {
                    FansActivity.this.page =  1;
                } else {
                    FansActivity fansActivity = FansActivity.this;
                    fansActivity.page = fansActivity.page + 1;
                }
                AppCall call = null;
                // Type 0 uses getAtTheyUnCheckLogin and any other type uses getAtUserUnCheckLogin;
                // both send the code, the page size, the page and the logged-in user's Id.
                if (FansActivity.this.type == 0) {
                    call = Talk.getAtTheyUnCheckLogin(FansActivity.this.code, FansActivity.this.pageSize, FansActivity.this.page, String.valueOf(UserInfoHelper.getInstance().getUserInfo().Id));
                } else  {
                    call = Talk.getAtUserUnCheckLogin(FansActivity.this.code, FansActivity.this.pageSize, FansActivity.this.page, String.valueOf(UserInfoHelper.getInstance().getUserInfo().Id));
                }
                // The return codes are "300" for no call result, "000" for an error text or a null
                // Result, "100" for any exception, and otherwise the total row count;
                // onFansFetched branches on these.
                if (call == null) {
                    return "300";
                }
                if (!"".equals(call.Error) || call.Result == null) {
                    return "000";
                }
                // The list is cleared only on page 1, so load-more pages are appended.
                if (FansActivity.this.page ==  1) {
                    FansActivity.this.attentions.clear();
                }
                // Result is re-serialized with fastjson and parsed with org.json to reach the rows
                // array; each row is then mapped back to attention_class.
                Json = JSON.toJSONString(call.Result);
                JSONObject jsonObject = new JSONObject(Json);
                JSONArray jsonArray = jsonObject.getJSONArray(AppStr.rowsKey);

                for (int i = 0; i < jsonArray.length(); i++) {
                    String rowJson = jsonArray.getJSONObject(i).toString();
                    attention_class model = JSON.parseObject(rowJson, attention_class.class);
                    FansActivity.this.attentions.add(model);
                }
                count = jsonArray.length();
                // For example, a page with 21 rows keeps load-more enabled and a page with 8 rows
                // turns it off.
                FansActivity.this.hasMore = count >= FansActivity.this.pageSize;
                // Only the first page is cached, and only when it is non-empty, so an empty server
                // result leaves the older cache in place.
                if (FansActivity.this.page ==  1 && FansActivity.this.attentions.size() > 0) {
                    FansActivity.this.attentionDao.deleteByTypeAndKey(FansActivity.this.code, FansActivity.this.type);
                    FansActivity.this.attentionDao.saveAll(FansActivity.this.code, FansActivity.this.type, FansActivity.this.attentions);
                }
                // Returns the size of the whole list, not of this page; for example, 21 rows then
                // 8 rows gives "29".
                return "" + FansActivity.this.attentions.size();
            } catch (Exception e) {
                e.printStackTrace();
                return "100";
            }
        }

        protected String doInBackground(String[] objects) {
            return fetchFans(objects);
        }

        protected void onFansFetched(String s) {
            super.onPostExecute(s);
            // "000" shows the no-data view only when nothing has been loaded; otherwise the
            // existing rows stay visible.
            if ("000".equals(s)) {
                if (FansActivity.this.attentions.size() == 0) {
                    FansActivity.this.llNoData.setVisibility(View.VISIBLE);
                    FansActivity.this.swipeToLoadLayout.setVisibility(View.INVISIBLE);
                } else {
                    FansActivity.this.llNoData.setVisibility(View.INVISIBLE);
                    FansActivity.this.swipeToLoadLayout.setVisibility(View.VISIBLE);
                }
            } else if ("300".equals(s)) {
                ToastyUtil.showError(FansActivity.this, "无法连接网络!");
            } else {
                // Reached for row counts and also for "100", so after an exception the current
                // list is still pushed to the adapter.
                FansActivity.this.llNoData.setVisibility(View.INVISIBLE);
                FansActivity.this.swipeToLoadLayout.setVisibility(View.VISIBLE);
                FansActivity.this.adapter.setList(FansActivity.this.attentions);
            }
            // Runs for every outcome: it hides the loader, stops both swipe animations, enables
            // refresh, and enables load-more only when hasMore is true.
            FansActivity.this.loadingDialog.hideLoading();
            FansActivity.this.swipeToLoadLayout.setRefreshing(false);
            FansActivity.this.swipeToLoadLayout.setLoadingMore(false);
            FansActivity.this.swipeToLoadLayout.setRefreshEnabled(true);
            FansActivity.this.swipeToLoadLayout.setLoadMoreEnabled(FansActivity.this.hasMore);
        }

        protected void onPostExecute(String str) {
            onFansFetched(str);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        this.loadingDialog.showLoading();
        this.attentionDao = new AttentionDao(this);
        ButterKnife.bind(this);
        adjustStatusBarPadding();
        loadData();
    }

    /**
     * Creates the adapter and the three-column grid, hides the empty view, and turns off both
     * gestures until the first fetch completes. It then registers the refresh listener, which
     * starts GetFans with "", and the load-more listener, which starts it with "1".
     */
    private void adjustStatusBarPadding() {


        this.adapter = new attention_adapter(this);
        this.listView.setLayoutManager(new GridLayoutManager(this, 3));
        this.listView.setAdapter(this.adapter);
        this.llNoData.setVisibility(View.INVISIBLE);

        this.swipeToLoadLayout.setRefreshEnabled(false);
        this.swipeToLoadLayout.setLoadMoreEnabled(false);
        OnRefreshListener refreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetFans().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
            }
        };
        this.swipeToLoadLayout.setOnRefreshListener(refreshListener);
        OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new GetFans().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{"1"});
            }
        };
        this.swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
    }

    private void loadData() {
        // Requires the launching intent to carry extras, because getExtras is dereferenced
        // directly.
        this.type = getIntent().getExtras().getInt("Type");
        this.code = getIntent().getExtras().getString("Code");
        // A null code, or a code that differs from the logged-in user's Code, gets the generic
        // title; a matching code gets the first-person title for the same type.
        if (this.code == null || !this.code.equals(UserInfoHelper.getInstance().getUserInfo().Code)) {
            if (this.type == 0) {
                this.text_title.setText("关注");
            } else {
                this.text_title.setText("粉丝");
            }
        } else if (this.type == 0) {
            this.text_title.setText("我的关注");
        } else {
            this.text_title.setText("关注我的");
        }
        new GetDataFromDb().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    @butterknife.OnClick({R.id.top_uc_return})
    public void onClick() {
        finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that loadData reads the new Type and Code; a new adapter
        // replaces the old one.
        setIntent(intent);
        adjustStatusBarPadding();
        loadData();
    }
}
