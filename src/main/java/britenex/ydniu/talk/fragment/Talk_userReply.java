/*
 * Shows paged reply data for one tab as talk rows. Each time the tab becomes visible, a
 * GetReplyTask reloads page 1, and a load-more gesture fetches the next page. The task requests 10
 * entries for the keyword and reads reply rows and their talks from the response. It combines them
 * with TalkReply.getListInfo into TalkInfo rows, and on the UI thread clears or extends the talks
 * list before handing it to the adapter. Load-more is enabled only when the last response held 10
 * or more talks. All tasks share the page counter and the list and run one at a time on
 * AsyncTask.SERIAL_EXECUTOR.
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
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Https;
import britenex.ydniu.talk.adapter.TalkCenterAdapter;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Talk_userReply extends ScrollTabHolderFragment  implements AbsListView.OnScrollListener
{
    private static final String POSITION_KEY = "position";
    private static final String KEYWORD_KEY = "keyword";
    /**
     * Rows of this instance.
     */
    private List<TalkInfo> talks=new ArrayList<>();
    /**
     * Keyword of this instance, set by newInstance and restored from the arguments in onCreate.
     */
    private String keyword="";
    /**
     * Root view from onCreateView; its context is used for the adapter.
     */
    private  View rootView;
    private int position;
    /**
     * Header height in pixels from "param1". It is 0 when the two-argument newInstance was used,
     * which leaves the layout's height.
     */
    public int headerHeight;
    private TalkCenterAdapter adapter;

    /**
     * 分页页码
     */
    private int page;

    @BindView(R.id.swipe_target)
    ListView mListView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    public static Fragment newInstance( int position,String keyword_key) {
        Talk_userReply fragment = new Talk_userReply();
        fragment.keyword=keyword_key;
        Bundle args = new Bundle();

        args.putInt(POSITION_KEY, position);
        args.putString(KEYWORD_KEY, keyword_key);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores movableHeight under "param1" for onCreate; for example, 240 makes the header 240
     * pixels tall.
     */
    public static Fragment newInstance( int position,String keyword_key,int movableHeight) {

        Talk_userReply fragment = new Talk_userReply();
        fragment.keyword=keyword_key;
        Bundle args = new Bundle();
        args.putInt("param1", movableHeight);
        args.putInt(POSITION_KEY, position);
        args.putString(KEYWORD_KEY, keyword_key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Refreshes from page 1 ("0") each time the tab becomes visible, queued behind any
            // running load.
            new GetReplyTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"0");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them this call fails.
        position = getArguments().getInt(POSITION_KEY);
        headerHeight = getArguments().getInt("param1");
        keyword = getArguments().getString(KEYWORD_KEY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_publish, null);
        ButterKnife.bind(this,rootView);

        adapter = new TalkCenterAdapter(rootView.getContext());

        // Inflated against mListView without attaching, so its layout params exist for the height
        // change below.
        View  headerView = inflater.inflate(R.layout.view_header_talk, mListView,false);

        if(headerHeight!=0) {
            headerView.getLayoutParams().height = headerHeight;
            headerView.requestLayout();
        }
        // Added before setAdapter, so the header is position 0 and the first row is position 1.
        mListView.addHeaderView(  headerView );

        mListView.setAdapter(adapter);
        mListView.setDivider(null);


        // Both gestures start off; showResult turns load-more on when hasMore is true.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes "1" so that loadReplies moves to the next page.
                new GetReplyTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"1");
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Offset 0 with the header already out of view leaves the list in place; otherwise the
        // first data row is placed scrollHeight pixels from the top.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Forwards only when a holder is set, adding this tab's position.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * hasMore, first and rows carry one load's outcome to the UI thread. hasMore starts false, so
     * any load that does not parse a page disables load-more.
     */
    class GetReplyTask extends AsyncTask<String, Integer, String> {
        boolean hasMore;
        boolean first;
        List<TalkInfo> rows;


        @Override
        protected String doInBackground(String... params) {
            return loadReplies(params);
        }
        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected  void showResult(String result){
            super.onPostExecute(result);

            // Spinners are stopped and load-more is set before the rows change, whatever the
            // outcome.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);


            // result is "" only when an exception was caught, which leaves the list as it was;
            // "101", a count or a server error all go through this update.
            if(!"".equals(result)){
                if(first){
                    talks.clear();
                }
                if(rows!=null){
                    talks.addAll(rows);
                }
                adapter.setTalks(talks);
            }


        }


        /**
         * Background step. Returns "101" for an empty response, and "" when an exception is
         * caught, for example a missing key, which org.json getJSONObject reports by throwing.
         * Otherwise it returns the size of talks as text, read before showResult adds the new
         * rows.
         */
        protected String loadReplies(String... params) {
            try {

                if("0".equals(params[0])){
                    //刷新
                    page=1;
                }else{
                    // page advances before the request, whatever the outcome.
                    page++;
                }
                // Asks for 10 entries of this page for the keyword.
                String result= Https.postGraphql(getContext(),GqlRequest.getUncheckTalkReplyQuery(10, page,keyword),false);


                // Cleared when the result is shown, so a failed refresh still empties page 1's old rows.
                first=(page==1);
                if (!TextUtils.isEmptyOrNull(result)) {

                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.getJSONObject("data").getJSONObject("talk_get_reply_uncheck");
                    // A non-empty Error is shown as a toast and leaves rows null and hasMore
                    // false.
                    String error = data.getString("Error");
                    if (TextUtils.isEmptyOrNull(error)) {
                        JSONArray array = data.getJSONObject("Result").getJSONArray("Rows");
                        List<TalkReply> list =   JSON.parseArray(array.toString(),TalkReply.class);

                        // Talks are read from the same Result object as Rows, and both lists go to
                        // TalkReply.getListInfo to build the rows shown.
                        JSONArray talkArray = data.getJSONObject("Result").getJSONArray("Talks");
                        List<TalkInfo> listTalk = JSON.parseArray(talkArray.toString(), TalkInfo.class);

                        rows = TalkReply.getListInfo(listTalk,list);

                        // The page is judged by the number of talks, not reply rows: 10 or more
                        // keep load-more on, while, for example, 6 talks turn it off.
                        if (listTalk.size() < 10) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                    } else {
                        ToastyUtil.showPlainToastOnUi(getContext(),error);
                    }
                } else {
                    return "101";
                }
                return "" + talks.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
