/*
 * Background task that loads one page of the user's product comments and appends it to
 * MyCommentActivity's list. The request carries the customer id, nextPage and a page size of 10.
 * Afterwards the task updates lastPage and nextPage or marks that there is no more data, and it
 * switches between the list and the empty view.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductCommentResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 加载我的评论（已收货的商品）
 */
final class LoadCommentsTask extends AsyncTask<Object, Object, ProductCommentResult> {

	final MyCommentActivity activity;

	LoadCommentsTask(MyCommentActivity activity) {
		this.activity = activity;
	}

	private ProductCommentResult loadComments() {
		try {
			// 会员ID、页码、每页条数
			String[] params = { UserPrefs.getCustomerId(), String.valueOf(activity.nextPage), "10" };
			// The client code placeholder in the template is replaced by the three values joined
			// by AppUtils.joinParams.
			String url = ApiUrls.myCommentUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));
			return HttpUtil.post(url, null, ProductCommentResult.class);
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
	protected ProductCommentResult doInBackground(Object... params) {
		return loadComments();
	}

	@Override
	protected void onPostExecute(ProductCommentResult result) {
		super.onPostExecute(result);
		try {
			// Only a status-1 result with at least one item changes the list or the paging state;
			// an empty page leaves both unchanged.
			if (result != null && result.getStatus() == 1 && result.getResult().getObjs().size() > 0) {
				activity.comments.addAll(result.getResult().getObjs());
				activity.commentAdapter.notifyDataSetChanged();
				int total = result.getResult().getTotal();
				// Pages are rounded up at 10 per page; for example, a total of 25 gives 25/10+1 =
				// 3, and a total of 20 gives 2.
				activity.lastPage = total % 10 != 0 ? total / 10 + 1 : total / 10;
				// With 10 or fewer items, everything fits on one page, so the current page becomes
				// the last and further loading is stopped; otherwise the next request asks for the
				// following page.
				if (total <= 10) {
					activity.lastPage = activity.nextPage;
					MyCommentActivity.markNoMoreData(activity);
				} else {
					activity.nextPage++;
				}
				activity.listView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This check also runs after an exception or a failed load, so a list that is still empty
		// ends on the empty view.
		if (activity.comments.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.INVISIBLE);
		}
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
