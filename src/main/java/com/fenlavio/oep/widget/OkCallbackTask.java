package com.fenlavio.oep.widget;

final class OkCallbackTask implements Runnable {
  private final UpdateDialogListener callback;
  final OkClickListener owner;
  
  OkCallbackTask(OkClickListener owner, UpdateDialogListener callback) {
	this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onConfirm();
  }

}
