/*
 * Serves as the single model for several server replies: a product in a list, a product's detail
 * page, an order with its delivery and payment data, and a page of products. JSON parsing through
 * Gson fills whichever fields a reply carries and leaves the rest null, so every getter may return
 * null and callers must check before unboxing. There are no setters, so nothing changes after
 * parsing. All money fields are Integer fen; 1999 fen is 19.99 once divided by 100.
 */
package com.fenlavio.oep.bean;

import java.util.List;

/**
 * 商品信息（列表项；作为 ProductResult 的 result 时也带 objs/total 分页与详情字段），价格单位为分
 */
public class Product {
	/**
	 * id and productPropertyId are separate keys; ProductComment and ReservationProduct carry only
	 * productPropertyId, so links from those beans go through this one.
	 */
	private Integer id;
	private Integer productPropertyId;
	private Integer topCategoryId;
	private String name;
	private String subTitle;
	private String path;
	/**
	 * price and marketPrice are both in fen and both supplied by the server; neither is computed
	 * from the other here.
	 */
	private Integer price;
	private Integer marketPrice;
	private Integer score;
	private Integer count;
	private Integer quantity;
	private Integer saleCount;
	private String customerName;
	private String payTime;
	private String place;
	private String orderNo;
	private String orderingTime;
	private Integer status;
	/**
	 * Paging fields: when this object is the result of a ProductResult page, objs holds that
	 * page's products, each again a Product, and total the overall count the server reports.
	 */
	private List<Product> objs;
	private Integer total;
	private String brand;
	private String supplyPlace;
	private String service;
	private String tmallUrl;
	private Integer commentCount;
	private Integer favoriteId;
	private Integer listState;
	private Integer stockCount;
	private String productDescr;
	private List<Image> productImages;
	private List<Image> images;
	private String videoImage;
	private String videoUrl;
	private String address;
	private List<OpenTime> openTime;
	/**
	 * Order fields, filled when the object describes an order: payment way, courier and tracking
	 * number, recipient, phone, region names and invoice text.
	 */
	private String payWay;
	private String expressCompany;
	private String expressNo;
	private String receivePerson;
	private String phoneNo;
	private String regionNames;
	private String invoice;
	/**
	 * Order amounts in fen, each sent by the server; no field in this class is derived from
	 * another, so any sum or discount must come from the reply itself.
	 */
	private Integer totalPrice;
	private Integer factPrice;
	private Integer fee;
	private Integer obtainScore;
	private Integer usedMoney;
	private Integer usedScore;
	/**
	 * products lists the items of an order, each again a Product, so an order nests products the
	 * same way a page nests objs.
	 */
	private List<Product> products;
	private String customerRemark;

	public Integer getId() {
		return id;
	}

	public Integer getProductPropertyId() {
		return productPropertyId;
	}

	public Integer getTopCategoryId() {
		return topCategoryId;
	}

	public String getName() {
		return name;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getPath() {
		return path;
	}

	public Integer getPrice() {
		return price;
	}

	public Integer getMarketPrice() {
		return marketPrice;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getCount() {
		return count;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Integer getSaleCount() {
		return saleCount;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPlace() {
		return place;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderingTime() {
		return orderingTime;
	}

	public Integer getStatus() {
		return status;
	}

	public List<Product> getObjs() {
		return objs;
	}

	public Integer getTotal() {
		return total;
	}

	public String getBrand() {
		return brand;
	}

	public String getSupplyPlace() {
		return supplyPlace;
	}

	public String getService() {
		return service;
	}

	public String getTmallUrl() {
		return tmallUrl;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public Integer getFavoriteId() {
		return favoriteId;
	}

	public Integer getListState() {
		return listState;
	}

	public Integer getStockCount() {
		return stockCount;
	}

	public String getProductDescr() {
		return productDescr;
	}

	public List<Image> getProductImages() {
		return productImages;
	}

	public List<Image> getImages() {
		return images;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getAddress() {
		return address;
	}

	public List<OpenTime> getOpenTime() {
		return openTime;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public String getReceivePerson() {
		return receivePerson;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getRegionNames() {
		return regionNames;
	}

	public String getInvoice() {
		return invoice;
	}

	public Integer getTotalPrice() {
		return totalPrice;
	}

	public Integer getFactPrice() {
		return factPrice;
	}

	public Integer getFee() {
		return fee;
	}

	public Integer getObtainScore() {
		return obtainScore;
	}

	public Integer getUsedMoney() {
		return usedMoney;
	}

	public Integer getUsedScore() {
		return usedScore;
	}

	public List<Product> getProducts() {
		return products;
	}

	public String getCustomerRemark() {
		return customerRemark;
	}
}
