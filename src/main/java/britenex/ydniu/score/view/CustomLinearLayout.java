/*
 * A LinearLayout that caps its first child's width so it and the other children fit. onMeasure
 * sums the children's measured widths, and onLayout then sets the first child to wrap_content or
 * to a fixed, reduced width.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import britenex.ydniu.common.ScreenUtils;

public class CustomLinearLayout extends LinearLayout
{
	
	public CustomLinearLayout(Context context)
	{
		super(context);
	}
	
	public CustomLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		updateChildWidth();
	}
	
	private int maxWidth;
	
	private int childWidthSum;
	private int spacingSum;
	public void updateChildWidth()
	{
		View view = getChildAt(0);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Example: maxWidth 300, first child 250, second child 80, and 2dp equal to 4px.
		// childWidthSum is 330, which is over 300, and spacingSum is 84, so the first child gets
		// 216px. With a first child of 200, the sum is 280 and it wraps its content.
		if (childWidthSum> maxWidth)
		{
			lp.width = maxWidth-spacingSum;
			view.setLayoutParams(lp);
		}else{
			lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
			view.setLayoutParams(lp);
		}
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); // then we recalculate children's widths
		
		//recalculate widths.
		maxWidth =getMeasuredWidth()-getPaddingLeft() -getPaddingRight();
		// Both sums are reset on every measure pass, so updateChildWidth uses the widths from the
		// latest pass.
		childWidthSum = 0;
		spacingSum = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			
			if (i > 0 && childWidth > 0)
			{
				// Every child after the first with a nonzero width adds its own width plus 2dp
				// here. The first child's width is counted only in childWidthSum.
				spacingSum += ScreenUtils.dpToPx(getContext(), 2.0F) +childWidth ;
			}
			childWidthSum += childWidth;
		}
	}
}
