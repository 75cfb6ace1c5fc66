/*
 * Carries out a confirmed cart row delete, using the row state that DeleteItemClickListener stored
 * on the activity. A checked row first has its unit price times quantity taken off the total and
 * leaves the checked count. Then the row view is removed, the loading dialog is shown and
 * refreshTask starts on a new thread.
 */
package com.fenlavio.oep.activity;

import android.content.DialogInterface;
import android.view.Gravity;

import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

import java.util.Iterator;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteItemClickListener owner;

    DeleteConfirmListener(DeleteItemClickListener deleteItemClickListener) {
        owner = deleteItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ("1".equals(owner.activity.selectedImage.getTag().toString())) {
            owner.activity.totalPrice -= owner.activity.unitPrice * owner.activity.quantity;
            owner.activity.totalPriceText.setText("" + AppUtils.formatPrice(owner.activity.totalPrice * 0.01));
            ShopCartTabActivity.checkedCount--;
            owner.activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
        }
        owner.activity.cartItemContainer.removeView(owner.activity.selectedItemView);
        if (owner.activity.loadingDialog == null) {
            owner.activity.loadingDialog = LoadingDialog.createDialog(owner.activity.context, Gravity.CENTER, owner.activity.screenWidth, owner.activity.screenHeight, 1);
            owner.activity.loadingDialog.setMessage("");
        }
        owner.activity.loadingDialog.show();
        // Set before Thread.start, so the new thread sees this value when refreshTask runs.
        owner.activity.pendingAction = "";
        new Thread(owner.activity.refreshTask).start();
        Integer id;
        // Removes only the first entry whose id matches the deleted row's check image id.
        for (Iterator iterator = owner.activity.checkedIdList.iterator(); iterator.hasNext(); ) {
            id = (Integer) iterator.next();
            if (owner.activity.selectedImage.getId() == id.intValue()) {
                iterator.remove();
                break;
            }
        }

    }
}
