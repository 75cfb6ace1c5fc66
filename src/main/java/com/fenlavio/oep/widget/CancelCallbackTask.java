/*
 * Runnable that a Handler runs after the dialog closes, passing a cancel click on to the
 * callback's onCancel.
 */
package com.fenlavio.oep.widget;

final class CancelCallbackTask implements Runnable {
  private final ConfirmDialogCallback callback;
  final CancelClickListener owner;
  CancelCallbackTask(CancelClickListener owner, ConfirmDialogCallback callback) {
	this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onCancel();
  }

}
