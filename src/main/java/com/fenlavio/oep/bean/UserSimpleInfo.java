/*
 * Compact user summary with counts for deliveries, messages and orders, score figures, icon and
 * names, carried as fields with one getter and setter each and no logic.
 */
package com.fenlavio.oep.bean;

public class UserSimpleInfo {
	/**
	 * Every numeric field is a boxed Integer, so an unset or absent value is null rather than 0;
	 * callers unboxing into int must check for null first.
	 */
	private Integer customerDeliveryCount;
	private Integer customerId;
	private String icon;
	/**
	 * Kept as an Integer rather than a Boolean, so this class does not fix which numbers count as
	 * validated.
	 */
	private Integer isValidate;
	private String loginName;
	private Integer messageCount;
	private Integer orderCount;
	private Integer score;
	private Integer scoreRule;
	/**
	 * showName and loginName are stored independently; nothing here falls back from one to the
	 * other.
	 */
	private String showName;

	public Integer getCustomerDeliveryCount() {
		return customerDeliveryCount;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public String getIcon() {
		return icon;
	}

	public Integer getIsValidate() {
		return isValidate;
	}

	public String getLoginName() {
		return loginName;
	}

	public Integer getMessageCount() {
		return messageCount;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getScoreRule() {
		return scoreRule;
	}

	public String getShowName() {
		return showName;
	}

	public void setCustomerDeliveryCount(Integer customerDeliveryCount) {
		this.customerDeliveryCount = customerDeliveryCount;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsValidate(Integer isValidate) {
		this.isValidate = isValidate;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setScoreRule(Integer scoreRule) {
		this.scoreRule = scoreRule;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

}
