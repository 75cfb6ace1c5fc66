/*
 * Handles a tap on a cart row's delete control. It records the row's view, check image, unit price
 * and quantity on the activity, then opens a confirm dialog whose listeners read them back.
 */
package com.fenlavio.oep.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DeleteItemClickListener implements View.OnClickListener {
    final ShopCartTabActivity activity;

    DeleteItemClickListener(ShopCartTabActivity shopCartTabActivity) {
        activity = shopCartTabActivity;
    }

    @Override
    public final void onClick(View v) {
        // Row views are found by fixed id offsets. For delete id D, the row is D-6000, its check
        // image D-7000, the price view D-4000 and the quantity view D-2000; with check image id C,
        // the delete control is C+7000.
        activity.selectedItemView = activity.context.findViewById(v.getId() - 6000);
        activity.selectedImage = (ImageView) activity.context.findViewById(v.getId() - 7000);
        activity.selectedViewId = activity.selectedImage.getId();
        TextView fprice = (TextView) activity.context.findViewById(v.getId() - 4000);
        TextView quantity = (TextView) activity.context.findViewById(v.getId() - 2000);
        activity.unitPrice = Integer.valueOf(fprice.getTag().toString());
        activity.quantity = Integer.valueOf(quantity.getText().toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setMessage("").setTitle("");
        builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this));
        builder.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this));
        builder.show();
    }
}
