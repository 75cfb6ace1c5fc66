/*
 * Submits a product comment for an order in the background and reports the outcome on the calling
 * activity. onPreExecute shows a loading dialog on the UI thread. doInBackground reads the
 * customer id from UserPrefs and the product property id, order number, text and rating from the
 * activity, and posts them as form fields. onPostExecute dismisses the dialog and either finishes
 * the activity with a result or shows a failure toast.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductCommentResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class CommentSubmitTask extends AsyncTask {

	final MyCommentAddActivity activity ;
	CommentSubmitTask(MyCommentAddActivity activity) {
		this.activity = activity ;
	}
	/**
	 * Returns null when the post fails with a parse, HTTP status or I/O error, which onPostExecute
	 * treats the same as a rejected submission.
	 */
	private ProductCommentResult submitComment() {
		ProductCommentResult result = null;
		try {
			int customerId = Integer.parseInt(UserPrefs.getCustomerId());
			int productPropertyId = activity.productPropertyId ;
			String orderNo = activity.orderNo ;
			String content = activity.commentContent ;
			int star = activity.rating ;
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", String.valueOf(customerId));
			params.put("productPropertyId", String.valueOf(productPropertyId));
			params.put("orderNo", orderNo);
			params.put("content", content);
			// The rating goes out as a decimal string, so a rating of 4 is sent as star=4.
			params.put("star", String.valueOf(star));
			String url = "http://api.shop.example/api/1.0/productComment/add";
			result = HttpUtil.post(url, params, ProductCommentResult.class);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	@Override
	protected Object doInBackground(Object... params) {

		return submitComment();
	}

	@Override
    protected void onPostExecute(Object data) {
		LoadingDialog.dismissLoading();
		ProductCommentResult result = (ProductCommentResult) data;
		try {
			// Only status 1 counts as success; the activity's position is sent back under position
			// with result code 51 before the activity closes.
			if(result != null && result.getStatus() == 1)
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("position", activity.position);
				intent.putExtras(bundle);
				activity.setResult(51, intent);
				Toast.makeText(activity,"提交成功",Toast.LENGTH_SHORT).show() ;
				activity.finish() ;
			} else {
				Toast.makeText(activity,"提交失败",Toast.LENGTH_SHORT).show() ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onPostExecute(result);
    }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}

}
