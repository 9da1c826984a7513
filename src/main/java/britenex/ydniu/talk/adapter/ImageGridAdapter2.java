/*
 * Feeds a grid of images from an array of URLs: each cell first shows a placeholder, then loads
 * its URL into the same ImageView. A null array gives zero cells. Cells are recycled through a
 * holder stored in the view tag.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;

public class ImageGridAdapter2 extends BaseAdapter {

	private String[] urls;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is a shared field rather than a local, so it is overwritten on every getView call.
	 */
	MyGridViewHolder holder;

	@Override
	public Object getItem(int i) {
		return getUrl(i);
	}
  
    public ImageGridAdapter2(String[] urls, Context context) { 
        this.urls=urls;  
        this.inflater=LayoutInflater.from(context);
		this.context = context;
    }

	@Override
	public int getCount() {
		return (urls == null) ? 0 : urls.length;
	}

	/**
	 * There is no bounds check, so the position must be below getCount.
	 */
	public String getUrl(int position) { 
        return urls[position]; 
    } 
  
    @Override 
    public long getItemId(int position) { 
        return position;
    } 
  
    @Override 
    public View getView(int i, View v,ViewGroup vg) { 
    	if(v==null){
           	holder=new MyGridViewHolder();
            // The cell is inflated against the grid as parent without attaching it, so the
            // layout's own params apply.
            v=inflater.inflate(R.layout.shuoshuodetail_image, vg, false);
            holder.image = (ImageView) v.findViewById(R.id.talk_Detail_iv);
			v.setTag(holder);
		} else {
			holder = (MyGridViewHolder) v.getTag();
		}
		// Resetting to the placeholder first stops a recycled cell from showing the previous URL's
		// image while the new one loads.
		holder.image.setImageResource(R.mipmap.empty_photo);
		String url = getUrl(i);
        ImageLoadUtils.loadTalkImage(context,holder.image, url);

		return v;
    }
    class MyGridViewHolder { 
        ImageView image; 
    } 
}
