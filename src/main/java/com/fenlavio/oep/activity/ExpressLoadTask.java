/*
 * Background task that queries tracking for the activity's order and the stored customer id. On
 * success it writes the tracking state to the static ExpressActivity.expressState, fills in the
 * company and number views, and appends the track entries to the activity's list before notifying
 * the adapter. The loading dialog shows in onPreExecute and is dismissed at the end of
 * onPostExecute on every path.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenlavio.oep.bean.Express;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.BaseResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 查询订单物流信息
 */
final class ExpressLoadTask extends AsyncTask<Object, Object, ExpressLoadTask.ExpressResult> {

	/** 物流查询结果 */
	static final class ExpressResult extends BaseResult<Express> {
	}

	final ExpressActivity activity;

	ExpressLoadTask(ExpressActivity activity) {
		this.activity = activity;
	}

	private ExpressResult loadExpress() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", UserPrefs.getCustomerId());
			params.put("orderNo", activity.orderNo);
			return HttpUtil.post("http://www.shop.example/api/1.0/express/query", params, ExpressResult.class);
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
	protected ExpressResult doInBackground(Object... params) {
		return loadExpress();
	}

	@Override
	protected void onPostExecute(ExpressResult result) {
		super.onPostExecute(result);
		try {
			// Success needs both status 1 and an errcode of "0" in the tracking payload; a null
			// result or any other value takes the else branch.
			if (result != null && result.getStatus() == 1 && "0".equals(result.getResult().getErrcode())) {
				Express express = result.getResult();
				// The state goes into a static field shared by every ExpressActivity instance and
				// is overwritten on each successful load.
				ExpressActivity.expressState = express.getEms_info().getState();
				activity.expressCompanyView.setText(express.getEms_info().getKind());
				activity.expressNoView.setText(express.getEms_info().getNum());
				activity.logisticsList.addAll(express.getTrack_data());
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.showLoading(activity);
	}
}
