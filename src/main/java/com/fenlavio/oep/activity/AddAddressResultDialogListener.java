/*
 * OK button of the success dialog that AddressSaveHandler shows after a save; it reaches the
 * activity through that handler, returns RESULT_OK and closes the screen.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class AddAddressResultDialogListener
  implements DialogInterface.OnClickListener
{
  final AddressSaveHandler handler;
  
  AddAddressResultDialogListener(AddressSaveHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.handler.activity.setResult(Activity.RESULT_OK);
    this.handler.activity.finish();
  }
}
