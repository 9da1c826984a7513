/*
 * Shows news for a match type below a placeholder header. newslist is a public static list shared
 * by all instances and cleared by each newInstance call. On becoming visible, an empty list starts
 * GetNewForApp; a non-empty one is bound straight to a new adapter. The task parses items into its
 * own list in the background, and on the main thread it replaces newslist only if the fetch
 * succeeded, then binds. Scroll events are passed to scrollTabHolder with tabPosition.
 */
package britenex.ydniu.matchData.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.adapter.NewsListAdapter;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.http.News;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相关新闻
 *
 */
public class Match_news extends ScrollTabHolderFragment implements
        AbsListView.OnScrollListener {

    private ListView listView;

    private static final String positionKey = "position";
    private static final String typeKey = "type";
    private int tabPosition;
    private View rootView;
    public static List<NewsInfo> newslist = new ArrayList<NewsInfo>();
    /**
     * Static, so it holds the type from the most recent newInstance call for every instance;
     * onCreate restores it from the arguments bundle.
     */
    private static int matchType;

    public static Fragment newInstance(int position, int type) {
        // Clearing here makes the next visible instance fetch again, rather than reuse news loaded
        // for a different type.
        newslist.clear();
        matchType = type;
        Match_news f = new Match_news();
        Bundle b = new Bundle();
        b.putInt(positionKey, position);
        b.putInt(typeKey, type);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabPosition = getArguments().getInt(positionKey);
        matchType = getArguments().getInt(typeKey, matchType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_news, null);
        addListHeader(rootView, inflater);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both branches use rootView and listView, so this expects onCreateView to have run. While
        // the list stays empty, for example after a failed fetch, every new visibility starts
        // another fetch.
        if (isVisibleToUser)
            if (newslist.size() == 0) {
                new GetNewForApp().execute();
            } else
                bindAdapter();
    }

    private void addListHeader(View rootView, LayoutInflater inflater) {
        // Adds the header before any adapter is set, as ListView requires for addHeaderView.
        listView = (ListView) rootView.findViewById(R.id.listview_news);
        View header = inflater.inflate(R.layout.view_header_placeholder,
                listView, false);
        // The placeholder header must be added before any adapter is set, and it makes row 1 the
        // first news item, which adjustScroll targets.
        listView.addHeaderView(header);
    }

    private void bindAdapter() {
        // Builds a new adapter over the shared static list on each bind; the divider is then
        // removed.
        NewsListAdapter newAdapter_record = new NewsListAdapter(
                rootView.getContext(), newslist);
        listView.setAdapter(newAdapter_record);
        listView.setDivider(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void adjustScroll(int headerHeight) {
        // Same rule as the placeholder layout: it leaves a scrolled list alone when the header is
        // collapsed, and otherwise puts row 1 headerHeight pixels from the top.
        if (headerHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
            return;
        }
        listView.setSelectionFromTop(1, headerHeight);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
                    tabPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    class GetNewForApp extends AsyncTask<String, Integer, String> {
        /**
         * Stays null unless the call succeeds and every row parses.
         */
        private List<NewsInfo> loaded;
        @Override
        protected String doInBackground(String[] ss) {
            return loadNews(ss);
        }

        @Override
        protected void onPostExecute(String string) {
            showNews(string);
        }

        protected String loadNews(String... paramArgs) {
            try {
                // Reads the static matchType at run time and passes it as a string.
                AppCall ac = News.getNewsForApp("" + matchType, 1, 15, 5);
                if (ac != null && "".equals(ac.Error)) {
                    JSONObject json = new JSONObject(JSON.toJSONString(ac.Result));
                    JSONArray jsonArray = json.getJSONArray(AppStr.rowsKey);
                    List<NewsInfo> items = new ArrayList<NewsInfo>();
                    NewsInfo newsInfo;
                    for (int i = 0, s = jsonArray.length(); i < s; i++) {
                        newsInfo = JSON.parseObject(jsonArray.getString(i), NewsInfo.class);
                        items.add(newsInfo);
                    }
                    // Assigned only after the whole array has parsed, so a bad row leaves loaded
                    // null rather than a partial list.
                    loaded = items;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void showNews(String string) {
            super.onPostExecute(string);
            // When loaded is null, newslist keeps its previous contents, but the adapter is still
            // rebound.
            if (loaded != null) {
                newslist.clear();
                newslist.addAll(loaded);
            }
            bindAdapter();
        }
    }
}
