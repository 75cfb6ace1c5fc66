/*
 * Pairs a region's numeric id with its display name; both stay null until set or parsed.
 */
package com.fenlavio.oep.bean;

/**
 * 地区
 */
public class CityItem {
	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
