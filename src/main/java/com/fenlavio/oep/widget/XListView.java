/*
 * A ListView with a pull-up-to-load-more footer. Moving the finger up at the bottom stretches the
 * footer's bottom margin, damped by 1.8. Releasing with the margin past 25 px calls loadMore,
 * which sets the loading state and notifies the OnLoadMoreListener. A Scroller then animates the
 * margin back to zero through computeScroll. The list registers itself as its own scroll listener
 * to record totalItemCount and forwards events to any listener set through setOnScrollListener.
 * Callers end a load with stopLoadMore.
 */
package com.fenlavio.oep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class XListView extends ListView implements AbsListView.OnScrollListener
{
	public XListView(Context context)
	{
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * -1 means no gesture is being tracked; onTouchEvent reseeds it from the next event.
	 */
	private float lastY = -1; // save event y
	private Scroller scroller; // used for scroll back
	private int scrollBackState; // 1: scrolling back
	private OnScrollListener scrollListener; // user's scroll listener

	private boolean pullRefreshEnable = true;
	
	// the interface to trigger load more.
	private OnLoadMoreListener pullListener;

	// pull state
	private boolean isRefreshing = false;
	private boolean pullLoading;
	private boolean pullLoadEnable;

	// -- footer view
	public XListViewFooter footer;
	private int totalItemCount; // total list items, used to detect is at the bottom of listview.

	private boolean footerAdded = false;
	
	private void initView(Context context)
	{
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super because the override below only stores the user's listener. This keeps the
		// list receiving its own scroll events.
		super.setOnScrollListener(this);

		footer = new XListViewFooter(context);
	}
	
	public final void setPullListener(OnLoadMoreListener l)
	{
		pullListener = l;
	}
	
	/**
	 * Enabling clears any unfinished load and re-attaches the footer click. Disabling collapses
	 * the footer to zero height and removes the click.
	 */
	public final void setPullLoadEnable(boolean enable)
	{
		pullLoadEnable = enable;
		if (!pullLoadEnable)
		{
			footer.hide();
			footer.setOnClickListener(null);
		}
		else
		{
			pullLoading = false;
			footer.show();
			footer.setState(0);
			// set OnClickListener, when click footer, start load more.
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}
	
	/**
	 * Acts only while a load is running, returning the footer to its normal hint.
	 */
	public final void stopLoadMore()
	{
		if (pullLoading == true)
		{
			pullLoading = false;
			footer.setState(0);
		}
	}
	
	/**
	 * Footer states are 0 for the normal hint, 1 for the release hint and 2 for the progress bar.
	 */
	void loadMore()
	{
		pullLoading = true;
		footer.setState(2);
		if (pullListener != null)
		{
			pullListener.onLoadMore();
		}
	}
	
	@Override
	public void computeScroll()
	{
		// While the scroll-back runs, each frame copies the current Y into the footer margin and
		// requests another draw.
		if (scroller.computeScrollOffset())
		{
			footer.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			if (scrollListener instanceof ListScrollListener)
			{
				OnScrollListener listener = scrollListener;
			}
		}
		super.computeScroll();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		this.totalItemCount = totalItemCount;
		if (scrollListener != null)
		{
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int state)
	{
		if (scrollListener != null)
		{
			scrollListener.onScrollStateChanged(view, state);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (lastY == -1)
		{
			lastY = ev.getRawY();
		}

		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is negative when the finger moves up, so -deltaY grows the footer.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Acts only when the last position is visible. A margin above zero also lets a
			// downward move shrink the footer again.
			if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0))
			{
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY);
			}
			break;
		default:
			// Any other action, such as UP or CANCEL, ends the gesture.
			lastY = -1; // reset
			if (getLastVisiblePosition() == totalItemCount - 1)
			{
				// invoke load more.
				if (pullLoadEnable && !pullLoading
						&& footer.getBottomMargin() > FOOTER_REFRESH_DISTANCE)
				{
					loadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// make sure XListViewFooter is only added once.
		if (!footerAdded)
		{
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l)
	{
		// Stores the listener instead of registering it, because this list stays registered and
		// forwards events to it.
		scrollListener = l;
	}

	private final static int FOOTER_REFRESH_DISTANCE = 25;

	private void updateFooterHeight(float delta)
	{
		// The divisor of 1.8 makes the footer stretch slower than the drag. setBottomMargin
		// ignores negative results.
		int height = footer.getBottomMargin() + (int) (delta / 1.8F);
		// The hint follows the margin only when loading is enabled and no load is running.
		if (pullLoadEnable && !pullLoading)
		{
			if (height > FOOTER_REFRESH_DISTANCE)
			{
				footer.setState(1);
			}
			else
			{
				footer.setState(0);
			}
		}
		footer.setBottomMargin(height);
	}
	
	private void resetFooterHeight()
	{
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0)
		{
			scrollBackState = 1;
			// Animates from the current margin to zero over 400 ms; computeScroll applies each
			// step.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}
}
