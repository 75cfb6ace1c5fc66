/*
 * Web chrome client for the join-us page; both overrides only call the base class, so progress and
 * title events get default handling.
 */
package com.fenlavio.oep.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JoinUsWebChromeClient	 extends WebChromeClient {
	
	final JoinUsLoadTask  task;
	
	JoinUsWebChromeClient(JoinUsLoadTask JoinUsTask) {
		super();
		this.task =JoinUsTask;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
	
	//获取Web页中的标题
	public final void onReceivedTitle(WebView view,	String title) {
		super.onReceivedTitle(view, title);
	}

}
