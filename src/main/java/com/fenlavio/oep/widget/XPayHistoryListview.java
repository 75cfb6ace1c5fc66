/*
 * An XListView placed inside a ScrollView that shares vertical drags with it. Once a ScrollView is
 * set, a touch down stops the parent from intercepting. During moves the list estimates its own
 * scroll offset from the first row's height. It hands the gesture back to the parent when dragging
 * down at the top or dragging up at the bottom. Up and cancel restore parent interception, and
 * setFixedHeight caps the measured height.
 */
package com.fenlavio.oep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class XPayHistoryListview extends XListView implements OnLoadMoreListener
{
	ScrollView scrollView;
	private int lastTouchY; // 上一次点击的Y位置
	private int fixedHeight;
	
	public XPayHistoryListview(Context context)
	{
		super(context);
	}
	
	public XPayHistoryListview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public XPayHistoryListview(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// 相当于 scrollView.requestDisallowInterceptTouchEvent(!allowIntercept)
	private void setParentTouchIntercept(boolean allowIntercept)
	{
		// Passing true lets the ScrollView intercept again; false keeps the touch in this list.
		boolean bIntercept = !allowIntercept;

		scrollView.requestDisallowInterceptTouchEvent(bIntercept);
	}
	
	@Override
	public final void onLoadMore()
	{
		// Lets the parent ScrollView intercept touches again; scrollView must be set first, or
		// this throws.
		setParentTouchIntercept(true);
	}
	
	public final void setFixedHeight(int height)
	{
		fixedHeight = height;
	}
	
	public final void setScrollView(ScrollView sView)
	{
		scrollView = sView;
	}
		
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean bIntercept = false;
		// Without a ScrollView the list behaves as a plain XListView.
		if (null == scrollView)
		{
			bIntercept = super.onInterceptTouchEvent(ev);
		}
		else
		{
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					lastTouchY = (int) ev.getY();
					setParentTouchIntercept(false);
					bIntercept = super.onInterceptTouchEvent(ev);
					break;
				}
				// UP and CANCEL fall through to the default case, so the list still processes them
				// after releasing the parent.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				{
					setParentTouchIntercept(true);
				}
				default:
				{
					bIntercept = super.onInterceptTouchEvent(ev);
					break;
				}
			}
		}

		return bIntercept;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int iHeight = heightMeasureSpec;
		
		// A positive fixed height becomes an AT_MOST cap; for example, 600 limits the list to 600
		// px. Zero keeps the parent's spec.
		if (fixedHeight > 0)
		{
			iHeight = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, iHeight);

		View view = getChildAt(0);
		System.out.println(view);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean bRet = false;

		if (null != scrollView)
		{
			if (MotionEvent.ACTION_MOVE == ev.getAction())
			{
				// 滚动范围的最大值 = TOTAL - HEIGHT
				int scrollLimtY = null == getChildAt(0) ? 0 : getAdapter().getCount()
						* getChildAt(0).getMeasuredHeight() - getMeasuredHeight();

				// 已滚动的高度
				int scrollY = 0;

				View c = getChildAt(0);
				if (null == c)
				{
					scrollY = 0;
				}
				else
				{
					int firstVisiblePosition = getFirstVisiblePosition();
					final int top = c.getTop();
					// Measures the offset from 40 px above the list top. So position 0 with top 0
					// gives -40 - 0 = -40, which still counts as the top, and a top of -50 gives
					// 10.
					final int padding = 40;
					final int fixedTop = -padding;
					int iTopNeedHide = fixedTop - top;		// 需要被隐藏的上边头的高度
					scrollY = firstVisiblePosition * c.getHeight() + iTopNeedHide;
				}

				int currentY = (int) ev.getY();
				// A larger Y means the finger moves down. At the top the method returns false
				// without calling super, so the parent takes the drag.
				if (lastTouchY < currentY)
				{
					// 表示向下滚, 若已经滚动到最顶层，允许父控件拦截事件
					if (0 >= scrollY)
					{
						setParentTouchIntercept(true);
						return bRet;
					}
					else
					{
						setParentTouchIntercept(false);
					}
				}
				else if (lastTouchY > currentY)
				{
					// 表示向上滚, 若已经滚动到最底部，允许父控件拦截事件
					if (scrollY >= scrollLimtY)
					{
						setParentTouchIntercept(true);
						return bRet;
					}
					else
					{
						setParentTouchIntercept(false);
					}
				}

				// Updated only when the list keeps the move, so the next comparison uses the last
				// move handled here.
				lastTouchY = currentY;
			}
		}

		bRet = super.onTouchEvent(ev);

		return bRet;
	}
}
