/*
 * Shows a paged list of one user's unchecked talk replies inside a tab that reports its scrolling
 * to a shared holder. Every load goes through GetReplyTask on the serial executor. Its background
 * step moves pageIndex, posts a GraphQL query for ten items and parses replies and talks into
 * rows; its UI step merges those rows into talkInfos and hands the list to the adapter. Loads
 * start when the view is created while visible, whenever the tab becomes visible again, and on the
 * load-more gesture. Load-more stays enabled only while the last page returned ten talks.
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

/**
 * Fragment listing one user's unchecked talk replies, ten per page, fed by GetReplyTask.
 */
public class Talk_userReply2 extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

    private static final String ARG_POSITION = "position";
    private static final String ARG_USER_ID = "userId";
    /**
     * One-based page last requested. It is written on the background thread, and the serial
     * executor keeps tasks from changing it at the same time.
     */
    private int pageIndex;
    private TalkCenterAdapter adapter;
    @BindView(R.id.swipe_target)
    ListView mListView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Rows from all pages loaded so far; the same list instance is handed to the adapter after
     * each load.
     */
    private List<TalkInfo> talkInfos = new ArrayList<>();
    private View rootView;

    private String userId = "";

    /**
     * Tab index read from the arguments and passed back to scrollTabHolder with each scroll event.
     */
    private int position;

    /**
     * The user id is kept in the arguments as well, so it survives the fragment being recreated
     * from its Bundle.
     */
    public static Fragment newInstance(int position, String uid) {
        Talk_userReply2 f = new Talk_userReply2();
        f.userId = uid;
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_USER_ID, uid);
        f.setArguments(b);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the first page is reloaded, which resets pageIndex to
        // 1 and clears the list.
        if (isVisibleToUser && rootView != null) {
            GetReplyTask task = new GetReplyTask();
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments set by newInstance; a fragment made any other way has no Bundle
        // here.
        position = getArguments().getInt(ARG_POSITION);
        userId = getArguments().getString(ARG_USER_ID, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_publish, null);
        ButterKnife.bind(this, rootView);
        adapter = new TalkCenterAdapter(rootView.getContext());

        // The header sits at list position 0, which is why adjustScroll selects position 1 for
        // the first real row.
        View header = inflater.inflate(R.layout.view_header_talk, mListView, false);
        mListView.addHeaderView(header);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        // Load-more starts off and is switched on by finishLoading only once a page reports more
        // data.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                GetReplyTask task = new GetReplyTask();
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "1");
            }
        });
        // setUserVisibleHint can run before rootView exists and then loads nothing, so the tab
        // that is already visible starts its first load here.
        if (getUserVisibleHint()) {
            GetReplyTask task = new GetReplyTask();
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // A zero height with the header already scrolled away leaves the list where it is.
        // Otherwise the first real row is placed scrollHeight pixels from the top, so 200 puts it
        // 200px down.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollTabHolder comes from ScrollTabHolderFragment and may be unset, in which case
        // scroll events are dropped.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
        }
    }

    /**
     * The argument "0" restarts at page one and any other value asks for the next page. hasMore,
     * first and rows hold one run's results for finishLoading, and each task is used once, so they
     * start false or null.
     */
    class GetReplyTask extends AsyncTask<String, String, String> {
        private boolean hasMore;
        private boolean first;
        private List<TalkInfo> rows;

        @Override
        protected String doInBackground(String... params) {
            return fetchReplies(params);
        }


        @Override
        protected void onPostExecute(String s) {
            finishLoading(s);
        }


        protected String fetchReplies(String... params) {
            try {
                String referType = params[0];
                // For example, "1" sent while pageIndex is 2 requests page 3.
                if ("0".equals(referType)) {
                    pageIndex = 1;
                } else {
                    pageIndex++;
                }

                // The page size of 10 must match the count checked for hasMore below.
                String gqlStr = GqlRequest.getUncheckTalkReplyQuery(10, pageIndex, userId);
                String response = Https.postGraphql(getContext(), gqlStr, false);
                // The list is cleared only once the first-page result is shown, so it is emptied
                // even when that response is empty.
                first = (pageIndex == 1);

                if (!TextUtils.isEmptyOrNull(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONObject resultObject = dataObject.getJSONObject("talk_get_reply_uncheck");
                    String errorStr = resultObject.getString("Error");
                    // On an error string the message is toasted and rows stays null, so the list
                    // is redrawn unchanged and load-more stays off.
                    if (TextUtils.isEmptyOrNull(errorStr)) {
                        JSONArray replyObjArray = resultObject.getJSONObject("Result").getJSONArray("Rows");
                        List<TalkReply> replies = JSON.parseArray(replyObjArray.toString(), TalkReply.class);

                        JSONArray talkObjArray = resultObject.getJSONObject("Result").getJSONArray("Talks");
                        List<TalkInfo> talks = JSON.parseArray(talkObjArray.toString(), TalkInfo.class);

                        rows = TalkReply.getListInfo(talks, replies);

                        // The decision uses the talk count, not the reply count: 7 talks on a page
                        // disables load-more, while exactly 10 enables another request.
                        if (talks.size() < 10) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                    } else {
                        ToastyUtil.showPlainToastOnUi(getContext(), errorStr);
                    }
                    // Only the emptiness of this string matters to finishLoading; the count is
                    // taken before the new rows are merged.
                    return talkInfos.size() + "";
                } else {
                    return "101";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when parsing throws, before hasMore is set, so the empty result skips
            // the list update and leaves load-more off.
            return "";
        }


        protected void finishLoading(String s) {
            super.onPostExecute(s);
            // Both indicators are stopped whatever the outcome, so a failed load does not leave a
            // spinner running.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
            if (!"".equals(s)) {
                if (first) {
                    talkInfos.clear();
                }
                if (rows != null) {
                    talkInfos.addAll(rows);
                }
                adapter.setTalks(talkInfos);
            }
        }
    }
}
