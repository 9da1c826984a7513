/*
 * Lists talk modules as single-choice tags. A module's tag "1" means selected and drives the name
 * view's selected state. Tapping a selected module unselects it; tapping another clears every
 * module's tag and selects that one, then the whole list redraws. The adapter keeps the list
 * passed to setModules and changes tags on those same TalkModule objects, so the caller sees the
 * selection through them.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.TalkModule;

import java.util.ArrayList;
import java.util.List;

public class PublishModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TalkModule> talkModules = new ArrayList<>();

    public void setModules(List<TalkModule> modules) {
        // The caller's list is kept as is, not copied.
        this.talkModules = modules;
        notifyDataSetChanged();
    }

    public PublishModuleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_publish_talk_module, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TalkModule module = talkModules.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.nameView.setSelected("1".equals(module.getTag()) ? true : false);
        holder1.nameView.setText(module.getName());
        // The lambda captures the module object rather than the position, so a tap acts on the
        // module this holder last showed.
        holder1.layout.setOnClickListener(v ->onModuleClick(module, v));
    }

    /**
     * 切换模块的选中状态
     *
     * @param module 当前模块信息
     * @param view   当前选中View
     */
    private void onModuleClick(TalkModule module, View view) {
        // 已选中则取消选中，否则清除所有模块的选中状态后选中当前模块
        if ("1".equals(module.getTag())) {
            module.setTag("0");
            notifyDataSetChanged();
        } else {
            for (TalkModule ll : talkModules) {
                // Other tags are cleared to "" rather than "0"; both count as unselected because
                // only "1" is tested.
                ll.setTag("");
            }
            module.setTag("1");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return talkModules.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_module_name);
            layout = itemView.findViewById(R.id.item_module_layout);
        }
    }
}
