package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.ReservationProduct;

/**
 * Reply whose result is one page of ReservationProduct entries.
 */
public class ReservationProductResult extends BaseResult<PageResult<ReservationProduct>> {
}
