/*
 * Sticky view that inflates the completed-score item layout. Its bind ignores the data, so it
 * shows only what the layout itself defines.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import britenex.ydniu.R;

public class StickyCompleteView extends BaseStickView
{
	public StickyCompleteView(@NonNull Context context)
	{
		super(context);
	}
	
	public StickyCompleteView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	int getContentId()
	{
		return R.layout.item_complete_immediate_score;
	}
	
	/**
	 * Does nothing, so a header of this type never changes after inflation.
	 */
	@Override
	void bind(Object data)
	{
	
	}
}
