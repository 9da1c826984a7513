/*
 * Pages through a fixed list of views in a ViewPager. instantiateItem adds the view for a position
 * and returns that view as the page key, so isViewFromObject can compare by identity, and
 * destroyItem removes the view again.
 */
package britenex.ydniu.talk.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public ViewPagerAdapter(List<View> views) {
		this.views=views;
	}
	
	@Override
	public int getCount() {
		return views.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	@Override
	public int getItemPosition(Object object){
		// The default answer, POSITION_UNCHANGED, means notifyDataSetChanged does not rebuild
		// pages that already exist.
		return super.getItemPosition(object);
		    
	}
	

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
	    ((ViewPager)container).addView(views.get(position));
	    return views.get(position);
	}

}
