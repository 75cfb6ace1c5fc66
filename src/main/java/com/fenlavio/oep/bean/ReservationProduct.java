/*
 * Models a reserved product both as a list entry and as the detail reply, with Gson leaving absent
 * fields null. Money fields are Integer fen. countDownTime is a primitive long, so a missing value
 * reads as 0 rather than null, and with no setters no field changes after parsing.
 */
package com.fenlavio.oep.bean;

import java.util.List;

/**
 * 预订商品（列表项；也是 ReservationProductDetailResult 的 result），价格单位为分
 */
public class ReservationProduct {
	private Integer productPropertyId;
	private String subscribeNo;
	private String name;
	private String path;
	/**
	 * price, subscribedPrice and subscribePrice are three distinct server values; none is computed
	 * here, so a screen must pick the one it means.
	 */
	private Integer price;
	private Integer subscribedPrice;
	private Integer amount;
	private String unitName;
	private Integer subscribeStatus;
	private String date;
	private Integer subscribePrice;
	private Integer subscribeAmount;
	private Integer subscribeTotalPrice;
	/**
	 * subscribePercent comes from the server as an Integer and is not derived from subscribeAmount
	 * or subscribeQuantity in this class.
	 */
	private Integer subscribePercent;
	private Integer subscribeQuantity;
	private long countDownTime;
	private String productDescr;
	private List<Image> productImages;

	public Integer getProductPropertyId() {
		return productPropertyId;
	}

	public String getSubscribeNo() {
		return subscribeNo;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public Integer getPrice() {
		return price;
	}

	public Integer getSubscribedPrice() {
		return subscribedPrice;
	}

	public Integer getAmount() {
		return amount;
	}

	public String getUnitName() {
		return unitName;
	}

	public Integer getSubscribeStatus() {
		return subscribeStatus;
	}

	public String getDate() {
		return date;
	}

	public Integer getSubscribePrice() {
		return subscribePrice;
	}

	public Integer getSubscribeAmount() {
		return subscribeAmount;
	}

	public Integer getSubscribeTotalPrice() {
		return subscribeTotalPrice;
	}

	public Integer getSubscribePercent() {
		return subscribePercent;
	}

	public Integer getSubscribeQuantity() {
		return subscribeQuantity;
	}

	public long getCountDownTime() {
		return countDownTime;
	}

	public String getProductDescr() {
		return productDescr;
	}

	public List<Image> getProductImages() {
		return productImages;
	}
}
