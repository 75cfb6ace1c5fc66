/*
 * Lists payment records from Product beans, one row each with the customer name, unit price times
 * count, and pay time. Rows are inflated once and rebound through a PayHistoryViewHolder kept in
 * the row's tag. Every field is written on each bind, so nothing from a recycled row survives.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;

import java.util.List;

public final class PayHistoryAdapter extends BaseAdapter {
	
	private Context context;
	 private List<Product> products;
	
public PayHistoryAdapter(Context context, List<Product> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return products != null ? products.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View conVertView, ViewGroup parent) {
		PayHistoryViewHolder holder = null;
		if (conVertView == null) {
			holder = new PayHistoryViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conVertView = inflater.inflate(R.layout.oep_detail_payhistory_item, null);
			holder.customerView = (TextView) conVertView.findViewById(R.id.courstermId);
			holder.priceView = (TextView) conVertView.findViewById(R.id.num_price);
			holder.payTimeView = (TextView) conVertView.findViewById(R.id.day_time);
			conVertView.setTag(holder);
		} else {
			holder = (PayHistoryViewHolder) conVertView.getTag();
		}
		
		// The price is multiplied by 0.01 before formatting; for example, a price of 1999 with
		// count 2 reaches formatPrice as 19.99 and is followed by "X2".
		Product product = products.get(position);
		// 用户名
		if (TextUtils.isEmpty(product.getCustomerName())) {
			holder.customerView.setText("示例用户");
		} else {
			holder.customerView.setText(product.getCustomerName());
		}
		
		// 单价
		holder.priceView.setText(AppUtils.formatPrice(Double.valueOf(product.getPrice() * 0.01)) + "X" + product.getCount());
		
		// 支付时间
		if (!TextUtils.isEmpty(product.getPayTime())) {
			// The pay time string is parsed and then reformatted through AppUtils; an empty or
			// null one clears the view, since a recycled row may still show another record's time.
			holder.payTimeView.setText(AppUtils.formatTime(AppUtils.parseTime(product.getPayTime())));
		} else {
			holder.payTimeView.setText(null);
		}
		return conVertView;
	}
}
