/*
 * Opens the address editor for the tapped row by copying that Address's fields into Intent extras
 * and starting AddAddressActivity for a result. It reads the row from the activity's shared
 * addresses list, so that list must match the adapter's order.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenlavio.oep.bean.Address;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    AddressItemClickListener(final AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
        final Intent intent = new Intent(this.activity, AddAddressActivity.class);
        intent.putExtra("mark", "0");
        // Numeric ids are sent as strings, so the receiver must read these extras as strings.
        intent.putExtra("address_id", String.valueOf(((Address) this.activity.addresses.get(index)).getId()));
        intent.putExtra("region_id",
                String.valueOf(((Address) this.activity.addresses.get(index)).getRegionId()));
        intent.putExtra("receivePerson", ((Address) this.activity.addresses.get(index)).getReceivePerson());
        // Region parts are joined without commas, matching the text the list row shows.
        final String[] regionNames = ((Address) this.activity.addresses.get(index)).getRegionName().split(",");
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < regionNames.length; i++) {
        buffer.append(regionNames[i]);
        }
        intent.putExtra("regionName", buffer.toString());
        intent.putExtra("address", ((Address) this.activity.addresses.get(index)).getAddress());
        intent.putExtra("phoneNo", ((Address) this.activity.addresses.get(index)).getPhoneNo());
        intent.putExtra("zipCode", ((Address) this.activity.addresses.get(index)).getZipcode());
        intent.putExtra("isDefault", ((Address) this.activity.addresses.get(index)).getIdDefault());
        // Request code 1 identifies this editor launch when its result returns to the activity.
        this.activity.startActivityForResult(intent, 1);
    }

	/**
	 * Owning screen that holds the addresses list and receives the editor result.
	 */
	final AddressManageActivity activity;
}
