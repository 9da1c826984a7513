/*
 * Shows the signed-in user's own questions in a paged vertical list, fetched through a GraphQL
 * query built from an offset and a page size. Pull-to-refresh reloads from the first page, and
 * reaching the bottom of the list requests the next page. Each response is parsed with fastjson
 * into QuestionAnswer objects. These are appended to a static list that the adapter displays, and
 * they are also stored through QuestionDao. The first request goes out inside
 * adjustStatusBarPadding, before initDao assigns questionDao, so the response handler depends on
 * the DAO having been set by the time the result arrives.
 */
package britenex.ydniu.question;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.db.dao.QuestionDao;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.adapter.MyQuestionAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

public class MyQuestionList extends BaseActivity {

    /**
     * Static, so one list is shared by every instance of this screen and outlives it. A first-page
     * response that has items clears it before adding, and later pages append to it.
     */
    private static List<QuestionAnswer> questionAnswers = new ArrayList<>();
    TextView topBackText;
    RecyclerView recyclerPublishList;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout errRefreshLl;
    LinearLayout topLlBack;
    AVLoadingIndicatorView avi;

    MyQuestionAdapter myQuestionAdapter;
    /**
     * Pages are 1-based: the offset is (page - 1) * pageSize, so page 3 asks for rows starting at
     * 30.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Starts as null and is only set inside loadQuestions. The scroll check uses
     * Boolean.TRUE.equals, so null counts as "not loading".
     */
    private Boolean isLoading;
    String keyword = "";
    String order = "";
    String tag = "";

    QuestionDao questionDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        adjustStatusBarPadding();
        topBackText.setText(R.string.my_question);
        initDao();
        readIntentExtras();
        initListeners();
    }

    /**
     * Binds the views, attaches the adapter, the scroll listeners and the refresh listener, and
     * sends the first page request.
     */
    private void adjustStatusBarPadding() {
        avi = (AVLoadingIndicatorView) findViewById(R.id.question_loadingBar);
        topBackText = (TextView) findViewById(R.id.top_back_text);
        recyclerPublishList = (RecyclerView) findViewById(R.id.recycle_publish_list);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_publish_smart);
        errRefreshLl = (LinearLayout) findViewById(R.id.ll_no_data);
        topLlBack = (LinearLayout) findViewById(R.id.top_ll_back);
        // The spinner stays visible until a response reaches onQuestionsLoaded, which hides it
        // before parsing.
        avi.setVisibility(View.VISIBLE);
        myQuestionAdapter = new MyQuestionAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerPublishList.setLayoutManager(linearLayoutManager);
        recyclerPublishList.setAdapter(myQuestionAdapter);
        recyclerPublishList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide loads images while the list is idle or being dragged by a finger. Any
                // other state, such as a fling settling, pauses them, so images are not fetched
                // for rows that fly past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(MyQuestionList.this).resumeRequests();
                } else {
                    if (AccessController.getContext() != null)
                        Glide.with(MyQuestionList.this).pauseRequests();
                }
            }
        });
        recyclerPublishList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires on every scroll event while the bottom is reached; isLoading keeps
                // one reach of the end from advancing page more than once.
                if (!recyclerPublishList.canScrollVertically(1) && !Boolean.TRUE.equals(isLoading)) {
                    page++;
                    avi.setVisibility(View.VISIBLE);
                    loadQuestions();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });

        loadQuestions();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed after 1000 ms whether or not the request has answered;
        // page is reset here, so the list is reloaded from the start.
        refreshLayout.finishRefresh(1000);
        page = 1;
        loadQuestions();
    }

    private void initDao() {
        questionDao = new QuestionDao(this);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
    }

    private void initListeners() {
        topLlBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadQuestions() {
        int offset = (page - 1) * pageSize;
        // Set before the request so the bottom-reached listener does not start a second load; the
        // response handler clears it.
        isLoading = true;
        GqlQueryAsy gqlQueryAsy1 = new GqlQueryAsy(this, GqlRequest.
                getMyDiscussQuestionListQuery(offset, pageSize), (result) -> {
            this.onQuestionsLoaded(result);
        });
    }

    private void onQuestionsLoaded(String result) {
        try {
            avi.setVisibility(View.GONE);
            // The expected shape is data.get_my_discuss_question_list.result, holding a JSON array
            // as a string. A missing level throws and falls to the catch below.
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String questionJson = dataObject.getJSONObject("get_my_discuss_question_list").getString("result");
            List<QuestionAnswer> list = JSON.parseArray(questionJson, QuestionAnswer.class);
            // An empty page changes nothing: the list, the database and the adapter keep their
            // previous contents.
            if (list.size() == 0) {
                return;
            }
            // Old rows are dropped from memory and from the database only when a first-page
            // response actually has items. A refresh that returns nothing therefore keeps the old
            // data.
            if (page == 1 && questionAnswers.size() > 0) {
                questionAnswers.clear();
                questionDao.deleteAll();
            }
            questionDao.insertAllIfNotExists(list);
            questionAnswers.addAll(list);
            // The adapter is always handed the whole accumulated list, not just the new page.
            myQuestionAdapter.setQuestions(questionAnswers);
            isLoading = false;

        } catch (Exception e) {
            // Clearing the flag on failure lets the next bottom-reached scroll send the request
            // again.
            e.printStackTrace();
            isLoading = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
