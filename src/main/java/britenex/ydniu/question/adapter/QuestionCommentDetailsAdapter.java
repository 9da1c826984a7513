/*
 * Feeds a RecyclerView that shows one answer to a question together with the answer's reply
 * thread. Position 0 is the question header, 1 is the answer, 2 is a reply-count row, and each
 * position from 3 maps to index position - 3 of flatReplies. The host loads data with
 * setAnswerData and setReplies, then changes single rows with addReply, updateComment and
 * refreshMyAnswer; these store state in fields and notify a range, and the bind methods read the
 * fields back. flattenReplies turns each top-level reply and the JSON list of its sub replies into
 * consecutive rows, tagging them with a type and a spread state. bindReplyTwo and the expand and
 * collapse handlers use those tags to hide or show long threads.
 */
package britenex.ydniu.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.AnswerReplyCommentDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.AnswerReplyComment;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.onItemCommentPublish;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionAnswerDetails;
import britenex.ydniu.question.QuestionCommentDetail;
import britenex.ydniu.talk.OthersTalks;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionCommentDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of answers to the question, counted in the local AnswerDao and shown in the header;
     * setAnswerData and the "myAnswer" payload both refresh it.
     */
    int answerCount;
    /**
     * Adapter-wide flag for the header text, so expandContent and collapseContent each act only
     * from the opposite state.
     */
    boolean contentExpanded = false;
    /**
     * Rows from adapter position 3 onward: each top-level reply followed by its sub replies. Index
     * i is shown at position i + 3, and bindReplyTwo and the expand and collapse handlers find a
     * thread's top-level row by offsets inside this list.
     */
    List<AnswerReplyComment> flatReplies = new ArrayList<>();

    private final Context context;
    QuestionAnswer questionAnswer;
    AnswerDao answerDao;
    AnswerReplyCommentDao replyCommentDao;
    AnswerComment comment;
    /**
     * Top-level replies last passed to setReplies; getItemCount and the reply bind methods treat
     * it being null as "no replies loaded yet".
     */
    List<AnswerReplyComment> replies;
    /**
     * The current user's own answer to this question, or null; it picks the header button label
     * and the target of openWriteAnswer.
     */
    AnswerComment myComment;
    onItemCommentPublish publishListener;

    /**
     * Header text as first rendered from HTML, kept so collapseContent can restore it after
     * expandContent replaces it.
     */
    CharSequence collapsedText;
    /**
     * The three fixed rows have view types equal to their positions; the two reply types are
     * chosen from each flat row's type.
     */
    final int typeOverView = 0;
    final int typeUserAnswer = 1;
    final int typeTotalReply = 2;
    final int typeReplyOne = 3;
    final int typeReplyTwo = 4;

    /**
     * Both DAOs are built from the same context, and publishListener receives every reply-button
     * tap from either reply row type.
     */
    public QuestionCommentDetailsAdapter(Context context, onItemCommentPublish publishListener) {
        this.context = context;
        this.publishListener = publishListener;
        answerDao = new AnswerDao(context);
        replyCommentDao = new AnswerReplyCommentDao(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case typeOverView:
                view = LayoutInflater.from(context).inflate(R.layout.item_question_head, parent, false);
                return new ViewHolderQuestionOverView(view);
            case typeUserAnswer:
                view = LayoutInflater.from(context).inflate(R.layout.item_question_user_answer, parent, false);
                return new ViewHolderUserAnswer(view);
            case typeTotalReply:
                // Inflated without a parent, so the root's layout_* attributes from XML are not
                // applied and RecyclerView gives the row default layout params.
                view = View.inflate(context, R.layout.item_answer_total_reply_show, null);
                return new ViewHolderAnswerTotalReply(view);
            case typeReplyOne:
                view = LayoutInflater.from(context).inflate(R.layout.item_answer_reply_one, parent, false);
                return new ViewHolderQuestionAnswerReplyOne(view);
            case typeReplyTwo:
                view = LayoutInflater.from(context).inflate(R.layout.item_answer_reply_two, parent, false);
                return new ViewHolderQuestionAnswerReplyTwo(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_answer_reply_two, parent, false);
                return new ViewHolderQuestionAnswerReplyTwo(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by position, not by view type. The default branch tests the same getType() ==
        // 1 rule as getItemViewType, so the holder cast inside each bind method matches the holder
        // created for that position.
        switch (position) {
            case 0:
                bindOverView(holder);
                break;
            case 1:
                bindUserAnswer(holder);
                break;
            case 2:
                bindTotalReply(holder);
                break;
            default:
                // With no flattened replies, row 3 is the placeholder that getItemCount always
                // adds; it is left exactly as inflated.
                if (flatReplies == null || flatReplies.size() == 0) {
                    return;
                }
                if (flatReplies.get(position - 3).getType() == 1) {
                    bindReplyOne(holder, position - 3);
                } else {
                    bindReplyTwo(holder, position - 3);
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this is a full bind. With payloads, only position 0 reacts, and only to
        // "myAnswer"; rows at other positions keep their current content.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            switch (position) {
                case 0:
                    ViewHolderQuestionOverView overViewHolder = (ViewHolderQuestionOverView) holder;

                    // Only the first payload is read, so several coalesced notifications act once.
                    String payload = String.valueOf(payloads.get(0));
                    switch (payload){
                        case "myAnswer":
                            // Count and own answer are re-queried here, so a row refreshed by
                            // payload shows the database state at bind time rather than at notify
                            // time.
                            answerCount = answerDao.countByDiscussUuid(questionAnswer.getUuid());
                            overViewHolder.totalReplyCount.setText(String.format("共%d个回答",answerCount));
                            myComment = answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id());
                            if (myComment != null) {
                                overViewHolder.writeAnswerImage.setVisibility(View.GONE);
                                overViewHolder.writeAnswer.setText(R.string.my_answer);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // At least four rows, so the placeholder row 3 exists before any reply is loaded. Example:
        // 6 flattened rows give 9 rows; an empty flattened list still gives 4.
        if (replies != null && flatReplies != null)
            return Math.max(3 + flatReplies.size(), 4);
        else
            return 4;
    }

    /**
     * The id is a flatReplies index, so the new row is inserted at position id + 3. The header at
     * position 2 and every row after it are rebound, for the new total and the shifted indexes.
     * For example, id 4 in 10 rows inserts position 7 and rebinds positions 2 through 10.
     */
    public void addReply(int id, AnswerReplyComment reply) {
        flatReplies.add(id, reply);
        notifyItemInserted(id + 3);
        notifyItemRangeChanged(2, getItemCount() - 2);
    }

    /**
     * The count and the user's own answer are read from the DAO before notifying, so rows 0 and 1
     * bind with fresh values. This needs SoftApplication.currentAccount to be set.
     */
    public void setAnswerData(QuestionAnswer questionAnswer, AnswerComment comment) {
        this.answerCount = answerDao.countByDiscussUuid(questionAnswer.getUuid());
        this.questionAnswer = questionAnswer;
        this.comment = comment;
        this.myComment = answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id());

        notifyItemRangeChanged(0, 2);
    }

    public void updateComment(AnswerComment comment){
        this.comment = comment;
        // Rebinds only the answer row; the header's write button still uses the last myComment and
        // comment it bound with.
        notifyItemRangeChanged(1, 1);
    }

    public void setReplies(List<AnswerReplyComment> replies) {
        // An empty list leaves the earlier replies and rows unchanged.
        if (replies.size() == 0)
            return;
        // oldCount is taken before replies is assigned, so the first call sees the 4 fixed rows.
        // Example: 6 flattened rows make 9 rows, so positions 1 to 3 are changed and 5 rows are
        // inserted from position 4.
        int oldCount = getItemCount();
        this.replies = replies;
        flattenReplies(replies);
        // This rebinds every row from row 1 that was there before, including the header that shows
        // the new total, and reports the rows after them as inserted.
        notifyItemRangeChanged(1, oldCount - 1);
        notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
    }

    public void updatePendingReplyUuid(String pendingId, String tempUuid, String finalUuid, AnswerReplyComment reply){
        // Reads replies directly, so setReplies must have stored a list first. Only top-level
        // replies are searched, and the first match wins.
        if (replies.size() > 0) {
            for (int i = 0; i < replies.size(); i++) {
                // A pending reply is one whose comment uuid is empty and whose answer uuid equals
                // pendingId; the content must also match, to tell apart several pending replies on
                // the same answer.
                if (replies.get(i).getComment_uuid().equals("") && replies.get(i).getAnswer_uuid().equals(pendingId) && replies.get(i).getContent().equals(reply.getContent())) {
                    // flatReplies holds the same top-level objects, so the new uuid is visible
                    // there as well, without a rebind.
                    replies.get(i).setUuid(reply.getUuid());
                    return;
                }
            }
        }
    }

    public void refreshMyAnswer(){
        // myComment is refreshed here too, so the header's click handler already sees the new
        // value before the payload bind runs.
        myComment = answerDao.queryByDiscussUuidAndUser(questionAnswer.getUuid(), SoftApplication.currentAccount.getUser_id());
        notifyItemRangeChanged(0, 1, "myAnswer");
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder's dispatch; a reply row whose type is 1 gets the
        // first-level layout, and any other type gets the second-level layout.
        switch (position) {
            case 0:
                return typeOverView;
            case 1:
                return typeUserAnswer;
            case 2:
                return typeTotalReply;
            default:
                // When nothing is flattened, the placeholder row 3 gets the first-level layout.
                if (flatReplies != null && flatReplies.size() != 0) {
                    if (flatReplies.get(position - 3).getType() == 1)
                        return typeReplyOne;
                    else return typeReplyTwo;
                } else return typeReplyOne;
        }
    }

    private void bindOverView(RecyclerView.ViewHolder holder) {
        ViewHolderQuestionOverView overViewHolder = (ViewHolderQuestionOverView) holder;

        // Nothing is bound until setAnswerData has run.
        if (questionAnswer == null)
            return;
        // The whole bind runs in one try, so an exception at any step skips the rest of the steps
        // and is only printed.
        try {
            if (questionAnswer.getDiscuss_content() != null)
                overViewHolder.discussContent.setText(Html.fromHtml(questionAnswer.getDiscuss_content()));
            // Captured after the HTML rendering, so collapsing restores the rendered text rather
            // than the raw markup.
            collapsedText = overViewHolder.discussContent.getText();
            overViewHolder.bestAnswerTitle.setText(questionAnswer.getDiscuss_title());
            overViewHolder.totalReplyCount.setText(String.format("共%d个回答",answerCount));
            overViewHolder.totalReply.setOnClickListener(this::openAnswerDetails);
            overViewHolder.spreadLayout.setOnClickListener(v -> {expandContent(overViewHolder, v);});
            overViewHolder.discussContent.setOnClickListener(v -> {collapseContent(overViewHolder, v);});
            // Three label states, checked in this order: the shown answer is the user's own
            // (amend), the user has another answer on this question (my answer), or the user has
            // none (write a reply, with the icon shown). openWriteAnswer branches on the same
            // conditions.
            if (comment.getUser_id() == SoftApplication.currentAccount.getUser_id()) {
                overViewHolder.writeAnswerImage.setVisibility(View.GONE);
                overViewHolder.writeAnswer.setText(R.string.amend_answer);
            } else if (myComment != null) {
                overViewHolder.writeAnswerImage.setVisibility(View.GONE);
                overViewHolder.writeAnswer.setText(R.string.my_answer);
            } else {
                overViewHolder.writeAnswerImage.setVisibility(View.VISIBLE);
                overViewHolder.writeAnswer.setText(R.string.write_reply);
            }
            overViewHolder.writeAnswerLayout.setOnClickListener(this::openWriteAnswer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAnswerDetails(View view) {
        // Opens the question's full answer list, keyed by the question uuid.
        Intent intent = new Intent(context, QuestionAnswerDetails.class);
        intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());
        context.startActivity(intent);
    }

    private void expandContent(ViewHolderQuestionOverView holder, View view){
        if(!contentExpanded){
            contentExpanded = true;
            holder.spreadLayout.setVisibility(View.GONE);
            // The expanded view shows the raw content string without HTML parsing.
            holder.discussContent.setText(questionAnswer.getDiscuss_content());
        }
    }private void collapseContent(ViewHolderQuestionOverView holder, View view){
        if(contentExpanded){
            contentExpanded = false;
            holder.spreadLayout.setVisibility(View.VISIBLE);
            // Tapping the text again hides the full string and shows the spread layout once more.
            holder.discussContent.setText(collapsedText);
        }
    }

    private void openWriteAnswer(View view) {
        // The first branch edits the shown answer, the second opens the user's existing answer,
        // and the last starts a new one.
        if (comment.getUser_id() == SoftApplication.currentAccount.getUser_id()) {
            Intent intent = new Intent(context, AnswerQuestionActivity.class);
            intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());
            // Falls back to the question content when the question has no title.
            if(!TextUtils.isEmptyOrNull(questionAnswer.getDiscuss_title()))
                intent.putExtra(AppStr.titleKey, questionAnswer.getDiscuss_title());
            else
                intent.putExtra(AppStr.titleKey, questionAnswer.getDiscuss_content());
            // The existing answer text is passed along for editing. The cast needs context to be
            // an AppCompatActivity, and the result comes back with request code 0.
            intent.putExtra(AppStr.writeAnswerKey, comment.getContent());
            ((AppCompatActivity) context).startActivityForResult(intent, 0);
        } else if (myComment != null) {
            // Opens the detail screen of the user's own answer, keyed by that answer's uuid and
            // its question uuid.
            Intent intent = new Intent(context, QuestionCommentDetail.class);
            intent.putExtra(AppStr.answerUuidKey, myComment.getUuid());
            intent.putExtra(AppStr.uuidKey, myComment.getDiscuss_uuid());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AnswerQuestionActivity.class);
            intent.putExtra(AppStr.uuidKey, questionAnswer.getUuid());
            intent.putExtra(AppStr.titleKey, questionAnswer.getDiscuss_title());
            ((AppCompatActivity) context).startActivityForResult(intent, 0);
        }
    }

    private void bindUserAnswer(RecyclerView.ViewHolder holder) {
        ViewHolderUserAnswer viewHolder = (ViewHolderUserAnswer) holder;
        // Nothing is bound until setAnswerData or updateComment supplies an answer.
        if (comment == null)
            return;
        // The user cannot follow their own answer, so the button is hidden; otherwise its label
        // and background mirror isIs_attention, and a tap toggles it.
        if (comment.getUser_id() == SoftApplication.currentAccount.getUser_id()) {
            viewHolder.attentionButton.setVisibility(View.GONE);
        } else {
            if (comment.isIs_attention()) {
                viewHolder.attentionButton.setText(R.string.attentionEd);
                viewHolder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.total_reply_background));
            } else {
                viewHolder.attentionButton.setText(R.string.attention);
                viewHolder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.write_reply_background));
            }
            viewHolder.attentionButton.setOnClickListener(v -> {toggleAttention(viewHolder, v);});
        }
        try {
            // When the user's own answer has no avatar URL, the URL is built from the stored user
            // info's face image code plus the small-image suffix.
            if (TextUtils.isEmptyOrNull(comment. getUser_logo_image_url()) && comment.getUser_id() == SoftApplication.currentAccount  .getUser_id()) {
                ImageLoadUtils.loadImageCached(context, viewHolder.userPhoto, "https://img2.example/user/" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode + AppStr.smallImageSuffix
                );
            } else {
                ImageLoadUtils.loadImageCached(context, viewHolder.userPhoto, comment.getUser_logo_image_url());
            }
                viewHolder.userName.setText(comment.getUser_nick_name());
            viewHolder.time.setText(FormatterUtils.getRelativeTime(comment.getCreated_at()));
            viewHolder.bestChoice.setVisibility(View.GONE);
            // The answer text marks an image with a fixed placeholder tag; every occurrence is
            // replaced by an img tag whose src is the whole images string. An empty images value
            // is only reported by a toast, and rendering continues.
            if (comment.getContent().contains("<img src='图片'/>")) {
                if (TextUtils.isEmptyOrNull(comment.getImages())){
                    Toast.makeText(context, "图片数据为空  " + comment.getImages(), Toast.LENGTH_SHORT).show();
                }
                String discussContent = comment.getContent().replaceAll("<img src='图片'/>", String.format("<img src='%s'/>", comment.getImages()));
                // The leading spaces are prepended to the HTML before it is rendered.
                TextViewUtil.setRichHtmlText(viewHolder.content, "　  " + discussContent);
            } else
                viewHolder.content.setText(Html.fromHtml(comment.getContent()));
        // The avatar click parses a face image code out of the avatar URL in openUserProfile.
        viewHolder.userPhoto.setOnClickListener(this::openUserProfile);

    } catch(
    Exception e)

    {
        e.printStackTrace();
    }
}

    private void toggleAttention(ViewHolderUserAnswer viewHolder, View view) {
        // The local model, the database and the button are updated first; the server request
        // follows without waiting, and its answer does not change this local state.
        if(comment.isIs_attention()){
            comment.setIs_attention(false);
            answerDao.updateAttention(comment.getUuid(), false);
            viewHolder.attentionButton.setText(R.string.attention);
            viewHolder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.write_reply_background));
        } else {
            comment.setIs_attention(true);
            answerDao.updateAttention(comment.getUuid(), true);
            viewHolder.attentionButton.setText(R.string.attentionEd);
            viewHolder.attentionButton.setBackground(context.getResources().getDrawable(R.drawable.total_reply_background));
        }
        // Sent after the local change; onAttentionResult receives the reply.
        requestAttention();
    }

    private void openUserProfile(View view) {
        // Without an avatar URL there is no code to parse, so only a toast is shown.
        if (TextUtils.isEmptyOrNull(comment.getUser_logo_image_url())){
            ToastyUtil.showPlainToastOnUi(context, "用户头像信息暂时为null"+comment.getUser_logo_image_url());
            return;
        }
        // Takes the text after "faceimg/" (case-insensitive search), or else after "user/", and
        // drops the last four characters. Example: ".../faceimg/AB12.png" gives start after the
        // 8-character marker and yields "AB12".
        int start = comment.getUser_logo_image_url().toLowerCase().indexOf("faceimg/");
        if(start != -1){
            start += 8;
        } else {
            // If neither marker is present, indexOf returns -1 and start becomes 4.
            start = comment.getUser_logo_image_url().indexOf("user/") + 5;
        }
        int end = comment.getUser_logo_image_url().length();
        // Assumes the URL ends in a four-character suffix such as an extension; a URL shorter than
        // start + 4 throws here.
        String faceImageCode = comment.getUser_logo_image_url().substring(start, end-4);
        ToastyUtil.showPlainToastOnUi(context, faceImageCode);
        // The parsed code, nickname and user id are passed to the other user's talk screen.
        Intent intent = new Intent(this.context, OthersTalks.class);
        intent.putExtra(AppStr.faceImageCodeKey, faceImageCode);
        intent.putExtra(AppStr.nameKey, comment.getUser_nick_name());
        intent.putExtra(AppStr.userCodeKey, comment.getUser_id());
        context.startActivity(intent);
    }

    private void bindTotalReply(RecyclerView.ViewHolder holder) {
        ViewHolderAnswerTotalReply viewHolder = (ViewHolderAnswerTotalReply) holder;
        // Left as inflated until setReplies has run.
        if (replies != null && flatReplies != null) {
            if (flatReplies.size() > 0) {
                // The count is the number of flattened rows, so sub replies count as well as
                // top-level replies.
                viewHolder.totalReplyNum.setText("(" + String.valueOf(flatReplies.size()) + ")");
            } else {
                viewHolder.totalReplyNum.setText("(" + 0 + ")");
            }
        }
    }

    // Flattens top-level replies and their sub-replies into one list; threads with more
    // than two sub-replies start collapsed after the second one.
    private void flattenReplies(List<AnswerReplyComment> replies) {
        // Rebuilt from scratch on every call, so calling setReplies again does not duplicate rows.
        if (flatReplies != null) {
            flatReplies.clear();
        }
        if (replies.size() == 0)
            return;
        List<AnswerReplyComment> result = null;
        for (int i = 0; i < replies.size(); i++) {
            // A top-level row's spread state doubles as its thread's "expanded" flag; false means
            // collapsed, and bindReplyTwo reads it through fixed offsets.
            replies.get(i).setSpreadState(false);
            flatReplies.add(replies.get(i));

            // Clearing the previous list is harmless, because addAll copied its references into
            // flatReplies.
            if (result != null)
                result.clear();
            replies.get(i).setType(1);
            // Sub replies come as a JSON array string on the top-level reply.
            result = JSON.parseArray(replies.get(i).getSub_reply(), AnswerReplyComment.class);
            if (result != null && result.size() != 0) {
                // Example with 5 sub replies s0 to s4 after top-level row T: s0 and s1 stay
                // visible, s1 becomes type 2 with subReplySize 3 (the hidden count), s2 to s4 are
                // hidden, s4 becomes type 3 with subReplySize 5, and T gets 5.
                if (result.size() > 2) {
                    result.get(1).setType(2);
                    // This false is overwritten by the loop below, which makes index 1 visible.
                    result.get(1).setSpreadState(false);
                    result.get(1).setSubReplySize(result.size() - 2);
                    for (int j = 0; j < result.size(); j++) {
                        if (j < 2)
                            result.get(j).setSpreadState(true);
                        else
                            result.get(j).setSpreadState(false);
                    }
                    // The last row carries the full sub-reply count so that position - count lands
                    // on the top-level row.
                    result.get(result.size() - 1).setType(3);
                    result.get(result.size() - 1).setSubReplySize(result.size());
                    replies.get(i).setSubReplySize(result.size());
                }

                // With one or two sub replies, types and spread states stay as parsed from JSON,
                // and bindReplyTwo treats a missing state as visible.
                flatReplies.addAll(result);
            }
        }
    }

    private void bindReplyOne(RecyclerView.ViewHolder holder, int position) {
        // Top-level rows ignore spread state and are always shown, and the placeholder view is
        // hidden once a reply is bound.
        if (replies == null || flatReplies == null)
            return;
        ViewHolderQuestionAnswerReplyOne viewHolder = (ViewHolderQuestionAnswerReplyOne) holder;
        viewHolder.defaultView.setVisibility(View.GONE);
        viewHolder.layout.setVisibility(View.VISIBLE);
        viewHolder.date.setText(TimeUtils.formatTime(flatReplies.get(position).getCreated_at()));
        if (flatReplies.get(position).getType() == 1) {
            viewHolder.content.setText(flatReplies.get(position).getContent());
            viewHolder.userName.setText(flatReplies.get(position).getUser_nick_name());
            // For the current user's own reply without an avatar URL, the stored user info is used
            // to load the avatar.
            if(TextUtils.isEmptyOrNull(flatReplies.get(position). getUser_logo_image_url()) && flatReplies.get(position).getUser_id() == SoftApplication.currentAccount.getUser_id()){
                ImageLoadUtils.loadAvatarOrPlaceholder(
                        context, viewHolder.userPhoto, UserInfoHelper.getInstance().getUserInfo().FaceImageCode, UserInfoHelper.getInstance().getUserInfo().Code
                );
            } else {
                ImageLoadUtils.loadImageCached(context, viewHolder.userPhoto, flatReplies.get(position).getUser_logo_image_url());
            }
            // The lambda captures the flat index at bind time; addReply rebinds later rows so
            // their captured indexes stay current.
            viewHolder.replyButton.setOnClickListener(v -> {publishReplyItem(position, v);});
        }
    }

    private void publishReplyItem(int position, View v){
        // The flat index is stored on the reply so the listener can pass it back to addReply.
        flatReplies.get(position).setPosition(position);
        publishListener.onItemPublished(v, flatReplies.get(position));
    }

    private void bindReplyTwo(RecyclerView.ViewHolder holder, int position) {
        ViewHolderQuestionAnswerReplyTwo viewHolder = (ViewHolderQuestionAnswerReplyTwo) holder;
        if (replies == null || flatReplies == null)
            return;
        // Sub replies whose JSON carried no spread state count as visible.
        if (flatReplies.get(position).getSpreadState() == null) {
            flatReplies.get(position).setSpreadState(true);
        }
        // Hidden rows stay in the adapter but get zero width and height and GONE, so they take no
        // space in the list.
        if (flatReplies.get(position).getSpreadState()) {
            RecyclerView.LayoutParams param1 = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            param1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.layout.setVisibility(View.VISIBLE);
        } else {
            RecyclerView.LayoutParams param1 = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            param1.height = 0;
            param1.width = 0;
            viewHolder.itemView.setVisibility(View.GONE);
            viewHolder.layout.setVisibility(View.GONE);
        }
        // A reused row may still show the link of the row it held before.
        viewHolder.replyBottom.setVisibility(View.GONE);
        // On a type-2 row, position - 2 is the thread's top-level row; if that row is collapsed,
        // the link shows the hidden count. Example: T at index 0, s1 at 2 shows "3" replies.
        if (flatReplies.get(position).getSubReplySize()>0&&flatReplies.get(position).getType() == 2 && !flatReplies.get(position - 2).getSpreadState()) {
            viewHolder.replyBottom.setVisibility(View.VISIBLE);
            viewHolder.spreadIndicator.setText(String.format("———展开有%d条回复", flatReplies.get(position).getSubReplySize()));
                viewHolder.spreadIndicator.setOnClickListener(v -> {expandSubReplies(viewHolder, position, v);});
            }
        // On a type-3 row, position minus subReplySize is the top-level row; the collapse link
        // shows only while that thread is expanded. Example: s4 at index 5, pointer 5, so it
        // checks index 0.
        if(flatReplies.get(position).getType() == 3 && flatReplies.get(position).getSubReplySize() > 0){
            int pointer = flatReplies.get(position).getSubReplySize();
            if(flatReplies.get(position - pointer).getSpreadState()){
                viewHolder.replyBottom.setVisibility(View.VISIBLE);
                viewHolder.spreadIndicator.setText("      ———收起");
                viewHolder.spreadIndicator.setOnClickListener(v -> {collapseSubReplies(position, pointer, viewHolder, v);});
            }
        }

        viewHolder.content.setText(flatReplies.get(position).getContent());
        viewHolder.userName.setText(flatReplies.get(position).getUser_nick_name());
        viewHolder.date.setText(TimeUtils.formatTime(flatReplies.get(position).getCreated_at()));
        ImageLoadUtils.loadImageCached(context, viewHolder.userPhoto, flatReplies.get(position).getUser_logo_image_url());
        viewHolder.replyButton.setOnClickListener(v -> {publishReply(position, v);});
        // The flat index is written into the state view.
        viewHolder.state.setText(String.valueOf(position));
    }

    private void expandSubReplies(ViewHolderQuestionAnswerReplyTwo viewHolder, int position, View view) {
        // Example with T at 0 and s1 at position 2, subReplySize 3: marks index 0, then indexes 3,
        // 4 and 5 as visible. The write after the loop repeats index 5.
        viewHolder.replyBottom.setVisibility(View.GONE);
        flatReplies.get(position - 2).setSpreadState(true);
        for (int i = 0; i < flatReplies.get(position).getSubReplySize(); i++) {
            flatReplies.get(position + 1 + i).setSpreadState(true);
        }
        flatReplies.get(position + flatReplies.get(position).getSubReplySize()).setSpreadState(true);
        // Several rows change visibility and the link moves to the last row, so everything is
        // rebound.
        notifyDataSetChanged();
    }

    private void collapseSubReplies(int position, int pointer, ViewHolderQuestionAnswerReplyTwo viewHolder, View view) {
        // Example with s4 at 5 and pointer 5: clears index 0, then hides indexes 3 to 5. The loop
        // starts at top + 3, so the first two sub replies stay visible, and the type-2 row shows
        // its expand link again.
        flatReplies.get(position - pointer).setSpreadState(false);
        for (int i = position - pointer + 3; i <= position; i++) {
            flatReplies.get(i).setSpreadState(false);
        }
        viewHolder.replyBottom.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    private void publishReply(int position, View view) {
        // Same steps as publishReplyItem, used for second-level rows.
        flatReplies.get(position).setPosition(position);
        publishListener.onItemPublished(view, flatReplies.get(position));
    }

    private boolean requestAttention(){
        // Sent for the shown answer's uuid; the call returns at once, and the reply arrives in
        // onAttentionResult. The return value is always false.
        String mutation = GqlRequest.attentionDiscussAnswerMutation(comment.getUuid(), 2);
        new GqlQueryAsy(context, mutation, this::onAttentionResult);
        return false;

    }

    private void onAttentionResult(String result) {
        String discussAnswerUuid = questionAnswer.getUuid();
        Boolean attentionState = false;
        try {
            // Any missing node in data.user_discuss_answer_attention.result throws, which is
            // caught and leaves the state false; the outcome is only logged.
            attentionState = JSON
                    .parseObject(result)
                    .getJSONObject("data")
                    .getJSONObject("user_discuss_answer_attention")
                    .getBoolean("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (attentionState != null && attentionState) {
            Log.i("like", "关注成功");
        } else {
            Log.i("like", "关注失败");
        }
    }

    /**
     * Measures the text character by character with a Paint at the text_size dimension, and cuts
     * where it would exceed two lines of the given width, less room for "..." and five spread_size
     * units.
     */
    private String ellipsizeText(String content, int width) {
        if (context == null || android.text.TextUtils.isEmpty(content)) {
            return "";
        }
        String text = "...";

        int contentSize = context.getResources().getDimensionPixelSize(R.dimen.text_size);
        int spreadSize = context.getResources().getDimensionPixelSize(R.dimen.spread_size);
        Paint paint = new Paint();
        paint.setTextSize(contentSize);
        float textWidth = paint.measureText(text) + 5 * spreadSize;
        float curSize = 0;
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            float textSize = paint.measureText(chars, i, 1);
            // Example: width 100, "..." at 12 px and spread size 4 reserve 32 px, leaving a 168 px
            // budget; the first character wider than what remains ends the prefix.
            if ((2 * width) - curSize - textWidth < textSize) {
                return content.subSequence(0, i) + text;
            }
            curSize += textSize;
        }
        // Content that fits completely returns an empty string, not the content.
        return "";
    }

    /**
     * Holder for row 0, filled by bindOverView and by the "myAnswer" payload bind.
     */
    static class ViewHolderQuestionOverView extends RecyclerView.ViewHolder{
        TextView bestAnswerTitle;
        TextView totalReplyCount;
        TextView discussContent;
        LinearLayout totalReply;
        LinearLayout writeAnswerLayout;
        ImageView writeAnswerImage;
        TextView writeAnswer;
        LinearLayout questionLayout;
        LinearLayout spreadLayout;

        public ViewHolderQuestionOverView(View itemView) {
            super(itemView);
            bestAnswerTitle = itemView.findViewById(R.id.question_best_answer_title);
            discussContent = itemView.findViewById(R.id.discuss_content);
            totalReplyCount = itemView.findViewById(R.id.total_reply_with_num);
            totalReply = itemView.findViewById(R.id.total_reply);
            writeAnswerLayout = itemView.findViewById(R.id.write_answer_layout);
            writeAnswerImage = itemView.findViewById(R.id.write_answer_image);
            writeAnswer = itemView.findViewById(R.id.write_answer);
            questionLayout=itemView.findViewById(R.id.question_layout);
            spreadLayout =itemView.findViewById(R.id.spread_layout);
        }
    }

    /**
     * Holder for row 1, the answer itself, filled by bindUserAnswer and the attention toggle.
     */
    static class ViewHolderUserAnswer extends RecyclerView.ViewHolder {
        ImageView userPhoto;
        TextView userName;
        TextView time;
        TextView attentionButton;
        TextView content;
        TextView bestChoice;

        public ViewHolderUserAnswer(@NonNull View itemView) {
            super(itemView);
            userPhoto = itemView.findViewById(R.id.item_normal_user_photo);
            userName = itemView.findViewById(R.id.item_normal_user_name);
            time = itemView.findViewById(R.id.item_normal_user_time);
            attentionButton = itemView.findViewById(R.id.attentionNot);
            content = itemView.findViewById(R.id.news_content_pre);
            bestChoice = itemView.findViewById(R.id.best_choice);
        }
    }

    /**
     * Holder for row 2, whose only view shows the flattened reply count.
     */
    static class ViewHolderAnswerTotalReply extends RecyclerView.ViewHolder {
        TextView totalReplyNum;

        public ViewHolderAnswerTotalReply(@NonNull View itemView) {
            super(itemView);
            totalReplyNum = itemView.findViewById(R.id.total_reply_num);
        }
    }

    /**
     * Holder for rows whose reply type is 1, including the empty placeholder row 3; bindReplyOne
     * hides its default view once a reply is shown.
     */
    static class ViewHolderQuestionAnswerReplyOne extends RecyclerView.ViewHolder {
        ImageView userPhoto;
        TextView userName;
        TextView content;
        TextView date;
        TextView state;
        TextView replyButton;
        RelativeLayout layout;
        FrameLayout defaultView;

        public ViewHolderQuestionAnswerReplyOne(@NonNull View itemView) {
            super(itemView);
            defaultView = itemView.findViewById(R.id.default_view);
            layout = itemView.findViewById(R.id.layout_user_answer);
            userPhoto = itemView.findViewById(R.id.item_normal_user_photo);
            userName = itemView.findViewById(R.id.item_normal_user_name);
            content = itemView.findViewById(R.id.item_normal_content);
            date = itemView.findViewById(R.id.date);
            state = itemView.findViewById(R.id.state);
            replyButton = itemView.findViewById(R.id.reply);
        }
    }

    /**
     * Holder for sub-reply rows; replyBottom holds the expand or collapse link set up in
     * bindReplyTwo.
     */
    static class ViewHolderQuestionAnswerReplyTwo extends RecyclerView.ViewHolder {
        ImageView userPhoto;
        TextView userName;
        TextView userNameTo;
        TextView content;
        TextView date;
        TextView state;
        TextView replyButton;
        LinearLayout replyBottom;
        TextView spreadIndicator;
        RelativeLayout layout;

        public ViewHolderQuestionAnswerReplyTwo(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_user_answer);
            userPhoto = itemView.findViewById(R.id.item_normal_user_photo);
            userName = itemView.findViewById(R.id.item_normal_user_name);
            userNameTo = itemView.findViewById(R.id.item_normal_user_name_to);
            content = itemView.findViewById(R.id.item_normal_content);
            date = itemView.findViewById(R.id.date);
            replyButton = itemView.findViewById(R.id.reply);
            replyBottom = itemView.findViewById(R.id.reply_bottom);
            spreadIndicator = itemView.findViewById(R.id.spreadTextIndicate);
            state = itemView.findViewById(R.id.state);
        }
    }
}
