/*
 * Groups the product-related server calls. Category and detail lookups splice a joined parameter
 * list into ApiUrls templates, while favourites and search post a form map to fixed endpoints.
 * Every path ends in HttpUtil.post, whose reply is parsed into ProductCategoryResult or
 * ProductResult. A detail request for a known customer adds the UserPrefs token and a timestamp
 * signature, built the same way as in CustomerApi.loadUserSimpleInfo.
 */
package com.fenlavio.oep.api;

import com.fenlavio.oep.common.Md5Util;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.result.ProductCategoryResult;
import com.fenlavio.oep.result.ProductResult;

import org.apache.http.ParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品接口类
 *
 */
public final class ProductApi {

	/**
	 * 加载商品分类
	 * @param parentId 父分类ID
	 * @param range 显示级别范围
	 * @return 商品分类信息
	 */
	public static final ProductCategoryResult loadProductCategories(int parentId, int range) throws ParseException, HttpStatusException, IOException {
        // Here the constant 4 comes first, ahead of the parent id and range, whereas the advertise
        // and article calls put it last.
        int[] params = {4, parentId, range};
        String url = ApiUrls.productCategoryUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));
		return HttpUtil.post(url, null, ProductCategoryResult.class);
	}

	/**
	 * 获取商品详情
	 * @param productPropertyId 商品ID
	 * @param customerId 用户ID，非空时附带令牌和签名
	 * @return 商品详情信息
	 */
	public static final ProductResult loadProduct(int productPropertyId, String customerId) throws ParseException, HttpStatusException, IOException {
		String[] params = null;
        // A null or empty customerId takes the short form of just the product id and 4; any other
        // value also adds the customer id, token, timestamp and signature.
        if (customerId!=null && !customerId.equals("")) {

            String token = UserPrefs.getToken();
            String time =  String.valueOf(System.currentTimeMillis());
            // The signature is the digest of time plus a fixed suffix, so sign depends on time and
            // the two are sent together.
            String sign = Md5Util.md5Hex(time + "YOUR_SIGN_SECRET");
            params = new String[]{ String.valueOf(productPropertyId), "4" ,customerId,token,time,sign };
        } else {
            params = new String[]{ String.valueOf(productPropertyId), "4" };
        }
		String url = ApiUrls.productUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));
		return HttpUtil.post(url, null, ProductResult.class);
	}

    /**
     * 添加/取消收藏商品
     * @param customerId 用户ID
     * @param productPropertyId 商品ID
     * @param actionType 操作类型
     * @return 操作结果
     */

    public static final ProductResult toggleFavorite(int customerId, int productPropertyId,int actionType) throws ParseException, HttpStatusException, IOException {
        String url = "http://www.shop-api.example/api/1.0/product/favorite/addOrCancel";

        Map<String, String> params = new HashMap<>();
        // All three ints are sent as decimal strings; whether the call adds or cancels the
        // favourite is left to the actionType value.
        params.put("customerId", String.valueOf(customerId));
        params.put("productPropertyId", String.valueOf(productPropertyId));
        params.put("actionType", String.valueOf(actionType));

        return HttpUtil.post(url, params, ProductResult.class);
    }


    /**
     * 查询商品
     *
     * @param keyword         搜索关键字
     * @param productCategory 商品分类
     * @param new_product     是否为新品
     * @param trace           排序方法
     * @param discount        折扣
     * @param order           排序字段
     * @param desc            是否降序
     * @param index           当前页码，小于等于0时为1
     * @param size            每页大小，小于等于0时为10
     * @return 商品数据
     */
    public static final ProductResult searchProducts(String keyword, String productCategory,
                                                     String new_product, int trace,
                                                     String discount, int order, int desc,
                                                     int index, int size) throws ParseException, HttpStatusException, IOException {
        String url = "http://www.shop-api.example/api/1.0/product/query";

        Map<String, String> params = new HashMap<>();
        // The paging defaults match ArticleApi.loadArticles, so index -1 becomes 1 and size 0
        // becomes 10.
        if (index <= 0) index = 1;
        if (size <= 0) size = 10;

        params.put("source", "4");
        // The string filters keyword, categoryId, isNew and discount go into the map exactly as
        // given; only the int arguments are converted to text.
        params.put("keyword", keyword);
        params.put("categoryId", productCategory);
        params.put("isNew", new_product);
        params.put("trace", String.valueOf(trace));
        params.put("discount", discount);
        params.put("order", String.valueOf(order));
        params.put("desc", String.valueOf(desc));
        params.put("index", String.valueOf(index));
        params.put("size", String.valueOf(size));

        return HttpUtil.post(url, params, ProductResult.class);
    }
}
