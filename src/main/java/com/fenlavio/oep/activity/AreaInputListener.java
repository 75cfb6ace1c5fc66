/*
 * Handles a tap on a region item in ChooseArea. It appends the item's tag to the accumulated name
 * and shows it. It stores the item's id as both regionCode and pendingId, increments depth, and
 * starts loadTask on a new thread behind a loading dialog.
 */
package com.fenlavio.oep.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

final class AreaInputListener implements View.OnClickListener {
	final ChooseArea activity;

	AreaInputListener(ChooseArea activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean networkAvailable = AppUtils
				.isNetworkAvailable(activity.getApplicationContext());
				
		if (networkAvailable) {
			activity.pendingText = "";
			activity.resultBuffer.append(v.getTag().toString());
			activity.pendingText = activity.resultBuffer.toString();
			activity.areaNameView.setText(activity.pendingText);
			if(activity.loadingDialog==null){
				activity.loadingDialog = LoadingDialog.createDialog(activity,
						Gravity.BOTTOM, activity.screenWidth, activity.screenHeight,
						1);
				activity.loadingDialog.setMessage("");
			}
			activity.loadingDialog.show();
			activity.regionCode = v.getId() + "";
			activity.pendingId = v.getId() + "";
			activity.depth++;
			new Thread(activity.loadTask).start();
		}else{
			// Without a network the screen closes instead of loading the next level.
			activity.finish();
			Toast.makeText(activity,
					"", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
