package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class OrderLoadRunnable2 implements Runnable {
    final MyOrderActivity activity;

    OrderLoadRunnable2(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        if (MyOrderActivity.orderList != null && !MyOrderActivity.loadingMore) {
            MyOrderActivity.loadingMore = false;
            MyOrderActivity.orderList.clear();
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
