/*
 * RecyclerView adapter for up to four discussion modules, each shown with its name and a
 * background image loaded through Glide. Tapping a row opens TalkPage with the module's id and
 * name as extras and records an analytics event named after the id. setData replaces the adapter's
 * own list contents and refreshes the rows.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.TalkModule;
import britenex.ydniu.talk.TalkPage;

import com.britenex.common.AppStr;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TalkModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TalkModule> modules = new ArrayList<>();
    private Context context;

    public TalkModuleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_module, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TalkModule talkModule = modules.get(positon);
        viewHolder.nameText.setText(talkModule.getName());

        // An empty background URL loads the default icon directly; otherwise the URL is loaded
        // with that icon as a placeholder until the image arrives.
        if (TextUtils.isEmpty(talkModule.getBgUrl())) {
            Glide.with(context).load(R.mipmap.icon_default)
                    .into(viewHolder.bgImage);
        } else {
            Glide.with(context).load(talkModule.getBgUrl())
                    .placeholder(R.mipmap.icon_default)
                    .into(viewHolder.bgImage);
        }

        // The listener is set on each bind so it always opens the module now shown in this row.
        viewHolder.container.setOnClickListener(view -> openModule(talkModule, view));
    }

    private void openModule(TalkModule module, View view) {
        Intent intent = new Intent(context, TalkPage.class);
        intent.putExtra(AppStr.lotIdKey, module.getId());
        intent.putExtra(AppStr.lotNameKey, module.getName());
        context.startActivity(intent);

        // The event name joins a prefix and the id, so a module with id 12 logs "module_12".
        MobclickAgent.onEvent(context, "module_" + module.getId());
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: six modules show four rows, and three modules show three.
        return modules.size() <= 4 ? modules.size() : 4;
    }


    /**
     * Copies the entries into the adapter's own list, so later changes to tm_list do not reach the
     * adapter; tm_list must not be null.
     */
    public void setData(List<TalkModule> tm_list) {
        modules.clear();
        modules.addAll(tm_list);

        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView nameText;
        ImageView bgImage;

        public ViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.view_item);
            nameText = view.findViewById(R.id.item_circle_name);
            bgImage = view.findViewById(R.id.circle_item_bg);
        }
    }
}
