/*
 * Loads the customer's shopping cards and renders them into MyShoppingCard. onPreExecute shows the
 * shared loading indicator. On status 1, onPostExecute either rebuilds cardContainer with one
 * addCardView call per card, in result order, or shows the empty-state view. It then dismisses the
 * indicator, and a null result only dismisses it.
 */
package com.fenlavio.oep.activity;

import android.os.AsyncTask;
import android.view.View;

import com.fenlavio.oep.bean.ShoppingCard;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ShoppingCardResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

final class ShoppingCardLoadTask extends AsyncTask<Object, Object, ShoppingCardResult> {

	final MyShoppingCard card;

	ShoppingCardLoadTask(MyShoppingCard myShoppingCard) {
		card = myShoppingCard;
	}

	/**
	 * Sends the stored customer id as it is, with no login or emptiness check, unlike the order
	 * tasks.
	 */
	private static ShoppingCardResult loadShoppingCard() {
		try {
			String customerId = UserPrefs.getCustomerId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", customerId);
			String url = "http://www.shop.example/api/1.0/shoppingCard/query";
			return HttpUtil.post(url, params, ShoppingCardResult.class);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (HttpStatusException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected ShoppingCardResult doInBackground(Object... params) {
		return loadShoppingCard();
	}

	protected void onPostExecute(ShoppingCardResult result) {
		if (result != null) {
			try {
				if (result.getStatus() == 1) {
					if (result.getResult().size() != 0) {
						card.noCardView.setVisibility(View.GONE);
						card.cardShowLayout.setVisibility(View.VISIBLE);

						// Clearing first keeps a repeated load from stacking duplicate card views.
						card.cardContainer.removeAllViews();
						for (int i = 0; i < result.getResult().size(); i++) {
							ShoppingCard shoppingCard = result.getResult().get(i);
							this.card.addCardView(i, shoppingCard.getCardNo(),
									shoppingCard.getMoney());
						}
					} else {
						card.noCardView.setVisibility(View.VISIBLE);
						card.cardShowLayout.setVisibility(View.GONE);
					}
				} else {
					card.showToast("");
				}
			} catch (Exception e) {
				// Any exception during rendering shows a toast; card views already added by that
				// point stay on screen.
				e.printStackTrace();
				card.showToast("");
			}
		}
		// Runs for every outcome, including a null result.
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.showLoading(card);
	}
}
