/*
 * Handles the reply to a cart update. Status 1 closes the loading dialog and picks the empty-cart
 * or list layout from checkedIdList. Any other status shows a toast chosen by msg_code and closes
 * the dialog, and a JSON error or an empty reply also closes it.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class CartUpdateHandler extends Handler {
	private final ShopCartTabActivity activity;

	CartUpdateHandler(ShopCartTabActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		Log.i("resultinfo", result);
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);

				if (json.getInt("status") == 1) {
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
					// Visibility follows the locally held row id list, not the reply body.
					if (activity.checkedIdList.size() != 0) {
						activity.emptyCartLayout.setVisibility(View.GONE);
						activity.cartListLayout.setVisibility(View.VISIBLE);
					} else {
						activity.emptyCartLayout.setVisibility(View.VISIBLE);
						activity.cartListLayout.setVisibility(View.GONE);
					}

				} else {
					String msgCode = json.getString("msg_code");
					Log.e("msg_code", msgCode);
					// msg_code "4", "6" and any other code each get their own toast; "6" tells the
					// user the item is sold out.
					if ("4".equals(msgCode)) {
						// The previous toast is cancelled first so a new reply replaces it instead
						// of queuing behind it.
						if (activity.toast != null)
							activity.toast.cancel();
						activity.toast = Toast.makeText(activity.context,
								"", Toast.LENGTH_SHORT);
						activity.toast.show();
					} else if ("6".equals(msgCode)) {
						if (activity.toast != null)
							activity.toast.cancel();
						activity.toast = Toast.makeText(activity.context,
								"商品已售罄！", Toast.LENGTH_SHORT);
						activity.toast.show();
					} else {
						if (activity.toast != null)
							activity.toast.cancel();
						activity.toast = Toast.makeText(activity.context, "", Toast.LENGTH_SHORT);
						activity.toast.show();
					}

					//关闭进度条
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
				}

			} catch (JSONException e) {
				// An unparseable reply closes the dialog and shows a long toast.
				e.printStackTrace();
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
