/*
 * Handles the login response delivered as a JSON string under result in the message bundle. On
 * status 1 it saves score, customer id, token, display name and icon, then finishes the login
 * activity with result 1000. Otherwise it shows a toast chosen by msg_code. Whatever the outcome,
 * the progress dialog is dismissed and cleared at the end, including when the string is empty and
 * no toast is shown.
 */
package com.fenlavio.oep.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenlavio.oep.OepApplication;
import com.fenlavio.oep.common.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String message = msg.getData().get("result").toString();
        Log.i("result", message);
        if (!message.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // 登录成功
                if (jsonObject.getInt("status") == 1) {
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    String nickName = jsonObjectResult.getString("nickName");
                    String loginName = jsonObjectResult.getString("loginName");

                    // Score and customer id are stored as decimal strings; CommentSubmitTask
                    // parses the customer id back with Integer.parseInt.
                    Integer score = jsonObjectResult.getInt("score");
                    UserPrefs.setScore(String.valueOf(score));
                    Integer customerId = jsonObjectResult.getInt("customerId");
                    UserPrefs.setCustomerId(String.valueOf(customerId));
                    String icon = jsonObjectResult.getString("icon");
                    SharedPreferences userInfo = OepApplication.getInstance().
                            getSharedPreferences("fenlavio_userinfo", Context.MODE_PRIVATE);
                    // The icon goes into its own private preferences file rather than through
                    // UserPrefs; commit writes it synchronously before the activity finishes.
                    SharedPreferences.Editor editor = userInfo.edit();
                    editor.putString("icon", icon);
                    editor.commit();
                    // The login name is preferred as the stored name; the nickname is used only
                    // when the login name is null or empty.
                    if (TextUtils.isEmpty(loginName)) {
                        UserPrefs.setName(nickName);
                    } else {
                        UserPrefs.setName(loginName);
                    }
                    UserPrefs.setToken(jsonObjectResult.getString("token"));
                    activity.showToast("登录成功!");
                    activity.setResult(1000);
                    activity.finish();
                } else {
                    if ("2".equals(jsonObject.getString("msg_code"))){
                        activity.showToast("该账号已被登录!");
                    }else{
                        activity.showToast("系统繁忙,请稍后重试!");
                    }
                }
            } catch (JSONException e) {
                // A malformed response, or a missing field such as status or msg_code, lands here
                // with the generic busy toast.
                e.printStackTrace();
                activity.showToast("系统繁忙,请稍后重试!");
            }
        }
        // 	取消进程效果
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            LoginActivity.clearProgressDialog(activity);
        }
    }
}
