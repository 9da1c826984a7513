/*
 * Shows one tab with the signed-in user's reply notices, paged and without duplicates, below a
 * header row. Becoming visible starts a GetTalkDataTask for page one, and the load-more footer
 * starts one for the next page. The background step fetches the page, merges its rows into
 * replyList and writes the raw result to jsonStr.txt in the app's files directory. The main-thread
 * step updates the footer and gives the list to the adapter. Scroll events go to the holder with
 * this tab's position, and adjustScroll lets the holder set this list's offset.
 */
package britenex.ydniu.talk.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Talk_Reply;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.talk.adapter.Talk_user_replyAdapter;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.FilesUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Talk_UserMsg extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

    private static final String positionKey = "position";
    private int position;
    /**
     * Static, so the rows are shared by every instance of this fragment and outlive any one of
     * them.
     */
    private static List<Talk_Reply> replyList = new ArrayList<Talk_Reply>();
    private Talk_user_replyAdapter adapter;
    private int pageIndex;
    /**
     * Kept on the fragment rather than the task, so a failed fetch leaves the previous page's
     * value in place.
     */
    private boolean hasMore;


    public static Fragment newInstance(int position) {
        Talk_UserMsg fragment = new Talk_UserMsg();
        Bundle bundle = new Bundle();
        bundle.putInt(positionKey, position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        if (isFragmentVisible_) {
            // Reloads page one each time the tab becomes visible.
            new GetTalkDataTask().executeOnExecutor(Executors.newCachedThreadPool(), "0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set by newInstance; without them getArguments returns null and this
        // line throws.
        position = getArguments().getInt(positionKey);
    }

    @BindView(R.id.swipeToLoadLayout)  SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)  ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View fragmentView = inflater.inflate(R.layout.fragment_list_publish, container, false);
        ButterKnife.bind(this,fragmentView);
        /**
         * 在这里我们使用ListView显示Item 填充内容
         */
        adapter=new Talk_user_replyAdapter(fragmentView.getContext());
        /**
         * 通过addHeaderView给ListView添加一个Header
         */
        View headerView = inflater.inflate(R.layout.view_header_talk, mListView,false);
        // The header occupies list position 0, which adjustScroll relies on when it selects
        // position 1.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(this.adapter);
        mListView.setDivider(null);
        // Load-more stays off until updateViews sees a full page of ten rows.
        swipeToLoadLayout.setOnLoadMoreListener(()-> loadNextPage() );
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        return fragmentView;
    }

    private void loadNextPage() {
        new GetTalkDataTask().executeOnExecutor(Executors.newCachedThreadPool(), "1");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached after the views are bound, so onScroll can forward events to the holder.
        mListView.setOnScrollListener(this);
    }

    /**
     * 调整高度
     */
    @Override
    public void adjustScroll(int headerOffset) {
        //当前不是顶部时return
        if (headerOffset == 0 && mListView.getFirstVisiblePosition() >= 1) {
            // Offset 0 with a data row already at the top means the list is past its header, so it
            // keeps its position.
            return;
        }
        // Puts the first row after the header headerOffset pixels below the list's top edge.
        mListView.setSelectionFromTop(1, headerOffset);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, this.position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }



    /**
     * Takes "0" to restart from page one or any other string for the next page, and returns
     * "success" or an empty string.
     */
    private class GetTalkDataTask extends AsyncTask<String,String,String>
    {
        protected String doInBackground(String... p)
        {
            return fetchReplies(p);
        }

        protected void onPostExecute(String result)
        {
            updateViews(result);
        }
        protected String fetchReplies(String... p){
            // "0" restarts at page 1, and anything else advances one page. A failed later page
            // steps the index back, so the next load-more asks for it again.
            if ("0".equals(p[0])) {
                pageIndex = 1;
            }else{
                pageIndex++;
            }
            try {

                // Notices are fetched for the current user's id and the current page.
                AppCall appCall = Talk.getNoticesNew(UserInfoHelper.getInstance().getUserInfo().Id,pageIndex);

                if (appCall != null && "".equals(appCall.Error))
                {
                    // Old rows are cleared only after a successful first page, so a failed reload
                    // leaves the earlier rows on screen.
                    if(pageIndex == 1){
                        replyList.clear();
                    }
                    String json = JSON.toJSONString(appCall.Result);
                    // The raw result is written to jsonStr.txt in the app's files directory for
                    // every successful page, before it is parsed.
                    FilesUtils.writeText(new File(SoftApplication.getAppContext().getFilesDir(), "jsonStr.txt").getPath(), json);
                    JSONObject obj = new JSONObject(json);
                    JSONArray arr  = obj.getJSONArray("Rows");
                    // Ten or more rows keep load-more on; for example, eight rows turn it off.
                    hasMore = arr.length() < 10 ? false : true;
                    for (int i = 0; i < arr.length(); i++)
                    {
                        boolean isRepeat = false;
                        Talk_Reply reply = JSON.parseObject(arr.getString(i), Talk_Reply.class);
                        for (Talk_Reply item : replyList) {
                            // A row is skipped if an existing row has the same id or matches it in
                            // every field isSameReply compares, so a page that repeats a row from
                            // an earlier page adds it only once.
                            if(reply.getId() == item.getId() || isSameReply(reply, item)){
                                isRepeat = true;
                                break;
                            }
                        }
                       if(!isRepeat)
                            replyList.add(reply);
                    }
                    return "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!"0".equals(p[0])) {
                pageIndex--;
            }
            return "";
        }
        /**
         * Stops the footer's spinner and sets load-more from hasMore, which keeps its old value
         * after a failure; the adapter gets the list only on success.
         */
        protected void updateViews(String result){
            super.onPostExecute(result);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
            if (!"".equals(result))
            {
                adapter.setReplies(replyList);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Compares eight fields; a null argument gives false, and a null field makes its equals call
     * throw, which is caught, so the replies count as different.
     */
    public boolean isSameReply(Talk_Reply reply1, Talk_Reply reply2){
        boolean isSame = false;
        if(reply1 != null && reply2 != null){
            try {
                if(reply1.getInitTime().equals(reply2.getInitTime()) &&
                        reply1.getTalkContent().equals(reply2.getTalkContent()) &&
                        reply1.getMsgContent().equals(reply2.getMsgContent()) &&
                        reply1.getMsgUserName().equals(reply2.getMsgUserName()) &&
                        reply1.getSenderUserId() == reply2.getSenderUserId() &&
                        reply1.getSendUserFaceCode().equals(reply2.getSendUserFaceCode()) &&
                        reply1.getSenderUserName().equals(reply2.getSenderUserName()) &&
                        reply1.getSenderMsgContent().equals(reply2.getSenderMsgContent()))
                    isSame = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSame;
    }
}
