/*
 * Feeds a RecyclerView that shows one question on top, a row with the answer count and two sort
 * switches under it, and then one row per first-level answer. Positions 0 and 1 are fixed, and
 * position n from 2 up shows answer n - 2; getItemViewType, onCreateViewHolder and
 * onBindViewHolder all use this same mapping. The caller pushes data in through updateAnswers,
 * updateAnswersAndQuestion or setQuestion, and each of these redraws the whole list. Likes and
 * follows on the question change the in-memory model and the local DAO first, and then send a
 * GraphQL mutation through GqlQueryAsy. Sort clicks are passed on to the OnItemClickListener
 * instead of being handled here.
 */
package britenex.ydniu.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.QuestionDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.OnItemClickListener;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionCommentDetail;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现了3种UI布局的1级回答列表，一种是问题详情，一种是显示回答总数，最
 * 新排序和默认排序的模块，还有一种是正常回复的模块
 */
public class QuestionDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Receives sort clicks from the count row as (view, 1, sortType), with sortType 1 for default
     * and 2 for latest.
     */
    OnItemClickListener itemClickListener;
    //这里是问题的ViewType
    final int viewTypeQuestionDetail = 0;
    //这里是回答总数和默认，最新排序的ViewType
    final int viewTypeTotalReply = 1;
    //这里是显示回答内容的ViewType
    final int viewTypeAnswer = 2;
    /**
     * Starts as an empty model so binding works before any data arrives; setQuestion can still set
     * it to null, and bindQuestionDetail then leaves the row unbound.
     */
    private QuestionAnswer question = new QuestionAnswer();
    /**
     * Answer i in this list is shown at adapter position i + 2; the list reference is kept as
     * given, not copied.
     */
    private List<AnswerComment> answerComments = new ArrayList<>();
    //问题内容是否已经展开
    boolean expanded = false;
    //排序类型
    private int sortType = 1;
    //数量在一万以内
    final int wanThreshold = 10000;
    AnswerDao answerDao;
    QuestionDao questionDao;
    /**
     * Cached on each bind of the question row and read later by onWriteAnswerClick, so that click
     * acts on the state from the most recent bind.
     */
    AnswerComment myAnswerComment;
    /**
     * The collapsed text, either cut or full, which collapseContent restores after an expand.
     */
    String displayedContent;//实际显示的内容

    /**
     * Both DAOs are built once here from the same context and are used by the click handlers on
     * the question row.
     */
    public QuestionDetailsAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        answerDao = new AnswerDao(context);
        questionDao = new QuestionDao(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The type comes from getItemViewType, so position 0 gets the question layout, position 1
        // the count/sort layout, and every later position the answer layout.
        switch (viewType) {
            case viewTypeQuestionDetail:
                view = LayoutInflater.from(context).inflate(R.layout.item_question_detial, parent, false);
                return new ViewHolderQuestionDetail(view);

            case viewTypeTotalReply:
                // Inflated with a null root, unlike the other two, so no parent is used to create
                // layout params from the XML root.
                view = View.inflate(context, R.layout.item_answer_total_reply_show, null);
                return new ViewHolderTotalAnswerDefaultLatest(view);

            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_answer_normal, parent, false);
                return new ViewHolderAnswerLevelOne(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions are fixed: with 5 answers, getItemCount is 7 and position 6 binds answer index
        // 4.
        if (position == 0) {
            bindQuestionDetail(viewHolder);
        } else if (position == 1) {
            bindTotalReply(viewHolder);
        } else {
            bindAnswer(viewHolder, position - 2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. With payloads, only position 0 is looked at,
        // and its "updatePraiseUI" case leaves the views as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (position == 0) {
                ViewHolderQuestionDetail praiseHolder = (ViewHolderQuestionDetail) holder;
                switch (String.valueOf(payloads.get(0))) {
                    case "updatePraiseUI":
                        break;
                }
            }
        }
    }

    /**
     * 刷新回复数据列表
     *
     * @param answers  当前问题的回复数据列表
     * @param sortType 当前回复列表的排序方式 1是默认 2是最新
     */
    public void updateAnswers(List<AnswerComment> answers, int sortType) {
        this.answerComments = answers;
        this.sortType = sortType;
        notifyDataSetChanged();
    }

    /**
     * 刷新顶部的问题和底部的回复列表
     */
    public void updateAnswersAndQuestion(List<AnswerComment> answers, final QuestionAnswer question, int sortType) {
        answerComments = answers;
        this.question = question;
        this.sortType = sortType;
        notifyDataSetChanged();

    }

    public void setQuestion(QuestionAnswer question) {
        this.question = question;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no answers the count is still 3, so one answer-type row is created; bindAnswer
        // returns early for it and leaves its views as they were inflated.
        if (answerComments.size() == 0) {
            return 3;
        } else {
            return answerComments.size() + 2;
        }
    }

    private void bindQuestionDetail(RecyclerView.ViewHolder viewHolder) {
        final ViewHolderQuestionDetail holder = (ViewHolderQuestionDetail) viewHolder;
        try {
            // Every view of this row is left untouched when the question is null.
            if (question == null) return;

            holder.bestAnswerTitle.setText(question.getDiscuss_title());
            holder.spreadLayout.setVisibility(View.VISIBLE);
            // getWidth() is 0 before the layout pass. Then the full text is shown for now, and
            // the row is bound again once it has been laid out with a width.
            int limitNum = holder.questionLayout.getWidth();
            if (limitNum == 0) {
                holder.questionLayout.post(() -> {
                    if (holder.questionLayout.getWidth() > 0) bindQuestionDetail(holder);
                });
            }
            // ellipsize returns an empty string when the whole text fits, and that case shows the
            // full text and hides the expand control.
            if (limitNum == 0 || ellipsize(question.getDiscuss_content(), limitNum).equals("")) {
                displayedContent = question.getDiscuss_content();
                holder.spreadLayout.setVisibility(View.GONE);
            } else {
                // ellipsize is run a second time here with the same input, and this run gives the
                // shortened text that is shown.
                displayedContent = ellipsize(question.getDiscuss_content(), limitNum);
            }
            holder.discussContent.setText(displayedContent);
            holder.background.setVisibility(View.GONE);
            // Tapping the expand control shows the full text, and tapping the text itself goes
            // back to the shortened version; the shared expanded flag stops a second tap from
            // doing either twice.
            holder.spreadLayout.setOnClickListener(v -> expandContent(holder, v));
            holder.discussContent.setOnClickListener(v -> collapseContent(holder, v));

            holder.likeImage.setImageResource(R.drawable.anim_praise);
            // Assumes that anim_praise resolves to an AnimationDrawable, and the cast throws
            // otherwise; the catch below handles it.
            AnimationDrawable lik = (AnimationDrawable) holder.likeImage.getDrawable();
            if (question.isIs_praise()) {
                // For a liked question the frame at index 6 is shown, otherwise frame 0. stop()
                // keeps the shown frame from animating on a rebind.
                lik.selectDrawable(6);
                lik.stop();
            } else {
                lik.selectDrawable(0);
                lik.stop();
            }
            int likeCount = question.getCount_point_like();
            // Counts from 0 to 9999 are shown as they are; others are divided by 10000 and shown
            // with one decimal and a "w" suffix, so 12345 becomes 1.2345 and then "1.2w".
            if (likeCount >= 0 && likeCount < wanThreshold) {
                holder.likeCount.setText(String.valueOf(likeCount));
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                holder.likeCount.setText(String.format("%sw", decimalFormat.format(likeCount / (double) wanThreshold)));
            }
            holder.likeImage.setOnClickListener(v -> onPraiseClick(lik, holder, v));
            holder.readCount.setText(String.valueOf(question.getCount_read()));

            holder.inviteAnswer.setOnClickListener(this::showConfirmDialog);


            // Looks for an answer by the signed-in user to this question. Finding one turns the
            // button into a link to "my answer" and hides its icon.
            myAnswerComment = answerDao.queryByDiscussUuidAndUser(question.getUuid(), SoftApplication.currentAccount.getUser_id());
            if (myAnswerComment != null) {
                holder.writeAnswer.setText(R.string.my_answer);
                holder.writeAnswerImage.setVisibility(View.GONE);
            } else {
                holder.writeAnswer.setText(R.string.write_reply);
                holder.writeAnswerImage.setVisibility(View.VISIBLE);
            }
            holder.writeAnswerLayout.setOnClickListener(this::onWriteAnswerClick);

            if (question.getIs_attention()) {
                holder.attentionLayout.setSelected(true);
                holder.attentionText.setText(R.string.followed);
            } else {
                holder.attentionText.setText(R.string.following);
                holder.attentionLayout.setSelected(false);
            }
            holder.attentionLayout.setOnClickListener(v -> onAttentionClick(holder, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the full content, not displayedContent, and hides the expand control while expanded.
     */
    private void expandContent(ViewHolderQuestionDetail holder, View v) {
        if (!expanded) {
            expanded = true;
            holder.spreadLayout.setVisibility(View.GONE);
            holder.discussContent.setText(question.getDiscuss_content());
        }
    }

    private void collapseContent(ViewHolderQuestionDetail holder, View v) {
        if (expanded) {
            expanded = false;
            holder.spreadLayout.setVisibility(View.VISIBLE);
            holder.discussContent.setText(displayedContent);
        }
    }

    private void onPraiseClick(AnimationDrawable lik, ViewHolderQuestionDetail holder, View v) {
        // Flips the liked state and moves the count by one, in the model and in the DAO, before
        // the server call. If the count started at 9999, a like makes it 10000 and it then shows
        // "1.0w".
        if (question.isIs_praise()) {
            question.setIs_praise(false);
            questionDao.updatePraise(question.getUuid(), false, question.getCount_point_like() - 1);
            question.setCount_point_like(question.getCount_point_like() - 1);
            lik.selectDrawable(0);
            lik.stop();
        } else {
            question.setIs_praise(true);
            questionDao.updatePraise(question.getUuid(), true, question.getCount_point_like() + 1);
            question.setCount_point_like(question.getCount_point_like() + 1);
            // Only a new like plays the animation. An unlike jumps straight to frame 0.
            lik.start();
        }
        // Sent after the local update in both branches, with the same arguments each time.
        requestPraise();
        int likeCount = question.getCount_point_like();
        if (likeCount >= 0 && likeCount < wanThreshold) {
            holder.likeCount.setText(String.valueOf(likeCount));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            holder.likeCount.setText(String.format("%sw", decimalFormat.format(likeCount / (double) wanThreshold)));
        }
    }

    private void showConfirmDialog(View v) {
        DialogUtils.showInviteDialog(context, new DialogUtils.DialogTextClick() {
            @Override
            public void onConfirm() {
                ToastyUtil.showToast(context, "确认");
            }

            @Override
            public void onCancel() {
                ToastyUtil.showToast(context, "取消");
            }
        });
    }

    /**
     * A user who has answered already opens that answer's detail. Otherwise the answer editor
     * opens for a result with request code 0, and this needs context to be an AppCompatActivity,
     * or the cast throws.
     */
    private void onWriteAnswerClick(View v) {
        if (myAnswerComment != null) {
            Intent intent = new Intent(context, QuestionCommentDetail.class);
            intent.putExtra(AppStr.answerUuidKey, myAnswerComment.getUuid());
            intent.putExtra(AppStr.uuidKey, question.getUuid());
            context.startActivity(intent);
        } else {
            Intent questionIntent = new Intent(context, AnswerQuestionActivity.class);
            questionIntent.putExtra(AppStr.uuidKey, question.getUuid());
            // The editor gets the question's content under the title key.
            questionIntent.putExtra(AppStr.titleKey, question.getDiscuss_content());
            ((AppCompatActivity) context).startActivityForResult(questionIntent, 0);
        }
    }

    private void onAttentionClick(ViewHolderQuestionDetail holder, View v) {
        // The model and the DAO are updated and the text is swapped at once, without waiting for
        // requestAttention; the server answer is only logged.
        if (!question.getIs_attention()) {
            question.setIs_attention(true);
            questionDao.updateAttention(question.getUuid(), true);
            holder.attentionText.setText(R.string.followed);
            holder.attentionImage.setSelected(true);
        } else {
            question.setIs_attention(false);
            questionDao.updateAttention(question.getUuid(), false);
            holder.attentionText.setText(R.string.following);
            holder.attentionImage.setSelected(false);
        }
        requestAttention();
    }

    private void bindTotalReply(RecyclerView.ViewHolder holder) {
        ViewHolderTotalAnswerDefaultLatest h2 = (ViewHolderTotalAnswerDefaultLatest) holder;
        // The sort tabs are shown only when answers exist; with none, the count shows "0" without
        // brackets.
        if (answerComments.size() > 0) {
            h2.totalReplyNum.setText("(" + answerComments.size() + ")");
            h2.defaultBlock.setVisibility(View.VISIBLE);
            h2.latestBlock.setVisibility(View.VISIBLE);
            h2.defaultSort.setOnClickListener(this::onDefaultSortClick);
            h2.latestSort.setOnClickListener(this::onLatestSortClick);
            // sortType 1 marks "default" as active with bold dark text and its underline; any
            // other value marks "latest" as active.
            if (sortType == 1) {
                Log.i("", "默认被点击");
                h2.latestSort.setTypeface(Typeface.DEFAULT);
                h2.defaultSort.setTypeface(Typeface.DEFAULT_BOLD);
                h2.latestSort.setTextColor(Color.parseColor("#ff999999"));
                h2.defaultSort.setTextColor(Color.parseColor("#ff333333"));
                h2.defaultSortBottom.setVisibility(View.VISIBLE);
                h2.latestSortBottom.setVisibility(View.INVISIBLE);
            } else {
                Log.i("", "最新被点击");
                h2.defaultSort.setTypeface(Typeface.DEFAULT);
                h2.latestSort.setTypeface(Typeface.DEFAULT_BOLD);
                h2.defaultSort.setTextColor(Color.parseColor("#ff999999"));
                h2.latestSort.setTextColor(Color.parseColor("#ff333333"));
                h2.latestSortBottom.setVisibility(View.VISIBLE);
                h2.defaultSortBottom.setVisibility(View.INVISIBLE);
            }
        } else {
            // Hidden with GONE, so the tabs take no space when there are no answers.
            h2.defaultBlock.setVisibility(View.GONE);
            h2.latestBlock.setVisibility(View.GONE);
            h2.totalReplyNum.setText("0");
        }
    }

    private void onDefaultSortClick(View v) {
        itemClickListener.onItemClicked(v, 1, 1);
    }

    private void onLatestSortClick(View v) {
        itemClickListener.onItemClicked(v, 1, 2);
    }

    /**
     * position here is the index in answerComments, already shifted by 2 in onBindViewHolder.
     */
    private void bindAnswer(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolderAnswerLevelOne h3 = (ViewHolderAnswerLevelOne) viewHolder;
        if (answerComments.size() == 0) return;

        // Shows the answer layout and hides the default view, since this row holds a real answer.
        h3.userAnswerLayout.setVisibility(View.VISIBLE);
        h3.defaultView.setVisibility(View.GONE);
        try {
            // An answer by the signed-in user that has no avatar URL gets an image URL built from
            // the locally stored user info and the small-image suffix. Other answers use their own
            // URL even when it is empty.
            if (TextUtils.isEmpty(answerComments.get(position).getUser_logo_image_url()) &&
                    answerComments.get(position).getUser_id() == SoftApplication.currentAccount.getUser_id()) {
                ImageLoadUtils.loadImage(context, h3.userPhoto, "https://images.example/user/" +
                        UserInfoHelper.getInstance().getUserInfo().FaceImageCode + AppStr.smallImageSuffix);
            } else {
                ImageLoadUtils.loadImage(context, h3.userPhoto, answerComments.get(position).getUser_logo_image_url());
            }

            h3.userName.setText(answerComments.get(position).getUser_nick_name());

            // An answer whose content holds the image placeholder tag has that tag replaced by one
            // pointing at getImages() and is rendered as HTML; all other content is set as plain
            // text.
            if (answerComments.get(position).getContent().contains("<img src='图片'/>")) {
                String s = answerComments.get(position).getContent().
                        replaceAll("<img src='图片'/>", String.format("<img src='%s'/>", answerComments.get(position).getImages()));
                TextViewUtil.setRichHtmlText(h3.content, s);
            } else {
                h3.content.setText(answerComments.get(position).getContent());
            }

            // The lambda captures the list index, so the click reads answerComments at the moment
            // it happens, after any later list replacement.
            h3.detailLayout.setOnClickListener(v -> onAnswerClick(position, v));
            h3.approvalCount.setText(String.format("%d人赞同", answerComments.get(position).getCount_attention()));
            h3.date.setText(TimeUtils.formatTime(answerComments.get(position).getCreated_at()));
            h3.feedbackCount.setText(String.format("%d人评论过", answerComments.get(position).getCount_feedback()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAnswerClick(int position, View v) {
        Intent intent = new Intent(context, QuestionCommentDetail.class);
        intent.putExtra(AppStr.answerUuidKey, answerComments.get(position).getUuid());
        intent.putExtra(AppStr.uuidKey, question.getUuid());
        // Passes the current number of loaded answers along with the answer and question ids.
        intent.putExtra(AppStr.answerSizeKey, answerComments.size());
        context.startActivity(intent);
    }

    /**
     * Sends a praise mutation for the question's uuid with the argument 1. The response goes to
     * parsePraiseResult, which reads the result flag.
     */
    private void requestPraise() {
        String query = GqlRequest.praiseDiscussAnswerMutation(question.getUuid(), 1);
        new GqlQueryAsy(context, query, response -> parsePraiseResult(response));

    }

    /**
     * Any missing field in the response ends in the catch, and the trace is printed there.
     */
    private static void parsePraiseResult(String response) {
        try {
            JSON.parseObject(response).getJSONObject("data").getJSONObject("user_discuss_answer_praise").getBoolean("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAttention() {
        String query = GqlRequest.attentionDiscussAnswerMutation(question.getUuid(), 1);
        new GqlQueryAsy(context, query, this::parseAttentionResult);
    }

    /**
     * result stays false when parsing fails and becomes null when the field is absent. The check
     * below treats both as a failure and only logs it.
     */
    private void parseAttentionResult(String response) {
        question.getUuid();
        Boolean result = false;
        try {
            result = JSON.parseObject(response).getJSONObject("data").getJSONObject("user_discuss_answer_attention").getBoolean("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null && result) {
            Log.i("like", "关注成功");
        } else {
            Log.i("like", "关注失败");
        }

    }

    /**
     * Fits the text into two widths of limitNum at the R.dimen.text_size text size, keeping room
     * for "..." and five widths of R.dimen.spread_size. It returns "" for a null context, for
     * empty text, or when all characters fit.
     */
    private String ellipsize(String text, int limitNum) {
        if (context == null || TextUtils.isEmpty(text)) return "";
        int questionTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size);
        int spreadSize = context.getResources().getDimensionPixelSize(R.dimen.spread_size);
        Paint paint = new Paint();
        paint.setTextSize(questionTextSize);
        char[] c = text.toCharArray();
        float currentWidth = 0;
        // For example, with a width of 300, "..." measuring 15 and spreadSize 20, the room is 600
        // - 115 = 485. With 20px characters the check 485 - 20i < 20 first holds at i = 24, so the
        // first 24 characters plus "..." are returned.
        float ellipsisWidth = paint.measureText("...") + spreadSize * 5;
        for (int i = 0; i < c.length; i++) {
            // Each char is measured on its own, so kerning is ignored and a surrogate pair is
            // measured as two halves.
            float charWidth = paint.measureText(c, i, 1);
            if (limitNum * 2 - currentWidth - ellipsisWidth < charWidth) {
                return text.subSequence(0, i) + "...";
            }
            currentWidth += charWidth;
        }
        return "";
    }


    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onBindViewHolder, which casts holders by position and not by view
        // type.
        switch (position) {
            case 0:
                return viewTypeQuestionDetail;

            case 1:
                return viewTypeTotalReply;

            default:
                return viewTypeAnswer;
        }

    }


    /**
     * Holds the views of the question row. questionLayout gives the width that the shortening is
     * based on.
     */
    static class ViewHolderQuestionDetail extends RecyclerView.ViewHolder {
        TextView bestAnswerTitle, discussContent, likeCount, readCount, writeAnswer, attentionText;
        ImageView likeImage, background, writeAnswerImage, attentionImage;
        LinearLayout spreadLayout, writeAnswerLayout, attentionLayout, questionLayout;
        TextView inviteAnswer;

        public ViewHolderQuestionDetail(View itemView) {
            super(itemView);
            bestAnswerTitle = itemView.findViewById(R.id.question_best_answer_title);
            discussContent = itemView.findViewById(R.id.discuss_content);
            background = itemView.findViewById(R.id.question_background);
            likeImage = itemView.findViewById(R.id.like);
            likeCount = itemView.findViewById(R.id.item_normal_like_count);
            inviteAnswer = itemView.findViewById(R.id.invite_answer);
            readCount = itemView.findViewById(R.id.item_normal_read_count);
            spreadLayout = itemView.findViewById(R.id.spread_layout);
            writeAnswerLayout = itemView.findViewById(R.id.write_answer_layout);
            writeAnswer = itemView.findViewById(R.id.write_answer);
            writeAnswerImage = itemView.findViewById(R.id.write_answer_image);
            attentionText = itemView.findViewById(R.id.attention_or_not);
            attentionImage = itemView.findViewById(R.id.attention_image);
            attentionLayout = itemView.findViewById(R.id.attention_layout);
            questionLayout = itemView.findViewById(R.id.question_layout);
        }
    }

    /**
     * The block views hide a whole sort tab; the bottom views are the underline marks that show
     * the active tab.
     */
    static class ViewHolderTotalAnswerDefaultLatest extends RecyclerView.ViewHolder {

        TextView totalReplyNum, defaultSort, latestSort;
        LinearLayout defaultSortBottom, latestSortBottom;
        FrameLayout latestBlock, defaultBlock;

        public ViewHolderTotalAnswerDefaultLatest(View itemView) {
            super(itemView);
            totalReplyNum = itemView.findViewById(R.id.total_reply_num);
            defaultSort = itemView.findViewById(R.id.default_sort);
            defaultSortBottom = itemView.findViewById(R.id.default_sort_bottom);
            latestSort = itemView.findViewById(R.id.latest_sort);
            latestSortBottom = itemView.findViewById(R.id.latest_sort_bottom);
            latestBlock = itemView.findViewById(R.id.latest_block);
            defaultBlock = itemView.findViewById(R.id.default_block);
        }

    }

    /**
     * userAnswerLayout and defaultView are switched on and off as a pair; bindAnswer shows the
     * first and hides the second for each real answer.
     */
    static class ViewHolderAnswerLevelOne extends RecyclerView.ViewHolder {


        ImageView userPhoto;
        TextView userName, content, approvalCount, date, feedbackCount;
        FrameLayout defaultView;
        LinearLayout detailLayout;
        RelativeLayout userAnswerLayout;

        public ViewHolderAnswerLevelOne(View itemView) {
            super(itemView);
            userPhoto = itemView.findViewById(R.id.item_normal_user_photo);
            userName = itemView.findViewById(R.id.item_normal_user_name);
            content = itemView.findViewById(R.id.item_normal_content);
            date = itemView.findViewById(R.id.date);
            detailLayout = itemView.findViewById(R.id.question_detail_layout);
            approvalCount = itemView.findViewById(R.id.approval_with_num);
            defaultView = itemView.findViewById(R.id.default_view);
            userAnswerLayout = itemView.findViewById(R.id.layout_user_answer);
            feedbackCount = itemView.findViewById(R.id.count_feedback);
        }


    }

}
