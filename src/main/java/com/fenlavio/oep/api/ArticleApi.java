/*
 * Loads one page of articles for a category. It builds a parameterised URL from the
 * ApiUrls.articleContentListUrl template, posts it without a body and parses the reply into an
 * ArticleResult.
 */
package com.fenlavio.oep.api;

import com.fenlavio.oep.common.ApiUrls;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpUtil;
import com.fenlavio.oep.http.HttpStatusException;
import com.fenlavio.oep.result.ArticleResult;

import org.apache.http.ParseException;

import java.io.IOException;

/**
 * 文章类
 *
 */
public final class ArticleApi {

    /**
     * 搜索文章列表
     * @param categoryId 分类id
     * @param index 页码
     * @param size 每页大小
     * @return 文章列表
     */
    public static final ArticleResult loadArticles(int categoryId, int index, int size) throws ParseException, HttpStatusException, IOException {
        // Non-positive paging values are replaced with defaults, so index 0 becomes page 1 and
        // size -5 becomes 10 before the URL is built.
        if(index <= 0) index=1;
        if(size <= 0) size=10;
        // The array order is the order joinParams receives: category, page, page size, then the
        // constant 4.
        int[] params = {categoryId, index, size, 4};
        String url = ApiUrls.articleContentListUrl.replace(AppConfig.clientCode, AppUtils.joinParams(params));
        return HttpUtil.post(url,null, ArticleResult.class);
    }
}
