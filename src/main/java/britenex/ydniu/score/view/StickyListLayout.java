/*
 * Wraps a RecyclerView with a floating header, both inflated from a layout named by XML
 * attributes. On each scroll, updateHeaderContent checks the row under the top edge: its content
 * description decides whether the header shows and whether it is rebound with that row's data.
 * updateHeaderPosition then checks the row just below the header, and if it is a section header,
 * shifts the floating header up so the next section pushes it off. Adapters are set through
 * setAdapter, and bindHeader fills the header directly.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.score.bean.StickModel;
import britenex.ydniu.score.interf.StickHolder;

import com.britenex.common.utils.LogUtils;

public class StickyListLayout extends FrameLayout
{
	/**
	 * Static but rewritten by each constructor, so all instances log with the most recently built
	 * instance's tag.
	 */
	private static String TAG = "StickyListLayout";
	private BaseStickView headerView = null;
	private RecyclerView recyclerView = null;
	private int headerLayoutId = 0;
	private int headerViewId = 0;
	private int recyclerViewId = 0;
	
	public StickyListLayout(@NonNull Context context)
	{
		this(context, null);
	}
	
	
	public StickyListLayout(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public StickyListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int
			defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		TAG = StickyListLayout.class.getSimpleName() + hashCode();
		readAttributes(attrs);
		initViews();
	}
	
	private void readAttributes(AttributeSet attrs)
	{
		// Indices are positional within R.styleable.StickyListLayout: index 0 is the recycler
		// view, 1 the header view, 2 the header layout. Missing attributes give 0.
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.StickyListLayout);
		// attribute indexes: header layout, header view, recycler view
		headerLayoutId = attributes.getResourceId(2, 0);
		headerViewId = attributes.getResourceId(1, 0);
		recyclerViewId = attributes.getResourceId(0, 0);
		attributes.recycle();
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
	}
	
	private void initViews()
	{
		// With any id missing, nothing is inflated and headerView and recyclerView stay null.
		if (headerLayoutId == 0 || headerViewId == 0 || recyclerViewId == 0)
		{
			LogUtils.logMessage(TAG, "generateView---");
			return;
		}
		inflate(getContext(), headerLayoutId, this);
		headerView = findViewById(headerViewId);
		// Kept hidden until a scroll finds a top row with a non-empty description.
		headerView.setVisibility(INVISIBLE);
		recyclerView = findViewById(recyclerViewId);
		
		addScrollListener();
	}
	/**
	 * 参考跨天列效果 add scroll listener
	 */
	private void addScrollListener()
	{
		// Sets its own LinearLayoutManager, replacing any manager from the inflated layout.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				if (headerView != null)
				{
					// Content is refreshed first so the position step measures the header as it
					// will be shown.
					updateHeaderContent();//在更新头部位置之前
					updateHeaderPosition();//1.一般情况根据第一个view位置 2.在第一个可见的view到达top之前
				}
			}
		});
	}
	
	private void updateHeaderPosition()
	{
		RecyclerView rv = this.recyclerView;
		// Probes one pixel below the header's bottom edge to find the row the header overlaps
		// next.
		float sheight=headerView.getMeasuredHeight()+1;
		View view = rv.findChildViewUnder(0, sheight);
		if (view != null)
		{
			RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
			if (vh instanceof StickHolder)
			{
				StickHolder holder = (StickHolder) vh;
				if (holder.getStickType() != StickHolder.TYPE_HEADER)
				{
					headerView.setTranslationY(0);
				}
				else
				{
					int top = view.getTop();
					// Example: header height 40 and the next section header's top at 30 give y =
					// -10, so the floating header moves up 10px. A top of 0 or less gives 0.
					float y = top > 0 ? top - headerView.getMeasuredHeight() : 0;
					headerView.setTranslationY(y);
				}
			}
		}
	}
	
	//获取头部内容发生切换
	private void updateHeaderContent()
	{
		RecyclerView rv = recyclerView;
		// The row at the list's top-left corner decides which section the header belongs to.
		View view = rv.findChildViewUnder(0, 0);
		if (view != null)
		{
			CharSequence objDescription = view.getContentDescription();
			CharSequence headerDescription = headerView.getContentDescription();
			if (!TextUtils.isEmpty(objDescription)){
				headerView.setVisibility(VISIBLE);
				// Rebinding only when descriptions differ avoids redrawing the header on every
				// scroll pixel within one section.
				if(!objDescription.equals(headerDescription))
				{
					RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
					if (vh instanceof StickHolder)
					{
						// Passes the holder's stored data untyped; the header's bind must accept
						// that row's data type.
						headerView.bind(((StickHolder) vh).getData());
					}
				}
			}else{
				headerView.setVisibility(INVISIBLE);
			}
		}
		
	}
	
	public void setAdapter(final RecyclerView.Adapter<StickHolder> adapter)
	{
		RecyclerView.Adapter preAdapter = recyclerView.getAdapter();
		// An adapter is attached only when none is set yet; later calls leave the first adapter in
		// place. A null adapter returns early.
		if (preAdapter == null)
		{
			if (preAdapter == adapter)
				return;
			recyclerView.setAdapter(adapter);
		}
	}
	
	public void bindHeader(StickModel model)
	{
		// Does nothing when initViews skipped inflation because an attribute was missing.
		if (headerView != null)
		{
			headerView.bind(model);
		}
	}
	
}
