/*
 * Loads a product's details off the main thread for ProductIntroFragment. It renders the
 * description as HTML in the fragment's WebView and installs IntroChromeClient. When no
 * description arrives, whether from an error or an empty value, the fragment's empty view is
 * shown.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.fenlavio.oep.api.ProductApi;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;

import java.io.IOException;

import org.apache.http.ParseException;

final class ProductIntroTask extends AsyncTask {
  final ProductIntroFragment productIntroFragment;

  ProductIntroTask(ProductIntroFragment fragment) {
    this.productIntroFragment = fragment;
  }

  /**
   * Sends the current customer id along with the product id; any parse, HTTP-status or I/O error
   * yields null.
   */
  private ProductResult fetchProductDetail() {
    try {
      return ProductApi.loadProduct(productIntroFragment.productId,
          UserPrefs.getCustomerId());
    } catch (ParseException e) {
      e.printStackTrace();
    } catch (HttpStatusException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected Object doInBackground(Object... params) {
    return fetchProductDetail();
  }

  @Override
  protected void onPostExecute(Object result) {
    ProductResult productResult = (ProductResult) result;

    if (productResult != null) {
      try {
        if (productResult.getResult() != null) {
          productIntroFragment.description = productResult.getResult()
              .getProductDescr();

          // A null base URL and a null history URL load the description as inline HTML decoded as
          // UTF-8.
          productIntroFragment.webView.loadDataWithBaseURL(null,
              productIntroFragment.description, "text/html", "utf-8", null);
          productIntroFragment.webView.setWebChromeClient(new IntroChromeClient(this));
         productIntroFragment.webView.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Checked on every path: description keeps its initial empty string when the request or the
    // parsing failed.
    if (TextUtils.isEmpty(productIntroFragment.description)) {
      productIntroFragment.emptyView.setVisibility(View.VISIBLE);
    }
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

}
