/*
 * Footer view for XListView, inflated from xlistview_footer. The bottom margin of its inner
 * content view is the stretch amount during a pull. setState switches between the normal hint, the
 * release hint and a progress bar, while hide and show collapse or restore the content height.
 */
package com.fenlavio.oep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavio.oep.R;

public class XListViewFooter extends LinearLayout {
	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintText;
		
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	public final void setBottomMargin(int height) {
		// Negative heights are dropped, so the margin never goes below zero.
		if (height < 0) return ;

		// The cast assumes the content view's params are LinearLayout.LayoutParams; otherwise it
		// throws.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
    }
	
	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
    }
	
	public final void setState(int state) {
		// Hides every indicator first, so only the chosen state's view ends up visible.
		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		// 1 shows the ready hint and 2 shows only the progress bar. Any other value shows the
		// normal hint.
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public final void showLoading()
	{
		// Unlike setState(2), this removes the hint from the layout with GONE.
		hintText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public final void hide() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// A height of 0 keeps the footer in the list but lets it take no space.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public final void show() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
