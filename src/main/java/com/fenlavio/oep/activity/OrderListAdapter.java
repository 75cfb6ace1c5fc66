/*
 * Feeds the order list view one row per order, showing its number, ordering time and status, and
 * opens the order's detail screen when a row is tapped. The adapter keeps the list it was given
 * rather than a copy, so changes to that list appear once the list view refreshes. Rows are
 * recycled through an OrderViewHolder stored in each row view's tag.
 */
package com.fenlavio.oep.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.OrderViewHolder;
import com.fenlavio.oep.bean.Order;

import java.util.List;

/**
 * 我的订单列表适配器，点击订单进入订单详情
 */
final class OrderListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private List<Order> orders;
	final MyOrderActivity activity;

	OrderListAdapter(Context context, List<Order> orders, MyOrderActivity activity) {
		this.context = context;
		this.orders = orders;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return orders != null ? orders.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// A null convertView means no row is free for reuse; otherwise the holder in the row's tag
		// saves repeating the findViewById lookups.
		if (convertView == null) {
			holder = new OrderViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.oep_myorder_total_item, null);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.orderNo_textView);
			holder.orderTimeView = (TextView) convertView.findViewById(R.id.orderingTime_textview);
			holder.statusView = (TextView) convertView.findViewById(R.id.orderstatus_textview);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		Order order = orders.get(position);
		holder.orderNoView.setText("订单号：" + order.getOrderNo());
		holder.orderTimeView.setText("下单时间：" + order.getOrderingTime());
		// Prefixing an empty string makes setText receive text; an int passed on its own would be
		// taken as a string resource ID.
		holder.statusView.setText("" + order.getStatus());
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions past the end of the list are ignored.
		if (position < orders.size()) {
			Intent intent = new Intent(activity, MyOrderDetailActivity.class);
			intent.putExtra("orderNo", orders.get(position).getOrderNo());
			// 订单操作后返回 RESULT_OK，MyOrderActivity 以请求码 1000 重新加载
			activity.startActivityForResult(intent, 1000);
		}
	}
}
