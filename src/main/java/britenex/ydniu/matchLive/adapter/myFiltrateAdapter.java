/*
 * Shows a list of filter options, each with a name, a match count and a selected state, and
 * reports taps to a ConditionClickListener. setFiltrationList replaces the entries, and
 * setAllStates writes one state into every entry. Each tap flips one entry between 1 and 0 and
 * then calls the listener. Only state 1 is drawn as selected. The MatchFiltration objects are the
 * caller's own references, so state changes made here are visible to the caller.
 */
package britenex.ydniu.matchLive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.MatchFiltration;
import britenex.ydniu.interf.ConditionClickListener;

import java.util.ArrayList;
import java.util.List;

public  class myFiltrateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<MatchFiltration> filtrationList = new ArrayList<>();
    Context context;
    ConditionClickListener listener;

    public myFiltrateAdapter(Context context,ConditionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_screen_league, parent, false);
        return new ViewHolderFiltrateBlock(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBlock(holder, position);
    }

    public void setFiltrationList(List<MatchFiltration > list){
        // A null or empty list is ignored and the previous entries stay, so this method cannot
        // clear the list.
        if (list==null||list.size()==0){
            return;
        }
        if (filtrationList.size()!=0){
            filtrationList.clear();
        }
        filtrationList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * For example, 1 marks every entry selected, and 0 or any value other than 1 shows every entry
     * unselected.
     */
    public void setAllStates(int state) {
        if (filtrationList == null || filtrationList.size() == 0) {
            return;
        }
        for (MatchFiltration matchFiltration : this.filtrationList) {
            matchFiltration.setState(state);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (filtrationList==null){
            return 0;
        }else {
            return filtrationList.size();
        }

    }

    static class ViewHolderFiltrateBlock extends RecyclerView.ViewHolder {

        TextView filtrateText;
        TextView numText;
        LinearLayout filtrateLayout;

        public ViewHolderFiltrateBlock(View itemView) {
            super(itemView);
            filtrateText = itemView.findViewById(R.id.text_filtrate);
            numText = (TextView) itemView.findViewById(R.id.num);
            filtrateLayout = itemView.findViewById(R.id.filtrate_layout);

        }
    }

    public void bindBlock(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed, and the row may stay partly bound.
        try {
            ViewHolderFiltrateBlock holderBlock = (ViewHolderFiltrateBlock) holder;
            if(filtrationList==null){
                return;
            }
            holderBlock.filtrateText.setText(filtrationList.get(position).getShowName());
            holderBlock.numText.setText(String.valueOf(filtrationList.get(position).getSameMatchNum()));
            holderBlock.filtrateText.setSelected(filtrationList.get(position).getState() == 1);
            // The click uses the position captured at this bind.
            holderBlock.filtrateLayout.setOnClickListener(view -> {
                toggleState(position,holderBlock,view);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 1 becomes 0, and any other value becomes 1. The view is updated directly without a
     * notify. The listener then receives the position and the entry, which already holds its new
     * state.
     */
    private void toggleState(int position ,ViewHolderFiltrateBlock holder,View view) {
        if(filtrationList.get(position).getState()==1){
            filtrationList.get(position).setState(0);
            holder.filtrateText.setSelected(false);
        }else{
            filtrationList.get(position).setState(1);
            holder.filtrateText.setSelected(true);
        }
        listener.onItemClick(position,filtrationList.get(position));

    }
}
