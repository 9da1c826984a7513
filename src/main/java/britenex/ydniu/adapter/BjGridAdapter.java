/*
 * Shows a grid of selectable options, each held in a map with "Flag", "title" and "sp" keys. A
 * flag of "1" draws the cell as selected. A tap on a cell flips that cell's flag in place, reports
 * the map to a GetSelect listener together with the groupId and itemIndex given to the
 * constructor, and redraws the grid. The maps are shared by reference with whoever supplied them,
 * so the caller sees the flag changes.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BjGridAdapter extends BaseAdapter {
    private Context context;
    List<Map<String,Object>> items=new ArrayList<>();
    private GetSelect listener;
    private int groupId,itemIndex,style;
    public BjGridAdapter(Context context,int groupId,int itemIndex,int style,GetSelect listener){
        this.context=context;
        this.groupId=groupId;
        this.itemIndex=itemIndex;
        this.listener=listener;
        this.style=style;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only the list is copied; the maps themselves are not, and they must be mutable because
     * clicks call put on them.
     */
    public void setItems(List<Map<String,Object>> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView==null){
            holder=new HolderView();
            convertView=View.inflate(context, R.layout.item_bj_grid_item,null);
            holder.name=(TextView)convertView.findViewById(R.id.text_name);
            holder.sp=(TextView)convertView.findViewById(R.id.text_sp);
            holder.layout=(LinearLayout)convertView.findViewById(R.id.layout_item);
            // Style 3 changes the background only when a cell is first inflated, which is enough
            // because a recycled view always comes from this same adapter and style.
            if (this.style==3){
                holder.layout.setBackgroundResource(R.drawable.radius_border_eb_e26);
            }
            convertView.setTag(holder);
        }else {
            holder=(HolderView)convertView.getTag();
        }
        try {
            // A missing key throws NullPointerException, which is caught below; the cell is then
            // left partly bound and gets no click listener.
            holder.layout.setSelected("1".equals(items.get(position).get("Flag").toString()));
            holder.name.setText(items.get(position).get("title").toString());
            holder.sp.setText(items.get(position).get("sp").toString());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "0" becomes "1"; any other value, including "1", becomes "0".
                    if ("0".equals(items.get(position).get("Flag").toString())) {
                        items.get(position).put("Flag","1");
                    } else {
                        items.get(position).put("Flag","0");
                    }
                    // The listener receives the map after its flag has changed, so it sees the new
                    // selection state.
                    listener.onSelect(groupId,itemIndex,items.get(position));
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    class HolderView{
        TextView name;
        TextView sp;
        LinearLayout layout;
    }
    /**
     * Implemented by the owner of the grid to learn about each toggle; groupId and itemIndex are
     * the fixed values this adapter was built with, not the tapped position.
     */
    public interface GetSelect{
        public void onSelect(int groupId, int itemIndex,Map<String,Object> item);
    }
}
