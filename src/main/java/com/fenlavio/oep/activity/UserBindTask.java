/*
 * Binds a phone number or email to the logged-in customer in the background, then reports the
 * outcome on the bind screen. doInBackground sends one request chosen by the activity's indexClass
 * and returns the parsed result or null; onPreExecute shows the shared loading dialog and
 * onPostExecute always hides it. On success the activity finishes with RESULT_OK; on failure a
 * message is chosen from msg_code and the activity's countdown timer is replaced.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;

/** 
 * @Description: 用户绑定异步任务
 */
 final class UserBindTask extends AsyncTask {
    UserBindTask(final BindActivity activity) {
        this.activity = activity;
    }

    /**
     * indexClass "0" posts a form to the phone binding endpoint; any other value sends the email
     * and other fields inside the activation URL.
     */
    private UserInfoResult requestBindResult() {
        UserInfoResult userInfo = null;
        Map<String, String> map = null;
        try {
            // 手机绑定逻辑
            if ("0".equals(this.activity.indexClass)) {
                final String phone = this.activity.bindName;
                final String customerId = UserPrefs.getCustomerId();
                final String validateCode = this.activity.validateCode;
                final String type = this.activity.bindType;
			    map = new HashMap<String, String>();
			    map.put("source", "4");
			    map.put("customerId", customerId);
			    map.put("phone", phone);
			    map.put("validateCode", validateCode);
			    map.put("type", type);
				userInfo = HttpUtil.post("https://www.travel-shop.example/api/1.0/customer/bindPhone", map, UserInfoResult.class);
            } else {
                final String email = this.activity.bindName;
                final String customerId = UserPrefs.getCustomerId();
                final String validateCode = this.activity.validateCode;
                final String type = this.activity.bindType;
                final String token = UserPrefs.getToken();
                final String time = String.valueOf(System.currentTimeMillis());
                // Fields are joined by AppUtils.joinParams and substituted for each occurrence of
                // AppConfig.clientCode in the activation URL; the last field is an MD5 of the
                // current time in milliseconds.
                final String[] activateParams = new String[] {email, customerId, validateCode, type, token, time,
                        Md5Util.md5Hex(time + "")};
				userInfo = HttpUtil.post(ApiUrls.activateUrl.replace(AppConfig.clientCode, AppUtils.joinParams(activateParams)), null,
						UserInfoResult.class);
            }

        } catch (final ParseException e) {
            e.printStackTrace();
        } catch (final HttpStatusException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } 
        return userInfo;
    }

    /**
     * 返回请求客户信息的结果。
     * 
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Object doInBackground(final Object... params) {
        return requestBindResult();
    }

    /** 
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Also cancels the activity's bindTask reference.
        this.activity.bindTask.cancel(true);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // A null result means the request failed and skips straight to hiding the dialog.
        final UserInfoResult userInfoResult = (UserInfoResult) result;
        if (userInfoResult != null) {
            try {
                // Status 1 is success.
                if (userInfoResult.getStatus() == 1) {
                    // 绑定成功
                    Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                } else {
                    Log.i("error", userInfoResult.getMsg_code() + userInfoResult.getMsg_content());
                    // Message codes 1, 2 and 3 each get their own toast; code 1 prefixes the
                    // activity's bindHint, and any other code shows the expired-code message. A
                    // null msg_code throws here and is caught below.
                    if (userInfoResult.getMsg_code().intValue() == 1) {
                        Toast.makeText(this.activity, this.activity.bindHint + "已绑定，不可重复绑定!", Toast.LENGTH_SHORT).show();
                    } else if (userInfoResult.getMsg_code().intValue() == 2) {
                        Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
                    }else if (userInfoResult.getMsg_code().intValue() == 3) {
                        Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.activity, "验证码已过期!", Toast.LENGTH_SHORT).show();
                    }
                }
                // After both success and failure, a running timer is cancelled and replaced by a
                // new BindCountDownTimer built with zero durations, which is then started.
                if (this.activity.countDownTimer != null) {
                    this.activity.countDownTimer.cancel();
                    this.activity.countDownTimer = new BindCountDownTimer(this.activity, 0L, 0L);
                    this.activity.countDownTimer.start();
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every outcome, including a null result or a caught exception.
        LoadingDialog.dismissLoading();
    }

    @Override
    protected final void onPreExecute() {
        // A task cancelled before it starts shows no dialog.
        if (!isCancelled()) {
            LoadingDialog.showLoading(this.activity);
        }
    }


	final BindActivity activity;
}
