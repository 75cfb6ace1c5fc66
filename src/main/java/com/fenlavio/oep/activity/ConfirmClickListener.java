/*
 * Closes the address screen, reporting RESULT_OK to whichever screen started it.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(final AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(final View view) {
        // The result must be set before finish so the caller receives it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

	final AddressManageActivity activity;
}
