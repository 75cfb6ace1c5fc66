/*
 * Fetches banner adverts for one category in the background. Back on the UI thread it appends them
 * to the owning HomeFragment's list, refreshes its pager adapter and builds one indicator dot per
 * advert. It writes straight into the fragment's package-private fields, so it must run only after
 * the fragment has initialised them.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.api.AdvertiseApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.AdvertiseResult;

import java.io.IOException;

import org.apache.http.ParseException;

final class AdvertiseLoadTask extends AsyncTask<Integer, Object, Object> {
	final HomeFragment fragment;

	AdvertiseLoadTask(HomeFragment owner) {
		this.fragment = owner;
	}

	/**
	 * Uses only the first argument as the category id, so execute with no argument throws
	 * ArrayIndexOutOfBoundsException, which none of the catch blocks handles. Parse, HTTP-status
	 * and I/O failures are printed and become a null result.
	 */
	private static AdvertiseResult loadAdvertises(Integer... categoryId) {
		AdvertiseResult result = null;
		try {
			result = AdvertiseApi.loadAdvertise(categoryId[0]);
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
	protected Object doInBackground(Integer... params) {
		return loadAdvertises(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		AdvertiseResult ar = (AdvertiseResult) result;
		if (ar == null)
			return;

		try {
			if (ar.getResult() == null)
				return;
			fragment.advertises.addAll(ar.getResult());
			fragment.adapter.notifyDataSetChanged();

			// 初始化指示点
			if (!fragment.advertises.isEmpty()) {
				// The array is sized from the whole list after the append, and the dots are added
				// to indicatorGroup without clearing it; HomeFragment starts this task only while
				// its list is empty.
				fragment.indicators = new ImageView[fragment.advertises.size()];
				for (int i = 0; i < fragment.advertises.size(); i++) {
					fragment.indicators[i] = new ImageView(fragment.activity);
					fragment.indicators[i]
							.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));

					if (i == 0) {
						fragment.indicators[i]
								.setBackgroundResource(R.drawable.icon_bullet_l);
					} else {
						fragment.indicators[i]
								.setBackgroundResource(R.drawable.icon_bullet_r);
					}

					fragment.indicatorGroup.addView(fragment.indicators[i]);
					fragment.indicatorGroup.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
