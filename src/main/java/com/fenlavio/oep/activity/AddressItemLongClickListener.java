/*
 * Asks the user to confirm deleting the long-pressed address, recording its id on the activity
 * first so the delete step knows which address to remove.
 */
package com.fenlavio.oep.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.bean.Address;

final class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener {
    AddressItemLongClickListener(final AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int index,
            long id) {
        // Stored before the dialog appears, because the delete button's listener reaches the
        // activity's state rather than the row.
        this.activity.deliveryId = ((Address) this.activity.addresses.get(index)).getId();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Not cancelable, so only the two buttons close the dialog.
        builder.setMessage("").setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DeleteAddressClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
        builder.create().show();
        // Returning true consumes the long press, so the short-tap listener does not also fire.
        return true;
    }

	final AddressManageActivity activity;
}
