/*
 * Lists the current user's answers page by page, merging server results with answers cached in a
 * local database. On create, any answer handed over in the intent is written to the local store,
 * updating an existing entry for the same question and user. Then page 1 is requested. Pages hold
 * 15 entries and are fetched when the list is scrolled to its bottom or on pull-to-refresh. A
 * page-1 result rebuilds the shared static list, with local answers not yet on the server ahead of
 * server ones. Later pages are appended.
 */
package britenex.ydniu.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.adapter.MyAnswerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

public class MyAnswerList extends BaseActivity  {

    @BindView(R.id.top_back_text)
    TextView topBackText;      // 标题view
    @BindView(R.id.recycle_publish_list)
    RecyclerView recyclePublishList;            // 数据列表view
    AVLoadingIndicatorView loadingBar;
    @BindView(R.id.layout_publish_smart)
    SmartRefreshLayout layoutPublishSmart;          // 下拉view
    @BindView(R.id.ll_no_data)
    LinearLayout layout_no_data;            // 没有数据显示的界面

    /**
     * Null until the first request, which is why the scroll check compares against Boolean.TRUE.
     */
    private Boolean isLoading;              // 是否可加载View
    /**
     * One-based page number; it moves forward on bottom scroll and back to 1 on refresh.
     */
    private int pageNo = 1; // 页码
    /**
     * Counts refreshes so repeated refreshes with local-only answers left over trigger a warning.
     */
    private int refreshCount = 0;

    /**
     * Set when a page comes back with fewer than 15 entries, which stops further bottom-scroll
     * loads.
     */
    boolean noMoreData;

    MyAnswerAdapter adapter;
    AnswerDao answerDao;

    /**
     * Static, so its contents outlive this activity and are shared by every instance; page 1
     * clears it before refilling.
     */
    private static List<AnswerComment> cachedAnswers = new ArrayList<>();
    String title;
    String discussUuid;
    String answerContent = "";
    String answerImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        ButterKnife.bind(this);
        topBackText.setText(R.string.my_answer);

        // 初始化View
        adjustStatusBarPadding();

        this.initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; extras are read in initData, which runs from onCreate.
        this.setIntent(intent);
    }

    private void adjustStatusBarPadding() {

        loadingBar = this.findViewById(R.id.Answer_loadingBar);

        adapter = new MyAnswerAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        this.recyclePublishList.setLayoutManager(layoutManager);
        this.recyclePublishList.setAdapter(adapter);
        // Image loading is resumed while the list is idle or dragged and paused while it settles
        // from a fling.
        this.recyclePublishList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        Glide.with(MyAnswerList.this).resumeRequests();
                        break;
                    }
                    default: {
                        if (AccessController.getContext() != null)
                            Glide.with(MyAnswerList.this).pauseRequests();
                    }
                }
            }
        });

        recyclePublishList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false at the bottom of the list. A scroll event there
                // advances one page and issues a request when none is in flight and more data remains.
                boolean top = recyclePublishList.canScrollVertically(1) ;
                if(!top && !Boolean.TRUE.equals(isLoading) && !noMoreData)
                {
                    pageNo += 1;
                    loadingBar.setVisibility(View.VISIBLE);
                    loadAnswers();
                }
            }
        });

        layoutPublishSmart.setOnRefreshListener(layout ->  this.onRefresh(layout));
        layoutPublishSmart.setOnLoadMoreListener(layout ->  this.onLoadMore(layout));

    }



    /**
     * Restarts at page 1. The refresh indicator closes after a fixed 1000 ms, independent of when
     * the reply arrives.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        pageNo = 1;
        refreshCount++;
        refreshlayout.finishRefresh(1000);
        loadAnswers();
    }

    /**
     * Only ends the load-more indicator; pages are fetched by the bottom-scroll listener, not
     * here.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        if(!noMoreData) {
            refreshlayout.finishLoadMore();
        }
        else{
            refreshlayout.finishLoadMore(300);
        }
    }

    private void initData() {
        answerDao = new AnswerDao(this);

        if(this.getIntent().getExtras() != null)
        {
            title = this.getIntent().getStringExtra(AppStr.titleKey);
            answerContent = this.getIntent().getStringExtra(AppStr.writeAnswerKey);
            answerImages = this.getIntent().getStringExtra(AppStr.imageKey);
            discussUuid = this.getIntent().getStringExtra(AppStr.uuidKey);

            // An existing local entry for this question and user gets its content updated.
            // Otherwise a new entry is built and saved with title, content, images and question
            // id.
            if(answerDao.queryByDiscussUuidAndUser(discussUuid, SoftApplication.currentAccount.getUser_id()) != null)
            {
                ToastyUtil.showPlainToastOnUi(this, "已更新本地回答");
                answerDao.updateContentByDiscussUuid("", discussUuid, answerContent, SoftApplication.currentAccount.getUser_id());
            }
            else
            {
                AnswerComment comment = UserUtil.buildComment();
                comment.setDiscuss_title(title);
                comment.setContent(answerContent);
                comment.setImages(answerImages);
                comment.setDiscuss_uuid(discussUuid);
                answerDao.save(comment);
            }
        }

        this.loadAnswers();
    }

    private void loadAnswers()
    {
        // Page 3 gives offset (3 - 1) * 15 = 30 with a limit of 15.
        int offset = (pageNo - 1) * 15;
        final int requestedPage = pageNo;
        isLoading = true;
        new GqlQueryAsy(this, GqlRequest.getMyDiscussAnswerListQuery(offset, 15), s -> {
            // Drops a reply whose page no longer matches pageNo, for example after a refresh reset
            // it to 1 while page 2 was loading.
            if (requestedPage == pageNo) {
                onAnswersLoaded(s);
            }
        });

    }
    private void onAnswersLoaded(String result) {
        try {
            loadingBar.setVisibility(View.GONE);
            JSONObject json = JSON.parseObject(result);
            json = json.getJSONObject("data");
            json = json.getJSONObject("get_my_discuss_answer_list");
            String resultText = json.getString("result");
            List<AnswerComment> answerComments = JSON.parseArray(resultText, AnswerComment.class);
            isLoading = false;
            // Exactly 15 entries leave paging open even if no further page exists; the next
            // request then returns fewer and closes it.
            noMoreData = answerComments.size() < 15;
            if(pageNo == 1)
            {
                if(cachedAnswers.size() > 0)
                {
                    cachedAnswers.clear();
                }
                // Removes cached answers of other users before reading this user's local entries.
                answerDao.deleteOtherUsers("",SoftApplication.currentAccount.getUser_id());
                List<AnswerComment> cacheAnswers = answerDao.queryByUuidAndUser("", SoftApplication.currentAccount.getUser_id());
                // 服务器已有的回答从本地缓存中移除
                for(int i=0; i <answerComments.size() ; i++) {
                    for(int j=0; j <cacheAnswers.size(); j++) {
                        // A local answer counts as uploaded when both question id and content
                        // equal a server entry. It is then deleted from the database and the list.
                        // j-- keeps the next element from being skipped after the removal.
                        if(answerComments.get(i).getDiscuss_uuid().equals(cacheAnswers.get(j).getDiscuss_uuid())&&answerComments.get(i).getContent().equals(cacheAnswers.get(j).getContent())){
                            answerDao.deleteByDiscussUuid("",answerComments.get(i).getDiscuss_uuid(),SoftApplication.currentAccount.getUser_id());
                            cacheAnswers.remove(j);
                            j--;
                        }
                    }
                }
                // Server entries are stored locally too, so later page-1 loads can match them.
                answerDao.saveAll(answerComments);
                // After three or more refreshes with unmatched local answers still left, a warning
                // is shown and the counter starts over.
                if(refreshCount>=3){
                    if(cacheAnswers.size()>0){
                        refreshCount = 0;
                        ToastyUtil.showPlainToastOnUi(this,"有未上传的回答数据,请联系技术处理");
                    }
                }
                if(cacheAnswers != null&&cacheAnswers.size()>0&&pageNo == 1)
                {
                    ToastyUtil.showPlainToastOnUi(this,"同步本地数据");
                    // Unmatched local answers go ahead of the server page so they show first.
                    cachedAnswers.addAll(0,cacheAnswers);
                }
            }else{
                ToastyUtil.showPlainToastOnUi(this,"页面数为:"+pageNo);
                answerDao.saveAll(answerComments);
            }
            cachedAnswers.addAll(answerComments);

            adapter.setAnswers(cachedAnswers);

        } catch (Exception e) {
            e.printStackTrace();
            // Clears the loading flag on failure so a later scroll can retry the same page number.
            isLoading = false;
        }
    }

    @OnClick(R.id.top_ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
        }
    }
}
