/*
 * WebChromeClient set on the description WebView by ProductDetailIntroFragment; its progress and
 * title callbacks only defer to the default WebChromeClient behaviour, and it keeps a reference to
 * that fragment.
 */
package com.fenlavio.oep.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ReservationIntroChromeClient extends WebChromeClient {

	ReservationIntroChromeClient(ProductDetailIntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
	}

	private ProductDetailIntroFragment fragment;
}
