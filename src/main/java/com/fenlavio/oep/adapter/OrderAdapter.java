/*
 * Shows Product beans as order rows with order number, order time, status code, product image,
 * name, item count and two buttons. getView inflates a row once, keeps its views in an
 * OrderViewHolder set as the row's tag, and rebinds the row from the product at that position on
 * every call. Product images load asynchronously through the Universal Image Loader singleton,
 * using options built once in the constructor.
 */
package com.fenlavio.oep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.bean.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class OrderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private Context context;
	private List<Product> products;
	private int type;
	private DisplayImageOptions displayOptions =  null;
	 /* 新建一个DisplayImageOptions对象 */ 

	public OrderAdapter(Context context, List<Product> products, int type) {
		this.context = context;
		this.products = products;
		this.type = type;
		// The options cache images in memory and on disc, show a default drawable while loading,
		// and clear the view before each load so a recycled row does not keep its old image. They
		// decode with RGB_565, which takes two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory() 
		.cacheOnDisc()
		.showStubImage(R.drawable.icon_default01) 
		.resetViewBeforeLoading() 
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows are shown.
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
		OrderViewHolder holder = null;
		// The row is inflated only when there is nothing to recycle; otherwise the holder comes
		// back from the tag and only the data below is rebound.
		if (conVertView == null) {
			holder = new OrderViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conVertView = inflater.inflate(R.layout.oep_myorder_product_item, null);
			holder.orderNoView = (TextView) conVertView.findViewById(R.id.orderNo_textView);
			holder.orderTimeView = (TextView) conVertView.findViewById(R.id.orderingTime_textview);
			holder.statusView = (TextView) conVertView.findViewById(R.id.orderstatus_textview);
			holder.productImage = (ImageView) conVertView.findViewById(R.id.item_img);
			holder.nameView = (TextView) conVertView.findViewById(R.id.item_title);
			holder.quantityView = (TextView) conVertView.findViewById(R.id.tv_product_sum);
			holder.firstButton = (Button) conVertView.findViewById(R.id.btn_order_first);
			holder.secondButton = (Button) conVertView.findViewById(R.id.btn_order_second);
			conVertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) conVertView.getTag();
		}
		
		Product product = products.get(position);
		holder.orderNoView.setText("订单号：" + product.getOrderNo());
		holder.orderTimeView.setText("下单时间：" + product.getOrderingTime());
		// The status is shown as its raw number.
		holder.statusView.setText(String.valueOf(product.getStatus()));
		// The load runs in the background, and the stub drawable stays in the view until it
		// finishes.
		ImageLoader.getInstance().displayImage(product.getPath(), holder.productImage, displayOptions);
		holder.nameView.setText(product.getName());
		// For example, a quantity of 3 shows "(等3件商品)".
		holder.quantityView.setText("(等" + product.getQuantity() + "件商品)");
		holder.firstButton.setText("1");
		holder.secondButton.setText("2");
		
		return conVertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}
}
