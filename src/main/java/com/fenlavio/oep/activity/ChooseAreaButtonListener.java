/*
 * Opens the ChooseArea screen for a result under request code 100, which the activity's
 * onActivityResult receives when that screen finishes.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;

final class ChooseAreaButtonListener
  implements View.OnClickListener
{
  final AddAddressActivity activity;
  
  ChooseAreaButtonListener(AddAddressActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.activity.startActivityForResult(new Intent(this.activity, ChooseArea.class), 100);
  }
}
