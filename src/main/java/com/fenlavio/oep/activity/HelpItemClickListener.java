/*
 * Opens AboutIntroActivity when a help list row is tapped, passing the tapped row's index under
 * position so the next screen receives which entry was chosen.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.common.AppUtils;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final MyHelpActivity activity;

	HelpItemClickListener(MyHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		AppUtils.startActivity(activity, AboutIntroActivity.class, bundle);
	}
}
