/*
 * Background task that fetches the order's product list with
 * ConfirmOrderActivity.requestProductList. On a status-1 response it stores the fee items,
 * available score and score rate on the activity, shows the score and enables submission. The raw
 * response string is then forwarded to productLoadHandler for the product list.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.fenlavio.oep.bean.FeeItem;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 加载商品列表任务(收货地址确定后): 商品交给商品列表handler, 应答中的配送方式费用、可用积分和积分比例存入页面
 */
final class LoadProductsTask extends AsyncTask<Object, Object, String> {
	private final ConfirmOrderActivity activity;

	LoadProductsTask(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {
		return ConfirmOrderActivity.requestProductList(activity);
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getInt("status") == 1) {
				// fees is optional; when it is absent, any earlier feeItems list stays in place.
				if (jsonObject.has("fees")) {
					// Wrapping the parsed array in a new ArrayList gives a resizable list, unlike
					// the fixed-size view that Arrays.asList returns.
					activity.feeItems = new ArrayList<FeeItem>(Arrays.asList(new Gson().fromJson(
							jsonObject.getJSONArray("fees").toString(), FeeItem[].class)));
				}
				// A missing score falls back to "0", and a missing scoreRate falls back to 1.
				activity.availableScore = jsonObject.optString("score", "0");
				activity.scoreRate = jsonObject.optInt("scoreRate", 1);
				activity.mayScoreText.setText(activity.availableScore);
				// Submission is enabled only after a status-1 product response.
				activity.canSubmit = true;
			}
		} catch (JSONException e) {
			// A malformed response is logged and is still forwarded to the handler below.
			e.printStackTrace();
		}
		Message msg = activity.productLoadHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		msg.setData(bundle);
		activity.productLoadHandler.sendMessage(msg);
	}

}
