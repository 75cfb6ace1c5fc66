/*
 * Lowers a cart row's quantity by one and keeps the total price, checked count and select-all box
 * in step. A row at 1 is not lowered and gets a toast instead. In both cases an unchecked row
 * becomes checked and has its price times quantity added to the total, while a checked row only
 * loses one unit price. A successful decrease shows the loading dialog and starts refreshTask on a
 * new thread.
 */
package com.fenlavio.oep.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.LoadingDialog;

final class ItemDecreaseListener implements View.OnClickListener {
    final ShopCartTabActivity activity;

    ItemDecreaseListener(ShopCartTabActivity shopCartTabActivity) {
        activity = shopCartTabActivity;
    }

    @Override
    public final void onClick(View v) {
        // For decrease button id B, the quantity view is B+1000, the price view B-1000 and the
        // check image B-4000; with check image id C, B is C+4000.
        TextView quantityView = (TextView) activity.context.findViewById(v.getId() + 1000);
        TextView finalPriceView = (TextView) activity.context.findViewById(v.getId() - 1000);
        ImageView selectedImage = (ImageView) activity.context.findViewById(v.getId() - 4000);
        activity.selectedViewId = selectedImage.getId();
        int cnt = Integer.valueOf(quantityView.getText().toString()).intValue();
        if (cnt > 1) {
            activity.newQuantity = Integer.valueOf(quantityView.getText().toString()).intValue() - 1;
            quantityView.setText("" + String.valueOf(activity.newQuantity));

            // The quantity read here is already the lowered value. An unchecked row at 3 with unit
            // price 500 drops to 2 and adds 1000 to the total.
            if ("0".equals(selectedImage.getTag().toString())) {
                int finalPrice = Integer.valueOf(finalPriceView.getTag().toString());
                int quantity = Integer.valueOf(quantityView.getText().toString());
                activity.totalPrice += finalPrice * quantity;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            } else {
                // A checked row loses one unit: at unit price 500, quantity 3 becomes 2 and the
                // total drops by 500.
                double price = Double.valueOf(finalPriceView.getTag().toString());
                activity.totalPrice -= price;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            }
            if (activity.loadingDialog == null) {
                activity.loadingDialog = LoadingDialog.createDialog(activity.context, Gravity.CENTER, activity.screenWidth, activity.screenHeight, 1);
                activity.loadingDialog.setMessage("");
            }
            activity.loadingDialog.show();
            activity.pendingAction = "1";
            new Thread(activity.refreshTask).start();
        } else {
            if ("0".equals(selectedImage.getTag().toString())) {
                int finalPrice = Integer.valueOf(finalPriceView.getTag().toString());
                int quantity = Integer.valueOf(quantityView.getText().toString());
                activity.totalPrice += finalPrice * quantity;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            }
            // Cancels the previous toast so repeated taps don't queue messages.
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity.context, "亲，不能再减了！", Toast.LENGTH_SHORT);
            activity.toast.show();
        }

        // Runs after both branches. The tag is still 0 here only when the code above has just
        // added this row's amount to the total.
        if ("0".equals(selectedImage.getTag().toString())) {
            selectedImage.setBackgroundResource(R.drawable.icon_shopcart_check);
            selectedImage.setTag("1");
            ShopCartTabActivity.checkedCount++;
            activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
        }
        // Starts from the list size and subtracts each checkedIdList entry whose image tag is 0.
        // The select-all box is checked when none remain unchecked.
        activity.checkedCount = activity.checkedIdList.size();

        for (int i = 0; i < activity.checkedIdList.size(); i++) {
            if ("0".equals(((ImageView) activity.context.findViewById((Integer) activity.checkedIdList.get(i))).getTag().toString())) {
                activity.checkedCount--;
            }
        }

        if (activity.checkedCount == activity.checkedIdList.size()) {
            activity.selectAllCheckbox.setBackgroundResource(R.drawable.icon_shopcart_check);
            activity.selectAllCheckbox.setTag("1");
        }
    }
}
