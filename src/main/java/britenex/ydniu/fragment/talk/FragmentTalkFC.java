/*
 * Shows a paged talk feed in a SuperRecyclerView with pull-to-refresh and load-more. loadTalks
 * requests page pageIndex through GqlQueryAsy, and parseTalkList saves each returned TalkInfo with
 * TalkInfoDao, reads a page back with selectFeaturedPage and appends it to talkInfos, the list
 * given to the adapter. Page 1 first rebuilds the three head modules and a single header row of
 * talk type 10. Creation and refresh delete local rows for mids 5, 109 and 9, and an empty reply
 * or a parse failure rolls a later pageIndex back so the next load-more asks for the same page.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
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

public class FragmentTalkFC extends BaseFragment implements SuperRecyclerView.LoadingListener
{
    private static final String TAG = "FragmentTalkFC";
    String category;
    SuperRecyclerView talkRecycler;
    ImageView publishButton;
    protected Context context;
    LinearLayout errorLayout;
    TextView reconnectView;
    GDTalkFragmentAdapter adapter;
    private List<IHomeMode> homeModes = new ArrayList<>();
    /**
     * One-based page number. Load-more increments it; refresh, reconnect and some resumes reset it
     * to 1; a failed or empty later page decrements it.
     */
    private int pageIndex = 1;
    List<TalkInfo> talkInfos = new ArrayList<>();
    List<TalkHeadModule> headModules = new ArrayList<>();
    /**
     * -1 means nothing is pending. The adapter callback sets it, and the next resume after a pause
     * applies it.
     */
    int pendingPosition = -1;
    TalkInfo pendingInfo;
    /**
     * 0 at start, -1 after onPause, and 1 after a resume that reloaded the feed.
     */
    private int pauseState = 0;
    private TalkInfoDao talkInfoDao;
    boolean dataDeleted = false;
    /**
     * Row offset passed to selectFeaturedPage when reading saved talks back.
     */
    private int insertStart;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = View.inflate(getActivity(), R.layout.talk_module_layout2, null);
        context = getContext();
        talkInfoDao = new TalkInfoDao(context);

        // The same three mids that onRefresh deletes are cleared here before the first load.
        talkInfoDao.deleteByMidLogged(5, TAG);
        talkInfoDao.deleteByMidLogged(109, TAG);
        talkInfoDao.deleteByMidLogged(9, TAG);

        talkRecycler = (SuperRecyclerView) view.findViewById(R.id.talk_content_recycle1);
        errorLayout = (LinearLayout) view.findViewById(R.id.layout_net_error_connect);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Records which row changed and its data, so onResume can redraw just that row.
        adapter = new GDTalkFragmentAdapter(context, talkInfos, headModules, TAG, (position, info) -> {
            pendingPosition = position;
            pendingInfo = info;
        });
        
        // Registering this fragment routes pull-to-refresh to onRefresh and scrolling to the end
        // to onLoadMore.
        talkRecycler.setLoadingListener(this);
        talkRecycler.setLayoutManager(layoutManager);
        talkRecycler.setRefreshHeader(new SRVRefreshHeader(context));
        talkRecycler.setLoadMoreFootView(new SRVMoreFooter(context));
        talkRecycler.setRefreshEnabled(true);
        talkRecycler.setLoadMoreEnabled(true);
        talkRecycler.setAdapter(adapter);

        publishButton = (ImageView) view.findViewById(R.id.fragment_talk_publish);
        reconnectView = view.findViewById(R.id.net_error_connect);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(v -> onPublishClick(v));
        // The reconnect view resets to page 1 and reloads through refreshData.
        reconnectView.setOnClickListener(v -> adjustStatusBarSign(v));

        loadTalks();
        return view;
    }

    private void onPublishClick(View v)
    {
        if (!UserInfo.isLogin())
        {
            // A user who is not logged in gets the login flow instead; its callback only logs the
            // resulting user code.
            UMengOneLogin.getInstance().startLoginIntent(getContext(), (OnGetDataListener) data -> {
                logLoginState(data);
            });
        }
        else
        {
            Intent intent = new Intent(getContext(), PublishedActivityRefrom.class);
            intent.putExtra(AppStr.idKey, 1);
            startActivity(intent);
            // Setting App.offlineMode makes onResume reload page 1 after returning from
            // publishing.
            App.offlineMode = true;
        }
    }

    private static void logLoginState(Object data)
    {
        LogUtils.logMessage(TAG, "他登录的情况为" + UserInfoHelper.getInstance().getUserInfo().Code);
    }

    private void adjustStatusBarSign(View v)
    {
        pageIndex = 1;
        refreshData("row 111");
    }

    public static FragmentTalkFC newInstance(String name)
    {
        FragmentTalkFC newFragment = new FragmentTalkFC();
        Bundle bundle = new Bundle();
        bundle.putString(AppStr.nameKey, name);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public static FragmentTalkFC newInstanceWithType(String name, int mid)
    {
        FragmentTalkFC newFragment = new FragmentTalkFC();
        Bundle bundle = new Bundle();
        bundle.putString(AppStr.nameKey, name);
        bundle.putInt(AppStr.idKey, mid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtils.logMessage(TAG, "144 ");
        pauseState = -1;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtils.logMessage(TAG, "onResume---- 152" + TAG);
        // After a pause, a set offlineMode together with one of the four listed launchCount values
        // clears the flag and reloads page 1. If offlineMode is set but launchCount matches none
        // of them, nothing reloads and any pending row refresh is skipped as well.
        if (pauseState == -1 && App.offlineMode)
        {
            if (App.launchCount == 102 || App.launchCount == 5 || App.launchCount == 109 || App.launchCount == 9)
            {
                App.offlineMode = false;
                pauseState = 1;
                pageIndex = 1;
                loadTalks();
            }
        }
        else if (pauseState == -1)
        {
            // With no reload, the row saved by the adapter callback is refreshed and the pending
            // marker is cleared.
            if (pendingPosition != -1)
            {
                adapter.refreshItemState(pendingPosition, pendingInfo);
                pendingPosition = -1;
            }
        }
        // Runs on every resume, whichever branch was taken.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh()
    {
        // Page 1 is reloaded only after the local rows for the three mids are deleted.
        pageIndex = 1;
        dataDeleted = true;
        errorLayout.setVisibility(View.GONE);
        talkInfoDao.deleteByMidLogged(5, TAG);
        talkInfoDao.deleteByMidLogged(109, TAG);
        talkInfoDao.deleteByMidLogged(9, TAG);
        LogUtils.logMessage(TAG, "删除本地福彩数据");

        loadTalks();

    }

    @Override
    public void onLoadMore()
    {
        // The page moves forward before the request; parseTalkList steps it back if the page fails
        // or comes back empty.
        pageIndex++;
        loadTalks();
    }

    public void refreshData(String from)
    {
        LogUtils.logMessage(TAG, from + " pageIndex: " + pageIndex);
        loadTalks();
    }

    public void loadTalks()
    {
        // The query is built from the current pageIndex, so any reset or increment must happen
        // before this call.
        String query = GqlRequest.getTalkDataListQuery(102, 15, pageIndex);
        GqlQueryAsy.query(context, query, json -> {
            parseTalkList(json);
        });
    }

    private void parseTalkList(String json)
    {
        try
        {
            // A null or zero-length reply goes to the else branch below.
            if (json != null && json.length() > 0)
            {
                // 服务器返回的数据
                JSONObject jb = JSON.parseObject(json);
                JSONObject data = jb.getJSONObject("data");
                JSONArray talkArray = data.getJSONArray("talk_get_data_list");
                int talksize = talkArray.size();
                // loadmore
                if (talksize > 0)
                {
                    // A non-empty page keeps load-more enabled, and the footer is closed one
                    // second later on the calling thread's looper. An empty page marks the feed as
                    // having no more items.
                    talkRecycler.setNoMore(false);
                    new Handler(Looper.myLooper()).postDelayed(() -> finishLoading(), 1000);
                }
                else
                {
                    talkRecycler.setNoMore(true);
                }
                
                errorLayout.setVisibility(View.GONE);
                talkRecycler.completeRefresh();
               
                // Page 1 clears the list and re-adds the header row before new items arrive, and
                // reads back from offset 0. Later pages take their offset from the adapter's
                // current item count minus one.
                if (pageIndex == 1)
                {
                    initHeadModules();
                    adapter.notifyDataSetChanged();
                    insertStart = 0;
                }
                else
                {
                    insertStart = adapter.getItemCount() - 1;
                }

                for (int i = 0; i < talkArray.size(); i++)
                {
                    TalkInfo talkInfo = JSON.parseObject(talkArray.getString(i), TalkInfo.class);
                    // A talk with a positive top order is shown with talk type 6.
                    if (talkInfo.getTopOrder() > 0)
                    {
                        talkInfo.setTalkType(6);
                    }
                    LogUtils.logMessage(TAG, talkInfo.getFirstName() + "  " + talkInfo.getId() + "   " + talkInfo.getContent() + "  " + talkInfo.getUuid());
                    talkInfoDao.saveOrUpdate(talkInfo);
                }

                // The displayed rows come from the database read-back, not straight from the
                // reply, so the offset and count decide what is appended.
                List<TalkInfo> pageInfos = talkInfoDao.selectFeaturedPage(insertStart, talkArray.size());

                if (pageInfos != null && pageInfos.size() > 0)
                {
                    talkInfos.addAll(pageInfos);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // When nothing comes back from the database, the page number is rolled back as
                    // on failure.
                    if (pageIndex > 1) pageIndex--;
                    LogUtils.logMessage(TAG, " 141 null");
                }
            }
            else
            {
                // An empty or null reply also rolls a later page back and closes the loading
                // footer and the refresh header.
                if (pageIndex > 1) pageIndex--;
                talkRecycler.completeLoadMore();
                talkRecycler.completeRefresh();
                LogUtils.logMessage(TAG, "FragmentTalk2 模块：" + TAG + "158");
            }
        }
        catch (Exception e)
        {
            // A parse failure also closes the refresh header and the loading footer and rolls a
            // later page back.
            LogUtils.logMessage(TAG, "" + e.getMessage());
            talkRecycler.completeRefresh();
            talkRecycler.completeLoadMore();
            if (pageIndex > 1) pageIndex--;
        }
    }

    private void finishLoading()
    {
        // Called after the delay set when a page arrives, to close the load-more footer.
        talkRecycler.completeLoadMore();
    }

    /**
     * Builds three fixed head modules with ids 5, 109 and 9, the same mids deleted locally. It
     * then clears talkInfos and adds a single type-10 placeholder, so the header sits at index 0
     * ahead of every page.
     */
    private void initHeadModules()
    {
        headModules.clear();
        TalkHeadModule module1 = new TalkHeadModule();
        module1.setName("双色球");
        module1.setUrl("https://img2.site.example/app/images/talk/01.png");
        module1.setId(5);
        module1.setBg(R.drawable.ssq_bg);

        TalkHeadModule module2 = new TalkHeadModule();
        module2.setName("快乐8");
        module2.setUrl("https://img2.site.example/app/images/talk/02.png");
        module2.setId(109);
        module2.setBg(R.drawable.kl8_bg);

        TalkHeadModule module3 = new TalkHeadModule();
        module3.setName("福彩3D");
        module3.setUrl("https://img2.site.example/app/images/talk/03.png");
        module3.setId(9);
        module3.setBg(R.drawable.fc3d_bg);

        headModules.add(module1);
        headModules.add(module2);
        headModules.add(module3);

        talkInfos.clear();
        TalkInfo headTalk = new TalkInfo();
        headTalk.setTalkType(10);
        talkInfos.add(headTalk);
    }

}
