/*
 * WebChromeClient for the travel intro page. Its progress and title callbacks only call the base
 * methods, so the page behaves as it would with a default WebChromeClient.
 */
package com.fenlavio.oep.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TravelIntroChromeClient extends WebChromeClient {
    final TravelIntroActivity activity;

    TravelIntroChromeClient(TravelIntroActivity travelIntroActivity) {
        super();
        activity = travelIntroActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int i) {
        super.onProgressChanged(view, i);
    }

    @Override
    public final void onReceivedTitle(WebView view, String s) {
        super.onReceivedTitle(view, s);
    }
}
