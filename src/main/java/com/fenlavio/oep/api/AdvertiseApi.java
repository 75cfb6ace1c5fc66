/*
 * Fetches advertisement data for one placement: the location and the constant 4 are joined by
 * AppUtils.joinParams, and the result replaces the AppConfig.clientCode text in the ApiUrls.adUrl
 * template. The URL is then posted with no form body, and the reply is parsed into an
 * AdvertiseResult.
 */
package com.fenlavio.oep.api;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.AdvertiseResult;

import org.apache.http.ParseException;

import java.io.IOException;

/**
 * 广告接口类
 *
 */
public final class AdvertiseApi {

    /**
     * 加载广告
     * @param location 广告位置
     * @return 广告信息
     */
    public static final AdvertiseResult loadAdvertise(int location) throws ParseException, HttpStatusException, IOException {
        int[] params = { location, 4 };
        String url = ApiUrls.adUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));
        return HttpUtil.post(url, null, AdvertiseResult.class);
    }

}
