/*
 * One delivery option id with its fee as an integer in fen; 1250 fen is 12.50.
 */
package com.fenlavio.oep.bean;

/**
 * 配送方式费用（分）
 */
public class FeeItem {
	private Integer id;
	private Integer price;

	public Integer getId() {
		return id;
	}

	public Integer getPrice() {
		return price;
	}
}
