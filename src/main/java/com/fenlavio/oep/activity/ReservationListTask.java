/*
 * Loads one page of the user's subscriptions into MyReservationActivity and drives its paging. The
 * request uses the activity's pageIndex and pageSize, defaulting to 1 and 10. onPostExecute
 * appends the items to activity.reservations and refreshes the adapter. It then either computes
 * pageCount and advances pageIndex, or, for a small total, marks loading finished and removes the
 * list footer. The loading dialog is shared through activity.loadingDialog.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ReservationProductResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class ReservationListTask extends
		AsyncTask<Object, Object, ReservationProductResult> {

	final MyReservationActivity activity;

	ReservationListTask(MyReservationActivity myReservationActivity) {
		activity = myReservationActivity;
	}

	private ReservationProductResult loadReservations() {
		try {
			int pageIndex = activity.pageIndex;
			int pageSize = activity.pageSize;
			Map<String, String> params = new HashMap<String, String>();
			// Non-positive values are replaced only in these locals; the activity's fields are
			// left unchanged.
			if (pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize <= 0) {
				pageSize = 10;
			}
			params.put("customerId", UserPrefs.getCustomerId());
			params.put("source", "4");
			params.put("index", String.valueOf(pageIndex));
			params.put("size", String.valueOf(pageSize));
			return HttpUtil.post("http://www.shop.example/api/1.0/order/queryMySubscribeList", params,
					ReservationProductResult.class);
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
	protected ReservationProductResult doInBackground(Object... params) {
		return loadReservations();
	}

	protected void onPostExecute(ReservationProductResult result) {
		super.onPostExecute(result);
		try {
			// An empty page changes nothing when items are already shown; the list is hidden only
			// when nothing has been loaded at all.
			if (result != null && result.getResult().getObjs().size() > 0) {
				activity.reservations.addAll(result.getResult().getObjs());
				activity.adapter.notifyDataSetChanged();
				// pageCount is the total divided by 10 and rounded up: a total of 23 gives 2
				// remainder 3, so pageCount is 3, while a total of 30 gives exactly 3.
				int remainder = result.getResult().getTotal().intValue() % 10;
				int page = result.getResult().getTotal().intValue()
						/ 10;
				// A total of 10 or less ends paging: pageCount is set to the current pageIndex and
				// no further page is requested.
				if (result.getResult().getTotal().intValue()
						> 10) {
					if (remainder != 0) {
						activity.pageCount = page + 1;
					} else {
						activity.pageCount = page;
					}
					// pageIndex advances only after a non-empty page with a total above 10, so the
					// next run asks for the following page.
					activity.pageIndex += 1;
				} else {
					activity.pageCount = activity.pageIndex;
					MyReservationActivity.markFinished(activity);
					activity.listView.removeFooterView(activity.listView.footer);
				}
				activity.listView.setVisibility(View.VISIBLE);
			} else if (activity.reservations.size() == 0) {
				activity.listView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// On failure, a list that already holds items stays visible.
			if (activity.reservations.size() == 0)
				activity.listView.setVisibility(View.GONE);
			e.printStackTrace();
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.createLoadingDialog(activity);
			LoadingDialog.setMessage("");
		}
		activity.loadingDialog.show();
	}
}
