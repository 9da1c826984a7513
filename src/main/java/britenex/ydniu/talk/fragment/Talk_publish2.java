/*
 * Shows a paged list of talks for one tab in the same way as Talk_publish, except that the header
 * keeps its layout height and nothing is logged. A GetTalkDataTask reloads page 1 each time the
 * tab becomes visible and fetches the next page on a load-more gesture, requesting 10 rows for the
 * fragment's keyword. The background step parses the response into task fields. The UI-thread step
 * then clears or extends the shared talks list, passes it to the adapter, and turns load-more on
 * only after a full page. All tasks share the page counter and run one at a time on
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
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Https;
import britenex.ydniu.talk.adapter.TalkCenterAdapter;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class Talk_publish2 extends ScrollTabHolderFragment  implements AbsListView.OnScrollListener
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
    @BindView(R.id.swipe_target)
    ListView mListView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Index of this tab, passed with each forwarded scroll event.
     */
    private int position;

    /**
     * 分页页码
     */
    private int page;
    private TalkCenterAdapter adapter;

    private  boolean loading;

    /**
     * Sets position and keyword in the arguments, which onCreate requires; unlike Talk_publish,
     * there is no header height argument.
     */
    public static Fragment newInstance( int position,String keyword_key) {
        Talk_publish2 fragment = new Talk_publish2();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        fragment.keyword=keyword_key;
        args.putString(KEYWORD_KEY, keyword_key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Refreshes from page 1 whenever the tab becomes visible; loads run one after another.
            new GetTalkDataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails when the fragment has no arguments, so it must be made with newInstance.
        position = getArguments().getInt(POSITION_KEY);
        keyword = getArguments().getString(KEYWORD_KEY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_publish, null);
        ButterKnife.bind(this,rootView);
        // Inflated with mListView as parent but not attached, which gives it list-view layout
        // params; it becomes list position 0.
        View  headerView = inflater.inflate(R.layout.view_header_talk, mListView,false);

        adapter = new TalkCenterAdapter(getContext());
        mListView.addHeaderView(  headerView );
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        // Load-more stays off until showResult sees a page of at least 10 rows.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);



        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more passes "1", so loadTalks advances page instead of resetting it.
                new GetTalkDataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"1");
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
        // With offset 0 and the header already scrolled out, the list is left alone. Otherwise the
        // first talk row, position 1 after the header, is placed scrollHeight pixels from the top.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Forwards only when a holder is set, tagging the event with this tab's position.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }



    /**
     * Task fields carry one load's outcome from doInBackground to onPostExecute; a new task is
     * made for each load, so they start empty.
     */
    class GetTalkDataTask extends AsyncTask<String, Integer, String> {
        Integer count;
        boolean first;
        List<TalkInfo> rows;
        @Override
        protected String doInBackground(String... params) {
            return loadTalks(params);
        }
        @Override
        protected void onPostExecute(String result) {
            showResult(result);

        }

        /**
         * On the UI thread, a non-empty result replaces the rows on page 1 and appends them on
         * later pages. For "101" on page 1, rows stays null and the list ends up empty, while ""
         * leaves the list unchanged.
         */
        protected  void showResult(String result){
            super.onPostExecute(result);
            if(result!=null&&!"".equals(result)){
                if(first){
                    talks.clear();
                }
                if(rows!=null){
                    talks.addAll(rows);
                }
                adapter.setTalks(talks);
            }


            // 加载完后调用该方法
            swipeToLoadLayout.setLoadingMore(false);


            // count stays 0 on an empty or failed response, which turns load-more off; 10 or more
            // rows turn it on for the next page.
            if (count < 10) {
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
        }

        /**
         * Background step that sets page, fetches and parses. Returns "101" for an empty response,
         * the parsed row count as text on success, and "" when an exception is caught, such as a
         * missing data.talk_get_data_uncheck.Rows path.
         */
        protected String loadTalks(String... params) {
            try {
                loading=true;
                if("0".equals(params[0])){
                    //刷新
                    page=1;
                }else{
                    // page advances before the request and is not rolled back if the request
                    // fails.
                    page++;
                }
                // Reset so that showResult reads 0 unless parsing finishes.
                count=0;

                // Requests 10 rows of this page for the keyword; 10 is also the load-more
                // threshold in showResult.
                String result= Https.postGraphql(getContext(),GqlRequest.getUncheckTalkDataQuery(10, page,keyword),false);
                // Clearing when the result is shown keeps old rows visible while the request runs.
                first=(page==1);
                if (!TextUtils.isEmptyOrNull(result)) {

                    JSONObject json = JSON.parseObject(result);
                    JSONArray array = json.getJSONObject("data").getJSONObject("talk_get_data_uncheck").getJSONArray("Rows");

                    // The Rows array is serialized again so that fastjson can map its elements to
                    // TalkInfo objects.
                    List<TalkInfo> list = JSON.parseArray(array.toString(),TalkInfo.class);
                    rows = list;
                    count = list.size();
                } else {
                    return "101";
                }

                return ""+ rows.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

}
