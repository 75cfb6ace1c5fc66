/*
 * Fetches the current order's detail for MyOrderDetailActivity and passes a successful result to
 * its static showOrderDetail. onPreExecute records the screen size on the activity and lazily
 * creates a bottom-anchored loading dialog in activity.loadingDialog. onPostExecute dismisses that
 * dialog and clears the field. The request has no body: order number, customer id, token, the
 * current time and an MD5 hex of that time are joined into the order query URL template.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 请求订单明细
 * 
 */
final class OrderDetailTask extends
		AsyncTask<Object, Object, ProductResult> {

	final MyOrderDetailActivity activity;

	OrderDetailTask(MyOrderDetailActivity myOrderDetailActivity) {
		activity = myOrderDetailActivity;
	}

	private ProductResult requestOrderDetail() {
		try {
			if (!TextUtils.isEmpty(UserPrefs.getCustomerId())) {
				String orderNo = activity.orderNo;
				String customerId = UserPrefs.getCustomerId();
				String token = UserPrefs.getToken();
				String time = String.valueOf(System.currentTimeMillis());
				// Element order is positional in the joined result, so reordering or dropping an
				// entry changes the URL that is sent.
				String[] array = new String[] { orderNo, customerId, "", token,
						time, Md5Util.md5Hex(time + "") };
				// Every occurrence of AppConfig.clientCode in the template is replaced by the
				// joined parameters; a template without it is sent unchanged.
				String url = ApiUrls.orderQueryUrl.replace(AppConfig.clientCode, AppUtils.joinParams(array));
				// Params are null because all request data travels in the URL.
				return com.fenlavio.oep.common.HttpUtil.post(url, null, ProductResult.class);
			}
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
	protected ProductResult doInBackground(Object... params) {
		return requestOrderDetail();
	}

	protected void onPostExecute(ProductResult result) {
		super.onPostExecute(result);
		try {
			if (result != null) {
				if (result.getStatus() == 1) {
					MyOrderDetailActivity.showOrderDetail(activity, result);
				} else {
					// On a non-success status the order action buttons are hidden; a null result
					// leaves them as they are and shows no toast.
					activity.orderButtonLayout.setVisibility(View.GONE);
					Toast.makeText(activity,
							"", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing the field after dismissing means the next run's onPreExecute builds a fresh
		// dialog instead of reusing this one.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// screenWidth and screenHeight are read with intValue() when the dialog is built, so they
		// must be set first.
		activity.screenWidth = ScreenUtils.getScreenWidth(activity);// 获取屏幕的宽度
		activity.screenHeight = ScreenUtils.getScreenHeight(activity);// 获取屏幕的高度
		if (activity.loadingDialog == null) {
			// Full screen width and screen height minus 65dp in pixels, anchored to the bottom;
			// for example, if 65dp converts to 195px on a 1920px-tall screen, the dialog is 1725px
			// tall.
			activity.loadingDialog = LoadingDialog.createDialog(activity,
					Gravity.BOTTOM, activity.screenWidth.intValue(),
					activity.screenHeight.intValue()
							- AppUtils.dip2px(activity.getApplicationContext(),
									65f), 0);
			LoadingDialog.setMessage("");
		}
		activity.loadingDialog.show();
	}
}
