/*
 * Plain data holder for one cart line, covering product name, image path, prices, fee, quantity,
 * subtotal, stock and property id, with one getter and setter per field and no logic. Nothing here
 * derives subtotal from price and quantity; it holds whatever the caller sets.
 */
package com.fenlavio.oep.bean;

public class ShoppingCart {
	private String value;
	private Integer id;
	private Integer productStock;

	/**
	 * The Integer fields start as null and stay null until set, so unboxing a getter's result into
	 * an int before its setter has run throws NullPointerException.
	 */
	private Integer price;
	private Integer fee;
	private String path;
	private String name;
	private Integer subtotal;
	private Integer quantity;
	/**
	 * Unlike the other numeric fields this is a primitive, so an unset id reads as 0 rather than
	 * null.
	 */
	private int productPropertyId;
	private Integer marketPrice;

	public Integer getFee() {
		return fee;
	}

	public Integer getId() {
		return id;
	}

	public Integer getMarketPrice() {
		return marketPrice;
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

	public int getProductPropertyId() {
		return productPropertyId;
	}

	public Integer getProductStock() {
		return productStock;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Integer getSubtotal() {
		return subtotal;
	}

	public String getValue() {
		return value;
	}

	public void setFee(Integer fee) {
		this.fee = fee;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMarketPrice(Integer marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setProductPropertyId(int productPropertyId) {
		this.productPropertyId = productPropertyId;
	}

	public void setProductStock(Integer productStock) {
		this.productStock = productStock;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSubtotal(Integer subtotal) {
		this.subtotal = subtotal;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
