/*
 * Chrome client for the trace-back web view; its progress and title callbacks only pass through to
 * the base class, so web view behaviour stays the default.
 */
package com.fenlavio.oep.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TraceBackWebChromeClient extends WebChromeClient {
	private final ProductTraceBackActity activity;

	TraceBackWebChromeClient(ProductTraceBackActity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
