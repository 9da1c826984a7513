/*
 * Shows a short preview of replies in a RecyclerView. Each row renders the reply's name inside a
 * coloured font tag, followed by its content, and TextViewUtil turns that markup into the
 * displayed text. The list is held by reference, not copied, and at most two rows are ever
 * reported.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.TalkReply;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list is shared with the caller, and changes to it are only picked up after the adapter
     * is notified.
     */
    private List<TalkReply> replies;
    private Context context;
    public ReplyListAdapter(Context context, List<TalkReply> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_reply,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        TalkReply temp = replies.get(position);
        Log.i("test", temp.getNickName() + temp.getContent());
        // The name is wrapped in a font tag so it shows in a different colour from the content.
        // The markup string goes to setExpressionText together with the context.
        TextViewUtil.setExpressionText(holder.replyText,"<font color='#8B9CCA'>"+temp.getName()+"</font>"
                                            +": "
                                            +temp.getContent() ,context);

    }

    @Override
    public int getItemCount() {
        // The count is capped at two: five replies show the first two, and fewer are all shown.
        if(replies.size()  > 2){
            return 2;
        }
        return replies.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        TextView replyText;
        public ViewHolder(View itemView) {
            super(itemView);
            replyText = (TextView) itemView.findViewById(R.id.item_reply);
        }
    }
}
