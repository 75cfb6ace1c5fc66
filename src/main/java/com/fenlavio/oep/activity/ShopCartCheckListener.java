/*
 * Toggles a cart row's check image and moves that row's price times quantity into or out of the
 * total. The check state lives in the image tag: 0 means unchecked and 1 means checked. Checking
 * can turn the select-all box on when every listed row is checked; unchecking always turns it off.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

final class ShopCartCheckListener implements View.OnClickListener {
    final ShopCartTabActivity activity;

    ShopCartCheckListener(ShopCartTabActivity shopCartTabActivity) {
        activity = shopCartTabActivity;
    }

    @Override
    public final void onClick(View view) {
        if ("0".equals(view.getTag().toString())) {
            view.setBackgroundResource(R.drawable.icon_shopcart_check);
            view.setTag("1");
            // For check image id C, the price view is C+3000 and the quantity view is C+5000. The
            // price comes from the view's tag and the quantity from its text.
            TextView finalPriceView = (TextView) activity.context.findViewById(view.getId() + 3000);
            TextView quantityView = (TextView) activity.context.findViewById(view.getId() + 5000);
            int price = Integer.valueOf(finalPriceView.getTag().toString());
            int quantity = Integer.valueOf(quantityView.getText().toString());
            // Unit price 500 at quantity 2 adds 1000. totalPrice is kept in hundredths and is
            // scaled by 0.01 only for display.
            activity.totalPrice += price * quantity;
            ShopCartTabActivity.checkedCount++;
            activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
            (activity.totalPriceText).setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            (activity.totalPriceText).setTag(activity.totalPrice);
            // Starts from the list size and subtracts each entry whose image tag is 0.
            activity.checkedCount = activity.checkedIdList.size();
            for (int i = 0; i < activity.checkedIdList.size(); i++) {
                if ("0".equals(((ImageView) activity.context.findViewById(activity.checkedIdList.get(i))).getTag().toString())) {
                    activity.checkedCount--;
                }
            }
            if (activity.checkedCount == activity.checkedIdList.size()) {
                activity.selectAllCheckbox.setBackgroundResource(R.drawable.icon_shopcart_check);
                activity.selectAllCheckbox.setTag("1");
            }
        } else {
            view.setBackgroundResource(R.drawable.icon_shopcart_xz);
            view.setTag("0");
            TextView finalPriceView = (TextView) activity.context.findViewById(view.getId() + 3000);
            TextView quantityView = (TextView) activity.context.findViewById(view.getId() + 5000);
            int price = Integer.valueOf(finalPriceView.getTag().toString());
            int quantity = Integer.valueOf(quantityView.getText().toString());
            // Uses the current quantity. The increase and decrease listeners adjust the total by
            // one unit when a checked row's quantity changes, so this removes what the row
            // currently contributes.
            activity.totalPrice -= price * quantity;
            ShopCartTabActivity.checkedCount--;
            activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
            activity.totalPriceText.setText("" + AppUtils.formatPrice(activity.totalPrice * 0.01));
            activity.selectAllCheckbox.setBackgroundResource(R.drawable.icon_shopcart_xz);
            activity.selectAllCheckbox.setTag("0");
        }
    }
}
