/*
 * When depth is nonzero, a click resets the drill-down to the top level. It shows the loading
 * dialog, sets regionCode to "0/0", clears the displayed name and the name buffer, and reloads on
 * a new thread. At depth 0 it finishes instead, with RESULT_OK and empty area_id and area_name.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

final class AreaNavigateListener implements View.OnClickListener {
	final ChooseArea activity;

	AreaNavigateListener(ChooseArea activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.depth != 0) {
			boolean networkAvailable = AppUtils
					.isNetworkAvailable(activity.getApplicationContext());
			if (networkAvailable) {
				if(activity.loadingDialog==null){
					activity.loadingDialog = LoadingDialog
							.createDialog(activity,
									Gravity.BOTTOM, activity.screenWidth, activity.screenHeight, 1);
					activity.loadingDialog.setMessage("");
				}
				activity.loadingDialog.show();
				activity.regionCode = "0/0";
				activity.areaNameView.setText("");
				activity.resultBuffer = null;
				activity.resultBuffer = new StringBuffer();
				new Thread(activity.loadTask).start();
			} else {
				activity.finish();
				
				Toast.makeText(activity,
						"", Toast.LENGTH_SHORT)
						.show();
			}

			// depth is reset even when the network is down, in which case the activity has already
			// been told to finish.
			activity.depth = 0;
		} else {
			Intent intent = activity.getIntent();
			intent.putExtra("area_id", "");
			intent.putExtra("area_name", "");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.new_dync_out_to_left);
		}

	}
}
