/*
 * Cancel button of the delete confirmation; it only cancels the dialog, so no loading indicator is
 * shown and no delete thread starts.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;

final class ConfirmNegativeListener
  implements DialogInterface.OnClickListener
{
  final ConfirmDialogListener listener;
  
  ConfirmNegativeListener(ConfirmDialogListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
