/*
 * One form field as a name/value pair; HttpHelper URL-encodes these into the POST body, skipping
 * pairs whose value is null.
 */
package com.fenlavio.oep.bean;

/**
 * 表单参数
 */
public class ListNameValue {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
