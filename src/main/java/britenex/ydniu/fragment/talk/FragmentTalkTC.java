/*
 * Shows a paged, pull-to-refresh list of talk posts requested with the value 103, fifteen per
 * page, under a fixed header of three modules and one placeholder row. Every load goes through
 * requestPage: at view creation, on pull refresh, on load more, on a tap on the error view, and on
 * a qualifying resume after publishing. handleResponse parses the GraphQL reply, stores each post
 * through TalkInfoDao, then reads a page back from the DAO and appends it to talkList. The adapter
 * holds that same list, so changing it and calling notifyDataSetChanged is what redraws the
 * screen. pageIndex is the shared cursor: refresh and retry set it to 1, load more raises it, and
 * failed or empty reads lower it again.
 */
package britenex.ydniu.fragment.talk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.entity.TalkHeadModule;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.fragment.adapter.GDTalkFragmentAdapter;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.talk.publish.PublishedActivityRefrom;
import britenex.ydniu.view.SRVMoreFooter;
import britenex.ydniu.view.SRVRefreshHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.App;
import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTalkTC extends BaseFragment

        implements SuperRecyclerView.LoadingListener {

    private static final String TAG = FragmentTalkTC.class.getSimpleName();
    ImageView publishButton;
    TextView errorConnectView;
    protected Context context;//上下文

    SuperRecyclerView recyclerView;

    GDTalkFragmentAdapter adapter;
    LinearLayout errorLayout;
    private TalkInfoDao talkInfoDao;


    TalkInfo selectedTalk;

    /**
     * Offset handed to the DAO page read. It is 0 on page 1; on later pages it comes from the
     * adapter's current item count.
     */
    private int firstNewIndex;

    private List<IHomeMode> homeModes = new ArrayList<>();
    /**
     * 1-based page number sent with each query. Every decrement is guarded by pageIndex > 1, so it
     * never drops below 1.
     */
    private int pageIndex = 1;

    int talkGroupIndex;
    String talkGroupName;
    List<TalkInfo> talkList = new ArrayList<>();
    /**
     * The adapter shares this list. fillDefaultData rebuilds it on each first-page response.
     */
    List<TalkHeadModule> headModules = new ArrayList<>();


    public FragmentTalkTC() {
    }


    /**
     * -1 means no row is remembered. rememberSelection sets it, and onResume uses it and then
     * resets it.
     */
    int selectedPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.talk_module_layout2, null);


        context = getContext();

        talkInfoDao = new TalkInfoDao(context);
        // Deletes cached rows under the same three ids the header modules carry, before the first
        // request. onRefresh repeats this deletion.
        talkInfoDao.deleteByMidLogged(6, TAG);
        talkInfoDao.deleteByMidLogged(13, TAG);
        talkInfoDao.deleteByMidLogged(4, TAG);


        recyclerView = view.findViewById(R.id.talk_content_recycle1);
        errorLayout = view.findViewById(R.id.layout_net_error_connect);
        // 初始化 RecycleView

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter receives the same talkList and headModules instances, not copies of them. It
        // calls rememberSelection back with a position and a post.
        adapter = new GDTalkFragmentAdapter(context, talkList, headModules, TAG,
                this::rememberSelection);

        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshHeader(new SRVRefreshHeader(context));
        recyclerView.setLoadMoreFootView(new SRVMoreFooter(context));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setAdapter(adapter);


        publishButton = view.findViewById(R.id.fragment_talk_publish);
        errorConnectView = view.findViewById(R.id.net_error_connect);
        publishButton.setVisibility(View.VISIBLE);

        publishButton.setOnClickListener(this::onPublishClick);


        // 设置错误状态的点击事件
        errorConnectView.setOnClickListener(this::adjustStatusBarSign);


        // First load, with pageIndex still at its initial 1.
        requestPage();


        return view;
    }

    //记住选择
    private void rememberSelection(int position, TalkInfo data) {

        // Kept so that onResume can refresh just this row when the fragment comes back into view.
        selectedPosition = position;
        selectedTalk = data;
    }

    private void onPublishClick(View view) {


        // A user who is not logged in gets the login flow and nothing else. A logged-in user opens
        // the publish screen with idKey 2.
        if (!UserInfo.isLogin()) {

            UMengOneLogin.getInstance().startLoginIntent(getContext(), FragmentTalkTC::onLoginResult);//登录
        } else {//去发表帖子
            Intent intent = new Intent(getContext(), britenex.ydniu.talk.publish.PublishedActivityRefrom.class);//发帖
            intent.putExtra(AppStr.idKey, 2);
            startActivity(intent);

            // onResume reads this flag after the publish screen closes to decide whether to reload
            // from page 1.
            App.offlineMode = true;//刚从发布页面过来
        }
    }

    /**
     * Only logs the login code. Logging in through this path does not reload the list.
     */
    private static void onLoginResult(Object data) {

        LogUtils.logMessage(TAG, "他登录的情况为" + UserInfoHelper.getInstance().getUserInfo().Code);
    }


    private void adjustStatusBarSign(View view) {

        // Resets to the first page, so a retry rebuilds the header and placeholder instead of
        // appending.
        pageIndex = 1;

        reload("row 115");
    }


    public static FragmentTalkTC newInstance(String title) {

        FragmentTalkTC pageFragment = new FragmentTalkTC();

        Bundle args = new Bundle();

        args.putString(AppStr.nameKey, title);

        pageFragment.setArguments(args);

        return pageFragment;

    }

    public static FragmentTalkTC newInstanceWithType(String title, int idTalkType) {

        FragmentTalkTC fragment = new FragmentTalkTC();

        Bundle args = new Bundle();

        args.putString(AppStr.nameKey, title);

        args.putInt(AppStr.idKey, idTalkType);

        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Set to -1 by onPause. onResume only acts while it is -1.
     */
    private int pauseState = 0;//暂停的状况 -1 onPause 打开另外的页面 1 发帖后重新加载

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logMessage(TAG, "125 onPause");
        pauseState = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logMessage(TAG, "onResume---- 153" + TAG);

        // Reloads from page 1 only when the fragment was paused, offlineMode is set, and
        // launchCount is one of these four values. Clearing offlineMode makes that reload happen
        // once. If launchCount matches none of the four, the flag stays set and the check repeats
        // on the next resume.
        if (pauseState == -1 && App.offlineMode) {
            if (App.launchCount == 103
                    || App.launchCount == 6
                    || App.launchCount == 13
                    || App.launchCount == 4) {//刚发帖子

                App.offlineMode = false;
                pauseState = 1;
                pageIndex = 1;
                requestPage();
            }


        }
        //刚从回复下来
        else if (pauseState == -1) {
            // Otherwise, after a pause, only the remembered row is refreshed. Clearing
            // selectedPosition stops it being refreshed again on a later resume.
            if (selectedPosition != -1) {

                adapter.refreshItemState(selectedPosition, selectedTalk);
                selectedPosition = -1;

            }
        }


        // Runs on every resume, including the first one, which comes before any response has
        // arrived.
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onRefresh() {
        // Clears the cached rows before resetting the page, so the read from offset 0 returns only
        // freshly saved posts.
        talkInfoDao.deleteByMidLogged(6, TAG);
        talkInfoDao.deleteByMidLogged(13, TAG);
        talkInfoDao.deleteByMidLogged(4, TAG);
        pageIndex = 1;
        reload("row 176");


    }

    @Override
    public void onLoadMore() {

        // Raised before the request. handleResponse lowers it again if the reply is empty, missing
        // or unparsable.
        pageIndex++;
        reload("row 182");
    }

    public void reload(String reloadTag) {
        LogUtils.logMessage(TAG, reloadTag + " pageIndex: " + pageIndex);

        requestPage();
    }

    public void requestPage() {

        // Asks for page pageIndex, fifteen posts per page.
        String body = GqlRequest.getTalkDataListQuery(103, 15, pageIndex);

        GqlQueryAsy.query(context, body, this::handleResponse);

    }

    private void handleResponse(String response) {
        try {

            // A null or zero-length reply goes to the else branch below. A reply without "data"
            // throws inside json.getJSONArray and is handled by the catch.
            if (null != response && response.length() > 0) {
                JSONObject json = JSON.parseObject(response).getJSONObject("data");

                final JSONArray talkJsonList = json.getJSONArray("talk_get_data_list");

                // A non-empty batch keeps load more enabled and closes the footer after one
                // second. An empty batch marks the end of the list.
                if (talkJsonList.size() > 0) {
                    recyclerView.setNoMore(false);
                    Handler handler = new Handler(Looper.myLooper());
                    handler.postDelayed(this::finishLoadMore, 1000);
                } else {
                    recyclerView.setNoMore(true);
                }

                errorLayout.setVisibility(View.GONE);
                recyclerView.completeRefresh();

                // 第一页时重建头部模块和占位项
                if (pageIndex == 1) {

                    // Runs for any first-page reply, even one with no posts. Page 1 therefore
                    // always restarts from the header plus the placeholder.
                    fillDefaultData();
                    adapter.notifyDataSetChanged();

                    firstNewIndex = 0;


                } else {
                    // For example, if the adapter reports 16 items, the DAO read starts at offset
                    // 15.
                    firstNewIndex = adapter.getItemCount() - 1;
                }


                // 将一个 JsonArray 转换为 Java Entity 对象数组
                for (int i = 0; i < talkJsonList.size(); i++) {


                    // Posts with a positive topOrder get talk type 6. The list is filled from the
                    // DAO read below, not from these parsed objects.
                    final TalkInfo talkInfo = JSON.toJavaObject(talkJsonList.getJSONObject(i), TalkInfo.class);

                    if (talkInfo.getTopOrder() > 0) {
                        talkInfo.setTalkType(6);
                    }

                    talkInfoDao.saveOrUpdate(talkInfo);
                }
                // Asks for as many rows as the batch held, starting at firstNewIndex. With fifteen
                // posts on page 1 that is rows 0 to 14.
                List<TalkInfo> tList = talkInfoDao.selectRecommendPage(firstNewIndex, talkJsonList.size());
                if (tList != null && tList.size() > 0) {
                    talkList.addAll(tList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty read undoes the increment from e(), so the next load-more asks for
                    // the same page again; page 1 stays page 1.
                    if (pageIndex > 1) pageIndex--;
                }
            } else {
                // A null or empty response also rolls back a later page number, so a failed
                // load-more can be retried; on page 1 the error view shows.
                recyclerView.completeRefresh();
                // This path never reaches the delayed finishLoadMore, so the footer is closed
                // here.
                recyclerView.completeLoadMore();
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    // The error view appears only when the first page fails. A failed later page
                    // just rolls the page number back.
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // In this branch the error view is never shown, even on page 1. Only the indicators
            // are closed and a later page number is rolled back.
            LogUtils.logMessage(TAG, "" + e.getMessage());
            recyclerView.completeRefresh();
            recyclerView.completeLoadMore();
            if (pageIndex > 1) pageIndex--;
        }

    }

    /**
     * Posted one second after a non-empty batch, so the load-more footer stays visible briefly.
     */
    private void finishLoadMore() {
        recyclerView.completeLoadMore();

    }


    /**
     * 填充头部彩种模块，并以一个空占位项重置列表
     */
    private void fillDefaultData() {
        // Rebuilds the three header modules from scratch on each call, adding them in the order
        // 大乐透, 排列3, 排列5.
        headModules.clear();
        TalkHeadModule daLeTou = new TalkHeadModule();
        daLeTou.setName("大乐透");
        daLeTou.setUrl("https://img2.lotterycdn.example/app/images/talk/04.png");
        daLeTou.setId(6);
        daLeTou.setBg(R.drawable.dlt_bg);

        TalkHeadModule paiLie3 = new TalkHeadModule();
        paiLie3.setName("排列3");
        paiLie3.setUrl("https://img2.lotterycdn.example/app/images/talk/05.png");
        paiLie3.setId(13);
        paiLie3.setBg(R.drawable.pl3_bg);

        TalkHeadModule paiLie5 = new TalkHeadModule();
        paiLie5.setName("排列5");
        paiLie5.setId(4);
        paiLie5.setBg(R.drawable.pl5_bg);
        paiLie5.setUrl("https://img2.lotterycdn.example/app/images/talk/06.png");

        headModules.add(daLeTou);
        headModules.add(paiLie3);
        headModules.add(paiLie5);

        talkList.clear();
        // A placeholder post of talk type 10 becomes the first entry of talkList, so fetched posts
        // are appended after it.
        TalkInfo empty = new TalkInfo();
        empty.setTalkType(10);
        talkList.add(empty);

    }

}
