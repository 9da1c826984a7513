/*
 * Shows the user's questions as cards with one footer row after them, and opens the question
 * detail screen when a card is tapped. setQuestions replaces the list and redraws everything.
 * appendQuestions adds to that same list object and reports only the inserted range, so it depends
 * on setQuestions having stored a list first. getItemViewType marks the row at index
 * questions.size() as the footer (type 1). onCreateViewHolder and onBindViewHolder use that type
 * to choose the layout and to decide whether question data is bound.
 */
package britenex.ydniu.question.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.question.QuestionAnswerDetails;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.bigman.wmzx.customcardview.library.CardView;

import java.util.List;

public class MyQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * Null until setQuestions receives a non-empty list. getItemCount returns 0 while it is null,
     * so the bind and view-type methods are not reached before then.
     */
    List<QuestionAnswer> questions;

    public MyQuestionAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the footer row; any other type gets the question card layout.
        if (viewType != 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_question_shadow, parent, false);
            return new ViewHolderQuestion(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.answer_bottom, parent, false);
            return new ViewHolderQuestionBottom(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 4 questions, positions 0 to 3 are cards and position 4 is the footer, whose binding
        // only shows a short toast with its position.
        if (position != questions.size()) {
            bindItem(holder, position);
        } else {
            Toast.makeText(context, "end " + position, Toast.LENGTH_SHORT).show();
        }
    }


    private void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (questions == null) return;
        ViewHolderQuestion holderQuestion = (ViewHolderQuestion) holder;
        holderQuestion.title.setText("　 " + questions.get(position).getDiscuss_title());

        // If the content holds the placeholder image tag, getImages() is parsed as a JSON array
        // and its first element replaces every occurrence. For example, images ["a.png","b.png"]
        // with two placeholders gives two img tags that both point at a.png. Nothing in this
        // method catches exceptions, so a failure while parsing images or reading element 0
        // reaches onBindViewHolder.
        if (questions.get(position).getDiscuss_content().contains("<img src='图片'/>")) {
            JSONArray arr = JSON.parseArray(questions.get(position).getImages());
            String content = questions.get(position).getDiscuss_content().replaceAll("<img src='图片'/>", String.format("<img src='%s'/>", arr.getString(0)));
            TextViewUtil.setRichHtmlText(holderQuestion.content, content);
        } else {
            holderQuestion.content.setText(questions.get(position).getDiscuss_content());
        }

        holderQuestion.date.setText(FormatterUtils.getRelativeTime(questions.get(position).getCreated_at()));
        // Each count is formatted as an integer inside a font tag and parsed by Html.fromHtml, so
        // only the number takes the darker color; for reads, the number and its unit do.
        holderQuestion.countAttention.setText(Html.fromHtml(String.format("关注 <font color= '#333333'>%1$d</font>", questions.get(position).getCount_attention())));
        holderQuestion.countFeedback.setText(Html.fromHtml(String.format("评论 <font color= '#333333'>%1$d</font>", questions.get(position).getCount_feedback())));
        holderQuestion.countRead.setText(Html.fromHtml(String.format("<font color= '#333333'>%1$d人</font>浏览", questions.get(position).getCount_read())));
        // The listener captures the position at bind time, and openDetail uses it to fetch the
        // question's uuid.
        holderQuestion.cardView.setOnClickListener(view -> openDetail(position, view));
    }

    private void openDetail(int position, View view) {
        Intent intent = new Intent(context, QuestionAnswerDetails.class);
        intent.putExtra(AppStr.uuidKey, questions.get(position).getUuid());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (questions == null) return 0;
        // Adds one row for the footer, so 4 questions give 5 rows.
        return questions.size() + 1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setQuestions(List<QuestionAnswer> questions) {
        // An empty list is ignored: the previous list, or null, stays in place and no redraw
        // happens.
        if (questions.size() == 0) return;

        this.questions = questions;

        notifyDataSetChanged();
    }

    /**
     * Adds to the list object stored by setQuestions, which is the caller's own list, and notifies
     * only the new range. With 10 questions and 5 appended, rows 10 to 14 are inserted and the
     * footer moves from 10 to 15. An empty batch changes nothing. setQuestions must already have
     * stored a list, because this.questions is read directly.
     */
    public void appendQuestions(List<QuestionAnswer> questions) {
        if (questions.size() == 0) return;

        int startPosition = this.questions.size();
        this.questions.addAll(questions);
        notifyItemRangeInserted(startPosition, questions.size());
    }

    @Override
    public int getItemViewType(int position) {
        // questions is non-null here because getItemCount stays 0 until it is set.
        if (position == questions.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Holds the views of one question card; a tap on cardView opens the detail screen.
     */
    static class ViewHolderQuestion extends RecyclerView.ViewHolder {

        TextView title;

        TextView content;

        TextView date;

        TextView countAttention;

        TextView countFeedback;

        TextView countRead;

        CardView cardView;

        public ViewHolderQuestion(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.question_best_answer_title);
            content = (TextView) itemView.findViewById(R.id.content);
            date = (TextView) itemView.findViewById(R.id.date);
            countAttention = (TextView) itemView.findViewById(R.id.count_attention);
            countFeedback = (TextView) itemView.findViewById(R.id.count_feedback);
            countRead = (TextView) itemView.findViewById(R.id.count_read);
            cardView = itemView.findViewById(R.id.card_question);
        }
    }

    /**
     * Footer row with nothing to bind.
     */
    static class ViewHolderQuestionBottom extends RecyclerView.ViewHolder {
        public ViewHolderQuestionBottom(View itemView) {
            super(itemView);
        }
    }
}
