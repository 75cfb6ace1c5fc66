package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.Article;

/**
 * Reply whose result is one page of articles with objs and total.
 */
public class ArticleResult extends BaseResult<PageResult<Article>> {
}
