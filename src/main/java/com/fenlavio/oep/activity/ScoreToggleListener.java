/*
 * Toggles the use-score switch in ConfirmOrderActivity and keeps its state as a "1"/"0" string in
 * the clicked view's tag. A tag of "1" flips to "0" and shows the score input. Anything else flips
 * to "1", hides the input and clears the entered amount.
 */
package com.fenlavio.oep.activity;

import android.view.View;

import com.fenlavio.oep.R;

final class ScoreToggleListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	ScoreToggleListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String state = v.getTag().toString();
	    if("1".equals(state)){
	    	state="0";
	    	v.setTag(state);
	    	activity.scoreIsPushText.setBackgroundResource(R.drawable.icon_setting_yes);
			activity.useScoreLayout.setVisibility(View.VISIBLE);
	    }else{
	    	state="1";
	    	v.setTag(state);
	    	activity.scoreIsPushText.setBackgroundResource(R.drawable.icon_setting_no);
			activity.useScoreLayout.setVisibility(View.GONE);
			activity.useScoreEdit.setText("");
	    }
	}
}
