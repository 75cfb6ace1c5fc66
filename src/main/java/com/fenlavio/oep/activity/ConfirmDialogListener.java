/*
 * Asks for confirmation before deleting an address. It shows a non-cancelable dialog whose OK
 * starts the delete through ConfirmPositiveListener and whose Cancel closes it through
 * ConfirmNegativeListener. This listener is passed to both so they can reach the activity.
 */
package com.fenlavio.oep.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  ConfirmDialogListener(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setMessage("").setCancelable(false).setPositiveButton(android.R.string.ok, new ConfirmPositiveListener(this)).setNegativeButton(android.R.string.cancel, new ConfirmNegativeListener(this));
    builder.create().show();
  }
}
