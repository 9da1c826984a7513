/*
 * Sticky view that inflates the immediate-score item layout. Its bind ignores the data.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import britenex.ydniu.R;

public class StickyItemView extends BaseStickView
{
	public StickyItemView(@NonNull Context context)
	{
		super(context);
	}
	
	public StickyItemView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	int getContentId()
	{
		return R.layout.item_immediate_score;
	}
	
	/**
	 * Does nothing; the inflated layout's content is never updated from data.
	 */
	@Override
	void bind(Object data)
	{
	
	}
}
