/*
 * A GridView that measures with the largest AT_MOST height, so all rows are laid out at full
 * height. This lets it sit inside a scrolling parent without scrolling itself. onScrollChanged
 * does nothing.
 */
package com.fenlavio.oep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.GridView;

public class XGridView extends GridView implements ViewTreeObserver.OnScrollChangedListener
{
	public XGridView(Context context)
	{
		super(context);
	}
	
	public XGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public XGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec and acts as an
		// unbounded height limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void onScrollChanged()
	{
	}
}
