/*
 * Holds one advertisement entry: an id, an image source, a target link, a tip text and a sort
 * number. It has plain getters and setters, and toString is its only other method.
 */
package com.fenlavio.oep.bean;

/**
 * 广告信息
 */
public class Advertise {
	private int id;
	private String src;
	private String url;
	private String tips;
	private int sortNo;
	public int getId() {
		return id;
	}
	public String getSrc() {
		return src;
	}
	public String getTips() {
		return tips;
	}
	public String getUrl() {
		return url;
	}
	public int getSortNo() {
		return sortNo;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Lists all five fields, and string concatenation prints any unset String field as "null",
	 * which keeps log lines readable for partly filled entries.
	 */
	@Override
	public String toString() {
		return "Advertise [id=" + id + ", src=" + src + ", url=" + url + ", tips=" + tips + ", sortNo=" + sortNo + "]";
	}
}
