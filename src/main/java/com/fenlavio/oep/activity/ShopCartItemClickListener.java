/*
 * Forwards a tap on a cart row to the activity's onItemClick, passing the tapped view so the
 * activity decides what happens next.
 */
package com.fenlavio.oep.activity;

import android.view.View;

final class ShopCartItemClickListener implements View.OnClickListener {
    final ShopCartTabActivity activity;

    ShopCartItemClickListener(ShopCartTabActivity shopCartTabActivity) {
        activity = shopCartTabActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onItemClick(view);
    }
}
