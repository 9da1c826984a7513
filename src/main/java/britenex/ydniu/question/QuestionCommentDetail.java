/*
 * Shows one answer of a question with its list of replies, and lets the user like the answer,
 * reply to it, or reply to one of its replies. The intent extras give the question and answer
 * uuids. The answer and question are read from local DAOs, and the question is fetched over
 * GraphQL only when it is not cached. The reply list is always fetched and then mirrored into the
 * local reply table. replyActive, replyEnabled and replyComment together hold the reply mode: the
 * focus listener, the edit button and a tapped reply set it, and sending or the back key clears
 * it.
 */
package britenex.ydniu.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.AnswerReplyCommentDao;
import britenex.ydniu.db.dao.QuestionDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.AnswerReplyComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.adapter.QuestionCommentDetailsAdapter;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class QuestionCommentDetail extends BaseActivity {

    TextView titleView;
    LinearLayout backLayout;
    RecyclerView commentList;
    SmartRefreshLayout refreshLayout;
    AVLoadingIndicatorView loadingBar;
    SwipeToLoadLayout swipeLayout;

    EditText inputEdit;
    ImageView praiseButton;
    ImageView editButton;
    ImageView shareButton;

    /**
     * The answer shown at the top. It is null when no matching local row is found, and then liking
     * does nothing.
     */
    AnswerComment parentComment;
    AnswerComment userComment;


    QuestionAnswer questionAnswer;
    /**
     * Target of the next send: either built from commentUuid for a reply to the answer, or the
     * tapped reply for a reply to a reply. It is null outside reply mode.
     */
    AnswerReplyComment replyComment;
    List<AnswerReplyComment> replyList;
    AnswerReplyCommentDao replyDao;

    QuestionCommentDetailsAdapter commentAdapter;

    private String questionUuid;
    private String commentUuid;
    private String newContent;
    private String newImages;
    private TextView sendButton;
    private  boolean sending = false;

    InputMethodManager inputMethodManager;
    private int pageIndex = 1;
    private Boolean loading;
    private boolean pageLoadable = false;
    /**
     * replyActive is true while the input is in reply mode. replyEnabled is false while a tapped
     * reply is the target, so the focus listener does not replace that target.
     */
    private boolean replyActive = false;
    private boolean replyEnabled = true;     // 是否允许发消息

    QuestionDao questionDao;
    AnswerDao answerDao;
    AnimationDrawable praiseDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_comment_detial);
        // Order matters here. The extras supply the uuids that the DAO lookups use, and the views
        // and adapter must exist before loadInitialData and setText touch them.
        readIntentExtras();
        adjustStatusBarPadding();
        loadInitialData();
        titleView.setText("详情");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes readIntentExtras read the new extras instead of the launch intent. The
        // screen is then rebuilt with new DAOs and a new adapter.
        setIntent(intent);
        readIntentExtras();
        adjustStatusBarPadding();
        loadInitialData();
    }

    // 捕抓返回键事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In reply mode, back only leaves reply mode: the input is cleared, the target is dropped
        // and the key is consumed, so the activity stays open. Otherwise the default handling
        // runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (replyActive) {
                replyActive = false;
                Toast.makeText(this, "点击取消", Toast.LENGTH_SHORT).show();
                resetInput();
                replyComment = null;
                replyEnabled = true;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化数据库、控件及监听
     */

    private void adjustStatusBarPadding() {
        // Builds the DAOs, reads the question, the shown answer and the user's own answer, then
        // finds the views and wires every listener. It must run after readIntentExtras, which sets
        // questionUuid and commentUuid.
        replyDao = new AnswerReplyCommentDao(this);
        questionDao = new QuestionDao(this);
        answerDao = new AnswerDao(this);

        questionAnswer = questionDao.getByUuid(questionUuid);
        // An empty commentUuid selects the lookup by question and current user; otherwise the
        // answer is looked up by its own uuid.
        if (TextUtils.isEmptyOrNull(commentUuid)) {
            // 问题对应用户作出的回答,
            parentComment = answerDao.queryByDiscussUuidAndUuid(questionUuid, commentUuid,SoftApplication.currentAccount.getUser_id());
        } else {
            parentComment = answerDao.queryByUuid(commentUuid);
        }
        // 用户对此问题的评论
        userComment = answerDao.queryByDiscussUuidAndUser(questionUuid, SoftApplication.currentAccount.getUser_id());

        //==============================================================
        titleView = (TextView) findViewById(R.id.question_details_title);
        backLayout = (LinearLayout) findViewById(R.id.layout_return);
        commentList = (RecyclerView) findViewById(R.id.user_comment_block);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.question_comment_details);
        loadingBar = (AVLoadingIndicatorView) findViewById(R.id.talk_loadingBar);
        inputEdit = (EditText) findViewById(R.id.text_edit_reply2);

        praiseButton = (ImageView) findViewById(R.id.praise);
        // The image is set to the animation list so that single frames can be picked with
        // selectDrawable and the whole animation played with start.
        praiseButton.setImageResource(R.drawable.anim_praise);
        praiseDrawable = (AnimationDrawable) praiseButton.getDrawable();

        editButton = (ImageView) findViewById(R.id.edit);
        shareButton = (ImageView) findViewById(R.id.share);
        sendButton = (TextView) findViewById(R.id.send);

        loadingBar.setVisibility(View.VISIBLE);

        //=========================================================

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentList.setLayoutManager(layoutManager);

        // A tapped reply in the list comes back through onReplyItemSelected and becomes the reply
        // target.
        commentAdapter = new QuestionCommentDetailsAdapter(this, this::onReplyItemSelected);
        commentList.setAdapter(commentAdapter);



        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            refreshComments(refreshLayout);
        });


        backLayout.setOnClickListener(this::onBackClick);

        // A liked answer shows frame 6 of the praise animation. An unliked answer, or no answer at
        // all, shows frame 0.
        if (parentComment != null) {
            if (parentComment.isIs_praise()) {
                praiseDrawable.selectDrawable(6);
                praiseButton.setSelected(true);

            } else {
                praiseDrawable.selectDrawable(0);
                praiseButton.setSelected(false);
            }
        } else {
            praiseDrawable.selectDrawable(0);
            praiseButton.setSelected(false);
        }

        praiseButton.setOnClickListener(this::onPraiseClick);
        sendButton.setOnClickListener(this::onSendClick);

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The first focus outside reply mode starts a reply to the shown answer. A
                    // focus while a tapped reply is targeted leaves that target alone.
                    if (!replyActive && replyEnabled) {
                        replyActive = true;
                        replyComment = null;
                        replyComment = UserUtil.buildReplyComment(commentUuid);
                        inputEdit.setHint(String.format("回复:%s ", parentComment != null ? parentComment.getUser_nick_name() : ""));
                        showSendButton();

                    }
                }
            }
        });

        editButton.setOnClickListener(this::onReplyClick);
        shareButton.setOnClickListener(this::onShareClick);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    //评论的选择
    private void onReplyItemSelected(View view, AnswerReplyComment selectedReply) {
        // A tapped reply becomes the target. replyEnabled is cleared and replyActive is set before
        // showKeyboard, so the focus it requests does not make the focus listener swap this target
        // for a reply to the answer. A null reply changes nothing.
        replyComment = null;
        replyComment = selectedReply;
        if (replyComment != null) {
            replyEnabled = false;
            replyActive = true;
            inputEdit.setHint(String.format("回复:%s ", replyComment.getUser_nick_name()));
            showSendButton();
            showKeyboard();
        }
    }


    //刷新评论
    private void refreshComments(RefreshLayout refreshLayout) {
        // The refresh header closes after 100 ms without waiting for the reply list that
        // loadReplies fetches.
        refreshLayout.finishRefresh(100);
        loadReplies();

    }

    //返回
    private void onBackClick(View view) {
        Toast.makeText(this, "点击返回", Toast.LENGTH_SHORT).show();
        finish();
    }

    //点赞
    private void onPraiseClick(View view) {
        if (parentComment == null) {
            return;
        }
        // Toggles the like. The in-memory flag flips, and the DAO gets the new flag with a count
        // one lower or higher than the in-memory count; for example, 10 while liked is stored as
        // false with 9. The in-memory count itself is not changed.
        if (parentComment!=null&&parentComment.isIs_praise()) {
            praiseDrawable.selectDrawable(0);
            praiseDrawable.stop();
            parentComment.setIs_praise(false);
            answerDao.updatePraise(parentComment.getUuid(),false,parentComment.getCount_point_like()-1);


        } else {
            praiseDrawable.start();
            parentComment.setIs_praise(true);
            answerDao.updatePraise(parentComment.getUuid(),true,parentComment.getCount_point_like()+1);

        }
        //提交点赞
        submitPraise();
    }


    //发送消息
    private void onSendClick(View view) {
        Toast.makeText(this, "已点击发送", Toast.LENGTH_SHORT).show();
        // Empty input only shows a toast. Input over 200 characters, for example 201, is refused.
        // Input of 1 to 200 characters goes to one of three branches chosen by the target.
        if(inputEdit.getText().length()>0){

            if(inputEdit.getText().length()>200){
                Toast.makeText(this,"字数不要超过200",Toast.LENGTH_SHORT).show();
            }else{

                //发送回复(0/添加新的回复,1/新的子回复,2/对子回复的回复)
                if ((TextUtils.isEmptyOrNull(replyComment.getUuid())) && (replyComment.getType() != 1)) {         // 直接回复评论
                    if (!sending){
                        sending = true;
                    }else{
                        Toast.makeText(this, "发送中...", Toast.LENGTH_SHORT).show();
                    }
                    // The content is copied out of the input before resetInput clears it.
                    replyComment.setContent(inputEdit.getText().toString());
                    resetInput();
                    if (replyComment != null) {
                        // The draft is marked type 1 and put at the head of the list, in the local
                        // table and in the adapter before the server answers.
                        replyComment.setType(1);
                        if (replyList == null) {
                            replyList = new ArrayList<>();
                        }
                        replyList.add(0, replyComment);

                        replyDao.save(replyComment);            // 保存回复


                    } else {
                        Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                    commentAdapter.setReplies(replyList);       // 更新评论列表
                    // Empty comment and sub-reply uuids tell the server this is a new reply to the
                    // answer. onReplyResponse later hands the server's copy to the adapter.
                    submitReply(replyComment.getAnswer_uuid(), "", "", replyComment.getContent());                  // 发回网络
                    // Leaves reply mode, so the next focus on the input starts a fresh reply to
                    // the answer.
                    replyComment = null;
                    replyActive = false;
                    replyEnabled = true;

                } else if (TextUtils.isEmptyOrNull(replyComment.getComment_uuid())) { // 回复回帖
                    // Local copy of the new reply. Its uuid stays empty until the server answers.
                    // It is filled from the current account and linked to the answer through
                    // answer_uuid and to the tapped reply through comment_uuid.
                    AnswerReplyComment newReplyContet = new AnswerReplyComment();
                    newReplyContet.setUuid("");
                    newReplyContet.setUser_logo_image_url("https://img.app.example/user/" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode+AppStr.smallImageSuffix);
                    newReplyContet.setUser_id(SoftApplication.currentAccount.getUser_id());
                    newReplyContet.setSub_reply("[]");
                    newReplyContet.setAnswer_uuid(commentUuid);
                    newReplyContet.setComment_uuid(replyComment.getUuid());
                    newReplyContet.setCreated_at(TimeUtils.getNowDateTime());
                    newReplyContet.setUser_nick_name(SoftApplication.currentAccount.getNick_name());
                    newReplyContet.setContent(inputEdit.getText().toString());
                    if(TextUtils.isEmptyOrNull(replyComment.getUuid())){
                        ToastyUtil.showPlainToastOnUi(this,"上传数据必将失败");
                    }
                    // This must run before resetInput, because it reads the text from the input.
                    // The tapped reply's uuid is sent as the comment uuid.
                    submitReply(replyComment.getAnswer_uuid(), replyComment.getUuid(), "", inputEdit.getText().toString());
                    // 子评论，插入到被回复评论之后
                    commentAdapter.addReply(replyComment.getPosition() + 1, newReplyContet);
                    resetInput();

                } else {
                    // 回复评论中的子评论
                    Toast.makeText(this, "暂时未启用功能", Toast.LENGTH_SHORT).show();
                }


            }
        }else{
            //显示一个弹出框Toast提示：回复不能为 空字符串！！
            Toast.makeText(this,"回复不能为空字符串",Toast.LENGTH_SHORT).show();
        }
    }


    //回复
    private void onReplyClick(View view) {
        // Starts a reply to the shown answer. replyActive is set first, so the focus from
        // showKeyboard does not make the focus listener rebuild the target.
        replyActive = true;
        replyComment = null;
        replyComment = UserUtil.buildReplyComment(commentUuid);
        inputEdit.setHint(String.format("回复:%s ", parentComment != null ? parentComment.getUser_nick_name() : ""));
        showSendButton();
        showKeyboard();
    }

    //分享
    private void onShareClick(View view) {
        ToastyUtil.showPlainToastOnUi(this,"点击分享");
    }

    //显示发送按钮
    private void showSendButton() {
        // In reply mode the like, edit and share buttons give way to the send button.
        // showActionButtons reverses this.
        praiseButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    //显示喜欢按钮
    private void showActionButtons() {
        praiseButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
    }

    //显示输入软键盘
    private void showKeyboard() {
        // Requesting focus also fires the focus listener before the keyboard is asked for.
        inputEdit.requestFocus();
        inputEdit.findFocus();
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    //重置输入模式
    private void resetInput() {

        // Clearing focus lets a later tap refocus the input and fire the focus listener again. The
        // keyboard is hidden only once readIntentExtras has fetched inputMethodManager.
        inputEdit.setText("");
        inputEdit.setHint(R.string.i_want_to_say);
        inputEdit.clearFocus();

        // Reset button state
        showActionButtons();

        // Hide Keyboard
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    private void loadInitialData() {
        // Replies are always fetched. The question header comes from the cached row when there is
        // one, otherwise from the server.
        loadReplies();
        if (questionAnswer==null){

            loadQuestionDetail(questionUuid);
        } else {
            commentAdapter.setAnswerData(questionAnswer,parentComment);
        }
    }


    private void readIntentExtras() {
        // Without extras the previous uuids stay, which keeps onNewIntent working on the same
        // answer.
        if (getIntent().getExtras()!=null) {
            questionUuid = getIntent().getExtras().getString(AppStr.uuidKey);
            commentUuid = getIntent().getExtras().getString(AppStr.answerUuidKey);

        }

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    /**
     * 加载问题模块的主体部分
     */
    private void loadQuestionDetail(String questionUuid) {
        // The query runs asynchronously, and onQuestionDetailLoaded receives the raw response
        // string.
        new GqlQueryAsy(this, GqlRequest.getDiscussDetailQuery(questionUuid),s->{onQuestionDetailLoaded(questionUuid,s);});
    }

    private void onQuestionDetailLoaded(String questionUuid,String s){
        try{
            // The result field is itself a JSON string, so it is parsed a second time into
            // QuestionAnswer. Any failure in parsing or storing is only logged, and the header
            // stays as it was.
            questionAnswer = JSON.parseObject(JSON.parseObject(s).getJSONObject("data").getJSONObject("get_discuss_detail").getString("result"), QuestionAnswer.class);

            //先删除原记录，再写入新记录
            questionDao.deleteByUuid(questionUuid);
            questionDao.insertIfNotExists(questionAnswer);
            commentAdapter.setAnswerData(questionAnswer,parentComment);         // 处理收到的信息

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取回复列表
     */
    private void loadReplies() {
        loading = true;
        new GqlQueryAsy(this,GqlRequest.getAnswerReplyCommentListQuery(commentUuid),s->{onReplyListLoaded(s);});
    }

    /**
     * 回复的具体内容
     */
    private void onReplyListLoaded(String s){
        try {
            // Hidden first, so the spinner disappears even when parsing fails.
            loadingBar.setVisibility(View.GONE);
            replyList = JSON.parseArray(JSON.parseObject(s).getJSONObject("data").getJSONObject("get_answer_reply_comment_list").getString("result"), AnswerReplyComment.class);
            // The whole local reply table is replaced by this list, not only the rows for this
            // answer.
            replyDao.deleteAll();
            replyDao.saveAll(replyList);
            loading = false;
            commentAdapter.setReplies(replyList);
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
        }
    }



    //提交回复
    private void submitReply(String answerUuid, String commentUuid, String subReplyUuid, String replyContent) {

        loading = true;
        // loading is set even when the content is empty and no request is sent.
        if(TextUtils.isEmptyOrNull(replyContent)){
            Toast.makeText(QuestionCommentDetail.this,"回复不能为空字符串",Toast.LENGTH_SHORT).show();
        }else {
            new GqlQueryAsy(this, GqlRequest.replyDiscussCommentMutation(answerUuid, commentUuid, subReplyUuid, replyContent),s->{onReplyResponse(answerUuid,commentUuid,subReplyUuid,s);});
        }
    }


    //0/添加新的回复（answerUuid）,1/新的子回复(commentUuid),2/对子回复的回复（subReplyUuid）
    private void onReplyResponse(String answerUuid, String commentUuid, String subReplyUuid,String s){
        // Only a non-empty result counts. It clears sending and passes the server's reply to the
        // adapter, which matches it to the local draft by the same three uuids that were sent.
        // Errors are only logged.
        try {
            String newReplyJson = JSON.parseObject(s).getJSONObject("data").getJSONObject("discuss_reply_comment_answer").getString("result");
            if (!TextUtils.isEmptyOrNull(newReplyJson)) {
                Toast.makeText(this,"回复成功",Toast.LENGTH_SHORT).show();
                sending = false;
                AnswerReplyComment newReply = JSON.parseObject(newReplyJson, AnswerReplyComment.class);
                commentAdapter.updatePendingReplyUuid(answerUuid,commentUuid,subReplyUuid,newReply);
            }
        }catch (Exception e){
            e.printStackTrace();
            loading = false;
        }

    }


    //提交点赞
    private void submitPraise() {
        // The answer uuid and the value 2 are passed to the mutation unchanged; the response goes
        // to onPraiseResponse.
        new GqlQueryAsy(this,GqlRequest.praiseDiscussAnswerMutation(parentComment.getUuid(),2),s->{onPraiseResponse(s);});
    }

    private static void onPraiseResponse(String s){
        try {
            // The result is read and dropped; the only effect is logging a malformed response.
            JSON.parseObject(s).getJSONObject("data").getJSONObject("user_discuss_answer_praise").getBoolean("result");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //Activity 获取intents
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //传入requestCode = 0，resultCode = 2; 为原列表中的回答里更新回复
        if(requestCode == 0 && resultCode == 2) {
            // The data and its extras are read without a null check. The new content and images
            // update parentComment, both are persisted, and the adapter redraws the answer.
            newContent = data.getExtras().getString(AppStr.writeAnswerKey);//得到新Activity 关闭后返回的数据
            questionUuid = data.getExtras().getString(AppStr.uuidKey);
            newImages = data.getExtras().getString(AppStr.imageKey);

            if(!(TextUtils.isEmptyOrNull(newContent))){
                parentComment.setContent(newContent);
            }
            // Images are persisted only when non-empty, whereas the content below is written even
            // when empty.
            if(!(TextUtils.isEmptyOrNull(newImages))){
                parentComment.setImages(newImages);
                answerDao.updateImagesByDiscussUuid(parentComment.getUuid(),parentComment.getDiscuss_uuid(),newImages,SoftApplication.currentAccount.getUser_id());
            }

            // With no commentUuid the row is found by question uuid and current user; otherwise it
            // is found by the answer uuid.
            if(TextUtils.isEmptyOrNull(commentUuid)){
                answerDao.updateContentByDiscussUuid("",questionAnswer.getUuid(),newContent,SoftApplication.currentAccount.getUser_id());
            }else {
                answerDao.updateContentByUuid(commentUuid,newContent,SoftApplication.currentAccount.getUser_id());
            }

            commentAdapter.updateComment(parentComment);

            //传入requestCode = 0 , resultCode = 1; 为我的回答
        }else if(requestCode == 0 && resultCode == 1){
            newContent = data.getExtras().getString(AppStr.writeAnswerKey);
            questionUuid = data.getExtras().getString(AppStr.uuidKey);
            newImages = data.getExtras().getString(AppStr.imageKey);
            // A new answer by the user is built locally and saved first, so refreshMyAnswer can
            // read it from the table.
            AnswerComment answerComment = UserUtil.buildComment();
            answerComment.setDiscuss_uuid(questionUuid);
            answerComment.setDiscuss_title(questionAnswer.getDiscuss_title());
            answerComment.setContent(newContent);
            answerComment.setImages(newImages);
            //先存入持久化
            answerDao.save(answerComment);
            //再进行刷新数据
            commentAdapter.refreshMyAnswer();
        }

    }


}
