/*
 * Shows an array of strings as list or spinner rows, each row being the string beside the same
 * fixed icon. Row views are reused through a SpinnerViewHolder kept in each view's tag.
 */
package com.fenlavio.oep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;

public final class StringListAdapter extends BaseAdapter {
	private Context context;
	private String[] items;

	public StringListAdapter(Context context, String[] spinnerItems) {
		this.context = context;
		this.items = spinnerItems;
	}

	@Override
	public int getCount() {
		// A null array counts as empty.
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Silences the lint warning raised because rows are inflated without a parent view.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new SpinnerViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.spinner_item, null);
			holder.image = (ImageView) view.findViewById(R.id.spinner_img);
			holder.text = (TextView) view.findViewById(R.id.menuitem);
			view.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) view.getTag();
		}
		String item = items[position];
		holder.text.setText(item);
		// Every row gets the same icon resource, whatever its position.
		holder.image.setBackgroundResource(R.drawable.icon_subimg);
		return view;
	}
}
