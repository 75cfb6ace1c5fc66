package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.Product;

/**
 * Reply whose result is a single Product, which may carry paging fields.
 */
public class ProductResult extends BaseResult<Product> {
}
