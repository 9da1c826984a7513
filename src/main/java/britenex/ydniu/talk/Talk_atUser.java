/*
 * Shows the current user's followed accounts in a three-column grid and lets the user tick up to
 * ten of them to mention. Startup first fills the shared static list from the AttentionDao cache
 * for the user's Code and talkType, then always requests page one from the server. Network page
 * one replaces the list and rewrites the cache when it has rows. Later pages are appended, and the
 * size of each page decides whether load-more stays enabled. The confirm button opens
 * PublishedActivity or TalkDetail depending on the "Type" extra, and neither Intent carries the
 * selection.
 */
package britenex.ydniu.talk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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
import britenex.ydniu.talk.adapter.AtUserAdapter;
import britenex.ydniu.talk.publish.PublishedActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import com.britenex.common.AppStr;

/**
 * 选择要@的关注用户
 *
 */

public class Talk_atUser extends BaseActivity {


    @BindView(R.id.top_uc_title)
    TextView text_title;   //标题


    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout; //上拉加载和下拉刷新

    /**
     * Static, so it outlives this activity; each user's select flag is kept here and not in any
     * Intent.
     */
    public static List<attention_class> attentionUsers = new ArrayList<attention_class>();  //列表数据
    private AtUserAdapter adapter;

    /**
     * Also the threshold for hasMore: a page with at least 21 rows is taken to mean another page
     * may exist.
     */
    private int pageSize = 21;
    /**
     * Used both as the cache partition key and to pick which Talk request runs; nothing in this
     * class changes it from 0.
     */
    private int talkType = 0;


    /**
     * Shared by every GetFans task and changed on its background thread.
     */
    private int  pageIndex = 1;

    private AttentionDao attentionDao;
    /**
     * Must match the number of items in attentionUsers with select set, since it alone enforces
     * the limit of ten.
     */
    private int selectedCount = 0;

    /**
     * 1 opens PublishedActivity on confirm; any other value, including a missing extra, opens
     * TalkDetail.
     */
    private int sourceType = 0;
    /**
     * Written by both the cache load and each network page; the last writer decides whether
     * load-more is enabled.
     */
    private boolean hasMore = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atuser);
        loadingDialog.dismissLoading();
        attentionDao = new AttentionDao(this);
        ButterKnife.bind(this);
        initViews(); //初始化界面listview
        initData();
        readSourceType();
    }

    private void readSourceType(){
        // Runs after initData, which is fine because sourceType is read only when confirm is
        // clicked.
        if(getIntent().getExtras() != null)
            sourceType = getIntent().getExtras().getInt("Type");
    }
    //初始化界面listview
    private void initViews() {


        adapter = new AtUserAdapter(Talk_atUser.this);
        listView.setLayoutManager(new GridLayoutManager(Talk_atUser.this, 3));

        listView.setAdapter(adapter);  //把这个适配器添加到listview里
        adapter.setOnItemClickListener(new AtUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Deselecting is always allowed, while selecting is refused once ten are chosen,
                // e.g. an eleventh tap only shows the toast.
                if(attentionUsers.get(position).isSelect()){
                    attentionUsers.get(position).setSelect(false);
                    selectedCount--;
                }else if (selectedCount < 10){
                    selectedCount++;
                    attentionUsers.get(position).setSelect(true);
                }else {
                    ToastyUtil.showMessage(Talk_atUser.this, "最多@10个");
                }
                adapter.notifyItemChanged(position);
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty string tells fetchFans to reset to page one.
                new GetFans().executeOnExecutor(Executors.newCachedThreadPool(), "");
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any non-empty string makes fetchFans advance pageIndex by one; the value "2"
                // itself is not read.
                new GetFans().executeOnExecutor(Executors.newCachedThreadPool(), "2");
            }
        });
        // Both gestures stay off until the first network result arrives, so no paging starts
        // before page one.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @OnClick({R.id.top_uc_return, R.id.atUser_confirm})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.atUser_confirm:
                if(sourceType == 1) {
                    Intent publishIntent = new Intent(Talk_atUser.this, PublishedActivity.class);
                    publishIntent.putExtra(AppStr.AT_TYPE, 1);
                    startActivity(publishIntent);
                } else{
                    Intent intent = new Intent(Talk_atUser.this, TalkDetail.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.top_uc_return:
                finish();
                break;
        }

    }

    //初始化数据 
    private void initData() {
        text_title.setText("我的关注");
        // The cache query runs off the UI thread; its onPostExecute then starts the first network
        // load.
        new GetDataFromDb().executeOnExecutor(Executors.newCachedThreadPool());
    }

    //异步加载有关数据库的数据
    private class GetDataFromDb extends AsyncTask<Void, Void, List<attention_class>> {
        @Override
        protected List<attention_class> doInBackground(Void... params) {
            return queryDb(params);
        }

        @Override
        protected void onPostExecute(List<attention_class> attentions) {
            showDbResult(attentions);
        }

        protected List<attention_class> queryDb(Void... params) {
            //查询数据库
            return attentionDao.queryByTypeAndKey(UserInfoHelper.getInstance().getUserInfo().Code, talkType);
        }

        /**
         * An empty or null cache result leaves the list untouched but still falls through to the
         * network request.
         */
        protected void showDbResult(List<attention_class> attentions) {
            super.onPostExecute(attentions);
            if(attentions != null && attentions.size() > 0){
                attentionUsers.clear();
                attentionUsers.addAll(attentions);
                adapter.setUsers(attentionUsers);
                // For example, 21 cached rows enable load-more and 15 disable it, though
                // onFansLoaded later sets this again.
                if(attentions.size() >= pageSize){
                    hasMore = true;
                }else {
                    hasMore = false;
                }
                 loadingDialog.hideLoading();
            }
            // Runs whether or not the cache had data, so the server copy always replaces the
            // cached one.
            new GetFans().executeOnExecutor(Executors.newCachedThreadPool(), "");
        }
    }



    //异步网络请求
    class GetFans extends AsyncTask<String, Void, String> {

        /**
         * Rows in this page only, compared against pageSize.
         */
        int rowCount = 0;
        /**
         * Set only when this task fetched page one, so that onFansLoaded replaces the list instead
         * of appending.
         */
        private boolean firstPage = false;
        /**
         * Filled on the background thread and read in onFansLoaded; each task has its own list.
         */
        private List<attention_class> loaded = new ArrayList<attention_class>();
        @Override
        protected String doInBackground(String... params) {
            return fetchFans(params);
        }

        @Override
        protected void onPostExecute(String status) {
            onFansLoaded(status);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        //网络请求
        protected String fetchFans(String... params) {
            try {
                // For example, a refresh sets pageIndex to 1, and two load-more calls then fetch
                // pages 2 and 3.
                if("".equals(params[0])){
                    pageIndex = 1;
                }else {
                    pageIndex ++;
                }
                AppCall r;
                if(talkType == 0){
                    r = Talk.getAtTheyUnCheckLogin(UserInfoHelper.getInstance().getUserInfo().Code, pageSize, pageIndex, UserInfoHelper.getInstance().getUserInfo().Id + "");
                }else {
                    r = Talk.getAtUserUnCheckLogin(UserInfoHelper.getInstance().getUserInfo().Code, pageSize, pageIndex, UserInfoHelper.getInstance().getUserInfo().Id + "");
                }
                // An empty Error string is the success signal; a null response or any error text
                // returns "00".
                if (r != null && "".equals(r.Error)) {
                    if (r.Result != null) {
                        if(pageIndex == 1){
                            firstPage = true;
                        }
                        String json = JSON.toJSONString(r.Result); //转Json
                        JSONObject jsonObject = new JSONObject(json);
                        // Each row of the "Rows" array is re-parsed into an attention_class
                        // through fastjson.
                        JSONArray array = jsonObject.getJSONArray("Rows");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            attention_class attention = JSON.parseObject(obj.toString(), attention_class.class);
                            loaded.add(attention);
                        }
                        // The cache is rewritten only from a non-empty page one, so an empty
                        // server reply keeps the old cached rows.
                        if(pageIndex == 1 && loaded.size() > 0){
                            attentionDao.deleteByTypeAndKey(UserInfoHelper.getInstance().getUserInfo().Code, talkType);
                            attentionDao.saveAll(UserInfoHelper.getInstance().getUserInfo().Code, talkType, loaded);
                        }
                        rowCount = array.length();
                        if(rowCount >= pageSize){
                            hasMore = true;
                        }else {
                            hasMore = false;
                        }
                        // The count as a string is the success status; an empty page gives "0",
                        // which still counts as success.
                        return loaded.size() + "";
                    }
                    return "00";
                } else {
                    return "00";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when an exception was thrown; "01" marks that failure.
            return "01";
        }


        protected void onFansLoaded(String status) {
            super.onPostExecute(status);

            // On "00" or "01" the list is kept as is, but the refresh and loading state below is
            // still reset.
            if (!"00".equals(status) && !"01".equals(status)) {
                // Replacing the list drops every selection, so the counter goes back to zero with
                // it.
                if(firstPage){
                    attentionUsers.clear();
                    selectedCount = 0;
                }
                attentionUsers.addAll(loaded);
                adapter.setUsers(attentionUsers); //把新加载的数据添加进去
            }
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshEnabled(true);
            // Refresh is always enabled after a result, but load-more only while the last page was
            // full.
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
        }
    }
}
