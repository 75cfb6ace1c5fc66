/*
 * Pairs the name of an opening period with its time range, both kept as plain strings with no
 * parsing or validation.
 */
package com.fenlavio.oep.bean;

/**
 * 开放时间
 */
public class OpenTime {
	
	/**
	 * 开放名称
	 */
	private String openTimeName;
	/**
	 * 开放时间段
	 */
	private String openTimeRange;
	
	public String getOpenTimeName() {
		return openTimeName;
	}
	public String getOpenTimeRange() {
		return openTimeRange;
	}
	public void setOpenTimeName(String openTimeName) {
		this.openTimeName = openTimeName;
	}
	public void setOpenTimeRange(String openTimeRange) {
		this.openTimeRange = openTimeRange;
	}
}
