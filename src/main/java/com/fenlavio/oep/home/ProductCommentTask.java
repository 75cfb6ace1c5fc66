/*
 * Fetches one page of product comments in the background for ProductCommentFragment. onPreExecute
 * shows the loading dialog, and doInBackground posts productPropertyId, index and size to the
 * comment query endpoint. onPostExecute appends the returned comments, updates the fragment's
 * paging fields and dismisses the dialog. Parse, HTTP-status and I/O failures return null, which
 * leaves the list unchanged but still runs the empty-view check.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductCommentResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class ProductCommentTask extends AsyncTask {
  final ProductCommentFragment productCommentFragment;

  ProductCommentTask(ProductCommentFragment fragment) {
    this.productCommentFragment = fragment;
  }

  /**
   * Turns parse, HTTP-status and I/O errors into null so doInBackground does not throw them.
   */
  private ProductCommentResult fetchComments() {
    try {
      return loadComment();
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
    return fetchComments();
  }

  @Override
  protected void onPostExecute(Object result) {
    ProductCommentResult commentResult = (ProductCommentResult) result;
    if (commentResult != null) {
      try {
        // Status 0 means success; on any other status nothing is appended, but the list is still
        // made visible.
        if (commentResult.getResult().getStatus() == 0) {
          productCommentFragment.comments.addAll(commentResult.getResult()
              .getObjs());
          productCommentFragment.adapter.notifyDataSetChanged(); // 更新ListView列表
          // 判断是否到底了
          int remainder = commentResult.getResult().getTotal() % 10;
          int fullPages = commentResult.getResult().getTotal() / 10;
          if (commentResult.getResult().getTotal() > 10) {
            if (remainder != 0) {
              productCommentFragment.totalPages = fullPages + 1;
            } else {
              productCommentFragment.totalPages = fullPages;
            }
            // Advances to the next page for the following request; with totals above 10 this is
            // how paging moves forward.
            productCommentFragment.pageIndex = productCommentFragment.pageIndex+1;
          } else {
            // Ten or fewer comments fit on one page, so paging ends here: the footer is removed
            // and pull-to-load is disabled.
            productCommentFragment.totalPages = productCommentFragment.pageIndex;
            productCommentFragment.reachedEnd=true;
            productCommentFragment.listView
                .removeFooterView(productCommentFragment.listView.footer);
            productCommentFragment.listView.setPullLoadEnable(false);
          }
        }
        productCommentFragment.listView.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Runs whether or not the request succeeded, so a failed first load shows the empty message.
    if (productCommentFragment.comments.size() == 0) {
      productCommentFragment.emptyView.setVisibility(View.VISIBLE);
    }
    // Dismissed on every path, matching the showLoading call in onPreExecute.
    LoadingDialog.dismissLoading();
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    LoadingDialog.showLoading(productCommentFragment.getActivity());
  }

  private ProductCommentResult loadComment() throws ParseException,
      HttpStatusException, IOException {
    int productPropertyId = productCommentFragment.productId;
    int index = productCommentFragment.pageIndex;
    int size = productCommentFragment.pageSize;
    // Guards against non-positive values: index falls back to 1 and size to 10.
    if (index <= 0) {
      index = 1;
    }
    if (size <= 0) {
      size = 10;
    }
    Map<String, String> data = new HashMap<String, String>();
    data.put("productPropertyId", String.valueOf(productPropertyId));
    data.put("index", String.valueOf(index));
    data.put("size", String.valueOf(size));
    String url = "http://www.shop.example/api/1.0/productComment/query";
    ProductCommentResult result = HttpUtil.post(url,
        data, ProductCommentResult.class);
    return result;
  }
}
