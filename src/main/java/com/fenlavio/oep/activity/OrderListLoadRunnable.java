/*
 * Fetches one page of orders through MyOrderActivity.requestOrderList and posts the raw response
 * string to the activity's handler under result, the key OrderListHandler reads. Unless a
 * load-more is in progress, it first replaces orderList with an empty list so the new response
 * does not add to the old orders.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.fenlavio.oep.bean.Order;

import java.util.ArrayList;

final class OrderListLoadRunnable implements Runnable {
    final MyOrderActivity activity;

    OrderListLoadRunnable(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        if (MyOrderActivity.orderList != null && !MyOrderActivity.loadingMore) {
            MyOrderActivity.loadingMore = false;
            MyOrderActivity.orderList = new ArrayList<Order>();
        }
        String result = MyOrderActivity.requestOrderList(activity);
        Message message = activity.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        message.setData(bundle);
        activity.handler.sendMessage(message);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
