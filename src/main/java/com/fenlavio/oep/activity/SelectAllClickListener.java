package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

final class SelectAllClickListener implements View.OnClickListener {
	private final ShopCartTabActivity activity;

	SelectAllClickListener(ShopCartTabActivity paramShopCartTabActivity) {
		this.activity = paramShopCartTabActivity;
	}

	public final void onClick(View paramView) {
		if (!AppUtils.isNetworkAvailable(this.activity.context))
			;

		else if ("0".equals(paramView.getTag().toString())) {
			paramView.setBackgroundResource(R.drawable.icon_shopcart_check);
			paramView.setTag("1");
			ShopCartTabActivity.checkedCount = (this.activity.checkedIdList.size());
			this.activity.checkedCountText.setText(new StringBuilder(String.valueOf(ShopCartTabActivity.checkedCount)).toString());
			for (int i = 0;; i++) {
				ImageView localImageView;
				if (i >= this.activity.checkedIdList.size()) {
					this.activity.totalPriceText.setText(""
							+ AppUtils.formatPrice(Double.valueOf(this.activity.totalPrice * 0.01D)));
					break;
				}
				localImageView = (ImageView) this.activity.context.findViewById((Integer) this.activity.checkedIdList.get(i));
				if (!"0".equals(localImageView.getTag().toString()))
					continue;

				localImageView.setBackgroundResource(R.drawable.icon_shopcart_check);
				localImageView.setTag("1");

				TextView localTextView1 = (TextView) this.activity.context
						.findViewById(((Integer) this.activity.checkedIdList.get(i)).intValue() + 3000);
				TextView localTextView2 = (TextView) this.activity.context
						.findViewById(((Integer) this.activity.checkedIdList.get(i)).intValue() + 5000);
				int price = Integer.valueOf(localTextView1.getTag()
						.toString()).intValue();
				int quantity = Integer.valueOf(localTextView2.getText()
						.toString()).intValue();
				this.activity.totalPrice = (price * quantity + this.activity.totalPrice);
			}

		} else {
			paramView.setBackgroundResource(R.drawable.icon_shopcart_xz);
			paramView.setTag("0");
			this.activity.totalPrice = 0;
			ShopCartTabActivity.checkedCount = 0;
			this.activity.checkedCountText.setText(new StringBuilder(String.valueOf(ShopCartTabActivity.checkedCount)).toString());
			this.activity.totalPriceText.setText("");
			for (int i = 0; i < this.activity.checkedIdList.size(); i++) {
				paramView = (ImageView) this.activity.context.findViewById((Integer) this.activity.checkedIdList.get(i));
				if (!paramView.getTag().toString().equals("1"))
					continue;

				paramView.setBackgroundResource(R.drawable.icon_shopcart_xz);
				paramView.setTag("0");
			}

		}
	}
}
