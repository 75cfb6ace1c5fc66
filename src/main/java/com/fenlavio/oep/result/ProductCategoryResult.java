package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.Product;
import java.util.List;

/**
 * Reply whose result is a plain list of Product items.
 */
public class ProductCategoryResult extends BaseResult<List<Product>> {
}
