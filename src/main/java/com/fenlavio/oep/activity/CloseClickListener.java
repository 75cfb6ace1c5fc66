/*
 * Closes the add-address screen without setting a result, so the caller gets the default
 * RESULT_CANCELED.
 */
package com.fenlavio.oep.activity;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  CloseClickListener(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
