/*
 * Lists questions, each paired with its best answer, in pages of 15 fetched over GraphQL, and
 * opens QuestionCommentDetail for a tapped question. questionType and pageIndex together pick the
 * request. Page 1 replaces the list, later pages are appended, and hasMore with loadingMore gates
 * paging on scroll. clickedPosition decides which of two display modes the adapter uses after each
 * load. Answers written elsewhere come back through onActivityResult and are stored both locally
 * and in the shown list.
 */
package britenex.ydniu.question;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.AnswerReplyCommentDao;
import britenex.ydniu.db.dao.QuestionDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.QuestionWithBestAnswer;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.adapter.QuestionAnswerViewAdapter;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class QuestionModuleActivity extends BaseActivity {
    private static final String WRITE_ANSWER_ACTION = "android.question.writeAnswer";

    private String categoryUuid = "aa1cf002-7393-4118-9973-5276e97c36f0";

    RecyclerView questionList;
    TextView divisionName;
    TextView divisionDeclaration;
    ImageView divisionImage;
    AVLoadingIndicatorView loadingBar;
    SmartRefreshLayout refreshLayout;




    AnswerDao answerDao;
    QuestionDao questionDao;
    AnswerReplyCommentDao replyDao;


    CoordinatorLayout coordinatorLayout;

    TextView blogTitle;


    private LinearLayout returnLayout;

    private ImageView addImage;
    private QuestionAnswerViewAdapter questionAdapter;
    /**
     * Last position passed to onItemClick. Values -1 and 0 render the list in adapter mode 1; any
     * other value uses mode 2.
     */
    int clickedPosition;
    BroadcastReceiver questionReceiver;
    private boolean loadingMore;        // 是否正在加载数据


    /**
     * 加载热点问答列表必备参数
     */
    private List<QuestionWithBestAnswer> questions = new ArrayList<>();
    /**
     * Current page (starting at 1) and the type of the last request, which scroll paging reuses
     * for the next page.
     */
    private int pageIndex = 1;
    private int questionType = 0;

    List<AnswerComment> answerComments;
    String replyContent = "";
    String questionUuid;
    String replyImages;

    /**
     * True when the last load returned a full page.
     */
    private boolean hasMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_module);
        // Views are found first because bindClickListeners and initList use them. initList also
        // starts its own load of type 0.
        adjustStatusBarPadding();
        bindClickListeners();
        initList();
        loadQuestions(0);
    }

    /**
     * 布局加载
     */

    private void adjustStatusBarPadding() {
        // Finds the views only; data and listeners are set up in initList.
        returnLayout = (LinearLayout) findViewById(R.id.return_img);
        addImage = (ImageView) findViewById(R.id.add_img);
        questionList = (RecyclerView) findViewById(R.id.recycler_view_question);
        divisionName = (TextView) findViewById(R.id.division_name);
        divisionDeclaration = (TextView) findViewById(R.id.division_declaration);
        divisionImage = (ImageView) findViewById(R.id.division_img);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout_coordinator);

        blogTitle = (TextView) findViewById(R.id.blog_title);

        loadingBar = (AVLoadingIndicatorView) findViewById(R.id.question_loadingBar);
    }

    private void initList() {

        questionDao = new QuestionDao(this);
        answerDao = new AnswerDao(this);
        replyDao = new AnswerReplyCommentDao(this);
        questionAdapter = new QuestionAnswerViewAdapter(this,this::onItemClick);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        questionList.setLayoutManager(layoutManager);
        questionList.setAdapter(questionAdapter);

        questionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = layoutManager.findLastVisibleItemPosition();         // 最后一条Item
                int totalItems = questionAdapter.getItemCount();
                // Paging fires when the last visible item is exactly six from the end; with 30
                // items that is position 24. loadingMore blocks repeats until onQuestionsLoaded
                // clears it, and the page advances only when the last load was full.
                if (totalItems > 0 && lastItem == (totalItems - 6) && !loadingMore) {
                    loadingMore = true;
                    if (hasMore) {
                        pageIndex++;
                        loadQuestions(questionType);

                    }
                }
            }
        });

        // A pull reloads page 1 of type 0 through refreshData.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            refreshData(refreshlayout);
        });

        loadQuestions(0);
    }

    private void onItemClick(View view, int viewId,int position){
        this.clickedPosition =position;
        // viewId 1 is a type switch. The page resets to 1; position -1 loads type 0 and any other
        // position loads type 1, with the spinner shown until the load returns.
        if ((viewId == 1)) {
           pageIndex = 1;
           if(position==-1) {
               Log.i("","热门被点击");
               loadingBar.setVisibility(View.VISIBLE);         //显示loading的旋转图标
               loadQuestions(0);

           }else {
               loadingBar.setVisibility(View.VISIBLE);
               loadQuestions(1);
           }
        }else{
            // Any other viewId is a list row offset by 2, so viewId 2 opens questions[0]. When the
            // best answer parses to null, no answer uuid is sent and the detail screen uses its
            // lookup by question and user.
            Intent intent = new Intent(QuestionModuleActivity.this, QuestionCommentDetail.class);
            AnswerComment answerComment = JSON.parseObject(questions.get(viewId-2).getBestAnswer(),AnswerComment.class);
            QuestionAnswer questionAnswer = JSON.parseObject(questions.get(viewId-2).getQuestion(),QuestionAnswer.class);
            intent.putExtra(AppStr.answerUuidKey, answerComment == null ? null : answerComment.getUuid());
            intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());
            // The answer count comes from the local table, not from the server.
            int answerCount = answerDao.countByDiscussUuid(questionAnswer.getUuid());
            intent.putExtra(AppStr.answerSizeKey,answerCount);
            startActivity(intent);

        }
    }


    /**
     * 刷新数据
     */
    private void refreshData(RefreshLayout refreshlayout) {
        // Closes the header after 100 ms and reloads page 1 of type 0. A clickedPosition of -1
        // makes the result render in mode 1.
        refreshlayout.finishRefresh(100);
        clickedPosition=-1;
        pageIndex = 1;
        loadQuestions(0);
    }

    /**
     * 点击事件绑定
     */
    private void bindClickListeners() {
        returnLayout.setOnClickListener(this::onBackClick);
        addImage.setOnClickListener(this::onAddClick);
    }

    /**
     * 返回按钮
     */
    private void onBackClick(View view) {
        finish();
    }


    /**
     * 跳转到专门发布页面
     */
    private void onAddClick(View view) {
        Intent intent = new Intent(QuestionModuleActivity.this, PublishQuestionOrTalkActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final QuestionModuleActivity that = QuestionModuleActivity.this;
        // Reloads page 1 of type 0 three seconds later, on the thread that created the Handler,
        // which is the main thread here.
        Handler handler = new Handler();
        handler.postDelayed(that::reloadQuestions, 3000);

    }

    private void reloadQuestions() {
        pageIndex = 1;
        loadQuestions(0);
    }


    /**
     * 加载问答列表
     */

    private void loadQuestions(int eventType) {

        // Item offset of the page; page 3 starts at item 30. The type is stored so scroll paging
        // keeps it.
        int beginigIdx = (pageIndex - 1) * 15;
        questionType = eventType;
        new GqlQueryAsy(this, GqlRequest.getDiscussQuestionAnswerListQuery(eventType,beginigIdx,15),s->{onQuestionsLoaded(s);});
    }

    /**
     * 处理加载到的问答列表
     */
    private void onQuestionsLoaded(String s) {
       // A null response only hides the loader. A parsed first page replaces the whole list; a
       // later page is added after the questions already shown.
       try{
           loadingBar.setVisibility(View.GONE);
           loadingMore = false;

           if (s==null){
               return;
           }
           List<QuestionWithBestAnswer> questions = JSON.parseArray(JSON.parseObject(s).getJSONObject("data").getJSONObject("get_discuss_question_answer_list").getJSONArray("result").toJSONString(), QuestionWithBestAnswer.class);
           // A full page of 15 means more may follow; a page of 9 rows means the list has ended.
           hasMore = questions.size() >= 15;
           if (pageIndex > 1) {
               // Earlier pages go before the new rows, so the order follows the server offsets.
               questions.addAll(0, this.questions);
           }
           this.questions =questions;

           // The display mode is chosen from the last clicked position, as set by onItemClick or
           // refreshData.
           if (clickedPosition==-1 || clickedPosition==0) {
               questionAdapter.setData(questions,1);
           }else{
               questionAdapter.setData(questions,2);
           }

       }catch (Exception e){
           e.printStackTrace();
       }
    }

    //Activity 获取intents
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //传入requestCode = 0 , resultCode = 1; 为问答模块设置回答内容

        if(requestCode == 0 && resultCode==1){
            // For a written answer, empty content is ignored. Otherwise the first question with
            // that uuid gets the answer, but only if it has no best answer yet. The answer is
            // stored as that question's best-answer JSON, saved locally, and the list is redrawn.
            replyContent = data.getExtras().getString(AppStr.writeAnswerKey);      //得到回复内容
            questionUuid = data.getExtras().getString(AppStr.uuidKey);
            replyImages = data.getExtras().getString(AppStr.imageKey);         //得到回复图片路径
            if(TextUtils.isEmpty(replyContent)){
                return;
            }else{

                for(QuestionWithBestAnswer question : questions ){
                   // Each question is kept as a JSON string, so it is parsed here to compare
                   // uuids.
                   QuestionAnswer questionAnswer = JSON.parseObject(question.getQuestion(),QuestionAnswer.class);
                    if(questionAnswer.getUuid().equals(questionUuid)){
                        if(TextUtils.isEmpty(question.getBestAnswer())){        //这个问题你尚未作出回答
                            AnswerComment answerComment = UserUtil.buildComment();
                            answerComment.setContent(replyContent);
                            answerComment.setDiscuss_uuid( questionAnswer.getUuid());
                            answerComment.setImages(replyImages);
                            question.setBestAnswer(JSON.toJSONString(answerComment));
                            answerDao.save(answerComment);
                            if(clickedPosition==-1 || clickedPosition==0){
                                questionAdapter.setData(questions,1);
                            }else{
                                questionAdapter.setData(questions,2);
                            }
                            // The loop stops after the first question it updates.
                            break;
                        }
                    }

                }

            }

        }


        //传入requestCode = 0，resultCode = 2 的时候，读取回答内容
        if(requestCode == 0&&resultCode==2){
            // For resultCode 2 the returned content, uuid and images are only kept in the fields.
            replyContent = data.getExtras().getString(AppStr.writeAnswerKey);//得到回复内容
            questionUuid = data.getExtras().getString(AppStr.uuidKey);
            replyImages = data.getExtras().getString(AppStr.imageKey);

        }


    }



}
