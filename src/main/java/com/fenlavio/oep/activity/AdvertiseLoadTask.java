/*
 * Fetches carousel advertisements for the category screen in the background and appends them to
 * the activity's advertise list. After adding them, it refreshes the pager adapter and rebuilds
 * the dot indicator.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;

import com.fenlavio.oep.api.AdvertiseApi;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.AdvertiseResult;

import java.io.IOException;

import org.apache.http.ParseException;

/**
 * 加载广告
 */
final class AdvertiseLoadTask extends AsyncTask {

	private final ProductCategoryActivity activity;

	AdvertiseLoadTask(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载广告.
	 */
	private static AdvertiseResult loadAdvertise(Integer... params){
		
        AdvertiseResult advertiseInfo = null;
		try {
			// Only the first argument is used, so execute must be given one Integer.
			advertiseInfo = AdvertiseApi.loadAdvertise(params[0]);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return advertiseInfo;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// 获取轮播广告信息
		return loadAdvertise((Integer) params[0]);
	}

	@Override
	protected void onPostExecute(Object data) {
		AdvertiseResult advertiseInfo = (AdvertiseResult) data;
		if (advertiseInfo != null) {
			try {
				// A null list leaves the banner unchanged; this task shows no dialog.
				if (advertiseInfo.getResult() != null)
				{					
					activity.advertises.addAll(advertiseInfo.getResult());
					activity.advertisePagerAdapter.notifyDataSetChanged();
					// Called after the list grows, so the dots are rebuilt from the new list.
					activity.initDots();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
