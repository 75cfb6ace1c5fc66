package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.ProductComment;

/**
 * Reply whose result is one page of ProductComment entries.
 */
public class ProductCommentResult extends BaseResult<PageResult<ProductComment>> {
}
