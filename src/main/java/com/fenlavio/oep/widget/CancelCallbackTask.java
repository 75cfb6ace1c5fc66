package com.fenlavio.oep.widget;

final class CancelCallbackTask implements Runnable {
  private final UpdateDialogListener callback;
  final CancelClickListener owner;
  CancelCallbackTask(CancelClickListener owner, UpdateDialogListener callback) {
	this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onCancel();
  }

}
