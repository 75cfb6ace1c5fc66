/*
 * Lists help entries, each shown as a name and an icon. Row views are reused through a
 * HelpViewHolder kept in each view's tag.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.ListNameValue;

import java.util.List;

public final class HelpAdapter extends BaseAdapter {
	private List<ListNameValue> items;
	private Context context;

	public HelpAdapter(Context context, List<ListNameValue> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem indexes items directly, while getCount reports 0 when items is null.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpViewHolder holder;
		View view = convertView;
		// Only a new row is inflated and has its child views looked up; a recycled row reuses the
		// holder stored in its tag.
		if (view == null) {
			holder = new HelpViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.oep_my_help_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.helpName);
			holder.iconView = (ImageView) view.findViewById(R.id.imageView);
			view.setTag(holder);
		} else {
			holder = (HelpViewHolder) view.getTag();
		}
		ListNameValue listNameValue = items.get(position);
		holder.nameView.setText(listNameValue.getName());
		// The entry's value is parsed as an int drawable resource id. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		holder.iconView.setImageResource(Integer.valueOf( listNameValue.getValue()));
		return view;
	}
}
