/*
 * Shows one discussion question with its answers. It sends async GraphQL requests, parses the
 * replies with fastjson, caches them through QuestionDao and AnswerDao, and feeds the RecyclerView
 * adapter from what the local database returns. onCreate and onNewIntent first bind the views,
 * then adjustStatusBarPadding reads the discussion id and sends three requests: the question
 * detail, the answers to it, and the current user's answers. The callbacks, scroll listeners,
 * refresh, adapter actions and activity results all share the questionAnswer, answerComments, page
 * and isLoading fields.
 */
package britenex.ydniu.question;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.QuestionDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.adapter.QuestionDetailsAdapter;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问回答详情
 */
public class QuestionAnswerDetails extends BaseActivity {


    SmartRefreshLayout refreshLayout;
    TextView titleView;
    LinearLayout returnLayout;
    RecyclerView replyRecyclerView;
    ImageView shareImage;
    LinearLayout shareArea;
    AVLoadingIndicatorView loadingIndicator;
    private QuestionDetailsAdapter detailsAdapter;
    /**
     * Set to true by the second scroll listener just before it reloads, and set back to false in
     * onAnswersLoaded, so more scrolling does not send further requests while one is pending.
     */
    private boolean isLoading;
    /**
     * The same list instance is cleared and refilled from answerDao instead of being replaced, and
     * it is passed to the adapter each time.
     */
    private List<AnswerComment> answerComments = new ArrayList<>();
    /**
     * Set only by onQuestionDetailLoaded, and it stays unchanged when a detail reply fails to
     * parse.
     */
    private QuestionAnswer questionAnswer;
    private AnimationDrawable shareAnimation;
    private DatabaseHelper databaseHelper;
    AnswerDao answerDao = null;
    QuestionDao questionDao;
    LinearLayout shareLayout;
    String content = "";
    /**
     * Starts at 1 and is reset to 1 on each full load; loadMyAnswers turns it into an offset of
     * (page - 1) * 15.
     */
    private int page = 1;
    private String discussId;
    private boolean pagingEnabled = false;
    String images;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks inside
        // it.
        setContentView(R.layout.layout_question_detial);
        initViews();
        titleView.setText("详情");
        // Despite its name, this method loads the data; it runs after initViews because the
        // callbacks use detailsAdapter and loadingIndicator.
        adjustStatusBarPadding();
        Common.setLightStatusBar(this, true);


    }

    /**
     * 初始化数据并加载详情与回答
     */
    private void adjustStatusBarPadding() {
        questionDao = new QuestionDao(this);
        answerDao = new AnswerDao(this);
        // Without extras, discussId keeps its earlier value (null on a first create), and the
        // requests are still sent with it.
        if (getIntent().getExtras() != null) {
            discussId = getIntent().getExtras().getString(AppStr.DISCUSS_UUID);
        }
        page = 1;
        loadQuestionDetail(discussId);
        loadAnswers(discussId);
        loadMyAnswers();
    }

    //初始化
    private void initViews() {
        refreshLayout = findViewById(R.id.question_details_smart);
        replyRecyclerView = findViewById(R.id.total_reply_block);
        shareLayout = findViewById(R.id.layout_share);
        titleView = findViewById(R.id.question_details_title);
        shareImage = findViewById(R.id.share_img);
        // The share icon is given an animation drawable so the cast below works; frame 1 is shown
        // still until onRestart starts the animation.
        shareImage.setImageResource(R.drawable.anim_share);
        returnLayout = findViewById(R.id.layout_return);
        loadingIndicator = findViewById(R.id.talk_loadingBar);
        loadingIndicator.setVisibility(View.VISIBLE);
        returnLayout.setOnClickListener(this::closeActivity);
        // Same view id as shareLayout, so both fields point to one view.
        shareArea = findViewById(R.id.layout_share);
        shareArea.setOnClickListener(this::onShareClick);
        shareAnimation = (AnimationDrawable) shareImage.getDrawable();
        shareAnimation.selectDrawable(1);
        shareAnimation.stop();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        replyRecyclerView.setLayoutManager(layoutManager);
        detailsAdapter = new QuestionDetailsAdapter(this, this::onAdapterAction);
        replyRecyclerView.setAdapter(detailsAdapter);
        //使adapter执行上拉/下拉
        replyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only on exact equality: with 20 items it fires when position 14 is the
                // last one visible, and a fast fling that jumps past 14 does not fire it.
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = detailsAdapter.getItemCount();
                if (itemCount > 0) {
                    // The first listener only reads isLoading; the second one sets it before it
                    // loads. The page moves here only when pagingEnabled is true.
                    if ((lastItemPosition == itemCount - 6) && !isLoading) {
                        //是否加载
                        if (pagingEnabled) {
                            page++;
                        }
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(this::onRefresh);
        replyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // The trigger moves with the page: with 20 items it fires at fully visible
                // position 15 on page 1 and at position 12 after that.
                int threshold = (page == 1) ? 5 : 8;
                if ((lastItemPosition == detailsAdapter.getItemCount() - threshold) && !isLoading) {
                    page++;
                    isLoading = true;
                    loadQuestionDetail(discussId);
                    loadMyAnswers();
                    loadAnswers(discussId);

                }
            }
        });

    }

    // 关闭提问回答
    private void closeActivity(View view) {
        finish();
    }

    // 分享
    private void onShareClick(View view) {
        Toast.makeText(this, "点击分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * @param view
     * @param type
     * @param sort 根据时间排序与第一次不同
     */
    private void onAdapterAction(View view, int type, int sort) {
        // Type 1 re-sorts from the local database only: sort 1 uses the ordered query and adapter
        // mode 1, and any other sort uses the plain query and mode 2.
        switch (type) {
            case (1):
                if (sort == 1) {
                    answerComments.clear();
                    answerComments.addAll(answerDao.queryOrderedByDiscussUuid(questionAnswer.getUuid()));
                    detailsAdapter.updateAnswers(answerComments, 1);
                } else {
                    answerComments.clear();
                    answerComments.addAll(answerDao.queryByDiscussUuid(questionAnswer.getUuid()));
                    detailsAdapter.updateAnswers(answerComments, 2);
                }
                break;
            default:
                break;
        }

    }


    //刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh spinner after 100 ms, whether or not the three requests below have
        // finished.
        refreshLayout.finishRefresh(100);
        loadQuestionDetail(discussId);
        loadAnswers(discussId);
        loadMyAnswers();

    }

    // 请求问答详情
    private void loadQuestionDetail(String discussId) {
        new GqlQueryAsy(this, GqlRequest.getDiscussDetailQuery(discussId), gql -> onQuestionDetailLoaded(discussId, gql));
    }

    private void onQuestionDetailLoaded(String discussId, String gql) {
        try {
            // The reply nests a JSON string at data.get_discuss_detail.result, which is parsed a
            // second time into QuestionAnswer; a missing key throws and is caught below.
            questionAnswer = JSON.parseObject(JSON.parseObject(gql).getJSONObject("data").getJSONObject("get_discuss_detail").getString("result"), QuestionAnswer.class);
            // The row is deleted first so that insertIfNotExists writes the fresh copy and does
            // not keep the stale cached one.
            questionDao.deleteByUuid(discussId);
            questionDao.insertIfNotExists(questionAnswer);
            detailsAdapter.setQuestion(questionAnswer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //加载回答
    private void loadAnswers(String discussId) {
        new GqlQueryAsy(this, GqlRequest.getAnswerDataListQuery(discussId), gql -> onAnswersLoaded(discussId, gql));
    }

    private void onAnswersLoaded(String discussId, String gql) {
        try {
            // The indicator is hidden and isLoading cleared before parsing, so a reply that fails
            // to parse still lets paging fire again.
            loadingIndicator.setVisibility(View.GONE);
            isLoading = false;
            String answers = JSON.parseObject(gql).getJSONObject("data").getJSONObject("get_answer_data_list").getString("result");
            if (!TextUtils.isEmpty((CharSequence) answers)) {
                List<AnswerComment> comments = JSON.parseArray(answers, AnswerComment.class);
                // After saving, the list is re-read from the database by discussion id, so answers
                // stored locally, such as one added in onActivityResult, show up alongside the
                // fetched ones.
                answerDao.saveAll(comments);
                if (answerComments.size() > 0) {
                    answerComments.clear();
                }
                answerComments.addAll(answerDao.queryOrderedByDiscussUuid(discussId));
                // In this branch the adapter is updated only when the list is non-empty, while the
                // empty-result branch below updates it even with an empty list.
                if (answerComments.size() > 0){
                    detailsAdapter.updateAnswersAndQuestion(answerComments, questionAnswer,1);
                }


            }else {
                answerComments.clear();
                answerComments.addAll(answerDao.queryOrderedByDiscussUuid(discussId));
                detailsAdapter.updateAnswersAndQuestion(answerComments, questionAnswer,1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //加载“我的回答”
    private void loadMyAnswers() {
        // Page 1 gives offset 0 and page 3 gives offset 30.
        int offset = (page - 1) * 15;
        new GqlQueryAsy(this, GqlRequest.getMyDiscussAnswerListQuery(offset, 100), gql -> onMyAnswersLoaded(gql));
    }

    private void onMyAnswersLoaded(String gql) {
        try {
            String answers = JSON.parseObject(gql).getJSONObject("data").getJSONObject("get_my_discuss_answer_list").getString("result");
            List<AnswerComment> comments = JSON.parseArray(answers, AnswerComment.class);
            answerDao.deleteOtherUsers("", SoftApplication.currentAccount.getUser_id());//清空本地所有“我的回答”

            // This local list shadows the field of the same name, so the adapter's answerComments
            // is not touched here.
            List<AnswerComment> answerComments = answerDao.queryByUuidAndUser("", SoftApplication.currentAccount.getUser_id());//查询本地“我的回答”
            // Compares every stored answer with every fetched one; where both the discuss uuid
            // check and the content check pass, the stored copy is deleted so that saveAll below
            // does not store it twice.
            for (int i = 0; i < answerComments.size(); i++) {
                for (int j = 0; j < comments.size(); j++) {
                    if (comments.get(j).getDiscuss_uuid() == answerComments.get(i).getDiscuss_uuid() && comments.get(j).getContent().equals(answerComments.get(i).getContent())) {
                        answerDao.deleteByDiscussUuid("", comments.get(j).getDiscuss_uuid(), SoftApplication.currentAccount.getUser_id());
                    }
                }
            }

            answerDao.saveAll(comments);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 页面已打开时，通过新的intent再次加载界面
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ToastyUtil.showToast(this, "再次加载界面");
        // Replaces the stored intent so that getIntent in adjustStatusBarPadding reads the new
        // discussion id.
        setIntent(intent);
        // Runs the whole setup again: a new adapter is created, and because addOnScrollListener
        // adds rather than replaces, each new intent adds two more scroll listeners to the same
        // RecyclerView.
        initViews();
        titleView.setText("详情");
        adjustStatusBarPadding();
        Common.setLightStatusBar(this, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns to this screen and has a stored answer for this discussion, for
        // example one just saved in onActivityResult, the share icon starts animating.
        if (questionAnswer != null && answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id()) != null) {
            shareAnimation.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 0 for request 0 returns early; every other combination reads the content,
        // discussion id and images from the returned extras first.
        if (requestCode == 0 && resultCode == 0) {
            return;
        }

        content = data.getExtras().getString(AppStr.ANSWER_CONTENT);
        discussId = data.getExtras().getString(AppStr.DISCUSS_UUID);
        images = data.getExtras().getString(AppStr.ANSWER_IMAGES);

        if (requestCode == 0 && resultCode == 1) {//回复问题

            //刷新回复消息
            AnswerComment comment = UserUtil.buildComment();
            comment.setDiscuss_uuid(discussId);
            comment.setContent(content);
            comment.setImages(images);
            answerDao.save(comment);
            if (answerComments.size() > 0) {
                answerComments.clear();
            }
            answerComments.addAll(answerDao.queryOrderedByDiscussUuid(discussId));
            if (answerComments.size() > 0) {
                detailsAdapter.updateAnswers(answerComments,1);
            }


        } else if (requestCode == 0 && resultCode == 2) {
            for (int i = 0; i < answerComments.size(); i++) {
                if (answerComments.get(i).getUser_id() == SoftApplication.currentAccount.getUser_id()) {
                }
            }

        }
    }
}
