/*
 * Builds a question feed with two fixed rows at the top. Row 0 is a notice that expands and
 * collapses on tap, and row 1 switches between the hot and latest tabs through the click listener.
 * Each later row shows questions.get(position - 2). getItemViewType parses each question's stored
 * best-answer JSON to choose between a best-answer card and a no-answer card, and onBindViewHolder
 * sends each row to the matching bind method with that offset. Binding also writes each parsed
 * question and answer through QuestionDao and AnswerDao, and onAnswerClick later counts those
 * stored answers. setData replaces the list and the selected tab, then redraws every row.
 */
package britenex.ydniu.question.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.QuestionDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.QuestionWithBestAnswer;
import britenex.ydniu.interf.OnItemDefaultOrLatestClickListener;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionAnswerDetails;
import britenex.ydniu.question.QuestionCommentDetail;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; onCreateViewHolder maps each one to a layout and a
     * holder class.
     */
    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_HOT_OR_LATEST = 1;
    private static final int TYPE_BEST_ANSWER = 2;
    private static final int TYPE_NO_ANSWER = 3;
    private final Context context;
    /**
     * Receives tab taps from row 1 and taps on best-answer cards. The second and third arguments
     * of onItemClicked tell these calls apart.
     */
    private OnItemDefaultOrLatestClickListener clickListener;
    /**
     * Starts as an empty list, so getItemCount gives 2 before setData is called. Every row from
     * index 2 on reads questions.get(position - 2).
     */
    private List<QuestionWithBestAnswer> questions;
    final int initialTab = 1;
    /**
     * Shared by the single notice row. toggleNotice flips it and bindNotice reapplies it, so a
     * rebound notice keeps its expanded or collapsed state.
     */
    private boolean expanded = false;
    /**
     * Tab index passed to setData. 0 or 1 highlights the hot tab and any other value highlights
     * the latest tab. It is also forwarded to the listener when a best-answer card is tapped.
     */
    private int selectedPosition;
    QuestionDao questionDao;
    AnswerDao answerDao;

    public QuestionAnswerViewAdapter(Context context, OnItemDefaultOrLatestClickListener clickListener) {
        super();
        questions = new ArrayList<>();
        questionDao = new QuestionDao(context);
        answerDao = new AnswerDao(context);
        this.context = context;
        this.clickListener = clickListener;
    }


    /**
     * Keeps the caller's list reference, and removeItem later removes entries from that same list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<QuestionWithBestAnswer> questions, int selectedPosition) {
        this.questions = questions;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_NOTICE:
                // The notice and tab rows are inflated without a parent, unlike the question rows,
                // so their XML root layout params are not applied against the RecyclerView.
                View view1 = View.inflate(context, R.layout.item_question_notice, null);
                viewHolder = new ViewHolderNotice(view1);
                break;
            case TYPE_HOT_OR_LATEST:
            // An unknown view type falls through to the tab layout, so a holder is always
            // returned.
            default:
                View view2 = View.inflate(context, R.layout.item_question_hot_or_latest, null);
                viewHolder = new ViewHolderHotOrLatest(view2);
                break;
            case TYPE_BEST_ANSWER:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_question_best_answer_shadow, parent, false);
                viewHolder = new ViewHolderBestAnswer(view3);
                break;
            case TYPE_NO_ANSWER:
                View view4 = LayoutInflater.from(context).inflate(R.layout.item_talk_question_answer_type2, parent, false);
                viewHolder = new ViewHolderQuestionNoAnswer(view4);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position instead of being read from the holder. It must
        // match what onCreateViewHolder received for the same position, or the casts in the bind
        // methods fail.
        switch (getItemViewType(position)) {
            case TYPE_NOTICE:
                bindNotice(viewHolder);
                break;
            case TYPE_HOT_OR_LATEST:
                bindHotOrLatest(viewHolder, selectedPosition);
                break;
            case TYPE_BEST_ANSWER:
                if (questions.size() > 0) {
                    // The best-answer binder receives the adapter position, while the no-answer
                    // binder below receives the list index position - 2. Each compares its value
                    // against getItemCount on that basis.
                    bindBestAnswer(viewHolder, questions.get(position - 2), position);
                }
                break;
            case TYPE_NO_ANSWER:
                if (questions.size() > 0) {
                    bindNoAnswer(viewHolder, questions.get(position - 2), position - 2);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (questions == null) return 0;
        // Two fixed rows plus one row per question: 5 questions give 7 rows, and rows 2 to 6 map
        // to indexes 0 to 4.
        return 2 + questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_NOTICE;
        } else if (position == 1) {
            return TYPE_HOT_OR_LATEST;
        } else {
            if (questions.size() == 0) return TYPE_NO_ANSWER;
            // An empty best answer or the literal "[]" means there is none. Otherwise the JSON is
            // parsed as an AnswerComment. If its author is SoftApplication.currentAccount, which
            // must be set by now, the row still uses the no-answer card, where bindNoAnswer labels
            // it as the user's own answer.
            if (TextUtils.isEmpty(questions.get(position - 2).getBestAnswer()) || questions.get(position - 2).getBestAnswer().equals("[]")) {
                return TYPE_NO_ANSWER;
            } else if (JSON.parseObject(questions.get(position - 2).getBestAnswer(), AnswerComment.class).getUser_id() == SoftApplication.currentAccount.getUser_id()) {
                return TYPE_NO_ANSWER;
            } else {
                return TYPE_BEST_ANSWER;
            }
        }
    }

    private void bindNotice(RecyclerView.ViewHolder holder) {
        ViewHolderNotice viewHolderNotice = (ViewHolderNotice) holder;
        // Collapsed means at most two lines ending in an ellipsis; expanded removes both limits.
        if (expanded) {
            viewHolderNotice.noticeText.setEllipsize(null);
            viewHolderNotice.noticeText.setSingleLine(false);
        } else {
            viewHolderNotice.noticeText.setMaxLines(2);
            viewHolderNotice.noticeText.setEllipsize(TextUtils.TruncateAt.END);
        }
        viewHolderNotice.noticeText.setOnClickListener(view -> toggleNotice(viewHolderNotice, view));
    }

    private void toggleNotice(ViewHolderNotice viewHolderNotice, View view) {
        // Changes the views directly without notifying the adapter. Only this holder updates until
        // the next bind reads expanded again.
        if (!expanded) {
            expanded = true;
            viewHolderNotice.noticeText.setEllipsize(null);
            viewHolderNotice.noticeText.setSingleLine(false);
        } else {
            expanded = false;
            viewHolderNotice.noticeText.setEllipsize(TextUtils.TruncateAt.END);
            viewHolderNotice.noticeText.setMaxLines(2);
        }
    }

    private void bindHotOrLatest(RecyclerView.ViewHolder holder, int selectedPosition) {
        ViewHolderHotOrLatest viewHolderHotOrLatest = (ViewHolderHotOrLatest) holder;
        try {
            viewHolderHotOrLatest.hotQuestion.setOnClickListener(this::onHotClick);
            viewHolderHotOrLatest.latestQuestion.setOnClickListener(this::onLatestClick);

            // Tabs 0 and 1 both select the hot tab, so setData(list, 0) and setData(list, 1)
            // render the same. The unselected tab gets normal weight and a lighter color, and its
            // bottom layout becomes INVISIBLE, which keeps its space.
            if (selectedPosition == 1 || selectedPosition == 0) {
                viewHolderHotOrLatest.hotQuestion.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolderHotOrLatest.latestQuestion.setTypeface(Typeface.DEFAULT);
                viewHolderHotOrLatest.hotQuestion.setTextColor(Color.parseColor("#ff333333"));
                viewHolderHotOrLatest.latestQuestion.setTextColor(Color.parseColor("#ff999999"));
                viewHolderHotOrLatest.bottomRight.setVisibility(View.INVISIBLE);
                viewHolderHotOrLatest.bottomLeft.setVisibility(View.VISIBLE);
            } else {
                viewHolderHotOrLatest.hotQuestion.setTypeface(Typeface.DEFAULT);
                viewHolderHotOrLatest.latestQuestion.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolderHotOrLatest.hotQuestion.setTextColor(Color.parseColor("#ff999999"));
                viewHolderHotOrLatest.latestQuestion.setTextColor(Color.parseColor("#ff333333"));
                viewHolderHotOrLatest.bottomRight.setVisibility(View.VISIBLE);
                viewHolderHotOrLatest.bottomLeft.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHotClick(View view) {
        // Reports the hot tab as position 1 with -1 as the third argument, and onLatestClick sends
        // -2. The listener tells the tabs apart by that value, not by a tab index.
        clickListener.onItemClicked(view, 1, -1);
    }

    private void onLatestClick(View view) {
        clickListener.onItemClicked(view, 1, -2);
    }

    private void bindBestAnswer(RecyclerView.ViewHolder holder, QuestionWithBestAnswer question, int position) {
        ViewHolderBestAnswer viewHolderBestAnswer = (ViewHolderBestAnswer) holder;
        try {
            // position is the adapter position here, so only the last row of the whole list shows
            // the bottom line.
            if (position == getItemCount() - 1) {
                viewHolderBestAnswer.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolderBestAnswer.bottomLine.setVisibility(View.GONE);
            }
            // A null question returns after only the bottom line has been set.
            if (question == null) return;
            // Every bind parses the question and best-answer JSON and writes both through the
            // DAOs. Rows that have been bound therefore leave their data in local storage, and
            // onAnswerClick counts it later.
            QuestionAnswer questionAnswer = JSON.parseObject(question.getQuestion(), QuestionAnswer.class);
            questionDao.insertIfNotExists(questionAnswer);
            AnswerComment bestAnswer = JSON.parseObject(question.getBestAnswer(), AnswerComment.class);
            answerDao.save(bestAnswer);
            viewHolderBestAnswer.title.setText("　  " + questionAnswer.getDiscuss_title());
            if (bestAnswer != null && !TextUtils.isEmpty(bestAnswer.getContent())) {
                // Concatenating the Spanned from Html.fromHtml with a String turns it into plain
                // text, so the answer's markup is dropped after the fixed leading spaces.
                viewHolderBestAnswer.content.setText("　　　" + Html.fromHtml(bestAnswer.getContent()));
            } else {
                viewHolderBestAnswer.content.setText("");
            }
            // Best-answer rows always show the guest layout and hide the host layout.
            viewHolderBestAnswer.hostView.setVisibility(View.GONE);
            viewHolderBestAnswer.guestView.setVisibility(View.VISIBLE);
            viewHolderBestAnswer.watchCount.setText(String.valueOf(questionAnswer.getCount_read()));
            viewHolderBestAnswer.commentsCount.setText(String.valueOf(questionAnswer.getCount_feedback()));
            viewHolderBestAnswer.likeCount.setText(String.valueOf(bestAnswer.getCount_point_like()));
            // Taps on the like area go to a listener that does nothing.
            viewHolderBestAnswer.likeLayout.setOnClickListener(QuestionAnswerViewAdapter::ignoreClick);
            viewHolderBestAnswer.layoutContent.setOnClickListener(view -> onBestAnswerClick(position, view));

            viewHolderBestAnswer.handpick.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBestAnswerClick(int position, View view) {
        // Passes the adapter position, not the list index, together with the current tab.
        clickListener.onItemClicked(view, position, selectedPosition);
    }

    private void bindNoAnswer(RecyclerView.ViewHolder holder, QuestionWithBestAnswer question, int position) {
        ViewHolderQuestionNoAnswer viewHolderQuestionNoAnswer = (ViewHolderQuestionNoAnswer) holder;
        if (question == null) return;
        try {
            // position is the list index here, so getItemCount() - 3 is the last index: with 5
            // questions, 7 - 3 = 4.
            if (position == getItemCount() - 1 - 2) {
                viewHolderQuestionNoAnswer.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolderQuestionNoAnswer.bottomLine.setVisibility(View.GONE);
            }
            QuestionAnswer questionAnswer = JSON.parseObject(question.getQuestion(), QuestionAnswer.class);
            questionDao.insertIfNotExists(questionAnswer);
            AnswerComment bestAnswer = JSON.parseObject(question.getBestAnswer(), AnswerComment.class);
            // The answer is saved only when parsing returns a non-null value, because a no-answer
            // row may carry no best answer.
            if (bestAnswer != null) {
                answerDao.save(bestAnswer);
            }
            String all_title = "    " + questionAnswer.getDiscuss_title();
            viewHolderQuestionNoAnswer.title.setText(all_title);
            String watchCount = questionAnswer.getCount_read() + "人<font color='#666666'>浏览</font>";
            viewHolderQuestionNoAnswer.watchCount.setText(Html.fromHtml(watchCount));
            // The remove tap captures the list index at bind time.
            viewHolderQuestionNoAnswer.removeLayout.setOnClickListener(view -> removeItem(position, view));
            viewHolderQuestionNoAnswer.seeMore.setVisibility(View.GONE);
            viewHolderQuestionNoAnswer.layoutContent.setOnClickListener(view -> openQuestion(questionAnswer, view));

            // bestAnswerIsEmpty or isClosed means there is no best answer; isClosed is true for an
            // empty string or the literal "[]". With no best answer and no answer uuid of the
            // user's own, the row offers to write a reply. In every other case it shows the label
            // for the user's answer, which includes a best answer written by the current account.
            boolean bestAnswerIsEmpty = TextUtils.isEmpty(question.getBestAnswer());
            boolean myAnswerIsEmpty = TextUtils.isEmpty(question.getMyAnswerUuid());
            boolean isClosed = bestAnswerIsEmpty ? true : question.getBestAnswer().equals("[]");
            if (myAnswerIsEmpty && (bestAnswerIsEmpty || isClosed)) {
                viewHolderQuestionNoAnswer.writeAnswerImage.setVisibility(View.VISIBLE);
                viewHolderQuestionNoAnswer.writeAnswer.setText(R.string.write_reply);
            } else {
                viewHolderQuestionNoAnswer.writeAnswerImage.setVisibility(View.GONE);
                viewHolderQuestionNoAnswer.writeAnswer.setText(R.string.my_answer);
            }

            // The flags and parsed objects are captured at bind time, so onAnswerClick acts on the
            // row's data as it was when bound.
            viewHolderQuestionNoAnswer.addAnswerLayout.setOnClickListener(view -> onAnswerClick(bestAnswerIsEmpty, isClosed, bestAnswer, questionAnswer, myAnswerIsEmpty, question, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeItem(int position, View view) {
        // Removes by list index and notifies at adapter position 2 + index, which skips the two
        // fixed rows; removing index 0 removes row 2.
        questions.remove(position);
        notifyItemRemoved(2 + position);
        notifyItemRangeChanged(position + 1, getItemCount() - (position + 1));
    }

    private void openQuestion(QuestionAnswer questionAnswer, View view) {
        Intent intent = new Intent(context, QuestionAnswerDetails.class);
        intent.putExtra("uuid", questionAnswer.getUuid());
        context.startActivity(intent);
    }

    /**
     * Empty listener attached to the like area of best-answer cards.
     */
    private static void ignoreClick(View view) {
    }

    /**
     * noticeTop and noticeTitle are looked up, but only noticeText is bound or toggled.
     */
    static class ViewHolderNotice extends RecyclerView.ViewHolder {
        TextView noticeTop;
        TextView noticeTitle;
        TextView noticeText;

        public ViewHolderNotice(View itemView) {
            super(itemView);
            noticeTop = itemView.findViewById(R.id.notice_top);
            noticeTitle = itemView.findViewById(R.id.notice_title);
            noticeText = itemView.findViewById(R.id.notice_text);
        }
    }

    static class ViewHolderHotOrLatest extends RecyclerView.ViewHolder {
        TextView hotQuestion;
        TextView latestQuestion;
        LinearLayout bottomLeft;
        LinearLayout bottomRight;

        public ViewHolderHotOrLatest(View itemView) {
            super(itemView);
            hotQuestion = (TextView) itemView.findViewById(R.id.hot_question);
            latestQuestion = (TextView) itemView.findViewById(R.id.latest_question);
            bottomLeft = (LinearLayout) itemView.findViewById(R.id.text_bottom_left);
            bottomRight = (LinearLayout) itemView.findViewById(R.id.text_bottom_right);
        }
    }

    /**
     * Some views looked up here, such as answerCount and addAnswerLayout, are never bound by this
     * adapter.
     */
    static class ViewHolderBestAnswer extends RecyclerView.ViewHolder {

        TextView title;

        TextView content;

        TextView watchCount;

        TextView commentsCount;

        TextView likeCount;

        LinearLayout layoutContent;

        LinearLayout likeLayout;

        View bottomLine;

        RelativeLayout guestView;

        LinearLayout hostView;

        TextView answerCount;

        LinearLayout addAnswerLayout;

        TextView handpick;

        public ViewHolderBestAnswer(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.question_best_answer_title);
            content = itemView.findViewById(R.id.news_content);
            watchCount = itemView.findViewById(R.id.watch_count);
            commentsCount = itemView.findViewById(R.id.comments_count);
            likeCount = itemView.findViewById(R.id.like_count);
            layoutContent = itemView.findViewById(R.id.layout_item_content);
            likeLayout = itemView.findViewById(R.id.like_layout);
            bottomLine = itemView.findViewById(R.id.layout_bottom_line);
            guestView = itemView.findViewById(R.id.guest_view);
            hostView = itemView.findViewById(R.id.host_view);
            answerCount = itemView.findViewById(R.id.textView_question_answer_count);
            addAnswerLayout = itemView.findViewById(R.id.linearLayout_question_add_answer);

            handpick = itemView.findViewById(R.id.handpick);
        }
    }

    static class ViewHolderQuestionNoAnswer extends RecyclerView.ViewHolder {
        LinearLayout layoutContent;
        TextView title;
        TextView watchCount;
        LinearLayout addAnswerLayout;
        ImageView writeAnswerImage;
        TextView writeAnswer;
        LinearLayout removeLayout;
        TextView seeMore;
        View bottomLine;

        public ViewHolderQuestionNoAnswer(View itemView) {
            super(itemView);
            layoutContent = itemView.findViewById(R.id.layout_item_content);
            title = itemView.findViewById(R.id.question_best_answer_title);
            watchCount = itemView.findViewById(R.id.textView_question_answer_watch_count);
            addAnswerLayout = itemView.findViewById(R.id.linearLayout_question_add_answer);
            writeAnswerImage = itemView.findViewById(R.id.write_answer_image);
            writeAnswer = itemView.findViewById(R.id.write_answer);
            removeLayout = itemView.findViewById(R.id.linearLayout_question_remove);
            seeMore = itemView.findViewById(R.id.textView_question_see_more);
            bottomLine = itemView.findViewById(R.id.layout_bottom_line);
        }
    }

    /**
     * Has three outcomes. With no best answer and an answer of the user's own, it opens the
     * comment detail for that answer. With a best answer, it opens the comment detail for the best
     * answer. Both of these pass the count of answers stored locally for the question, passed as
     * is, even when it is 0.
     */
    private void onAnswerClick(boolean bestAnswerIsEmpty, boolean isClosed, AnswerComment bestAnswer, QuestionAnswer questionAnswer,
                               boolean myAnswerIsEmpty, QuestionWithBestAnswer question, View view) {
        if (bestAnswerIsEmpty || isClosed) {
            if (!myAnswerIsEmpty) {
                Intent intent = new Intent(context, QuestionCommentDetail.class);
                intent.putExtra(AppStr.answerUuidKey, question.getMyAnswerUuid());
                intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());
                int size = answerDao.countByDiscussUuid(questionAnswer.getUuid());
                intent.putExtra(AppStr.answerSizeKey, size);
                context.startActivity(intent);
            } else {
                // With neither a best answer nor an answer of the user's own, this opens the
                // answer editor with startActivityForResult and request code 0, which requires
                // context to be an AppCompatActivity.
                Intent intent = new Intent(context, AnswerQuestionActivity.class);
                intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());
                intent.putExtra(AppStr.titleKey, questionAnswer.getDiscuss_title());
                ((AppCompatActivity) context).startActivityForResult(intent, 0);
            }
        } else {
            Intent intent = new Intent(context, QuestionCommentDetail.class);
            intent.putExtra(AppStr.answerUuidKey, bestAnswer.getUuid());
            intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());

            int size = answerDao.countByDiscussUuid(questionAnswer.getUuid());
            intent.putExtra(AppStr.answerSizeKey, size);
            context.startActivity(intent);
        }
    }
}
