/*
 * When the card screen's isIndexZero() holds, a tap on a card returns that card's number and
 * balance to the caller as RESULT_OK and closes the screen; otherwise the tap does nothing.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class ShoppingCardClickListener
		implements android.view.View.OnClickListener {

	final MyShoppingCard card;

	ShoppingCardClickListener(MyShoppingCard myShoppingCard) {
		card = myShoppingCard;
	}

	public final void onClick(View view) {
		if (card.isIndexZero()) {
			// Companion views are found by id offset: the number view is the clicked id plus 1000
			// and the amount view is plus 2000, so a clicked id of 3 reads views 1003 and 2003.
			TextView tvCardNo = (TextView) card
					.findViewById(view.getId() + 1000);
			TextView tvMoney = (TextView) card
					.findViewById(view.getId() + 2000);
			Intent intent = new Intent();
			// The card number comes from the view's tag, not its text; a missing tag or view
			// throws here.
			intent.putExtra("cardNo", tvCardNo.getTag().toString());
			intent.putExtra("money", tvMoney.getText().toString());
			card.setResult(Activity.RESULT_OK, intent);
			card.finish();
		}
	}
}
