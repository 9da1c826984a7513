/*
 * Shows a grid of talk topics, each a circular image beside a titled label on a resource
 * background; tapping a label opens TalkPage for that topic. setModules copies the given list into
 * the adapter's own list and refreshes every cell, and onBindViewHolder reads that list by
 * position.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.TalkHeadModule;
import britenex.ydniu.talk.TalkPage;

import com.britenex.common.AppStr;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

public class TalkHeadGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	Context context;
	/**
	 * Owned copy of the topics; setModules replaces its contents rather than the reference, so
	 * later edits to the caller's list are not seen until setModules is called again.
	 */
	List<TalkHeadModule> modules=new ArrayList<>();
	public TalkHeadGridAdapter(Context context){
		this.context=context;
	}

	public void setModules(List<TalkHeadModule> modules) {
		this.modules.clear();
		this.modules.addAll(modules);
		this.notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(context, R.layout.item_talk_head_view,null));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		TalkHeadGridAdapter.ViewHolder holder= (ViewHolder) viewHolder;
		TalkHeadModule module=modules.get(i);
		holder.title.setText(module.getName());
		holder.title.setBackgroundResource(module.getBg());
		// Only the label is clickable; the captured module supplies the topic's id and name to
		// TalkPage as extras.
		holder.title.setOnClickListener((View v) -> onItemClick(module,v));
		// Glide crops the image to a circle and skips the crossfade, tied to this adapter's
		// context.
		Glide.with(context).load(module.getUrl()).transform(new CircleCrop()).dontAnimate().into(holder.image);
	}

	private void onItemClick(TalkHeadModule module,View view){
		Intent intent=new Intent(context, TalkPage.class);
		intent.putExtra(AppStr.lotIdKey,module.getId());
		intent.putExtra(AppStr.lotNameKey,module.getName());
		context.startActivity(intent);
	}
	@Override
	public int getItemCount() {
		return modules.size();
	}
	static class ViewHolder extends RecyclerView.ViewHolder{

		TextView title;
		ImageView image;
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			title= itemView.findViewById(R.id.item_grid_title);
			image=itemView.findViewById(R.id.image);
		}
	}
}
