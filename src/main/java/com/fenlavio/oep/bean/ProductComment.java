package com.fenlavio.oep.bean;

/**
 * 待评价/已评价商品
 */
public class ProductComment {
	private Integer productPropertyId;
	private String name;
	private String path;
	private String orderNo;
	private int hasComment;

	public Integer getProductPropertyId() {
		return productPropertyId;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getHasComment() {
		return hasComment;
	}

	public void setHasComment(int hasComment) {
		this.hasComment = hasComment;
	}
}
