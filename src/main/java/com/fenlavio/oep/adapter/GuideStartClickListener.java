/*
 * Ends the first-run guide by recording in shared preferences that the guide was seen, then
 * opening the main screen and closing the guide activity.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

import com.fenlavio.oep.OepApplication;
import com.fenlavio.oep.activity.MainActivity;

final class GuideStartClickListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	GuideStartClickListener(GuidePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// mark the guide as seen, then open the main screen
		 SharedPreferences settings = OepApplication.getInstance()
		    			.getSharedPreferences("fenlavio_locationInfo",
				Context.MODE_PRIVATE);
		    		Editor editor = settings.edit();
		    		editor.putBoolean("isFirst", false);
		    		// commit writes synchronously, so the flag is stored before the next screen
		    		// starts.
		    		editor.commit();

			Intent intent = new Intent(owner.activity, MainActivity.class);
			owner.activity.startActivity(intent);
			// Finishing the guide activity means Back from the main screen does not return to the
			// guide.
			owner.activity.finish();
	}

}
