/*
 * Builds one news list page: a RecyclerView inside a SwipeToLoadLayout, filled first from the
 * local NewsInfoDao cache and then from the network. The constructor inflates the layout, leaves
 * refresh and load-more disabled and starts GetDataFromDb. That task shows any cached rows and
 * then always starts GetData, which fetches page pageIndex, rewrites the cache when it receives
 * page 1, appends the rows and turns on both swipe gestures. pageIndex, newsList and hasLocalData
 * are shared by these tasks and by the refresh and load-more callbacks. Every task runs on a newly
 * created cached thread pool.
 */
package britenex.ydniu.news;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.db.dao.NewsInfoDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.http.News;
import britenex.ydniu.news.adapter.NewsPagerAdapter;
import britenex.ydniu.widget.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 新闻列表
 */
public class NewsPager {
    private String category;
    private int newsType;
    /**
     * Static and created only by the first NewsPager, so every later page shares the DAO built
     * with that first context.
     */
    public static NewsInfoDao newsInfoDao;
    public NewsPagerAdapter adapter;
    private List<NewsInfo> newsList = new ArrayList<>();
    /**
     * The next page to request. GetData raises it after each non-empty reply, and refresh and
     * reloadWithType set it back to 1.
     */
    public int pageIndex = 1;
    public final static int PAGE_SIZE = 15;
    private LoadingDialog loadingDialog;
    public Context context;
    private View rootView;
    /**
     * Set once cached rows are on screen; it lets GetData move past page 1 when the network call
     * returns null.
     */
    private boolean hasLocalData;
    SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    // 所有控件的父控件
    View baseView;

    //初始化
    public NewsPager(Context context, int type, String category) {
        this.context = context;
        newsType = type;
        this.category = category;
        if (newsInfoDao == null) {
            newsInfoDao = new NewsInfoDao(context);
        }
        //定义布局
        rootView = View.inflate(context, R.layout.fragment_base_news, null);

        baseView = rootView.findViewById(R.id.base_frag);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        // The placeholder view stays visible and the list stays invisible until a load completes
        // and swaps them.
        baseView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(LinearLayoutManagerUtils.createVerticalLayoutManager(context));

        swipeLayout.setVisibility(View.INVISIBLE);
        adapter = new NewsPagerAdapter(context);
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        swipeLayout.setLoadMoreEnabled(false);
        // Both gestures stay off until GetData's onPostExecute turns them on, so no swipe can
        // start a fetch before the first load has finished.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnLoadMoreListener(this::loadMore);
        swipeLayout.setOnRefreshListener(this::refresh);

        loadFromDb();
    }

    // 加载更多和刷新
    private void loadMore() {
        // Does not reset pageIndex, so it asks for the page after the last one received.
        new GetData().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 刷新
     */
    private void refresh() {
        pageIndex = 1;
        new GetData().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 从数据库读取数据
     */
    public void loadFromDb() {
        new GetDataFromDb().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Changes the type used for later fetches and keeps the dialog, so GetDataFromDb dismisses it
     * when it completes.
     */
    public void reloadWithType(int type, LoadingDialog dialog) {
        pageIndex = 1;
        newsType = type;
        loadingDialog = dialog;
        new GetDataFromDb().executeOnExecutor(Executors.newCachedThreadPool());
    }


    public View getRootView() {
        return rootView;
    }


    // 从数据库中读取数据
    class GetDataFromDb extends AsyncTask<Void, Void, List<NewsInfo>> {

        @Override
        protected List<NewsInfo> doInBackground(Void... params) {
            // Cached rows are read under index 1 only, the same key that GetData rewrites when it
            // receives page 1.
            return newsInfoDao.getByLotteryIdIndexType(category, 1, newsType);
        }

        @Override
        protected void onPostExecute(List<NewsInfo> newsInfo) {
            super.onPostExecute(newsInfo);
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
            // A null or empty cache leaves the placeholder showing; in both cases the network
            // fetch follows.
            if (newsInfo != null && newsInfo.size() > 0) {
                newsList.clear();
                newsList.addAll(newsInfo);
                adapter.setNewsList(newsList);
                hasLocalData = true;
                baseView.setVisibility(View.INVISIBLE);
                swipeLayout.setVisibility(View.VISIBLE);
            }
            new GetData().executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    private class GetData extends AsyncTask<Void, Void, List<NewsInfo>> {

        @Override
        protected List<NewsInfo> doInBackground(Void... params) {

            AppCall ac = News.getNewsForApp(category, pageIndex, PAGE_SIZE, newsType);
            // Continues only when the call returned a result, its Error field equals "", and
            // Result does not print as []. Result is then serialised back to JSON, and its Rows
            // member is parsed into NewsInfo objects.
            if (ac != null && "".equals(ac.Error) &&
                    ac.Result != null && !"[]".equals(ac.Result.toString())) {
                String jsonString = JSON.toJSONString(ac.Result);
                Log.e("AsyncTask", ac.Result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String jsonData = jsonObject.getString("Rows");
                    List<NewsInfo> newsinfo =
                            JSON.parseArray(jsonData, NewsInfo.class);
                    if (newsinfo != null && newsinfo.size() > 0) {
                        // After a successful first-page fetch, the in-memory list is cleared and
                        // the cached rows are replaced with just that page.
                        if (pageIndex == 1) {
                            newsList.clear();
                            newsInfoDao.deleteByLotteryIdIndexType(category, 1, newsType);
                            newsInfoDao.insertAllWithIndexAndType(1, category, newsType, newsinfo);
                        }
                        // Example: refresh sets pageIndex to 1, a non-empty reply stores page 1
                        // and moves pageIndex to 2, and the next load-more requests page 2.
                        pageIndex++;
                        return newsinfo;
                    }
                } catch (Exception e1) {

                    e1.printStackTrace();
                    // A parse failure returns null, so nothing is appended, but onPostExecute
                    // still turns the gestures on.
                    return null;
                }
            } else if (ac == null && hasLocalData && pageIndex == 1) {
                pageIndex++;
                hasLocalData = false;
            }
            return null;
        }

        // 处理数据
        @Override
        protected void onPostExecute(List<NewsInfo> info) {
            super.onPostExecute(info);
            // For page 1 the list was cleared in doInBackground, so after this append it holds
            // only the fresh page.
            if (info != null && info.size() > 0) {
                newsList.addAll(info);
                adapter.setNewsList(newsList);
            }
            // Runs even when the result is null, so the refresh and load-more indicators always
            // stop and the list becomes visible.
            swipeLayout.setRefreshEnabled(true);
            swipeLayout.setLoadMoreEnabled(true);
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
            baseView.setVisibility(View.INVISIBLE);
            swipeLayout.setVisibility(View.VISIBLE);
        }
    }

}
