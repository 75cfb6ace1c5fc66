/*
 * A shopping card number with its balance as integer fen; 5000 means 50.00.
 */
package com.fenlavio.oep.bean;

/**
 * 购物卡（分）
 */
public class ShoppingCard {
	private String cardNo;
	private Integer money;

	public String getCardNo() {
		return cardNo;
	}

	public Integer getMoney() {
		return money;
	}
}
