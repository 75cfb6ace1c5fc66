/*
 * Serves two replies: an item awaiting or done with review, carrying name, image path, order
 * number and hasComment, and a posted review, carrying reviewer, star rating, text and time, as
 * shown by CommentAdapter. hasComment is the only field with a setter, so it alone can change
 * after parsing.
 */
package com.fenlavio.oep.bean;

/**
 * 待评价/已评价商品, and one review of a product (reviewer, rating, text, time)
 */
public class ProductComment {
	private Integer productPropertyId;
	private String name;
	private String path;
	private String orderNo;
	/**
	 * hasComment and star are primitives, so a value missing from the JSON reads as 0, never null.
	 */
	private int hasComment;
	private String customerName;
	private int star;
	private String content;
	private String commentTime;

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

	public String getCustomerName() {
		return customerName;
	}

	public int getStar() {
		return star;
	}

	public String getContent() {
		return content;
	}

	public String getCommentTime() {
		return commentTime;
	}
}
