/*
 * Shows each saved delivery address as one list row by inflating a row layout, caching its text
 * views in a ViewHolder stored as the row's tag, and filling them from the Address at that
 * position. Recycled rows skip inflation and reuse the cached holder.
 */
package com.fenlavio.oep.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Address;

import java.util.List;

/**
 * @Description: 地址
 * 
 */
 final class AddressAdapter extends ArrayAdapter<Address> {
    /**
     * Passes 0 as the layout resource because getView inflates its own row layout rather than
     * relying on ArrayAdapter's default.
     */
    public AddressAdapter(final Context context, final List<Address> list) {
		super(context, 0, list);
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    @Override
    public final View getView(final int index, View view, final ViewGroup layout) {
        ViewHolder viewholder = null;
        // A null view means no recycled row is available, so the layout is inflated once and its
        // views are looked up once; later calls read them back from the tag.
        if (view == null) {
		    view = this.inflater.inflate(R.layout.oep_address_manage_item, null);
            viewholder = new ViewHolder();
            viewholder.receiver = ((TextView) view.findViewById(R.id.tv_receivePerson));
            viewholder.phone = ((TextView) view.findViewById(R.id.tv_address_phone));
            viewholder.address = ((TextView) view.findViewById(R.id.tv_address));
            viewholder.defaultTag = ((TextView) view.findViewById(R.id.tv_default_address));
            viewholder.editLabel = ((TextView) view.findViewById(R.id.tv_address_edit));
		    view.setTag(viewholder);
        }else {
            viewholder = (ViewHolder) view.getTag();
        }

		// 返回指定位置的数据
		Address item = (Address) getItem(index);
		String regionName = item.getRegionName();

		// Region parts are comma-separated and joined with no separator, then the street address
		// is appended: "A,B,C" with address "D" gives "ABCD".
		String[] regionNames = regionName.split(",");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < regionNames.length; i++) {
			buffer.append(regionNames[i]);
		}
        final String strAddress = buffer.toString() + item.getAddress();
        viewholder.receiver.setText(item.getReceivePerson());
        viewholder.phone.setText(item.getPhoneNo());
        viewholder.address.setText(strAddress);
        // Only the exact string "1" marks the default address; INVISIBLE rather than GONE keeps
        // the tag's space so rows stay aligned.
        if ("1".equals(item.getIdDefault())) {
            viewholder.defaultTag.setVisibility(View.VISIBLE);
            viewholder.defaultTag.setText("");
        } else {
            viewholder.defaultTag.setVisibility(View.INVISIBLE);
        }
		return view;
	}

	private LayoutInflater inflater;
}
