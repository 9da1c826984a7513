/*
 * Shows a list of Suggest_Data entries, each with a time, content and a label that reads reply
 * time when the entry is a reply and submission time otherwise. The caller's list is kept by
 * reference, so changes to it appear after a refresh.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Suggest_Data;

import java.util.ArrayList;
import java.util.List;

public class Message_detailAdapter extends BaseAdapter {

    private List<Suggest_Data> suggestions = new ArrayList<>();

    private Context context;
    /**
     * Reassigned on every getView call; a fresh holder is made each time but is replaced by the
     * tagged one when a view is recycled.
     */
    HolderView holder;

    public Message_detailAdapter(Context context, List<Suggest_Data> messages) {
        this.context = context;
        this.suggestions = messages;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    /**
     * Every position returns null here and 0 from getItemId, so callers cannot look entries up
     * through the adapter.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder = new HolderView();
        Suggest_Data suggest = suggestions.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.item_suggest_item, null);
            holder.time = view.findViewById(R.id.item_message_time);
            holder.content = view.findViewById(R.id.item_message_content);
            holder.state = view.findViewById(R.id.item_message_state);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        if (suggest.isIsReply()) {
            holder.state.setText("回复时间：");
        } else {
            holder.state.setText("提交时间：");
        }
        holder.time.setText(suggest.getInitTime());
        holder.content.setText(suggest.getContent());
        return view;
    }

    class HolderView {
        TextView time;
        TextView content;
        TextView state;
    }
}
