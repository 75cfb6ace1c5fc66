package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.ReservationProduct;

/**
 * Reply whose result is a single ReservationProduct with its details.
 */
public class ReservationProductDetailResult extends BaseResult<ReservationProduct> {
}
