/*
 * Holds order figures in the same object as paging totals and per-status counts, such as unpaid,
 * awaiting delivery, awaiting receipt and after-sales. It has only getters and setters. Every
 * number is a boxed Integer, so a field that is never set stays null rather than 0, and unboxing
 * such a field into an int throws a NullPointerException.
 */
package com.fenlavio.oep.bean;

/**
 * 订单信息
 */
public class Order {
	/**
	 * Stored as given; nothing in the class checks currentPage against pageCount, size or total,
	 * so inconsistent values are kept unchanged.
	 */
	private Integer currentPage;
	private String name;
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 下单时间
	 */
	private String orderingTime;
	private Integer pageCount;
	private String path;
	/**
	 * Boxed like the other numbers, so a null payWay only means that no value was set.
	 */
	private Integer payWay;
	/**
	 * 待发货数量
	 */
	private Integer prepareDeliveryCount;
	/**
	 * The amounts price, subtotal and totalPrice are Integer, so the class holds them as whole
	 * numbers with no fractional part.
	 */
	private Integer price;
	private Integer productPropertyId;
	private Integer productTotal;
	private Integer quantity;
	/**
	 * 售后服务数量
	 */
	private Integer serviceCount;
	private Integer size;
	/**
	 * 订单状态
	 */
	private Integer status;
	/**
	 * 订单总额
	 */
	private Integer subtotal;
	private Integer total;
	/**
	 * 商品总额
	 */
	private Integer totalPrice;
	/**
	 * 待付款数量
	 */
	private Integer unpayCount;
	/**
	 * 待收货数量
	 */
	private Integer waitReceiveCount;
	/**
	 * Getters return the stored object as it is; for example, getCurrentPage() on a new Order
	 * returns null, not 0, and the same holds for every Integer getter here.
	 */
	public Integer getCurrentPage() {
		return currentPage;
	}
	public String getName() {
		return name;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderingTime() {
		return orderingTime;
	}
	public Integer getPageCount() {
		return pageCount;
	}
	public String getPath() {
		return path;
	}
	public Integer getPayWay() {
		return payWay;
	}
	public Integer getPrepareDeliveryCount() {
		return prepareDeliveryCount;
	}
	public Integer getPrice() {
		return price;
	}
	public Integer getProductPropertyId() {
		return productPropertyId;
	}
	public Integer getProductTotal() {
		return productTotal;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public Integer getServiceCount() {
		return serviceCount;
	}
	public Integer getSize() {
		return size;
	}
	public Integer getStatus() {
		return status;
	}
	public Integer getSubtotal() {
		return subtotal;
	}
	public Integer getTotal() {
		return total;
	}
	public Integer getTotalPrice() {
		return totalPrice;
	}
	public Integer getUnpayCount() {
		return unpayCount;
	}
	public Integer getWaitReceiveCount() {
		return waitReceiveCount;
	}
	/**
	 * Setters accept null and store it without checks, so any count can be set back to unset.
	 */
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderingTime(String orderingTime) {
		this.orderingTime = orderingTime;
	}
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setPayWay(Integer payWay) {
		this.payWay = payWay;
	}
	public void setPrepareDeliveryCount(Integer prepareDeliveryCount) {
		this.prepareDeliveryCount = prepareDeliveryCount;
	}
	public void setPrice(Integer price) {
		this.price = price;
	}
	public void setProductPropertyId(Integer productPropertyId) {
		this.productPropertyId = productPropertyId;
	}
	public void setProductTotal(Integer productTotal) {
		this.productTotal = productTotal;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public void setServiceCount(Integer serviceCount) {
		this.serviceCount = serviceCount;
	}
	public void setSize(Integer size) {
		this.size = size;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setSubtotal(Integer subtotal) {
		this.subtotal = subtotal;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	public void setTotalPrice(Integer totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setUnpayCount(Integer unpayCount) {
		this.unpayCount = unpayCount;
	}
	public void setWaitReceiveCount(Integer waitReceiveCount) {
		this.waitReceiveCount = waitReceiveCount;
	}
}
