/*
 * A title bar FrameLayout whose child views come from XML. onFinishInflate finds the title text,
 * the back button and the search button, and routes their clicks through onClick. Back notifies
 * the listener and then finishes the host activity, while search only notifies. Rapid repeat
 * clicks are dropped through AppUtils.isFastClick. Every constructor casts the context to Activity
 * to read the screen width.
 */
package com.fenlavio.oep.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

public class TitleBarView extends FrameLayout implements View.OnClickListener{
    private Context context;
    private TextView  titleText;//标题
    private ImageView backButton;
    private ImageView homeSearchButton;
    private Activity activity;
    private int screenWidth;
    private TitleBarListener listener;
    
	public TitleBarView(Context context) {
		super(context);
		this.context = context;
		initWidth();
	}
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWidth();
	}
	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWidth();
	}
	/**
	 * Throws ClassCastException if inflated with a context that is not an Activity.
	 */
	private void initWidth(){
		activity = (Activity) context;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
	}

	public final void setHomeSearchBackground(int resId){
		// Makes the search button visible if it is not already, then sets its image.
		if(homeSearchButton.getVisibility() != View.VISIBLE)
			homeSearchButton.setVisibility(View.VISIBLE);
		
		homeSearchButton.setBackgroundResource(resId);
	}
	public final void setTitleBarListener(TitleBarListener listener){
		this.listener = listener;
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	/**
	 * Needs onFinishInflate to have run first; before that titleText is null.
	 */
	public final void setTitle(CharSequence title){
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setClickable(false);
	}
	
	@Override
	public void onClick(View v) {
		if(!AppUtils.isFastClick()){
			switch(v.getId()){
				case R.id.back:
					if(listener != null)
						listener.onBackClick();
					
					// finish runs even when no listener is set. It comes after onBackClick, so the
					// listener still sees a live activity.
					activity.finish();
					break;
				case R.id.home_search:
					if(listener != null)
						listener.onSearchClick();
					break;
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// These ids must exist among the inflated children, or the setOnClickListener calls below
		// throw.
		titleText = (TextView) findViewById(R.id.product_title);
		backButton = (ImageView) findViewById(R.id.back);
		homeSearchButton = (ImageView) findViewById(R.id.home_search);
		backButton.setOnClickListener(this);
		homeSearchButton.setOnClickListener(this);
	}
}
