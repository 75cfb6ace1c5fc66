/*
 * Handles the cancel button of the cart delete dialog. It does nothing, so the dialog just closes
 * and the row stays.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteItemClickListener owner;

    DeleteCancelListener(DeleteItemClickListener deleteItemClickListener) {
        owner = deleteItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
