/*
 * Lists the tracking steps of a shipment as a vertical timeline, one row per Logistics entry
 * showing its info text and time. The first row is highlighted once the express screen reports
 * state 3, and the connector lines are hidden on the last row.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.ExpressActivity;
import com.fenlavio.oep.bean.Logistics;

import java.util.List;

public final class LogisticsAdapter extends BaseAdapter {

	private Context context;
	private List<Logistics> logisticsList;
	public LogisticsAdapter(Context context, List<Logistics> logisticsList){
		this.context = context;
		this.logisticsList = logisticsList;
	}
	@Override
	public int getCount() {
		return logisticsList != null ? logisticsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return logisticsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row, then styles it from its position and the static
	 * ExpressActivity.expressState. That state is read at each bind, so a change reaches only rows
	 * bound after it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticsViewHolder holder;
		View view = convertView;
		// A new row inflates the layout and stores its five child views in a LogisticsViewHolder
		// tag; a recycled row reuses that holder.
		if (view == null) {
			holder = new LogisticsViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.activity_express_item, null);
			holder.belowLine = (ImageView) view.findViewById(R.id.below_line);
			holder.signIcon = (ImageView) view.findViewById(R.id.iv_is_sign);
			holder.signText = (TextView) view.findViewById(R.id.tv_is_sign);
			holder.signTimeText = (TextView) view.findViewById(R.id.tv_sign_time);
			holder.timeLine = (ImageView) view.findViewById(R.id.iv_time_line);
			view.setTag(holder);
		} else {
			holder = (LogisticsViewHolder) view.getTag();
		}
		Logistics logistics = logisticsList.get(position);
		// Only the first row, and only while the express screen's expressState is 3, gets the
		// received icon and green text. Both branches set every style, so recycled rows never keep
		// another row's colours.
		if (ExpressActivity.expressState == 3 && position == 0) {
			holder.signIcon.setBackgroundResource(R.drawable.icon_received);
			holder.signText.setTextColor(Color.parseColor("#0e9755"));
			holder.signTimeText.setTextColor(Color.parseColor("#0e9755"));
		} else{
			holder.signIcon.setBackgroundResource(R.drawable.icon_transport);
			holder.signText.setTextColor(Color.parseColor("#8e8e8e"));
			holder.signTimeText.setTextColor(Color.parseColor("#cccccc"));
		}
		// The last row has no following step, so its connector lines are hidden; with 3 entries,
		// only position 2 hides them. Setting VISIBLE in the other branch restores the lines on a
		// recycled row that was last before.
		if(position == logisticsList.size() -1 ){
			holder.belowLine.setVisibility(View.GONE);
			holder.timeLine.setVisibility(View.GONE);
		}else{
			holder.belowLine.setVisibility(View.VISIBLE);
			holder.timeLine.setVisibility(View.VISIBLE);
		}
		holder.signText.setText(logistics.getInfo());
		holder.signTimeText.setText(logistics.getDatetime());
		return view;
	}
}
