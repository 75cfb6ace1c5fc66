/*
 * Caches the three text views of one payment row for reuse by PayHistoryAdapter.
 */
package com.fenlavio.oep.adapter;

import android.widget.TextView;

final class PayHistoryViewHolder {
	
	/** 用户名*/
	TextView customerView;
	
	/** 单价 */
	TextView priceView;
	
	/** 支付时间 */
	TextView payTimeView;

}
