/*
 * Shows one tab of paged rows fetched for a user code, below a header row whose height can be
 * preset. Each time the tab becomes visible it reloads page one, and the list's load-more footer
 * fetches the next page. Both run getReplicableSchemesByUserCode on the serial executor: its
 * background step advances pageIndex and fills schemesList, and its main-thread step gives the
 * list to the adapter and updates the footer and the no-data view. Scroll events go to the holder
 * with this tab's position, and adjustScroll lets the holder set this list's offset.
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
import britenex.ydniu.common.Utils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.ReplicableSchemes;
import britenex.ydniu.http.Scheme;
import britenex.ydniu.talk.adapter.ReplicableAdapter;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkLottery extends ScrollTabHolderFragment implements AbsListView.OnScrollListener
{
    /**
     * Tab index passed to the scroll holder in onScroll, so the holder knows which tab moved.
     */
    private static final String                       positionKey   = "position";
    private              int                          position;
    int headerHeight;
    private static final String schemeCodeKey = "schemeCode";
    /**
     * User code of this instance, set by newInstance and restored from the arguments in onCreate.
     */
    private String schemeCode = "";
    /**
     * Rows of this instance.
     */
    private List<ReplicableSchemes> schemesList=new ArrayList<>();
    /**
     * Page last requested, starting at 1; a "0" task sets it to 1 and any other task raises it by
     * one.
     */
    private int pageIndex;


    public static Fragment newInstance(int position,String schemeCode)
    {
        TalkLottery fragment = new TalkLottery();
        fragment.schemeCode=schemeCode;
        Bundle      bundle   = new Bundle();
        bundle.putInt(positionKey, position);
        bundle.putString(schemeCodeKey, schemeCode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Also stores headerHeight under "param1", which onCreateView applies to the header; the other
     * form leaves it out, so onCreate reads 0 and the header keeps its layout height.
     */
    public static Fragment newInstance(int position,String schemeCode,int headerHeight)
    {
        TalkLottery fragment = new TalkLottery();
        fragment.schemeCode=schemeCode;
        Bundle      bundle   = new Bundle();
        bundle.putInt("param1", headerHeight);
        bundle.putInt(positionKey, position);
        bundle.putString(schemeCodeKey, schemeCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)ListView mListView;
    @BindView(R.id.ll_no_data)View noData;
    private ReplicableAdapter adapter;


    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_)
    {
        super.setUserVisibleHint(isFragmentVisible_);
        if (isFragmentVisible_)
        {
            // Page one is reloaded every time the tab becomes visible; the serial executor runs
            // these tasks one after another, so two tasks do not change pageIndex and schemesList
            // at the same time.
            new getReplicableSchemesByUserCode().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The arguments come from newInstance; reading schemeCode back from the bundle keeps it
        // after the fragment is recreated, when the field set in newInstance is gone.
        position = getArguments().getInt(positionKey);
        headerHeight = getArguments().getInt("param1");
        schemeCode = getArguments().getString(schemeCodeKey, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_list_publish, null);
        ButterKnife.bind(this,rootView);
        adapter=new ReplicableAdapter(rootView.getContext());
        View topView = inflater.inflate(R.layout.view_header_talk, mListView, false);
        // A zero height, the value left by the two-argument newInstance, keeps the header's height
        // from its layout.
        if (headerHeight!=0){
            topView.getLayoutParams().height = headerHeight;
            topView.requestLayout();
        }
        mListView.addHeaderView(topView);
        mListView.setAdapter(this.adapter);
        mListView.setDivider(null);
        // Load-more starts off and only updateViews turns it on, after a full page of ten rows
        // arrives; pull-to-refresh stays off.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new getReplicableSchemesByUserCode().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "1");
            }
        });
        // Pads the top of the no-data view by 142 dp, converted to pixels for this device.
        noData.setPadding(0, (int) Utils.dpToPx(getContext(),142.0F),0,0);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The scroll listener is attached here, after the views are bound, so onScroll can forward
        // events.
        mListView.setOnScrollListener(this);
    }

    /**
     * 调整高度
     */
    @Override
    public void adjustScroll(int headerOffset)
    {
        //当前不是顶部时return
        if (headerOffset == 0 && mListView.getFirstVisiblePosition() >= 1)
        {
            // An offset of 0 while a data row is already first on screen means the list is
            // scrolled past the header, so its position is left alone.
            return;
        }
        // Position 1 is the first row after the header; this places it headerOffset pixels below
        // the list's top edge.
        mListView.setSelectionFromTop(1, headerOffset);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (scrollTabHolder != null)
        {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, this.position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    /**
     * Takes "0" to reload from page one or any other string for the next page; hasMore belongs to
     * each task, so it stays false when the fetch fails.
     */
    class getReplicableSchemesByUserCode extends AsyncTask<String,String,String>
    {
        boolean hasMore;
        @Override
        protected String doInBackground(String... p)
        {
            return fetchSchemes(p);
        }

        protected void onPostExecute(String result)
        {
            updateViews(result);
        }
        protected String fetchSchemes(String... p){

            try
            {
                if("0".equals(p[0])) {
                    pageIndex = 1;
                }else{
                    pageIndex++;
                }

                // Asks for ten rows of the current page; the same 10 is the threshold below that
                // decides hasMore.
                AppCall ac= Scheme.getReplicableSchemesByUserCode(schemeCode,10,pageIndex);
                // The first page clears the list before the result is checked, so a failed
                // first load leaves it empty and the no-data view shows.
                if (pageIndex == 1) {
                    schemesList.clear();
                }
                if (ac==null)
                {
                    return "fail";
                }
                else if (!"".equals(ac.Error)||ac.Result==null)
                {
                    return "fail";
                }else {
                    JSONObject obj = new JSONObject(JSON.toJSONString(ac.Result));
                    JSONArray arr = obj.getJSONArray("Rows");
                    // A full page of ten rows means more may follow; for example, seven rows sets
                    // hasMore to false and ends paging.
                    hasMore = arr.length() < 10 ? false : true;
                    for (int i=0;i<arr.length();i++)
                    {
                        ReplicableSchemes scheme=JSON.parseObject(arr.get(i).toString(), ReplicableSchemes.class);
                        schemesList.add(scheme);
                    }
                    return "success";
                }
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any exception, including a missing Rows array, returns an empty string, which
                // updateViews treats like "fail".
                return "";
            }
        }
        protected void updateViews(String result){
            super.onPostExecute(result);
            // Stops the footer's spinner, then enables load-more only if the last page was full.
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(hasMore);
            if ("success".equals(result))
            {
                adapter.setSchemes(schemesList);
            }
            // Visibility follows the list's size rather than the result, so a failed later page
            // keeps the no-data view hidden while rows remain.
            noData.setVisibility(schemesList!=null&&schemesList.size()!=0?View.GONE:View.VISIBLE);
        }

    }
}
