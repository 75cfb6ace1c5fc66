/*
 * Closes the delete confirmation dialog without deleting anything.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(AddressItemLongClickListener listener) {
        this.outer = listener;
    }

    public final void onClick(final DialogInterface dialog, final int id) {
        // Cancelling leaves the activity's stored address id unchanged.
        dialog.cancel();
    }

	final AddressItemLongClickListener outer;
}
