/*
 * Raises a cart row's quantity by one, up to a per-row limit, and updates the total, checked count
 * and select-all box. An unchecked row becomes checked and adds its price times the new quantity;
 * a checked row adds one unit price. Within the limit, the loading dialog is shown and refreshTask
 * starts on a new thread. Past the limit, the quantity is reset to the limit and a toast is shown.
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

final class ItemIncreaseListener implements View.OnClickListener {
    final ShopCartTabActivity activity;

    ItemIncreaseListener(ShopCartTabActivity shopCartTabActivity) {
        activity = shopCartTabActivity;
    }

    @Override
    public final void onClick(View view) {
        // For increase button id U, the quantity view is U-1000, the price view U-3000 and the
        // check image U-6000; with check image id C, U is C+6000.
        TextView quantityView = (TextView) activity.context.findViewById(view.getId() - 1000);
        TextView finalPriceView = (TextView) activity.context.findViewById(view.getId() - 3000);
        activity.newQuantity = Integer.valueOf(quantityView.getText().toString()) + 1;
        // This is the same view as quantityView; its tag holds the row's quantity limit.
        TextView quantityesLabel = (TextView) activity.context.findViewById(view.getId() - 1000);
        int quantitiesLimit = Integer.parseInt(quantityesLabel.getTag().toString());

        // With a limit of 5, quantity 4 becomes 5 and passes; quantity 5 would become 6, which
        // fails and resets the text to 5.
        if (quantitiesLimit >= activity.newQuantity) {
            quantityView.setText("" + String.valueOf(activity.newQuantity));
            ImageView selectedImage = (ImageView) activity.context.findViewById(view.getId() - 6000);
            activity.selectedViewId = selectedImage.getId();

            if ("0".equals(selectedImage.getTag().toString())) {
                selectedImage.setBackgroundResource(R.drawable.icon_shopcart_check);
                selectedImage.setTag("1");
                int finalPrice = Integer.valueOf(finalPriceView.getTag().toString());
                // Unit price 500 at new quantity 3 adds 1500, the row's whole amount, because the
                // row was not in the total before.
                activity.totalPrice += finalPrice * activity.newQuantity;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
                ShopCartTabActivity.checkedCount++;
                activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
            } else {
                int price = Integer.valueOf(finalPriceView.getTag().toString());
                activity.totalPrice += price;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            }
            // The select-all box is checked once no checkedIdList entry has an image tag of 0.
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
            if (activity.loadingDialog == null) {
                activity.loadingDialog = LoadingDialog.createDialog(activity.context, Gravity.CENTER, activity.screenWidth, activity.screenHeight, 1);
                activity.loadingDialog.setMessage("");
            }
            activity.loadingDialog.show();
            activity.pendingAction = "";
            new Thread(activity.refreshTask).start();
        } else {
            quantityView.setText(quantityesLabel.getTag().toString());
            Toast.makeText(activity.context, "", Toast.LENGTH_SHORT).show();
        }
    }
}
