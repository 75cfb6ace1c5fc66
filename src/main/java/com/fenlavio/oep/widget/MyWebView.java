/*
 * A WebView that never intercepts touches meant for its children. It measures its height with a
 * near-unbounded AT_MOST limit, so it grows to its full content height instead of scrolling inside
 * a scrolling parent.
 */
package com.fenlavio.oep.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

	private boolean m_bIntercept = false; // 拦截TOUCH事件
	
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();
	
	public MyWebView(Context context)
	{
		super(context);
	}
	
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
		
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// m_bIntercept is never set true in this class, so this always returns false.
		return m_bIntercept;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
		// bits store the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
