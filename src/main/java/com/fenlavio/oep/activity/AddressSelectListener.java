/*
 * Handles a tap on one address row of ChooseAddressActivity. It records that row's receiver
 * details, id and region id in the activity for AddressConfirmListener to return. It then marks
 * the tapped row's icon as selected and every other tracked row's icon as unselected.
 */
package com.fenlavio.oep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;

final class AddressSelectListener implements View.OnClickListener {
	final ChooseAddressActivity activity;

	AddressSelectListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Sibling views are found by offsetting the row's id, e.g. row id 5 gives name 2005, phone
		// 3005, address 4005 and icon 1005.
		TextView nameView = (TextView) activity.findViewById(v.getId() + 2000);
		TextView phoneView = (TextView) activity.findViewById(v.getId() + 3000);
		TextView addressView = (TextView) activity.findViewById(v.getId() + 4000);
		
		activity.receiverName = nameView.getText().toString();
		activity.receiverPhone = phoneView.getText().toString();
		activity.receiverAddress = addressView.getText().toString();
		activity.addressId = String.valueOf(v.getId());
		activity.reginId = v.getTag().toString();
		for (int i = 0; i < activity.addressIds.size(); i++) {
			ImageView iconImage = (ImageView) activity.findViewById(activity.addressIds.get(i) + 1000);
			if (v.getId() == activity.addressIds.get(i)) {
				iconImage.setBackgroundResource(R.drawable.icon_order_payway01);
			} else {
				iconImage.setBackgroundResource(R.drawable.icon_order_payway02);
			}
		}
	}
}
