/*
 * Builds the add-to-cart form on a worker thread, posts it through HttpHelper, and hands the raw
 * reply to the fragment's AddToCartHandler as the "result" string of a message. The fragment
 * disables the add-to-cart button and then starts this runnable on a new Thread for each accepted
 * click. Handling the reply is what turns the button back on.
 */
package com.fenlavio.oep.home;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.UserPrefs;

import java.util.ArrayList;

final class AddToCartRunnable implements Runnable {
    final ProductDetailFragment fragment;

    AddToCartRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Looper.prepare();

        ArrayList<ListNameValue> posts = new ArrayList<ListNameValue>();

        ListNameValue customerId = new ListNameValue();
        customerId.setName("customerId");
        customerId.setValue(UserPrefs.getCustomerId());
        posts.add(customerId);

        ListNameValue quantity = new ListNameValue();
        quantity.setName("quantity");
        // The quantity is read from the on-screen text, not the fragment's quantity field, so it
        // is whatever the panel shows, for example "3" after two taps on add.
        quantity.setValue(fragment.quantityText.getText().toString());

        ListNameValue productPropertyId = new ListNameValue();
        productPropertyId.setName("productPropertyId");
        productPropertyId.setValue(String.valueOf(fragment.productPropertyId));

        ListNameValue type = new ListNameValue();
        type.setName("type");
        type.setValue("0");

        // The form fields go in this order: customerId, quantity, productPropertyId, type.
        posts.add(quantity);
        posts.add(productPropertyId);
        posts.add(type);

        HttpHelper formPoster = new HttpHelper(posts, fragment.activity);
        String result = formPoster.request("http://www.shop.example/api/1.0/shoppingCart/addProduct");
        // obtainMessage binds the message to AddToCartHandler. sendMessage then runs handleMessage
        // on that handler's looper, where it can touch the fragment's views.
        Message msg = fragment.addToCartHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        fragment.addToCartHandler.sendMessage(msg);
        Looper.myLooper().quit();
        Looper.loop();

    }
}
