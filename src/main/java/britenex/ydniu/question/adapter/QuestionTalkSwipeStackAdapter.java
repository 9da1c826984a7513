/*
 * Binds a list of question entries into swipeable cards, parsing each entry's JSON text into a
 * QuestionAnswer on every bind and filling the asker's avatar and name, the title, the answer and
 * follow counts, the follow state and a write-answer button. A tap on follow flips the card's
 * follow state on screen straight away. It then fires a GraphQL mutation through GqlQueryAsy,
 * whose reply is parsed only to choose a success or failure toast. A tap on the answer button
 * looks up the current account's local answer through AnswerDao. If one exists it opens that
 * answer's detail page; otherwise it starts the answer screen for a result, which requires the
 * context to be an Activity.
 */
package britenex.ydniu.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.QuestionWithBestAnswer;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionCommentDetail;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于SwipeStack的滚动问题答案页的Adapter
 */
public class QuestionTalkSwipeStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned copy of the entries; setQuestions and updateQuestionAt clear and refill it,
     * while getQuestions hands out this same list, so edits made through it show up only on the
     * next notify.
     */
    List<QuestionWithBestAnswer> questions = new ArrayList<>();// 要显示的问题
    /**
     * One field for the whole adapter: onBindViewHolder overwrites it on every bind, so
     * openAnswerPage looks up the tapped row's answer itself.
     */
    AnswerComment myAnswer;// 我在该问题下对应的答案
    Context context;
    /**
     * Built from the constructor's context and queried both while binding and again at tap time.
     */
    AnswerDao answerDao;

    public QuestionTalkSwipeStackAdapter(Context context) {
        this.context = context;
        answerDao = new AnswerDao(context);
    }

    // 设置要展示的问题
    public void setQuestions(List<QuestionWithBestAnswer> questions) {
        // Copies the entries rather than keeping the caller's list; a null argument makes addAll
        // throw.
        this.questions.clear();
        this.questions.addAll(questions);
        // Every visible card is rebound, re-parsing each one's JSON.
        notifyDataSetChanged();
    }

    // 刷新 questionsIndex 位置上的问题
    public void updateQuestionAt(List<QuestionWithBestAnswer> questions, int questionsIndex) {
        // The whole list is replaced, but only one card is signalled: with questionsIndex 3, only
        // position 3 is rebound, and other positions keep their old views until something else
        // rebinds them.
        this.questions.clear();
        this.questions.addAll(questions);
        notifyItemRangeChanged(questionsIndex, 1);
    }

    // 获取问题
    public List<QuestionWithBestAnswer> getQuestions() {
        return questions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_talk, viewGroup, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final QuestionWithBestAnswer question = questions.get(i);
        // onCreateViewHolder only ever returns QuestionViewHolder, so this cast matches every
        // holder this adapter receives.
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder) viewHolder;
        try {
            // Parsed afresh on each bind; when the result is null the method returns early and a
            // recycled card keeps its previous texts and listeners, while malformed JSON throws
            // and is caught at the end.
            final QuestionAnswer questionAnswer = JSON.parseObject(question.getQuestion(), QuestionAnswer.class);
            if (questionAnswer == null) return;
            // 加载用户头像
            ImageLoadUtils.loadImage(context, questionViewHolder.userImage, questionAnswer.getUser_logo_image_url());
            // 显示用户名字
            questionViewHolder.userName.setText(questionAnswer.getUser_nick_name());

            // Local lookup keyed by question uuid and the current user's id;
            // SoftApplication.currentAccount must be set before any row binds, or the exception is
            // swallowed below.
            myAnswer = answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id());

            // 根据问题,设置关注状态
            if (questionAnswer.getIs_attention()) {
                // The selected state and the text are always set as a pair, so toggleAttention can
                // flip both together later.
                questionViewHolder.attentionImage.setSelected(true);
                questionViewHolder.attentionText.setText(R.string.followed);
            } else {
                questionViewHolder.attentionText.setText(R.string.following);
                questionViewHolder.attentionImage.setSelected(false);
            }
            // 设置关注/取消关注的按钮
            questionViewHolder.attentionLayout.setOnClickListener((view) -> toggleAttention(questionAnswer, questionViewHolder, view));
            // 显示问题标题
            String questionTitle = "     " + questionAnswer.getDiscuss_title();
            questionViewHolder.bestAnswerTitle.setText(questionTitle);
            // 显示回答数和关注数
            String questionSubtitle = questionAnswer.getCount_feedback() + "人回答     " + questionAnswer.getCount_attention() + "人关注";
            // With count_feedback 3 and count_attention 12, this shows "3人回答     12人关注".
            questionViewHolder.answerCount.setText(questionSubtitle);

            // 设置回答问题的按钮
            if (null != myAnswer) {// 已经回答该问题的情况
                // The choice is driven by the myAnswer lookup made earlier in this bind: a saved
                // answer hides the write icon and switches the label.
                questionViewHolder.writeAnswerImage.setVisibility(View.GONE);
                questionViewHolder.writeAnswerText.setText(R.string.my_answer);
            } else {// 还没回答该问题的情况
                questionViewHolder.writeAnswerImage.setVisibility(View.VISIBLE);
                questionViewHolder.writeAnswerText.setText(R.string.write_reply);
            }
            // 点击时打开我的回答或进入撰写回答页面
            questionViewHolder.writeAnswerLayout.setOnClickListener((view) -> openAnswerPage(questionAnswer, view));
        } catch (Exception ex) {
            // Any failure while binding is only logged; fields set before the throw stay updated,
            // and the rest keep whatever a recycled card last showed.
            ex.printStackTrace();
        }
    }

    // 切换关注状态
    private void toggleAttention(QuestionAnswer questionAnswer, QuestionViewHolder questionViewHolder, View view) {
        // The branch reads this row's is_attention, then sends the request whatever the new state
        // is.
        if (questionAnswer.getIs_attention()) {
            // Only the parsed object held by this card's listener is changed; the entry's JSON
            // text is untouched, so a later rebind re-parses it and shows the follow state from
            // the original text.
            questionAnswer.setIs_attention(false);
            questionViewHolder.attentionText.setText(R.string.following);
            questionViewHolder.attentionImage.setSelected(false);
        } else {
            questionAnswer.setIs_attention(true);
            questionViewHolder.attentionText.setText(R.string.followed);
            questionViewHolder.attentionImage.setSelected(true);
        }
        // Sent after the card has already flipped; onAttentionResult only shows a toast, so a
        // failed request leaves the card in its new state.
        requestAttention(questionAnswer.getUuid());
    }

    // 打开已回答过问题的答案,或没回答过问题,打开回答页面
    private void openAnswerPage(QuestionAnswer questionAnswer, View view) {
        // Queried again here so the result reflects this card's question and any answer saved
        // after binding, instead of whichever card last wrote the field.
        AnswerComment myAnswer = answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id());
        if (null != myAnswer) {
            Intent intent = new Intent(context, QuestionCommentDetail.class);
            intent.putExtra(AppStr.ANSWER_UUID, myAnswer.getUuid());
            intent.putExtra(AppStr.QUESTION_UUID, questionAnswer.getUuid());
            // The comment count comes from the local database, counted by the question's uuid.
            int commentCount = answerDao.countByDiscussUuid(questionAnswer.getUuid());
            intent.putExtra(AppStr.COMMENT_COUNT, commentCount);
            context.startActivity(intent);
        } else {
            // Started for a result with request code 0 through a cast of context to Activity, so
            // this path throws ClassCastException if the adapter was built with a non-Activity
            // context.
            Intent intent = new Intent(context, AnswerQuestionActivity.class);
            intent.putExtra(AppStr.QUESTION_UUID, questionAnswer.getUuid());
            intent.putExtra(AppStr.TITLE, questionAnswer.getDiscuss_title());
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }

    // 列表条目数
    @Override
    public int getItemCount() {
        return questions.size();
    }


    /**
     * toggleAttention passes the question's uuid here; the mutation's second argument is the
     * constant 1 for both follow and unfollow.
     */
    private void requestAttention(String answerId) {
        // Constructing GqlQueryAsy is all that is needed to issue the request; its callback hands
        // the raw response text to onAttentionResult.
        new GqlQueryAsy(context, GqlRequest.attentionDiscussAnswerMutation(answerId, 1),
                data -> onAttentionResult(data));
    }

    private void onAttentionResult(String response) {
        // Boxed so that a missing "result" key, which getBoolean reports as null, falls to the
        // failure toast; a missing "data" or inner object throws inside the try and leaves this
        // false.
        Boolean isSuccess = false;
        try {
            isSuccess = JSON.parseObject(response)
                    .getJSONObject("data")
                    .getJSONObject("user_discuss_answer_attention")
                    .getBoolean("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != isSuccess && isSuccess) {
            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up each child view once per inflated card so that binds reuse the references.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;            // 用户头像
        TextView userName;              // 用户名字
        TextView bestAnswerTitle;       // 最佳回答标题
        TextView answerCount;           // 回答人数
        LinearLayout writeAnswerLayout; // 撰写回答布局
        ImageView attentionImage;       // 关注/已关注
        TextView attentionText;         // 关注/已关注
        ImageView writeAnswerImage;     // 写回答图标
        TextView writeAnswerText;       // 写回答/我的回答
        LinearLayout attentionLayout;   // 关注布局

        public QuestionViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.image_talk_question_user);
            userName = itemView.findViewById(R.id.textView_talk_question_name);
            bestAnswerTitle = itemView.findViewById(R.id.question_best_answer_title);
            answerCount = itemView.findViewById(R.id.textView_question_answer_count);
            writeAnswerLayout = itemView.findViewById(R.id.linearLayout_write_answer);
            attentionImage = itemView.findViewById(R.id.attention_image);
            attentionText = itemView.findViewById(R.id.attention_or_not);
            attentionLayout = itemView.findViewById(R.id.attention_layout);
            writeAnswerImage = itemView.findViewById(R.id.write_answer_image);
            writeAnswerText = itemView.findViewById(R.id.write_answer);
        }
    }
}
