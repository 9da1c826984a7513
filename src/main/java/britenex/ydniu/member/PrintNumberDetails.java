/*
 * Shows a paged list of PrintDetail2 rows that GetBetSingleAsync fetches 50 at a time, using a
 * type, a title and an order number taken from the launching intent. loadPage starts a request,
 * and its callback merges the rows, updates the adapter and resets the swipe layout. Two paths
 * call loadPage: pull-to-refresh (back to page 1) and a scroll listener that asks for the next
 * page when the last row is visible. The loading and hasMore flags, written in the callback and
 * read by the scroll listener, keep requests from overlapping and stop paging once a short page
 * arrives.
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.PrintNumberDetailsAdapter;
import britenex.ydniu.async.GetBetSingleAsync;
import britenex.ydniu.async.interf.OnPrintDetailsListener;
import britenex.ydniu.entity.PrintDetail2;

import com.britenex.common.AppStr;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class PrintNumberDetails extends BaseActivity {
    private TextView titleText;
    LinearLayout backLayout;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private PrintNumberDetailsAdapter adapter;
    /**
     * Set true when a request starts and false in its callback; the scroll listener refuses to
     * page while it is true.
     */
    private boolean loading;//防止重复加载
    /**
     * True only when the latest page came back full (50 rows), since a shorter page is taken as
     * the end of the data.
     */
    private boolean hasMore;//是否有加载出数据
    private List<PrintDetail2> details = new ArrayList<>();
    /**
     * Pages are counted from 1, and page 1 also means replace instead of append.
     */
    private int pageIndex = 1;
    private int type;
    private String titleName;
    private String orderNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_number);
        // Despite its name, this reads the intent extras, and it must run before initViews because
        // the adapter is built with orderNo.
        adjustStatusBarPadding();
        initViews();
        initListeners();
        titleText.setText(titleName);
        loadPage(pageIndex);
    }
    private void loadPage(final int page) {
        loading = true;
        new GetBetSingleAsync(type, 50, page, new OnPrintDetailsListener() {
            @Override
            public void onDetailsLoaded(List<PrintDetail2> moreDetails) {
                // Page 1 clears the list first, so a refresh replaces the rows and does not
                // duplicate them.
                if (page == 1) details.clear();
                // A full page suggests more data: 50 rows sets hasMore and turns load-more on,
                // while 37 rows, or a null result, turns both off.
                if (moreDetails != null && moreDetails.size() >= 50) {
                    swipeLayout.setLoadMoreEnabled(true);
                    hasMore = true;
                } else {
                    swipeLayout.setLoadMoreEnabled(false);
                    hasMore = false;
                }
                loading = false;
                // A null result adds nothing, but the adapter and the swipe indicators are still
                // updated so the spinners stop.
                if (moreDetails != null) details.addAll(moreDetails);
                adapter.setDetails(details);
                swipeLayout.setLoadingMore(false);
                swipeLayout.setRefreshing(false);
                // Pull-to-refresh is turned on only after the first response; initViews leaves it
                // off until then.
                swipeLayout.setRefreshEnabled(true);
            }
        });
    }

    private void adjustStatusBarPadding() {
        // type is passed to the request, titleName goes to the header and orderNo goes to the
        // adapter.
        type = getIntent().getExtras().getInt(AppStr.schemeIdKey);
        titleName = getIntent().getExtras().getString(AppStr.nameKey);
        orderNo = getIntent().getExtras().getString(AppStr.datasKey);
    }
    private void initViews()  {
        titleText = (TextView)findViewById(R.id.top_back_text);
        backLayout = (LinearLayout)findViewById(R.id.top_ll_back);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        LinearLayoutManager manager=new LinearLayoutManager(PrintNumberDetails.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new PrintNumberDetailsAdapter(PrintNumberDetails.this,orderNo);
        recyclerView.setAdapter(adapter);
        // Both gestures stay off until the first page arrives; loadPage's callback decides what to
        // turn back on.
        swipeLayout.setRefreshEnabled(false);//禁用上拉加载和下拉刷新
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so the next scroll-triggered load asks
                // for page 2 again.
                pageIndex =1;
                loadPage(pageIndex);
            }

        });
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs on scroll-state changes, not on every pixel moved; the cast relies on
                // the LinearLayoutManager set in initViews.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Paging starts only at the very last row, when no request is in flight and the
                // previous page was full.
                if (lastVisibleItem == adapter.getItemCount() - 1 && loading == false && hasMore) {
                    pageIndex++;
                    // Load-more is switched off while the request runs; the callback turns it back
                    // on only if the new page is full too.
                    swipeLayout.setLoadMoreEnabled(false);
                    swipeLayout.setLoadingMore(false);
                    loadPage(pageIndex);
                }
            }
        });
    }
}
