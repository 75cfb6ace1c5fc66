/*
 * A list of tracking entries that Gson can fill directly from a JSON array.
 */
package com.fenlavio.oep.bean;

import java.util.ArrayList;

/**
 * 物流跟踪信息: 跟踪记录列表
 */
public class TrackData extends ArrayList<Logistics> {
	private static final long serialVersionUID = 1L;
}
