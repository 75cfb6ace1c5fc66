/*
 * Starts ChooseArea with request code 100; the chosen area comes back through the activity's
 * onActivityResult under that code.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class ChooseAreaClickListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  ChooseAreaClickListener(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.activity.startActivityForResult(new Intent(this.activity, ChooseArea.class), 100);
  }
}
