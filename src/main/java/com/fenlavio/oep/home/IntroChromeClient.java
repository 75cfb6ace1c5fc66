/*
 * A WebChromeClient tied to a ProductIntroTask that hands progress and title callbacks straight to
 * the default WebView behaviour without changing them.
 */
package com.fenlavio.oep.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IntroChromeClient extends WebChromeClient {

  final ProductIntroTask productIntroTask;
  

  IntroChromeClient(ProductIntroTask productIntroTask) {
    this.productIntroTask = productIntroTask;
  }
@Override
public void onProgressChanged(WebView view, int newProgress) {
	super.onProgressChanged(view, newProgress);
}
@Override
public void onReceivedTitle(WebView view, String title) {
	super.onReceivedTitle(view, title);
}
}
