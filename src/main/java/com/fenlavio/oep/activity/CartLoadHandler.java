/*
 * Turns the cart JSON fetched by the load thread into rows on the handler's thread. A status of 1
 * rebuilds every row from the "result" array and toggles between the empty and list layouts. It
 * then flips the select-all state: if it was off, all rows are checked and their amounts summed
 * into totalPrice. If it was on, all rows, the count and the total are cleared. Every outcome ends
 * by dismissing and nulling loadingDialog, whether a status of 1, another status, a JSON error or
 * an empty reply.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ShoppingCart;
import com.fenlavio.oep.common.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CartLoadHandler extends Handler {
	private final ShopCartTabActivity activity;

	CartLoadHandler(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// The worker puts the response string under "result"; a missing value would make toString
		// throw.
		String result = msg.getData().get("result").toString();
		Log.i("resultinfo", result);
		// Old rows are removed first so a reload does not duplicate them.
		activity.cartItemContainer.removeAllViews();
		// An empty reply skips parsing; since the rows were already removed, the list is left
		// blank.
		if (!result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);

				// Any status other than 1 is treated as a failure and its msg_code is logged.
				if (jsonObject.getInt("status") == 1) {
					JSONArray jsonArrArray = jsonObject.getJSONArray("result");
					if (jsonArrArray.length() != 0) {
						activity.emptyCartLayout.setVisibility(View.GONE);
						activity.cartListLayout.setVisibility(View.VISIBLE);
					} else {
						activity.emptyCartLayout.setVisibility(View.VISIBLE);
						activity.cartListLayout.setVisibility(View.GONE);
					}

					// Each element must carry id, name, path, price, productPropertyId, quantity
					// and productStock; a missing key throws JSONException and stops the loop,
					// keeping the rows built so far.
					for (int i = 0; i < jsonArrArray.length(); i++) {
						JSONObject json = (JSONObject) jsonArrArray.get(i);
						ShoppingCart shoppingCart = new ShoppingCart();

						shoppingCart.setId(json.getInt("id"));
						shoppingCart.setName(json.getString("name"));
						shoppingCart.setPath(json.getString("path"));
						shoppingCart.setPrice(json.getInt("price"));
						shoppingCart.setProductPropertyId(json.getInt("productPropertyId"));
						shoppingCart.setQuantity(json.getInt("quantity"));
						shoppingCart.setProductStock(json.getInt("productStock"));

						// The row views built here are later found through checkedIdList and the
						// 3000 and 5000 offsets below.
						activity.addCartItem(shoppingCart.getId(),
								shoppingCart.getPath(),
								shoppingCart.getName(),
								shoppingCart.getPrice(),
								shoppingCart.getQuantity(),
								shoppingCart.getProductPropertyId(),
								shoppingCart.getProductStock());
					}

					// The branch depends on the select-all tag left from before the reload: "0"
					// turns everything on, any other value turns everything off.
					if ("0".equals(activity.selectAllCheckbox.getTag().toString())) {
						activity.selectAllCheckbox
								.setBackgroundResource(R.drawable.icon_shopcart_check);
						activity.selectAllCheckbox.setTag("1");
						// checkedCount is set to the row count at once, since every row ends up
						// checked.
						ShopCartTabActivity.checkedCount = (activity.checkedIdList.size());
						activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
						for (int i = 0; i < activity.checkedIdList.size(); i++) {
							ImageView checkImage = (ImageView) activity.context
									.findViewById((Integer) activity.checkedIdList
											.get(i));
							// Rows already tagged "1" are skipped so their amounts are not added
							// twice; totalPrice itself is not reset in this branch.
							if (!"0".equals(checkImage
									.getTag().toString()))
								continue;

							checkImage
									.setBackgroundResource(R.drawable.icon_shopcart_check);
							checkImage.setTag("1");

							// The price text sits at checkbox id + 3000 and its tag holds the unit
							// price; the quantity text sits at + 5000 and its text holds the
							// count.
							TextView priceText = (TextView) activity.context
									.findViewById(((Integer) activity.checkedIdList
											.get(i)).intValue() + 3000);
							TextView quantityText = (TextView) activity.context
									.findViewById(((Integer) activity.checkedIdList
											.get(i)).intValue() + 5000);
							int price = Integer.valueOf(priceText.getTag()
									.toString()).intValue();
							int quantity = Integer
									.valueOf(quantityText
											.getText().toString())
									.intValue();
							// Amounts are kept in hundredths: price 1990 and quantity 2 add 3980,
							// shown through formatPrice(39.8).
							activity.totalPrice = (price * quantity + activity.totalPrice);
						}
						activity.totalPriceText.setText(""
								+ AppUtils.formatPrice(Double.valueOf(
										activity.totalPrice * 0.01D)));
					} else {
						// Unchecking all zeroes totalPrice and checkedCount and blanks the total
						// text before clearing each row's tag.
						activity.selectAllCheckbox
								.setBackgroundResource(R.drawable.icon_shopcart_xz);
						activity.selectAllCheckbox.setTag("0");
						activity.totalPrice = 0;
						ShopCartTabActivity.checkedCount = 0;
						activity.checkedCountText.setText(String.valueOf(ShopCartTabActivity.checkedCount));
						activity.totalPriceText.setText("");
						for (int i = 0; i < activity.checkedIdList.size(); i++) {
							ImageView checkImage = (ImageView) activity.context.findViewById((Integer) activity.checkedIdList
									.get(i));
							if (!checkImage.getTag().toString().equals("1"))
								continue;

							checkImage
									.setBackgroundResource(R.drawable.icon_shopcart_xz);
							checkImage.setTag("0");
						}
					}

					// Nulling the dialog lets the next request create a new one.
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
				} else {
					Log.e("msg_code", jsonObject.getString("msg_code"));
					Toast.makeText(activity.context, "", Toast.LENGTH_LONG).show();
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
				}

			} catch (JSONException e) {
				// A malformed reply keeps whatever rows were added before the failure and still
				// closes the dialog.
				e.printStackTrace();
				//关闭进度条
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
					activity.loadingDialog = null;
				}

				Toast.makeText(activity.context, "", Toast.LENGTH_LONG).show();
			}

		} else {
			//关闭进度条
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
		}
	}
}
