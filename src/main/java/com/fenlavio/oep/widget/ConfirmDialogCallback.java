/*
 * Receives the result of a confirm dialog. Both the confirm and the ok buttons report through
 * onConfirm.
 */
package com.fenlavio.oep.widget;

public interface ConfirmDialogCallback
{
	void onConfirm();
	
	void onCancel();
}
