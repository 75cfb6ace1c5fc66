/*
 * Handles the cancel button. It dismisses the dialog first, then schedules a CancelCallbackTask so
 * that onCancel runs afterwards.
 */
package com.fenlavio.oep.widget;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final ConfirmDialogCallback callback;

  CancelClickListener(Dialog dialog, ConfirmDialogCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    Handler handler = new Handler();
		// The 200 ms delay on the current thread's looper lets the dismissal be handled before
		// onCancel runs.
		handler.postDelayed( new CancelCallbackTask(this,callback) , 200);
  }

}
