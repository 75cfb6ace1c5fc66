/*
 * Reply whose result is a list of Advertise items.
 */
package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.Advertise;
import java.util.List;

public class AdvertiseResult extends BaseResult<List<Advertise>> {
}
