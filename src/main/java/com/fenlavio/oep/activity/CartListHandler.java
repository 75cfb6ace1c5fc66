/*
 * Builds the order's product rows from the product-list reply. Each array entry becomes a
 * ShoppingCart that is shown through addProductItem, and totalAmount is summed in cents and shown
 * in yuan on three labels. A status other than 1, or bad JSON, shows a busy toast and closes the
 * activity. loadingDialog2 is closed at the end.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenlavio.oep.bean.ShoppingCart;
import com.fenlavio.oep.common.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载商品列表handler
 */
final class CartListHandler extends Handler {
	private final ConfirmOrderActivity activity;
	
	CartListHandler(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	// 处理商品列表查询结果.		
	@Override
	public final void handleMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		Log.i("result", result);
		// Rows and the total are reset first, so a reload starts from nothing instead of adding to
		// the previous list.
		activity.contentContainer.removeAllViews();
		activity.totalAmount = (double) 0;
		if (!result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					// The first item's name becomes productName, which OrderSubmitHandler passes
					// on to PayActivity. An empty array makes get(0) throw JSONException, which
					// ends in the failure path.
					JSONObject jsonObj = (JSONObject) jsonArray.get(0);
					activity.productName = jsonObj.getString("name");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = (JSONObject) jsonArray.get(i);
						ShoppingCart product = new ShoppingCart();
						product.setId(object.getInt("shoppingCartId"));
						product.setName(object.getString("name"));
						product.setPath(object.getString("path"));
						product.setPrice(object.getInt("price"));
						product.setQuantity(object.getInt("quantity"));
						product.setSubtotal(object.getInt("totalPirce"));
						
						ConfirmOrderActivity.addProductItem(activity, product.getId(), product.getPath(), product.getName(), 
								product.getPrice(), product.getQuantity(), product.getSubtotal());
						// 计算总价.
						if("3".equals(activity.buyWay)){
							// When buyWay is "3" the total is overwritten rather than added to, so
							// it ends equal to the last item's subscribeBalancePayment.
							activity.totalAmount = (double) object.getInt("subscribeBalancePayment");
						}else{
							// This adds price times quantity in cents, for example price 1250 and
							// quantity 2 add 2500.
							activity.totalAmount += product.getPrice().intValue() * product.getQuantity().intValue();
						}	
					}
					// 商品总计
					activity.productTotalText.setText("￥" + AppUtils.formatPrice(Double.valueOf(activity.totalAmount * 0.01)));
					activity.productTotalLabel.setText("￥" + AppUtils.formatPrice(Double.valueOf(activity.totalAmount * 0.01)));
					// 总支付
					activity.payMoneyText.setText("￥" + AppUtils.formatPrice(Double.valueOf(activity.totalAmount * 0.01)));
				} else {
					String msg_code = jsonObject.getString("msg_code");
					Log.e("msg_code", msg_code);
					// 提示信息
					activity.showToast("系统繁忙,请稍后重试!");
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 提示信息
				activity.showToast("系统繁忙,请稍后重试!");

				activity.finish();
			}
		}
		if (activity.loadingDialog2 != null) {
			activity.loadingDialog2.dismiss();
			activity.loadingDialog2 = null;
		}
	}
	
}
