/*
 * Retries loading the address list from a dialog button: it shows the activity's shared loading
 * dialog, creating it on first use, and runs the activity's load runnable on a new background
 * thread.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;
import android.view.Gravity;

import com.fenlavio.oep.widget.LoadingDialog;

final class AddressReloadClickListener implements DialogInterface.OnClickListener {
    AddressReloadClickListener(AddressManageDeleteHandler handler) {
        this.outer = handler;
    }

    public final void onClick(final DialogInterface dialog, final int id) {
        // Created lazily at screen size and then kept on the activity, so later retries and
        // deletes reuse the same dialog.
        if (this.outer.activity.loadingDialog == null) {
		    this.outer.activity.loadingDialog = LoadingDialog.createDialog(this.outer.activity, Gravity.CENTER,
                    this.outer.activity.screenWidth.intValue(), this.outer.activity.screenHeight.intValue(), 1);
            LoadingDialog.setMessage("");
        }
        this.outer.activity.loadingDialog.show();
        // Runs the load off the UI thread; the dialog stays showing until that work hides it.
        new Thread(this.outer.activity.loadRunnable).start();
    }

	final AddressManageDeleteHandler outer;
}
