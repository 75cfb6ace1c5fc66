/*
 * Loads one page of orders for the customer id stored in UserPrefs, using paging and status
 * settings read from the owning ProductOrderListFragment, and posts them to the order-list
 * endpoint. On the UI thread it appends the returned orders to the fragment's list and either
 * advances the page or marks the list finished.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;

import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ProductResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class OrderListTask extends AsyncTask<Object, Object, Object> {
	final ProductOrderListFragment owner;
	
	public OrderListTask(ProductOrderListFragment owner) {
		super();
		this.owner = owner;
	}

	private ProductResult loadOrderList() {
		ProductResult result = null;
		try {
			// A missing or non-numeric stored id makes parseInt throw NumberFormatException, which
			// is caught, so no request is sent and the result is null.
			int customerId = Integer.parseInt(UserPrefs.getCustomerId());
			int status = owner.orderStatus, pageIndex = owner.currentPage, pageSize = owner.pageSize;

			// A page of 0 or less becomes 1, and a size of 0 or less becomes 10.
			pageIndex = pageIndex <= 0 ? 1 : pageIndex;
			pageSize = pageSize <= 0 ? 10 : pageSize;

			Map<String, String> params = new HashMap<String, String>();
			// Status 0 leaves the status parameter out; any other value is sent alongside the same
			// four fields.
			if (status == 0) {
				params.put("source", "4");
				params.put("customerId", String.valueOf(customerId));
				params.put("index", String.valueOf(pageIndex));
				params.put("size", String.valueOf(pageSize));
			} else {
				params.put("source", "4");
				params.put("customerId", String.valueOf(customerId));
				params.put("status", String.valueOf(status));
				params.put("index", String.valueOf(pageIndex));
				params.put("size", String.valueOf(pageSize));
			}
			result = HttpUtil.post("http://www.store.example/api/1.0/order/myOrderList", params, ProductResult.class);

		} catch (NumberFormatException e) {
			e.printStackTrace();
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
		return loadOrderList();
	}

	@Override
	protected void onPostExecute(Object result) {
		ProductResult pr = (ProductResult) result;
		if (pr != null && pr.getResult() != null) {
			owner.products.addAll(pr.getResult().getObjs());
			owner.adapter.notifyDataSetChanged();

			// The page count is the total divided by 10, rounded up: a total of 23 gives 2
			// remainder 3, so lastPage is 3, while a total of 20 gives exactly 2.
			int remainder = pr.getResult().getTotal() % 10;
			int total = pr.getResult().getTotal() / 10;

			// A total of 10 or less fits one page, so currentPage moves to lastPage and the list
			// is marked finished.
			if (pr.getResult().getTotal() > 10) {
				owner.lastPage = remainder != 0 ? total + 1 : total;
				// Each response with more than 10 orders moves currentPage on by one, so the next
				// run requests the following page.
				owner.currentPage = owner.currentPage + 1;
			} else {
				owner.currentPage = owner.lastPage;
				owner.markFinished();
			}

		}
		super.onPostExecute(result);
	}

}
