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
        TextView quantityView = (TextView) activity.context.findViewById(view.getId() - 1000);
        TextView finalPriceView = (TextView) activity.context.findViewById(view.getId() - 3000);
        activity.newQuantity = Integer.valueOf(quantityView.getText().toString()) + 1;
        TextView quantityesLabel = (TextView) activity.context.findViewById(view.getId() - 1000);
        int quantitiesLimit = Integer.parseInt(quantityesLabel.getTag().toString());

        if (quantitiesLimit >= activity.newQuantity) {
            quantityView.setText("" + String.valueOf(activity.newQuantity));
            ImageView selectedImage = (ImageView) activity.context.findViewById(view.getId() - 6000);
            activity.selectedViewId = selectedImage.getId();

            if ("".equals(selectedImage.getTag().toString())) {
                selectedImage.setBackgroundResource(R.drawable.icon_shopcart_check);
                selectedImage.setTag("");
                int finalPrice = Integer.valueOf(finalPriceView.getTag().toString());
                activity.totalPrice += finalPrice * activity.newQuantity;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
                ShopCartTabActivity.cartCount++;
                activity.cartCountText.setText(new StringBuilder(String.valueOf(ShopCartTabActivity.cartCount)).toString());
            } else {
                int price = Integer.valueOf(finalPriceView.getTag().toString());
                activity.totalPrice += price;
                activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            }
            activity.checkedCount = activity.checkedIds.size();
            for (int i = 0; i < activity.checkedIds.size(); i++) {
                if ("".equals(((ImageView) activity.context.findViewById((Integer) activity.checkedIds.get(i))).getTag().toString())) {
                    activity.checkedCount--;
                }
            }
            if (activity.checkedCount == activity.checkedIds.size()) {
                activity.selectAllBox.setBackgroundResource(R.drawable.icon_shopcart_check);
                activity.selectAllBox.setTag("");
            }
            if (activity.loadingDialog == null) {
                activity.loadingDialog = LoadingDialog.create(activity.context, Gravity.CENTER, activity.dialogOffsetX, activity.dialogOffsetY, 1);
                activity.loadingDialog.setLoadingText("");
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
