/*
 * Base ViewHolder for sticky lists: each bind records the row's stick type and data, and copies
 * the StickModel's tag into the item's content description. StickyListLayout reads back all three
 * to place and refill its floating header.
 */
package britenex.ydniu.score.interf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.score.bean.StickModel;

//sticky 里的ViewHolder继承StickHolder
public abstract class StickHolder extends RecyclerView.ViewHolder implements IStickHolder
{
	public final static int TYPE_ITEM = 111;
	public final static int TYPE_TOP = 222;
	public final static int TYPE_HEADER = 333;
	private Object data;
	private int stickType;
	
	public StickHolder(View itemView)
	{
		super(itemView);
	}
	
	/**
	 * @param position 追加top position==0
	 */
	@Override
	public void bind(int position, Object data)
	{
		// Position 0 is always TYPE_TOP. For other positions, data that is not a StickModel leaves
		// stickType at its previous value.
		if (position == 0)
		{
			//追加代码 stickTop
			stickType = TYPE_TOP;
		}
		else if (data instanceof StickModel)
		{
			stickType = ((StickModel) data).isHeader() ? TYPE_HEADER : TYPE_ITEM;
		}
		this.data = data;
		if (data instanceof StickModel)
		{
			itemView.setContentDescription(((StickModel) data).getDesTag());
		}
	}
	
	public Object getData()
	{
		return data;
	}
	
	@Override
	public int getStickType()
	{
		return stickType;
	}
}
