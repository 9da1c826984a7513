/*
 * Shows a paged, pull-to-refresh list of talk posts requested with the value 105, fifteen per
 * page, without any header rows. View creation, pull refresh, load more, a tap on the error view
 * and a qualifying resume all call requestPage, some of them through reload. handleResponse parses
 * the reply, stamps and saves each post through TalkInfoDao, and reads a page selected by parent
 * id back into talkList. The adapter shares talkList, so changing it is what redraws the list.
 * After publishing, onResume reloads from page 1 only when App.launchCount equals 105.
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

public class FragmentTalkZC
        extends BaseFragment

        implements SuperRecyclerView.LoadingListener {

    private static final String TAG = FragmentTalkZC.class.getSimpleName();
    ImageView publishButton;
    TextView errorConnectView;
    protected Context context;//上下文

    SuperRecyclerView recyclerView;

    GDTalkFragmentAdapter adapter;
    LinearLayout errorLayout;
    TextView errorText;
    TalkInfo selectedTalk;
    private TalkInfoDao talkInfoDao;

    /**
     * Offset for the DAO read. It is 0 on page 1; on later pages it equals the adapter's item
     * count.
     */
    private int firstNewIndex;

    private List<IHomeMode> homeModes = new ArrayList<>();
    /**
     * 1-based page number. Each decrement is guarded by pageIndex > 1.
     */
    private int pageIndex = 1;

    int talkGroupIndex;
    List<TalkInfo> talkList = new ArrayList<>();


    public FragmentTalkZC() {
    }

    /**
     * -1 means no row is remembered. rememberSelection sets it, and onResume consumes it.
     */
    int selectedPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.talk_module_layout2, null);


        context = getContext();

        talkInfoDao = new TalkInfoDao(context);
        // Deletes the cached rows under 105 before the first request. onRefresh and the
        // post-publish reload do the same.
        talkInfoDao.deleteByMidLogged(105, TAG);
        recyclerView = view.findViewById(R.id.talk_content_recycle1);
        errorLayout = view.findViewById(R.id.layout_net_error_connect);
        errorText = view.findViewById(R.id.error_tv);
        // 初始化 RecycleView

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The adapter keeps this same talkList instance and reports item taps through
        // rememberSelection.
        adapter = new GDTalkFragmentAdapter(context, talkList,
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


        // First load, sent with pageIndex 1.
        requestPage();


        return view;
    }

    //记住选择
    private void rememberSelection(int position, TalkInfo talkInfo) {

        selectedPosition = position;
        selectedTalk = talkInfo;
    }

    private void onPublishClick(View view) {


        if (!UserInfo.isLogin()) {

            // A user who is not logged in gets only the login flow. The callback logs and does not
            // reload.
            UMengOneLogin.getInstance().startLoginIntent(getContext(), FragmentTalkZC::onLoginResult);//登录
        } else {//去发表帖子
            Intent intent = new Intent(getContext(), britenex.ydniu.talk.publish.PublishedActivityRefrom.class);//发帖
            intent.putExtra(AppStr.idKey, 3);
            // Besides idKey 3, the publish screen receives the id 105 and the model name, so it
            // knows which module opened it.
            intent.putExtra("mId", 105);//告诉发布页面 我现在是哪个模块
            intent.putExtra(AppStr.modelNameKey, "足球");//告诉发布页面 我现在是哪个模块
            startActivity(intent);

            // onResume reads this flag after the publish screen closes.
            App.offlineMode = true;//刚从发布页面过来
        }
    }

    private static void onLoginResult(Object data) {

        LogUtils.logMessage(TAG, "他登录的情况为" + UserInfoHelper.getInstance().getUserInfo().Code);
    }


    private void adjustStatusBarSign(View view) {

        // Resets to page 1, so the retry replaces the list instead of appending to it.
        pageIndex = 1;

        reload("101 初始化");
    }


    public static FragmentTalkZC newInstance(String title) {

        FragmentTalkZC pageFragment = new FragmentTalkZC();

        Bundle args = new Bundle();

        args.putString(AppStr.nameKey, title);

        pageFragment.setArguments(args);

        return pageFragment;

    }

    public static FragmentTalkZC newInstanceWithType(String title, int idTalkType) {

        FragmentTalkZC fragment = new FragmentTalkZC();

        Bundle args = new Bundle();

        args.putString(AppStr.nameKey, title);

        args.putInt(AppStr.idKey, idTalkType);

        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Set to -1 by onPause. onResume acts only on -1 and sets it to 1 after a post-publish reload.
     */
    private int pauseState = 0;//暂停的状况 -1 onPause 打开另外的页面 1 发帖后重新加载

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logMessage(TAG, "125 onPause ");
        pauseState = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logMessage(TAG, "onResume---- 148" + TAG);

        // Reloads only after a pause with offlineMode set and launchCount equal to 105. Clearing
        // the flag limits this to one reload. Any other launchCount leaves the flag set for the
        // next resume.
        if (pauseState == -1 && App.offlineMode) {
            LogUtils.logMessage(TAG, "onResume---- 156" + TAG);
            if (App.launchCount == 105) {
                //提示刷新
                App.offlineMode = false;
                pauseState = 1;
                pageIndex = 1;
                // The cache is cleared before the request, so the read from offset 0 returns only
                // fresh rows.
                talkInfoDao.deleteByMidLogged(105, TAG);
                requestPage();
            }

        } else if (pauseState == -1) {
            // Otherwise, the remembered row gets its reply count refreshed once, and then the
            // selection is cleared.
            if (selectedPosition != -1) {//刚从回复下来
                LogUtils.logMessage(TAG, "onResume---- 148" + TAG + selectedPosition);
                adapter.refreshReplyCount(selectedPosition, selectedTalk);
                selectedPosition = -1;

            }

        }


        // Runs on every resume, including the first one.
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onRefresh() {
        // Resets the page and clears the cache before reloading.
        pageIndex = 1;
        talkInfoDao.deleteByMidLogged(105, TAG);
        reload("row 123");


    }

    @Override
    public void onLoadMore() {

        // Raised before the request. handleResponse undoes this if no rows come back or the
        // request fails.
        pageIndex++;
        reload("row 129");
    }

    public void reload(String reloadTag) {
        LogUtils.logMessage(TAG, reloadTag + " pageIndex: " + pageIndex);

        requestPage();
    }

    public void requestPage() {

        // Fifteen posts per page.
        String body = GqlRequest.getTalkDataListQuery(105, 15, pageIndex);

        // Passes 105 as parentMid, so saved posts are stamped and read back under that id.
        GqlQueryAsy.query(context, body, s -> handleResponse(105, s));

    }

    private void handleResponse(int parentMid, String response) {
        try {
            // A null or empty reply goes to the else branch. A reply missing "data" throws and is
            // handled in the catch.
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
                LogUtils.logMessage(TAG, "隐藏 缺省页面185");
                recyclerView.completeRefresh();

                // 第一页时清空旧数据
                if (pageIndex == 1) {
                    // Clears the old rows only when page 1 brings posts. An empty first page keeps
                    // what was shown before.
                    if (talkJsonList.size() > 0) {
                        talkList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    firstNewIndex = 0;


                } else {
                    // For example, with 30 items shown, the read starts at offset 30.
                    firstNewIndex = adapter.getItemCount();

                }


                // 将一个 JsonArray 转换为 Java Entity 对象数组
                for (int i = 0; i < talkJsonList.size(); i++) {

                    final TalkInfo talkInfo = JSON.toJavaObject(talkJsonList.getJSONObject(i), TalkInfo.class);
                    if (talkInfo.getTopOrder() > 0) {
                        talkInfo.setTalkType(6);
                    }
                    // Stamps the parent id so selectPageByMid can find these rows.
                    talkInfo.setParentMid(parentMid);
                    talkInfoDao.saveOrUpdate(talkInfo);
                }

                // Reads as many rows as the batch held from the rows stored under parentMid.
                List<TalkInfo> tList = talkInfoDao.selectPageByMid(parentMid, firstNewIndex, talkJsonList.size());
                if (tList != null && tList.size() > 0) {
                    talkList.addAll(tList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            } else {
                // Both indicators are closed here because the delayed close is never scheduled on
                // this path.
                recyclerView.completeRefresh();
                recyclerView.completeLoadMore();
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                LogUtils.logMessage(TAG, "FragmentTalk2 模块：" + TAG + "147");
            }
        } catch (Exception e) {
            // Any exception closes both indicators and rolls back a later page. The error view
            // stays hidden in this branch.
            LogUtils.logMessage(TAG, "" + e.getMessage());
            recyclerView.completeRefresh();
            recyclerView.completeLoadMore();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }

    }

    /**
     * Posted one second after a non-empty batch arrives.
     */
    private void finishLoadMore() {
        recyclerView.completeLoadMore();

    }


}
