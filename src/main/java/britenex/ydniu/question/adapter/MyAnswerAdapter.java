/*
 * Shows the user's answers as cards with one footer row after them, and opens the comment detail
 * screen for an answer when its card is tapped. setAnswers stores the list and redraws.
 * getItemCount reports one row more than there are answers, and getItemViewType marks that last
 * row as type 1. onCreateViewHolder and onBindViewHolder use that type to pick either the footer
 * or an answer card. An AnswerDao created with the adapter supplies the answer count that
 * openDetail sends to the detail screen.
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
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.question.QuestionCommentDetail;

import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.bigman.wmzx.customcardview.library.CardView;

import java.util.List;

public class MyAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Built from the same context in the constructor and read only in openDetail, to count the
     * stored answers of one discussion.
     */
    AnswerDao answerDao;
    /**
     * Stays null until setAnswers receives a non-empty list. getItemCount returns 0 in that state,
     * so no other method reads the list before then.
     */
    List<AnswerComment> answers;

    public MyAnswerAdapter(Context context) {
        this.context = context;
        answerDao = new AnswerDao(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the footer row from getItemViewType; every other type gets the answer card
        // layout.
        if (viewType != 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_answer_shadow, parent, false);
            return new ViewHolderAnswerAndReply(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.answer_bottom, parent, false);
            return new ViewHolderAnswerBottom(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position equal to the list size is the footer. With 3 answers, positions 0 to 2 are
        // cards and 3 is the footer. Binding the footer only shows a short toast with its
        // position.
        if (position != answers.size()) {
            bindItem(holder, position);
        } else {
            Toast.makeText(context, "end " + position, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        if (answers == null) {
            return 0;
        } else {
            // Adds one row for the footer, so 3 answers give 4 rows.
            return answers.size() + 1;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAnswers(List<AnswerComment> answers) {
        // An empty list leaves the previously set list, or null, in place and triggers no redraw.
        if (answers.size() == 0) return;
        // Keeps a reference to the caller's list itself, not a copy.
        this.answers = answers;
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderAnswerAndReply viewHolderAnswerAndReply = (ViewHolderAnswerAndReply) holder;

        if (answers == null) return;
        try {
            viewHolderAnswerAndReply.title.setText("　 " + answers.get(position).getDiscuss_title());

            // If the content holds the placeholder image tag, every occurrence is replaced with an
            // img tag whose src is the whole getImages() value, and the result is rendered as rich
            // HTML. Otherwise the content is set as plain text.
            if (answers.get(position).getContent().contains("<img src='图片'/>")) {
                String content = answers.get(position).getContent().replaceAll("<img src='图片'/>", String.format("<img src='%s'/>", answers.get(position).getImages()));
                TextViewUtil.setRichHtmlText(viewHolderAnswerAndReply.content, content);
            } else {
                viewHolderAnswerAndReply.content.setText(answers.get(position).getContent());
            }

            // Html.fromHtml parses the count and its unit, formatted as an integer inside a font
            // tag, so only that part takes the darker color.
            viewHolderAnswerAndReply.countPraise.setText(Html.fromHtml(String.format("<font color= '#333333'>%1$d人</font>赞同", answers.get(position).getCount_point_like())));
            viewHolderAnswerAndReply.date.setText(FormatterUtils.getRelativeTime(answers.get(position).getCreated_at()));
            // The listener captures the position at bind time, and openDetail uses it to look the
            // answer up again.
            viewHolderAnswerAndReply.cardView.setOnClickListener(view -> openDetail(position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDetail(int position, View view) {
        Intent intent = new Intent(this.context, QuestionCommentDetail.class);
        intent.putExtra(AppStr.answerUuidKey, answers.get(position).getUuid());
        intent.putExtra(AppStr.uuidKey, answers.get(position).getDiscuss_uuid());

        // Counts the locally stored answers of the same discussion. A count of 0 is sent as 1 (0
        // becomes 1, 4 stays 4), so the detail screen never receives a zero size.
        int size = answerDao.countByDiscussUuid(answers.get(position).getDiscuss_uuid());
        if (size == 0) size = 1;
        intent.putExtra(AppStr.answerSizeKey, size);
        this.context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, which is non-zero only after answers is
        // set, so answers is not null here.
        if (position == answers.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Holds the views of one answer card. bottomLine is looked up but this adapter never changes
     * it.
     */
    static class ViewHolderAnswerAndReply extends RecyclerView.ViewHolder {

        TextView title;

        TextView content;

        TextView countPraise;

        TextView date;

        View bottomLine;

        CardView cardView;

        public ViewHolderAnswerAndReply(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.question_best_answer_title);
            content = (TextView) itemView.findViewById(R.id.content);
            countPraise = (TextView) itemView.findViewById(R.id.count_praise);
            date = (TextView) itemView.findViewById(R.id.date);
            bottomLine = itemView.findViewById(R.id.layout_bottom_line);
            cardView = (CardView) itemView.findViewById(R.id.card_answer);
        }
    }

    /**
     * Footer row with no data to bind.
     */
    static class ViewHolderAnswerBottom extends RecyclerView.ViewHolder {
        public ViewHolderAnswerBottom(View itemView) {
            super(itemView);
        }
    }
}
