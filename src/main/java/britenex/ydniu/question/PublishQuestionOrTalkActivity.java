/*
 * Shows a swipeable card stack of questions, each paired with its best answer, with one card
 * visible at a time. Two buttons open the question-publishing screen and the talk-publishing
 * screen. The question list is fetched once by a GraphQL query; when the last card leaves, the
 * stack is refreshed 400 ms later by diffing the adapter's list against questions. onCreate must
 * run setupCardStack before loadQuestions, because the response handler writes into the adapter
 * created there. An answer returned through onActivityResult is attached as the best answer of the
 * matching question, saved through AnswerDao, and redrawn on its card.
 */
package britenex.ydniu.question;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.QuestionWithBestAnswer;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.adapter.QuestionTalkSwipeStackAdapter;
import britenex.ydniu.talk.publish.PublishedActivity;
import britenex.ydniu.view.cardstackview.CardStackLayoutManager;
import britenex.ydniu.view.cardstackview.CardStackListener;
import britenex.ydniu.view.cardstackview.CardStackView;
import britenex.ydniu.view.cardstackview.Direction;
import britenex.ydniu.view.cardstackview.Duration;
import britenex.ydniu.view.cardstackview.RewindAnimationSetting;
import britenex.ydniu.view.cardstackview.StackFrom;
import britenex.ydniu.view.cardstackview.SwipeAnimationSetting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.List;

public class PublishQuestionOrTalkActivity extends BaseActivity {
    private static final String WRITE_ACTION="android.question.writeAnswer";
    AnswerDao answerDao;
    ImageView closeButton;
    CardStackView cardStackView;
    LinearLayout publishQuestionButton;
    LinearLayout publishTalkButton;
    QuestionTalkSwipeStackAdapter adapter;
    /**
     * Replaced wholesale by each successful response and handed to the adapter as the same list
     * object.
     */
    List<QuestionWithBestAnswer> questions = new ArrayList<>();
    BroadcastReceiver receiver;
    /**
     * Filled from the last accepted result in onActivityResult; content stays "" until then.
     */
    String content = "", targetUuid, images;
    List<AnswerComment> comments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_talk);
        this.initViews();
        this.initListeners();
        this.setupCardStack();
        this.adjustStatusBarPadding();
        loadQuestions();
    }

    /**
     * Only creates the AnswerDao used when an answer comes back.
     */
    private void adjustStatusBarPadding() {
        answerDao = new AnswerDao(this);
    }
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.imageView_close);
        publishQuestionButton = (LinearLayout) findViewById(R.id.linLayout_2_publish_question);
        publishTalkButton = (LinearLayout) findViewById(R.id.linLayout_2_publish_talk);
        cardStackView = (CardStackView) findViewById(R.id.cardStackView_talk_or_question);
    }

    private void loadQuestions() {
        // Sent once from onCreate; nothing on this screen asks for more cards later.
        new GqlQueryAsy(this, GqlRequest.getDiscussQuestionAnswerListQuery(0, 0,  15), (result) -> {
            onQuestionsLoaded(result);
        });
    }

    private void onQuestionsLoaded(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String questionJson = dataObject.getJSONObject("get_discuss_question_answer_list").getString("result");
            // Reads data.get_discuss_question_answer_list.result as a JSON array string. If
            // parsing throws, questions and the adapter keep their earlier contents.
            questions = JSON.parseArray(questionJson, QuestionWithBestAnswer.class);
            adapter.setQuestions(questions);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        publishQuestionButton.setOnClickListener(this::onPublishQuestionClick);
        publishTalkButton.setOnClickListener(this::onPublishTalkClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPublishQuestionClick(View view) {
        startActivity(new Intent(this, PublishQuestionActivity.class));
    }

    private void onPublishTalkClick(View view) {
        startActivity(new Intent(this, PublishedActivity.class));
    }

    private void setupCardStack() {
        final CardStackListener cardStackListener = new CardStackListener() {

            @Override
            public void onCardRewound() {
            }

            @Override
            public void onCardAppeared(View view, int position) {
            }

            @Override
            public void onCardDisappeared(View view, int position) {
                // Refresh the stack shortly after the last card leaves
                if(position == questions.size() - 1){
                    // The reload runs 400 ms later on a Handler bound to the current thread's
                    // Looper.
                    new Handler().postDelayed(this::reloadQuestions,400);
                }
            }

            private void reloadQuestions(){
                // Diffs the adapter against the current questions list, which is what appears to
                // reload the stack once every card has been swiped.
                updateAdapter(adapter, questions);
            }

            @Override
            public void onCardCanceled() {

            }

            @Override
            public void onCardSwiped(Direction direction) {

            }

            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }
        };

        CardStackLayoutManager cardStackLayoutManager = new CardStackLayoutManager(this,
                cardStackListener);
        // Cards move only horizontally, stack from the bottom, and show one at a time.
        cardStackLayoutManager.setCanScrollVertical(false);
        cardStackLayoutManager.setStackFrom(StackFrom.Bottom);
        cardStackLayoutManager.setVisibleCount(1);

        cardStackLayoutManager.setTranslationInterval(8.0f);
        cardStackLayoutManager.setScaleInterval(0.9f);
        SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder().build();
        cardStackLayoutManager.setSwipeAnimationSetting(setting);

        adapter = new QuestionTalkSwipeStackAdapter(this);
        cardStackView.setLayoutManager(cardStackLayoutManager);
        RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder()
                .setDirection(Direction.Bottom)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(new DecelerateInterpolator())
                .build();
        cardStackLayoutManager.setRewindAnimationSetting(rewindAnimationSetting);
        cardStackView.setAdapter(adapter);
    }
    /**
     * Because areItemsTheSame always returns false, DiffUtil reports every old row as removed and
     * every new row as inserted. Old 5 and new 5 give five removals and five insertions.
     * areContentsTheSame is never consulted as a result.
     */
    private void updateAdapter(QuestionTalkSwipeStackAdapter adapter, List<QuestionWithBestAnswer> items) {
        final List<QuestionWithBestAnswer> old = adapter.getQuestions();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return old.get(oldItemPosition).equals(items.get(newItemPosition));
            }
        }).dispatchUpdatesTo(adapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 is handled; the answer text, target question uuid
        // and images come from the returned extras.
        if(requestCode == 0 && resultCode == 1){
            content = data.getExtras().getString(AppStr.KEY_CONTENT);
            targetUuid = data.getExtras().getString(AppStr.KEY_UUID);
            images = data.getExtras().getString(AppStr.KEY_IMAGES);
            // An empty answer stops here, though the three fields have already been overwritten.
            if(TextUtils.isEmpty(content)){
                return;
            }
            // Each question's embedded JSON is parsed to get its uuid, and a saved comment by the
            // current user is looked up for it. Only the first question whose uuid equals
            // targetUuid and has no such comment is updated, and the loop stops there.
            for(int i = 0; i < questions.size(); i++){
                QuestionWithBestAnswer questionWithBestAnswer = questions.get(i);
                QuestionAnswer questionAnswer = JSON.parseObject(questionWithBestAnswer.getQuestion(), QuestionAnswer.class);
                AnswerComment commentFound = answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id());
                if(questionAnswer.getUuid().equals(targetUuid) && commentFound == null){
                    // The comment gets the answer text, the question's uuid and the images, then
                    // is stored both as the card's best-answer JSON and in AnswerDao. A later
                    // answer from the same user for that question is therefore skipped.
                    AnswerComment comment = UserUtil.buildComment();
                    comment.setContent(content);
                    comment.setDiscuss_uuid(questionAnswer.getUuid());
                    comment.setImages(images);
                    questions.get(i).setBestAnswer(JSON.toJSONString(comment));
                    answerDao.save(comment);
                    adapter.updateQuestionAt(questions, i);
                    return;
                }
            }
        }
    }
}
