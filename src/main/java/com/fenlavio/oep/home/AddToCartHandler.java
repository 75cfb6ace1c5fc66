/*
 * Receives the server reply to an add-to-cart request on the handler's thread and updates the
 * product detail fragment from it. The reply arrives as the "result" string in the message bundle
 * sent by AddToCartRunnable. A JSON status of 1 counts as success; any other status is sorted by
 * its msg_code. Each branch that handles a reply dismisses and clears the fragment's loading
 * dialog, and the add-to-cart button that the fragment's click handler disabled is then enabled
 * again.
 */
package com.fenlavio.oep.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class AddToCartHandler extends Handler {
    final ProductDetailFragment fragment;

    AddToCartHandler(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // AddToCartRunnable puts the reply under "result". An empty string counts as no reply and
        // only closes the dialog.
        String result = bundle.get("result").toString();
        Log.i("resultinfo", result);
        if (!result.isEmpty()) {
            try {
                JSONObject json = new JSONObject(result);
                // getInt throws JSONException when status is missing or not a number, so control
                // goes to the catch below, which also closes the dialog.
                int status = json.getInt("status");
                if (status == 1) {
                    if (null != fragment.loadingDialog) {
                        fragment.loadingDialog.dismiss();
                        // Nulling the field makes the fragment's next add-to-cart click build a
                        // new dialog, because the click handler only creates one while this field
                        // is null.
                        fragment.loadingDialog = null;
                    }
                    Toast.makeText(fragment.activity, "加入购物车成功，请查看购物车", Toast.LENGTH_SHORT).show();
                    // Reset the quantity after success
                    fragment.quantity = 1;
                    // The field and the text are both reset to 1 so they stay in step.
                    // AddToCartRunnable posts the text, not the field.
                    fragment.quantityText.setText(fragment.quantity + "");
                } else {
                    // Failed, show a message by error code.
                    String msgCode = json.getString("msg_code");
                    // getString throws JSONException when msg_code is absent, which goes to the
                    // catch. Codes "1", "2" and "3" each have a branch, and any other code takes
                    // the last branch.
                    Log.e("msg_code", msgCode);
                    if ("1".equals(msgCode)) {
                        Toast.makeText(fragment.activity, "", Toast.LENGTH_LONG).show();
                    } else if ("2".equals(msgCode)) {
                        Toast.makeText(fragment.activity, "", Toast.LENGTH_LONG).show();
                    } else if ("3".equals(msgCode)) {
                        Toast.makeText(fragment.activity, "", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(fragment.activity, "", Toast.LENGTH_LONG).show();
                    }
                    if (null != fragment.loadingDialog) {
                        fragment.loadingDialog.dismiss();
                        fragment.loadingDialog = null;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON closes the dialog and shows a long toast instead of escaping the
                // handler.
                e.printStackTrace();
                if (null != fragment.loadingDialog) {
                    fragment.loadingDialog.dismiss();
                    fragment.loadingDialog = null;
                }
                Toast.makeText(fragment.activity, "", Toast.LENGTH_LONG).show();
            }
        } else {
            // An empty reply shows no message; it only closes the dialog.
            if (null != fragment.loadingDialog) {
                fragment.loadingDialog.dismiss();
                fragment.loadingDialog = null;
            }
        }

        // Re-enabled after the reply is handled, so the user can start another add-to-cart
        // request.
        fragment.addToCartButton.setEnabled(true);
    }
}
