/*
 * Shows a list of option entries, each with a name, an image and a selection icon, and tracks
 * which entry is selected. setItems keeps only the incoming beans flagged for start display and
 * redraws. Each bind fills one row. On the first binds it also looks for a locally stored option
 * code and marks the matching entry as selected. It then wires a row click that moves the
 * selection and reports the index and code to the listener.
 */
package britenex.ydniu.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.OpenOptionBean;
import britenex.ydniu.helper.UserOptionHelper;
import britenex.ydniu.interf.OnItemOptionListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	Context context;
	List<OpenOptionBean> items = new ArrayList<>();        // 数据源
	/**
	 * Index of the selected entry, or -1 before any selection. setItems does not reset it, so the
	 * stored code is restored only while this is still -1.
	 */
	int selectedPosition = -1;
	OnItemOptionListener listener;

	public OptionAdapter(Context context,OnItemOptionListener listener)
	{

		this.context = context;
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// 获取系统布局加载器
		LayoutInflater inflater = LayoutInflater.from (context);
		View view = inflater.inflate(R.layout.item_option,parent,false);
		return new OptionAdapter.ViewHolderOption(view);
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		bindOption(holder,position);
	}



	/**
	 * Replaces the list only when data is non-empty. Beans with isIs_show_start() false are
	 * dropped, so three beans with one unflagged leave two rows.
	 */
	public void setItems(List<OpenOptionBean> data)
	{
		if(data.size()!=0&&data!=null){
			if(items.size()!=0){
				items.clear();
			}
			for(OpenOptionBean bean : data){
				if(bean.isIs_show_start()){
					items.add(bean);
				}
			}
			notifyDataSetChanged ();
		}
	}

	@Override
	public int getItemCount()
	{
		return items== null ? 0 : items.size ();
	}

	public void bindOption(RecyclerView.ViewHolder holder, int position)
	{
		ViewHolderOption option = (ViewHolderOption) holder;
		if(items == null)
		{
			return;
		}
		try
		{
			option.name.setText (items.get (position).getName ());
			// A null or empty picture URL falls back to a bundled drawable set as the background;
			// otherwise the image loader fetches into the same view.
			if(TextUtils.isEmptyOrNull (items.get (position).getPic ()))
			{
				option.image.setBackgroundResource (R.mipmap.option_zq);
			}
			else if(!"".equals (items.get (position).getPic ()))
			{
				ImageLoader.getInstance ().displayImage (items.get (position).getPic (), option.image);
			}
			String option_code = UserOptionHelper.getInstance().getOption();   // 若本地已有选中的选项，首次绑定时选中它
			// Runs on every bind until a match is found, so the listener fires once for the
			// restored selection rather than once per row.
			if(!TextUtils.isEmptyOrNull(option_code)&&selectedPosition==-1) {
				for(int i=0;i<items.size();i++){
					if(items.get(i).getCode().equals(option_code)){
						selectedPosition = i;
						items.get(i).setSelected(true);
						listener.onItemClicked(i,option_code);
						break;
					}
					// Clears only entries before the match; the break leaves later entries' flags
					// as they were.
					items.get(i).setSelected(false);
				}
			}
			if(items.get(position).isSelected()){
				option.selectIcon.setSelected(true);
			}else {
				option.selectIcon.setSelected(false);
			}
			// The lambda captures the position passed to this bind, so the row reports the index
			// it was last bound with.
			option.optionLayout.setOnClickListener(view -> {

				this.onOptionClicked(position,option,view);

			});
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

	/**
	 * Clears every entry's flag before setting the clicked one, then redraws all rows so earlier
	 * selected icons are reset.
	 */
	private void onOptionClicked(int position, ViewHolderOption option, View view)
	{
		selectedPosition = position;
		for(int i =0;i<items.size();i++){
			items.get(i).setSelected(false);
		}
		items.get(position).setSelected(true);
		option.selectIcon.setSelected(true);
		listener.onItemClicked(position,items.get(position).getCode());
		notifyDataSetChanged();

	}

	// 定义ViewHolder,复用循环结构里的布局
	static class ViewHolderOption extends RecyclerView.ViewHolder
	{
		ImageView image;
		TextView name;
		ImageView selectIcon;
		LinearLayout optionLayout;

		public ViewHolderOption(@NonNull View itemView)
		{
			super(itemView);
			image =  itemView.findViewById(R.id.image);
			name =  itemView.findViewById (R.id.name);
			selectIcon =  itemView.findViewById (R.id.select_or_not);
			optionLayout =  itemView.findViewById (R.id.option_layout);
		}
	}

}
