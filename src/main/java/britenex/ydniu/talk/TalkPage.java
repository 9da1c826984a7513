/*
 * Shows the posts of one talk board in a paged list. Posts are read from the local DAO cache and
 * shown first. Pages are then fetched with a GraphQL query, each row is saved into the cache, and
 * the list is rebuilt from the cache. The requesting flag keeps refresh, resume and new-intent
 * paths from starting a fetch while one is in flight. The loadingMore flag guards the next-page
 * fetch that scrolling starts. Pinned posts are marked with type 6 and sorted to the top.
 */
package britenex.ydniu.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.fragment.TalkTypeAdapter;
import britenex.ydniu.helper.ImageTranHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.talk.publish.PublishedActivityRefrom;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TalkPage extends BaseActivity {
    private static final String logTag = "TalkPage";

    @BindView(R.id.tv_top_talk_title) TextView tvTopTalkTitle;
    @BindView(R.id.swipe_target) RecyclerView swipeTarget;
    @BindView(R.id.layout_talk_smart) SmartRefreshLayout swipeToLoadLayout;

    /**
     * Both values come from the launching intent in initViews; talkId falls back to 0 when the
     * extra is missing.
     */
    String talkTitle;
    private int talkId;
    LinearLayoutManager layoutManager;
    private TalkInfoDao talkInfoDao;

    /**
     * One-based page number sent with each query; it is raised before a next-page request and
     * lowered again when that page comes back empty or unparsable.
     */
    int pageIndex = 1;
    int pageSize = 20;
    private boolean loadingMore;
    private TalkTypeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_pager);
        ButterKnife.bind(this);
        // The DAO must exist before refreshData, because loadLocalTalks reads from it straight
        // away.
        talkInfoDao = new TalkInfoDao(this);
        // This dialog is dismissed once the cache returns rows or a server page has been parsed.
        // It is also dismissed if the response fails to parse.
        loadingDialog.show();
        // initViews has to run before refreshData, since it creates the adapter that
        // loadLocalTalks fills.
        initViews();
        refreshData();

    }

    private void initViews() {
        Intent intent = getIntent();
        talkTitle = intent.getStringExtra(AppStr.lotNameKey);
        talkId = intent.getIntExtra(AppStr.lotIdKey, 0) ;
        tvTopTalkTitle.setText(talkTitle+"");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        adapter = new TalkTypeAdapter(this);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setFocusable(false);
        swipeTarget.setItemAnimator(new DefaultItemAnimator());
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 20 rows loaded, a downward scroll (dy > 0) that shows row index 14 or later
                // starts the next page, because 14 >= 20 - 6; upward scrolls and an empty list
                // never do.
                super.onScrolled(recyclerView, dx, dy);
                // 最后可见item的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //RecyclerView的item数量
                int totalItemCount = layoutManager.getItemCount();
                // 超出半屏滚动后, 当前"最后可见item"距离最后就会<=5,或移动到最后。
                if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 6 && dy > 0 && !loadingMore) {
                    // 是否正在加载中
                    loadingMore = true;
                    // loadingMore is set before the request so that further scroll callbacks
                    // cannot start a second page. The response callback clears it, parsed or not.
                    LogUtils.logMessage(logTag, "pageIndex:" + pageIndex);
                    // For example, page 1 becomes 2 here, and onTalkPageLoaded sets it back to 1
                    // if page 2 is empty.
                    pageIndex++;
                    // 加载更多
                    requestTalkPage();
                }
            }
        });
        // Pull-to-refresh reloads from page 1; the load-more listener only closes the footer,
        // because next pages are started by the scroll listener above.
        swipeToLoadLayout.setOnRefreshListener((OnRefreshListener) this::onRefreshStart);
        swipeToLoadLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMoreFinish);
    }

    /**
     * The refresh animation is closed after 1000 ms whatever the request does. pageIndex is reset
     * even when a request is already running and no new one is sent.
     */
    private void onRefreshStart(RefreshLayout refreshLayout){
        refreshLayout.finishRefresh(1000);
        pageIndex = 1;
        if (!requesting) {
            requestTalkPage();
        }
    }
    /**
     * The footer closes after 200 ms when no scroll-triggered page is loading, otherwise with the
     * library's default timing.
     */
    private void onLoadMoreFinish(RefreshLayout refreshLayout){
        if(!loadingMore){
            refreshLayout.finishLoadMore(200);
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    @OnClick({
            R.id.top_ll_back, R.id.talk_public_layout
    })
    public void onClick(View view) {
        // The publish screen receives the board id under "mId" and its title.
        switch (view.getId()) {
            case R.id.talk_public_layout:
                Intent intent_p = new Intent(this, PublishedActivityRefrom.class);
                intent_p.putExtra("mId", talkId);
                intent_p.putExtra(AppStr.modelNameKey, talkTitle);
                startActivity(intent_p);
                break;
            case R.id.top_ll_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The cache is shown first so rows appear at once; the network fetch follows only when none is
     * in flight.
     */
    private void refreshData() {
        loadLocalTalks();
        if (!requesting) {
            requestTalkPage();
        }
    }


    /**
     * A single list instance is reused, cleared and refilled on every cache load and then handed
     * to the adapter.
     */
    private List<TalkInfo> talkList = new ArrayList<>();
    /**
     * Set in requestTalkPage and cleared at the start of onTalkPageLoaded.
     */
    private boolean requesting = false;
    private void loadLocalTalks() {
        try {
            // Clearing first keeps repeated loads from duplicating rows.
            talkList.clear();
            // The cache holds every page saved so far, so the list shows all cached posts for this
            // board, not just the latest page.
            List<TalkInfo> talkInfos = talkInfoDao.selectByMidOrdered(talkId);
            if (talkInfos != null && talkInfos.size() > 0) {
                talkList.addAll(talkInfos);
                LogUtils.logMessage(logTag, "刷新"+talkInfos.size());

                // Collections.sort is stable, so only pinned posts move. Types [1, 6, 2, 6] become
                // [6, 6, 1, 2], and the non-pinned rows keep the DAO order.
                Collections.sort(talkList, new Comparator(){
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareTalks((TalkInfo) lhs, (TalkInfo) rhs);
                    }

                    public int compareTalks(TalkInfo lhs, TalkInfo rhs) {
                        // 置顶(类型6)排在前面
                        return Integer.compare(rhs.getTalkType() == 6 ? 1 : 0, lhs.getTalkType() == 6 ? 1 : 0);
                    }
                });

                adapter.setTalkInfos(talkList);
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            // A failed cache read is only logged; the loading dialog is not dismissed on this
            // path.
            LogUtils.logMessage(logTag, "172 " + ex.getMessage());
        }
    }

    /**
     * Returning to the page, for example after publishing, rebuilds the list from the cache when a
     * user is signed in and no fetch is running; no network call is made here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfoHelper.getInstance().getUserInfo() != null) {
            if (!requesting) {
                refreshLocalTalks();
            }
        }
    }



    private void refreshLocalTalks() {
        loadLocalTalks();
    }

    /**
     * The query uses the current pageIndex and pageSize, and the response string is delivered to
     * onTalkPageLoaded.
     */
    private void requestTalkPage(){
        requesting = true;
        new GqlQueryAsy(this, GqlRequest.getTalkDataListQuery(talkId, pageSize, pageIndex), this::onTalkPageLoaded);
    }

    private void onTalkPageLoaded(String response){
        // Cleared before parsing, so a malformed response still allows the next request.
        // loadingMore is cleared in that case too.
        requesting = false;
        try {
            // The expected shape is data.talk_get_data_list as an array; a missing key makes this
            // throw, which is handled by the catch below.
            JSONArray talks = JSON.parseObject(response).getJSONObject("data").getJSONArray("talk_get_data_list");
            for (int i = 0; i < talks.size(); i++) {
                TalkInfo talkInfo = JSON.parseObject(talks.getString(i), TalkInfo.class);
                // A positive topOrder is stored as type 6 before saving, so the cached row later
                // sorts as pinned.
                if(talkInfo.getTopOrder() > 0) {
                    talkInfo.setTalkType(6);
                }
                LogUtils.logMessage(logTag, "MID:  " + talkInfo.getMID() + "  pageIndex: " + pageIndex + "  talkInfo:  " + talkInfo.getContent());
                // Rows only go into the cache here; the visible list is rebuilt from the cache
                // afterwards, not from this response.
                talkInfoDao.saveOrUpdate(talkInfo);
            }
            loadingMore = false;
            // If page 3 returns no rows, pageIndex drops back to 2, so the next scroll asks for
            // page 3 again; page 1 is never lowered.
            if (talks.size() == 0 && pageIndex > 1) {
                pageIndex--;
            }
            LogUtils.logMessage(logTag, " pageIndex:" + pageIndex + "end");
            if (loadingDialog != null) {
                loadingDialog.dismiss();//正常情况
            }
            // Rebuilds the visible list from the cache, including the rows just saved.
            refreshLocalTalks();
        } catch (Exception ex) {
            LogUtils.logMessage(logTag, "Error " + ex.getMessage());
            loadingMore = false;
            // On a parse failure the page number is rolled back the same way, but the list is not
            // rebuilt.
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Called when this activity is re-entered through an activity transition; successful results
     * that carry data are forwarded to ImageTranHelper.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ImageTranHelper.getInstance().dispatchActivityResult(this, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);        //must store the new intent, otherwise getIntent() will return the old one
        Intent intent1 = getIntent();
        if (intent1 != null) {
            // The cache and network reload only run when the caller sets isNeedRefresh to true.
            boolean isNeedRefresh = intent1.getBooleanExtra("isNeedRefresh", false);
            if (isNeedRefresh) {
                refreshData();
            }
        }
    }
}
