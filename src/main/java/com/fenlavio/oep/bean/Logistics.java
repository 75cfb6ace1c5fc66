/*
 * One tracking entry: its time as text and what happened; TrackData lists these.
 */
package com.fenlavio.oep.bean;

/**
 * 物流跟踪记录
 */
public class Logistics {
	private String datetime;
	private String info;

	public String getDatetime() {
		return datetime;
	}

	public String getInfo() {
		return info;
	}
}
