/*
 * Shows live-room chat entries, choosing a layout for each from its TalkReply view type: 0 is a
 * user message, 1 is a notice, and any other value uses the top layout. Each row is built as an
 * HTML string and handed to TextViewUtil.setLinkText. User names are HTML-escaped, and a name is
 * replaced by a fixed prefix plus the user id when it is empty. Rows of type 2 are reported as
 * sticky headers to StickHeaderDecoration. The list is owned by the adapter and replaced as a
 * whole through setReplies.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ExpressionParser4Html;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.widget.StickHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderDecoration.StickHeaderInterface {

    private Context context;
    /**
     * setReplies copies the given entries into this list, so later changes to the caller's list
     * are not shown until setReplies is called again.
     */
    private List<TalkReply> replies = new ArrayList<>();

    public LiveRoomMsgAdapter(Context context) {
        this.context = context;
    }

    public void setReplies(List<TalkReply> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data itself, and onCreateViewHolder, onBindViewHolder and
        // isStickyHeader all branch on it, so the three must agree.
        return replies.get(position).getView_type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 are matched exactly, and every other value, including unexpected ones,
        // gets the top layout.
        if (viewType == 0) {
            return new ViewHolder(View.inflate(context, R.layout.item_talk_reply, null));
        } else if(viewType == 1){
            // Only the notice row is inflated against the parent without attaching it, so its XML
            // layout parameters are kept. The other two layouts are inflated with no parent.
            return new ViewHolderNotice(LayoutInflater.from(context).inflate(R.layout.item_talk_notice, parent, false));
        } else {
            return new ViewHolderTop(View.inflate(context, R.layout.item_talk_top, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TalkReply reply = replies.get(position);
        String content = reply.getContent();
        reply.setContent(content);
        if(getItemViewType(position) == 1){
            String contentNotice = replies.get(position).getContent();
            ViewHolderNotice viewHolderNotice = (ViewHolderNotice) holder;
            TextViewUtil.setLinkText(viewHolderNotice.text,contentNotice,context);
        }else if (getItemViewType(position) == 2){
            ViewHolderTop holder1 = (ViewHolderTop) holder;

            String showName = reply.getNickName();
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // prefix plus the user id.
            if (TextUtils.isEmpty(reply.getNickName())) {
                showName = "用户" + reply.getUserId();
            }
            // Escaping keeps characters such as < or & in a nickname from being read as markup
            // inside the HTML string.
            showName = TextUtils.htmlEncode(showName);
            String temple = "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; "+"<font color='#d89d4c'>"+showName + ":&nbsp;</font>";
            String strContent = parser.parseExpressions(context, reply.getContent(), 0);
            String end = "<font color='#ababab'></font>";
            String text = temple+strContent+end;
            TextViewUtil.setLinkText(holder1.text,text,context);
        } else {
            ViewHolder holder1 = (ViewHolder) holder;
            String nickName = reply.getNickName();
            if (TextUtils.isEmpty(reply.getNickName())) {
                nickName = "用户" + reply.getUserId();
            }
            nickName = TextUtils.htmlEncode(nickName);
            String temple ="";
            // Each label whose tag substring is found is prepended in turn, so the last match ends
            // up first. A tag that matches the first and third checks yields the third label, then
            // the first, then the name.
            if (!TextUtils.isEmpty(reply.getUser_tag())) {
                // prefix the name with a VIP label for each matching user tag
                String gYINfo = "&nbsp;<font color='#d89d4c'>" + nickName + "</font>";
                if (reply.getUser_tag().contains("高频")) {
                    gYINfo = "[高频VIP]" + gYINfo;
                }
                if (reply.getUser_tag().contains("大盘")) {
                    gYINfo = "[大盘VIP]" + gYINfo;
                }

                if (reply.getUser_tag().contains("豪华")) {
                    gYINfo = "[豪华VIP]" + gYINfo;
                }

                // The labelled name is passed through parser.parseVipIcons, and a closing font tag
                // and colon are added after it.
                temple = parser.parseVipIcons(gYINfo, 0) + ": </font>";
            } else {
                temple = "<font color='#999999'>" + nickName + ": </font>";
            }

            String end = "<font color='#ababab'></font>";
            // For type 0 rows, the content is joined after the name prefix exactly as stored, with
            // no expression parsing.
            String text = temple+reply.getContent()+end;
            TextViewUtil.setLinkText(holder1.text,text,context);
        }

    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        public ViewHolder(View inflater) {
            super(inflater);
            text = inflater.findViewById(R.id.talk_rely_msg);
        }
    }

    class ViewHolderNotice extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolderNotice(final View inflater) {
            super(inflater);
            text = inflater.findViewById(R.id.text_notice);
        }
    }

    class ViewHolderTop extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolderTop(final View inflater) {
            super(inflater);
            text = inflater.findViewById(R.id.talk_rely_msg);
        }
    }

    /**
     * One static parser is shared by every instance of this adapter.
     */
    private static ExpressionParser4Html parser = new ExpressionParser4Html();

    @Override
    public boolean isStickyHeader(int position) {
        // Only type 2 entries count as headers, which matches the rows bound with the top layout.
        return replies.get(position).getView_type() ==2;
    }
}
