/*
 * Shows a paged list of talks for one tab. Each time the tab becomes visible, a GetTalkDataTask
 * reloads page 1, and a load-more gesture fetches the next page once a full page has arrived. The
 * task requests 10 rows for the fragment's keyword on a background thread, then on the UI thread
 * replaces or extends the talks list and hands it to the adapter. All tasks share the page counter
 * and the list, and AsyncTask.SERIAL_EXECUTOR runs their background steps one at a time. The list
 * view carries a header at position 0, whose height may come from the arguments, and scroll events
 * are passed to the tab holder with this tab's position.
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
import com.britenex.common.utils.LogUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class Talk_publish extends ScrollTabHolderFragment  implements AbsListView.OnScrollListener
{
    public static final String TAG=Talk_publish.class.getSimpleName();
    private static final String POSITION_KEY = "position";
    private static final String KEYWORD_KEY = "keyword";

    /**
     * Index of this tab, read from the arguments and passed along with every forwarded scroll
     * event.
     */
    private int position;
    /**
     * Height in pixels for the list header, read from the "param1" argument. It is 0 when that
     * argument is absent, as with the two-argument newInstance, and then the layout's own height
     * is kept.
     */
    public int headerHeight;
    /**
     * Rows shown by this instance; changed only on the UI thread.
     */
    private List<TalkInfo> talks=new ArrayList<>();
    /**
     * Keyword of this instance, set by newInstance and restored from the arguments in onCreate.
     */
    private String keyword="";
    private TalkCenterAdapter adapter;


    @BindView(R.id.swipe_target)
    ListView mListView;

    /**
     * 分页页码
     */
    private int page;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private  boolean loading;

    /**
     * The keyword is kept in the arguments as well, so it survives the fragment being recreated
     * from its Bundle.
     */
    public static Fragment newInstance( int position,String keyword_key) {
        Talk_publish fragment = new Talk_publish();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        fragment.keyword=keyword_key;
        args.putString(KEYWORD_KEY, keyword_key);

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the two-argument form, but it also stores movableHeight under "param1", which
     * onCreate reads into headerHeight; for example, 300 makes the header 300 pixels tall.
     */
    public static Fragment newInstance( int position,String keyword_key,int movableHeight) {
        Talk_publish fragment = new Talk_publish();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        args.putInt("param1", movableHeight);
        fragment.keyword=keyword_key;
        args.putString(KEYWORD_KEY, keyword_key);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Each time the tab becomes visible, a refresh ("0") restarts at page 1; loads run
            // one after another.
            new GetTalkDataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment created without them fails here.
        position = getArguments().getInt(POSITION_KEY);
        headerHeight = getArguments().getInt("param1");
        keyword = getArguments().getString(KEYWORD_KEY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_publish, null);
        ButterKnife.bind(this,rootView);
        // Inflated against mListView without attaching, so it gets list-view layout params that
        // the height change below can edit.
        View  headerView = inflater.inflate(R.layout.view_header_talk, mListView,false);

        if(headerHeight!=0) {
            headerView.getLayoutParams().height = headerHeight;
            headerView.requestLayout();
        }
        adapter = new TalkCenterAdapter(getContext());
        // The header takes list position 0, so the first talk is position 1, which adjustScroll
        // selects.
        mListView.addHeaderView(  headerView );
        mListView.setAdapter(adapter);
        mListView.setDivider(null);

        // Pull-to-refresh stays off and load-more starts off; showResult enables load-more only
        // after a page of at least 10 rows.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);



        // Each load-more asks for the next page ("1") and is queued on the same serial executor as
        // the refreshes.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        new GetTalkDataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"1");
                    }
                });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scroll listener is set here, after onCreateView has bound mListView.
        mListView.setOnScrollListener(this);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Asked for offset 0 while the header has already scrolled out (first visible position 1
        // or more), the list stays where it is. Otherwise the first talk row is put scrollHeight
        // pixels below the top; for example, 120 leaves a 120-pixel gap.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Scroll events go to the holder only when one is set, and each carries this tab's
        // position.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
        }



    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }



    /**
     * Loads one page in doInBackground and applies it in onPostExecute. count, first and rows
     * carry the outcome from the background thread to the UI thread and start empty for each new
     * task, while page belongs to the fragment.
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
         * Runs on the UI thread. Any non-empty result updates the list: a page-1 load clears the
         * old rows first, and later pages are appended. For "101", rows is still null, so a page-1
         * load leaves the list empty. An empty result, from an exception, leaves the list as it
         * was.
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


            // count is 0 unless a response parsed, so any failure disables load-more. A page of 7
            // rows disables it too, while 10 or more means further pages may follow.
            if (count < 10) {
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
        }

        /**
         * Runs on the background thread. Returns "101" when the response is empty, the row count
         * as text when it parses, and "" when anything throws, such as a response without the
         * data.talk_get_data_uncheck.Rows path.
         */
        protected String loadTalks(String... params) {
            try {
                loading=true;
                if("0".equals(params[0])){
                    //刷新
                    page=1;
                }else{
                    // page moves forward before the request, whether or not the request succeeds;
                    // only a refresh sets it back to 1.
                    page++;
                }
                // Reset before the request so that showResult sees 0 unless rows were parsed.
                count=0;

                // Asks for 10 rows of this page for the keyword; the 10 matches the threshold in
                // showResult.
                String request=GqlRequest.getUncheckTalkDataQuery(10, page,keyword);
                LogUtils.logMessage(TAG, "request:" + request);
                String result= Https.postGraphql(getContext(),request,false);
                LogUtils.logMessage(TAG, "result:" + result);
                // The list is cleared only when the result is shown, so the old rows stay until
                // then.
                first=(page==1);
                if (!TextUtils.isEmptyOrNull(result)) {

                    JSONObject json = JSON.parseObject(result);
                    JSONArray array = json.getJSONObject("data").getJSONObject("talk_get_data_uncheck").getJSONArray("Rows");

                    // The Rows array is turned back into text so that fastjson can map each
                    // element to a TalkInfo.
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
