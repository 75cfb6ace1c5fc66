/*
 * Paged list of reviews for the product whose id AboutProductActivity holds in a static field.
 * onActivityCreated builds an empty list and adapter, then starts the first ProductCommentTask.
 * That task appends each page, advances pageIndex and sets totalPages or reachedEnd. onLoadMore
 * reads those fields to decide whether to fetch again or stop paging.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.adapter.CommentAdapter;
import com.fenlavio.oep.bean.ProductComment;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public final class ProductCommentFragment extends Fragment implements
    OnLoadMoreListener {

  /**
   * A value of zero makes ProductCommentTask fall back to 10 per request.
   */
  int pageSize = 0;
  /**
   * Stays -1 until the first response with more than 10 comments, or the first single-page
   * response, sets it.
   */
  int totalPages = -1;
  int pageIndex = 1;
  XListView listView;
  /**
   * Shared with the adapter; the task appends to this list in place, then notifies the adapter.
   */
  List<ProductComment> comments;
  CommentAdapter adapter;
  TextView emptyView;
  int productId;
  boolean reachedEnd;
  private ProductCommentTask commentTask;

  public ProductCommentFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.oep_product_comment, container, false);
  }
  @Override  
  public void setUserVisibleHint(boolean isVisibleToUser) {  
      super.setUserVisibleHint(isVisibleToUser);  
  }  
  @Override  
  public void onResume() {  
      super.onResume();  
  }
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    listView = (XListView) getView().findViewById(R.id.list_view_comment);
    emptyView = (TextView) getView().findViewById(R.id.tv_show_none);
    comments = new ArrayList<ProductComment>();
    adapter = new CommentAdapter(getActivity(), comments);
    listView.setAdapter(adapter);
    listView.setPullListener(this);
    // 设置下拉加载更多可用
    listView.setPullLoadEnable(true);
    productId = AboutProductActivity.productPropertyId;
    loadComments();
  }

  private void loadComments() {
    // Skips the request while a previous one is still pending or running.
    if (commentTask == null || commentTask.getStatus() == AsyncTask.Status.FINISHED) {
      commentTask = (ProductCommentTask) new ProductCommentTask(this).execute();
    }
  }

  @Override
  public void onLoadMore() {
    // 判断: 当前页正好等于服务器最后一页, 不再请求服务器
    if (totalPages + 1 == pageIndex || reachedEnd) {
      listView.setPullLoadEnable(false);
      Toast.makeText(getActivity(), "亲.别拉了.已经到底了", Toast.LENGTH_SHORT).show();
    } else {
      loadComments();
      // Ends the footer's loading state at once; the new rows arrive later through the task's
      // onPostExecute.
      listView.stopLoadMore();
    }
  }

}
