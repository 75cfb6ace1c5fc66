/*
 * Turns the order list response into Order beans and updates MyOrderActivity's list, empty view,
 * adapter and paging state. The JSON string arrives under result in the message bundle. Orders are
 * appended to the static MyOrderActivity.orderList, so whether earlier entries remain depends on
 * whether the loader reset that list first. The loading dialog is dismissed and nulled on every
 * path. An empty string, a non-1 status or a JSON error finishes the activity, while a successful
 * parse or any other exception keeps it open.
 */
package com.fenlavio.oep.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenlavio.oep.bean.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderListHandler extends Handler {
    final MyOrderActivity activity;

    OrderListHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg) {
        String message = msg.getData().get("result").toString();
        Log.i("result", message);
        if (!message.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // 请求成功
                if (jsonObject.getInt("status") == 1) {
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    JSONArray jsonObjects = resultObj.getJSONArray("objs");
                    Integer total = resultObj.getInt("total");

                    // 解析订单信息
                    for (int i = 0; i < jsonObjects.length(); i++) {
                        JSONObject order = jsonObjects.getJSONObject(i);
                        JSONArray products = order.getJSONArray("products");
                        JSONObject product = products.getJSONObject(0);

                        Order orderBean = new Order();
                        orderBean.setOrderNo(order.getString("orderNo"));
                        orderBean.setOrderingTime(order.getString("orderingTime"));
                        orderBean.setStatus(order.getInt("status"));
                        orderBean.setName(product.getString("name"));
                        orderBean.setPath(product.getString("path"));
                        orderBean.setPayWay(order.getInt("payWay"));
                        orderBean.setProductTotal(product.getInt("quantity"));

                        MyOrderActivity.orderList.add(orderBean);
                    }
                    // Visibility follows the number of orders in this response: zero shows the
                    // empty view, anything else shows the list.
                    if (jsonObjects.length() == 0) {
                    	activity.emptyView.setVisibility(View.VISIBLE);
                    	activity.listView.setVisibility(View.GONE);
                    }else{
                    	activity.emptyView.setVisibility(View.GONE);
                    	activity.listView.setVisibility(View.VISIBLE);
                    }
                    // A load-more response only refreshes the existing adapter. A fresh load
                    // builds a new adapter over orderList and also makes it the list's item click
                    // listener. loadingMore is then cleared for the next request.
                    if (MyOrderActivity.loadingMore)
                        MyOrderActivity.orderAdapter.notifyDataSetChanged();
                    else {
                        MyOrderActivity.orderAdapter = new OrderListAdapter(activity.getApplicationContext(),
                                MyOrderActivity.orderList, activity);
                        activity.listView.setAdapter(MyOrderActivity.orderAdapter);
                        activity.listView.setOnItemClickListener(MyOrderActivity.orderAdapter);
                    }
                    MyOrderActivity.loadingMore = false;
                    // Pages hold 10 orders. With total 25, remainder 5 and quotient 2 give
                    // lastPage 3 and nextPage advances. With total 10 or fewer, lastPage becomes
                    // the current nextPage and the activity is marked as having reached the end.
                    Integer remainder = total % 10;
                    Integer quotient = total / 10;
                    //如果查询出来的总数不超过10条则不用显示分页
                    if (total > 10) {
                        activity.lastPage = remainder == 0 ? quotient : quotient + 1;
                        activity.nextPage++;
                    } else {
                        activity.lastPage = activity.nextPage;
                        MyOrderActivity.markReachedEnd(activity);
                    }
 
                } else {
                    // The server's msg_code is only logged; the user sees the generic busy toast.
                    Log.e("msg_code", jsonObject.getString("msg_code"));
                    Toast.makeText(activity.getApplicationContext(), "系统繁忙,请稍后重试!",
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                }
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                return;
            } catch (JSONException e) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "系统繁忙,请稍后重试!",
                        Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                return;
            }
        } else {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
        }
        activity.finish();
    }
}
