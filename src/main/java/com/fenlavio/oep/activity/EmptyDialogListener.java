/*
 * OK button for the save-failure dialog; it does nothing, so the dialog closes on its own and the
 * form stays open.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;

final class EmptyDialogListener
  implements DialogInterface.OnClickListener
{
  final AddressSaveHandler handler;
  
  EmptyDialogListener(AddressSaveHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
