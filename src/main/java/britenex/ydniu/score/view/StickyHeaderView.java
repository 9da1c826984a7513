/*
 * Sticky section header that shows a day taken from a StickModel's Calendar. bind writes the
 * year-month-day, weekday name and relative-date text into header_item_tv. It also sets the view's
 * content description to the formatted month-day, which StickyListLayout compares against rows to
 * decide when to rebind.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import britenex.ydniu.R;
import britenex.ydniu.score.bean.StickModel;

import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class StickyHeaderView extends BaseStickView<StickModel<Calendar, JSONObject>>
{
	public static final String TAG = "StickyHeaderView";
	
	public StickyHeaderView(@NonNull Context context)
	{
		this(context,null);
	}
	
	public StickyHeaderView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		// Overrides any params from XML with full width and content height, so the header spans
		// the list above it.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	int getContentId()
	{
		return R.layout.saiguo_header_item_layout;
	}
	
	@Override
	void bind(StickModel<Calendar, JSONObject> data)
	{
		TextView textView = findViewById(R.id.header_item_tv);
		Calendar cal = data.getHeaderData();
		String daydes=TimeUtils.formatMonthDay(cal.getTimeInMillis());
		// This description must match the tag that rows carry. Otherwise StickyListLayout rebinds
		// the header on every scroll event.
		setContentDescription(daydes);
		// Calendar.MONTH is zero-based, hence +1: January, stored as 0, prints as 1.
		// Locale.ENGLISH keeps the digits ASCII whatever the device locale.
		textView.setText(String.format(Locale.ENGLISH,"%s-%s-%s %s %s",cal.get(Calendar.YEAR)
				, cal.get(Calendar.MONTH)+1
				,cal.get(Calendar.DAY_OF_MONTH)
				,CommonUtils.weekdayName(cal.get(Calendar.DAY_OF_WEEK))
				,CommonUtils.formatRelativeDate(cal)));
		LogUtils.logMessage(TAG,"onBind:"+daydes);
	}
}
