package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.ShoppingCard;
import java.util.List;

/**
 * Reply whose result is a list of ShoppingCard entries.
 */
public class ShoppingCardResult extends BaseResult<List<ShoppingCard>> {
}
