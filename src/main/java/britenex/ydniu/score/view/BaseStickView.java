/*
 * Base for sticky list views. The constructor inflates the subclass's layout into this frame, and
 * bind fills it from one data object of type T.
 */
package britenex.ydniu.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseStickView <T> extends FrameLayout
{
	
	public BaseStickView(@NonNull Context context)
	{
		this(context,null);
	}
	
	public BaseStickView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		// Runs from the constructor, so getContentId must not depend on subclass fields, which are
		// not yet assigned.
		inflate(getContext(), getContentId(), this);
	}
	
	abstract int getContentId();
	
	abstract void bind(T data);
}
