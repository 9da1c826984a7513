/*
 * Shows a paged, pull-to-refresh list of talk posts requested with the value 101, ten per page,
 * without any header rows. View creation, pull refresh, load more and a tap on the error view all
 * go through reload and then requestPage. handleResponse parses the reply, stamps each post with
 * the parent id, saves it through TalkInfoDao, and reads a filtered page back before appending it
 * to talkList. The adapter shares talkList, so redraws follow changes to that list. After a pause,
 * onResume only refreshes the row that was last selected. It never reloads after publishing,
 * because it does not read App.offlineMode.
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

public class FragmentTalkTJ
        extends BaseFragment

        implements SuperRecyclerView.LoadingListener {

    private static final String TAG = FragmentTalkTJ.class.getSimpleName();//每个模块的 TAG
    ImageView publishButton;
    TextView errorConnectView;
    protected Context context;//上下文

    SuperRecyclerView recyclerView;

    GDTalkFragmentAdapter adapter;
    LinearLayout errorLayout;
    private TalkInfoDao talkInfoDao;


    TalkInfo selectedTalk;

    private int firstNewIndex;

    /**
     * 1-based page number. Each decrement is guarded by pageIndex > 1, so it stays at 1 or above.
     */
    private int pageIndex = 1;

    int talkGroupIndex;
    String talkGroupName;
    List<TalkInfo> talkList = new ArrayList<>();


    public FragmentTalkTJ() {
    }

    /**
     * -1 means no row is remembered. The adapter callback sets it and onResume clears it.
     */
    int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.talk_module_layout2, null);

        // Any exception thrown while building the view is only logged. The first reload below
        // still runs afterwards.
        try {
            context = getContext();

            talkInfoDao = new TalkInfoDao(context);
            // Deletes the cached rows under parent id 101 before the first request.
            talkInfoDao.deleteByParentMidLogged(101, TAG);
            recyclerView = view.findViewById(R.id.talk_content_recycle1);
            errorLayout = view.findViewById(R.id.layout_net_error_connect);
            // 初始化 RecycleView

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


            // Unlike the header variant, this adapter gets only the post list and uses the
            // activity as its context.
            adapter = new GDTalkFragmentAdapter(getActivity(), talkList,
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

        } catch (Exception e) {
            LogUtils.logMessage(TAG, "100 " + e.getMessage());
        }

        // First request, sent with pageIndex 1.
        reload("113 初始化");
        return view;
    }

    //记住选择
    private void rememberSelection(int position, TalkInfo talkInfo) {

        selectedPosition = position;
        selectedTalk = talkInfo;
    }

    private void onPublishClick(View view) {


        if (!UserInfo.isLogin()) {

            UMengOneLogin.getInstance().startLoginIntent(getContext(), FragmentTalkTJ::onLoginResult);//登录
        } else {//去发表帖子
            Intent intent = new Intent(getContext(), PublishedActivityRefrom.class);//发帖
            // The publish screen receives idKey 0 from this list.
            intent.putExtra(AppStr.idKey, 0);
            startActivity(intent);

            // This fragment's own onResume does not check this flag.
            App.offlineMode = true;//刚从发布页面过来
        }
    }

    private static void onLoginResult(Object data) {

        LogUtils.logMessage(TAG, "他登录的情况为" + UserInfoHelper.getInstance().getUserInfo().Code);
    }


    private void adjustStatusBarSign(View view) {

        pageIndex = 1;

        reload("101 初始化");
    }


    public static FragmentTalkTJ newInstance(String title) {

        FragmentTalkTJ pageFragment = new FragmentTalkTJ();

        Bundle args = new Bundle();

        args.putString(AppStr.nameKey, title);

        pageFragment.setArguments(args);

        return pageFragment;

    }

    public static FragmentTalkTJ newInstanceWithType(String title, int idTalkType) {

        FragmentTalkTJ fragment = new FragmentTalkTJ();

        Bundle args = new Bundle();

        args.putString(AppStr.nameKey, title);

        args.putInt(AppStr.idKey, idTalkType);

        fragment.setArguments(args);

        return fragment;

    }

    private int pauseState = 0;//暂停的状况 -1 onPause 打开另外的页面

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logMessage(TAG, "125  onPause ");
        pauseState = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row chosen before the pause gets only its reply count refreshed. The selection is
        // then cleared, so that happens once.
        if (pauseState == -1) {
            if (selectedPosition != -1) {//刚从回复下来
                adapter.refreshReplyCount(selectedPosition, selectedTalk);
                selectedPosition = -1;
                LogUtils.logMessage(TAG, "onResume---- 148" + TAG);
            }
        }


        // Redraws on every resume, whether or not a row was refreshed.
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onRefresh() {//swipeRefresh

        // Resets the page before clearing the cache. Both steps finish before the request goes
        // out.
        pageIndex = 1;
        talkInfoDao.deleteByParentMidLogged(101, TAG);
        reload("row 176");


    }

    @Override
    public void onLoadMore() {

        // Raised before the request. An empty or failed reply lowers it again.
        pageIndex++;
        reload("row 182");
    }

    public void reload(String reloadTag) {
        LogUtils.logMessage(TAG, "FragmentTalk2" + reloadTag + " pageIndex: " + pageIndex + "模块: " + TAG);

        requestPage();
    }

    public void requestPage() {
        // Ten posts per page.
        String body = GqlRequest.getTalkDataListQuery(101, 10, pageIndex);

        // Binds 101 as the parentMid for this reply, so the handler stamps and filters by that
        // value.
        new GqlQueryAsy(context, body, response -> handleResponse(101, response));


    }

    private void handleResponse(int parentMid, String response) {
        try {
            // A null or empty reply takes the else branch. A reply without "data" throws and ends
            // in the catch.
            if (null != response && response.length() > 0) {
                JSONObject json = JSON.parseObject(response).getJSONObject("data");

                final JSONArray talkJsonList = json.getJSONArray("talk_get_data_list");


                // A non-empty batch closes the footer after one second. An empty batch marks the
                // end of the list.
                if (talkJsonList.size() > 0) {
                    recyclerView.setNoMore(false);
                    Handler handler = new Handler(Looper.myLooper());
                    handler.postDelayed(this::finishLoadMore, 1000);
                } else {
                    recyclerView.setNoMore(true);
                }


                errorLayout.setVisibility(View.GONE);
                recyclerView.completeRefresh();

                // 第一页时清空旧数据
                if (pageIndex == 1) {

                    firstNewIndex = 0;
                    // The old list is cleared only when page 1 brings posts. An empty first page
                    // leaves the earlier rows on screen.
                    if (talkJsonList.size() > 0) {
                        talkList.clear();
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    // For example, with 20 items already shown, the DAO read starts at offset 20.
                    firstNewIndex = adapter.getItemCount();

                }


                // Collects this batch, which is handed to the DAO's filtered read together with
                // the offset.
                List<TalkInfo> talks = new ArrayList<>();

                // 将一个 JsonArray 转换为 Java Entity 对象数组
                for (int i = 0; i < talkJsonList.size(); i++) {

                    final TalkInfo talkInfo = JSON.toJavaObject(talkJsonList.getJSONObject(i), TalkInfo.class);
                    if (talkInfo.getTopOrder() > 0) {
                        talkInfo.setTalkType(6);
                    }
                    // Stamps the parent id so the DAO can select the saved rows by it.
                    talkInfo.setParentMid(parentMid);
                    talks.add(talkInfo);
                    talkInfoDao.saveOrUpdate(talkInfo);
                }

                // Reads as many rows as the batch held, starting at firstNewIndex. A null or empty
                // result rolls back a later page.
                List<TalkInfo> tList = talkInfoDao.selectFilteredPage(parentMid, firstNewIndex, talkJsonList.size(), talks);
                if (tList != null && tList.size() > 0) {
                    talkList.addAll(tList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageIndex > 1) pageIndex--;
                    LogUtils.logMessage(TAG, "刷新。。。。。。。。。null");
                }
            } else {
                // This path skips the delayed close, so both indicators are closed directly. The
                // error view appears only on page 1.
                recyclerView.completeLoadMore();
                recyclerView.completeRefresh();
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                LogUtils.logMessage(TAG, "FragmentTalk2 模块：" + TAG + "   217-访问数据异常");
            }
        } catch (Exception e) {
            // A parse or DAO exception closes both indicators and rolls back a later page. On page
            // 1 the error view is not shown.
            LogUtils.logMessage(TAG, "148   " + e.getMessage());
            recyclerView.completeRefresh();
            recyclerView.completeLoadMore();
            if (pageIndex > 1) pageIndex--;
        }
    }

    /**
     * Runs one second after a non-empty batch.
     */
    private void finishLoadMore() {
        recyclerView.completeLoadMore();

    }


}
