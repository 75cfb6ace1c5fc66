package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.ShoppingCart;

/**
 * Reply whose result is one ShoppingCart object.
 */
public class ShoppingCartResult extends BaseResult<ShoppingCart> {
}
