/*
 * Wraps the customer-related server calls as stateless static methods. Each one builds either a
 * form map for a fixed endpoint or a parameter list spliced into an ApiUrls template in place of
 * the AppConfig.clientCode text. It then hands the request to HttpUtil.post, which parses the
 * reply into UserInfoResult or UserSimpleInfoResult. The token is read from UserPrefs at call time
 * rather than kept here. Network, HTTP status and parse failures reach the caller as the declared
 * exceptions.
 */
package com.fenlavio.oep.api;

import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.result.UserInfoResult;
import com.fenlavio.oep.result.UserSimpleInfoResult;

import org.apache.http.ParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户接口类
 */
public final class CustomerApi {
    /**
     * 请求最新版本信息
     * @return 版本信息
     */
    public static final UserInfoResult loadAppVersion() throws ParseException, HttpStatusException, IOException {
        // Only the constant 4 replaces the client-code text in the template, and no form body is
        // sent.
        String url = ApiUrls.appVersionQueryUrl.replace(AppConfig.clientCode,"4");
        return HttpUtil.post(url,null, UserInfoResult.class);
    }

    /**
     * 检查登录名是否存在
     * @param loginName 登录名
     * @return 登录名是否存在
     */
    public static final UserInfoResult checkLoginNameExists(String loginName) throws ParseException, HttpStatusException, IOException {
        Map<String, String> params = null;
        String url = "http://www.shop-api.example/api/1.0/customer/exist";

        params = new HashMap<String, String>();
        params.put("loginName", loginName);

        return HttpUtil.post(url, params, UserInfoResult.class);
    }

    /**
     * 发送验证码
     * @param phone 手机号
     * @param type 验证码的类型
     * @return 验证码信息
     */
    public static final UserInfoResult sendValidateCode(String phone, int type) throws ParseException, HttpStatusException, IOException {
        Map<String, String> params = null;
        String url = "https://www.shop-api.example/api/1.0/customer/validateCode";

        params = new HashMap<String, String>();
        // The constant 4 is sent under the key source, as it also is in login and sendEmailCode.
        params.put("source", "4");
        params.put("phone", phone);
        // The int type travels as its decimal string, so type 2 is sent as "2".
        params.put("type", String.valueOf(type));

        return HttpUtil.post(url, params, UserInfoResult.class);
    }

    /**
     * 匹配验证码
     * @param contact 联系方式
     * @param type 验证码的类型
     * @param validateCode 需要验证的验证码
     * @return 匹配验证码结果
     */
    public static final UserInfoResult matchValidateCode(String contact,int type, String validateCode) throws ParseException, HttpStatusException, IOException {
        Map<String, String> params = null;
        String url = "http://www.shop-api.example/api/1.0/customer/matchValidateCode";

        params = new HashMap<String, String>();
        params.put("contact", contact);
        params.put("type", String.valueOf(type));
        params.put("validateCode", validateCode);

        return HttpUtil.post(url, params, UserInfoResult.class);
    }


    /**
     * 发送邮箱验证码
     * @param email 邮箱地址
     * @param type 类型
     * @return 消息
     */
    public static final UserInfoResult sendEmailCode(String email, String type) throws ParseException, HttpStatusException, IOException {
        Map<String, String> params = null;
        String url = "http://www.shop-api.example/api/1.0/customer/sendEmail";

        params = new HashMap<String, String>();
        params.put("source", "4");
        params.put("email", email);
        // Unlike the other methods, type is already a String here and is sent unchanged.
        params.put("type", type);

        return HttpUtil.post(url, params, UserInfoResult.class);
    }

    /**
     * 登录
     * @param loginName 登录名
     * @param password 密码
     * @param loginInfo 登录信息
     * @param currentLoginRegion 当前登录地区，为空时发送未开定位的提示
     * @return 登录结果
     */
    public static final UserInfoResult login(String loginName, String password, String loginInfo,
                                             String currentLoginRegion) throws ParseException, HttpStatusException, IOException {
        Map<String, String> params = null;
        String url = "http://www.shop-api.example/api/1.0/customer/login";

        params = new HashMap<String, String>();
        params.put("source", "4");
        params.put("loginName", loginName);
        // The raw password is not placed in the map; only its Md5Util.md5Hex digest is sent.
        params.put("password", Md5Util.md5Hex(password));
        params.put("loginInfo", loginInfo);
        // An empty region is replaced by a fixed Chinese notice saying that location is switched
        // off, so the currentLoginRegion key is filled in both branches.
        if (!currentLoginRegion.isEmpty()) {
            params.put("currentLoginRegion", currentLoginRegion);
        } else {
            params.put("currentLoginRegion","用户手机未开定位");
        }

        return HttpUtil.post(url, params, UserInfoResult.class);
    }

    /**
     * 获取基本信息（用于个人中心）
     * @param customerId 用户id

     * @return 基本信息
     */
    public static final UserSimpleInfoResult loadUserSimpleInfo(String customerId) throws ParseException, HttpStatusException, IOException {
        String[] params = null;

        // The stored token and a fresh millisecond timestamp make up the signed part of this
        // request.
        String token = UserPrefs.getToken();
        String timestamp =  String.valueOf(System.currentTimeMillis());

        // The signature is the digest of the timestamp followed by a fixed suffix, so it changes
        // with every timestamp; the same timestamp is sent alongside it.
        String sign = Md5Util.md5Hex(timestamp + "YOUR_SIGN_SECRET");

        // The order customer id, token, timestamp, signature is the order in which joinParams
        // receives them for the centerSimpleUrl template.
        params = new String[]{ customerId, token, timestamp , sign};
        String url = ApiUrls.centerSimpleUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));

        return HttpUtil.post(url, null, UserSimpleInfoResult.class);
    }

}
