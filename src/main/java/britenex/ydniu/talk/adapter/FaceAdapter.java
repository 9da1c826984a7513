/*
 * Supplies emoji cells for an AdapterView grid from a fixed list of ChatEmoji. Each cell shows the
 * emoji's drawable, with two special cases: the delete icon, and entries with an empty character,
 * which render as blank cells with no image or background.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import britenex.ydniu.R;
import britenex.ydniu.entity.ChatEmoji;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
	private Context context;
	private List<ChatEmoji> emojis;
	/**
	 * The count is taken once in the constructor, so later changes to the list's size do not show
	 * up in getCount.
	 */
	private int count = 0;
	
	public FaceAdapter(Context context, List<ChatEmoji> emojis) {
		this.context = context;
		this.emojis = emojis;
		this.count = emojis.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatEmoji emoji = emojis.get(position);
		ViewHolder holder = null;
		// Recycled cells reuse the holder stored as the view tag, which avoids repeating the view
		// lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_face, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_iv_face);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete entry is recognised by its drawable id, not by its character.
		if (emoji.getId() == R.drawable.face_del_icon) {
			convertView.setBackgroundDrawable(null);
			holder.image.setImageResource(emoji.getId());
		} else if(TextUtils.isEmpty(emoji.getCharacter())) {
			convertView.setBackgroundDrawable(null);
			holder.image.setImageDrawable(null);
		}else {
			// Only regular emoji are tagged onto the image, so the ChatEmoji can be read back from
			// that view.
			holder.image.setTag(emoji);
			holder.image.setImageResource(emoji.getId());
		}
		return convertView;
	}
	
	class ViewHolder {
		public ImageView image;
	}
}
