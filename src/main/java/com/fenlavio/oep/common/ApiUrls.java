/*
 * Collects the shop API endpoint addresses as constants, each built from one shared host and
 * version prefix, a resource path ending in a slash, and AppConfig.clientCode appended last.
 * Because clientCode is a non-final field, these strings are not compile-time constants. Java
 * concatenates them once, when ApiUrls is first initialized, and keeps that result for the life of
 * the process.
 */
package com.fenlavio.oep.common;

public final class ApiUrls
{
	/**
	 * With the default client code, the activation address ends in customer/activate/aa. Assigning
	 * a new value to AppConfig.clientCode after this class has loaded leaves this field and every
	 * other field here unchanged, so the code must be set before the first read of any ApiUrls
	 * field.
	 */
	public final static String activateUrl = "http://www.shop.example/api/1.0/customer/activate/" + AppConfig.clientCode;
	
	public final static String productCategoryUrl = "http://www.shop.example/api/1.0/productCategory/" + AppConfig.clientCode;
	
	public final static String productUrl = "http://www.shop.example/api/1.0/product/" + AppConfig.clientCode;
	
	public final static String productScoreUrl = "http://www.shop.example/api/1.0/product/score/" + AppConfig.clientCode;
	
	public final static String favoriteQueryUrl = "http://www.shop.example/api/1.0/product/favorite/query/" + AppConfig.clientCode;
	
	public final static String myCommentUrl = "http://www.shop.example/api/1.0/customer/myComment/" + AppConfig.clientCode;
	
	public final static String buyUrl = "http://www.shop.example/api/1.0/product/buy/" + AppConfig.clientCode;
	
	public final static String customerDeliveryQueryUrl = "http://www.shop.example/api/1.0/customerDelivery/query/" + AppConfig.clientCode;
	
	public final static String shoppingCartUrl = "http://www.shop.example/api/1.0/shoppingCart/" + AppConfig.clientCode;
	
	public final static String orderQueryUrl = "http://www.shop.example/api/1.0/order/query/" + AppConfig.clientCode;
	
	public final static String customerMessageUrl = "http://www.shop.example/api/1.0/customerMessage/" + AppConfig.clientCode;
	
	public final static String myScoreUrl = "http://www.shop.example/api/1.0/customer/myScore/" + AppConfig.clientCode;
	
	public final static String customerQueryUrl = "http://www.shop.example/api/1.0/customer/query/" + AppConfig.clientCode;
	
	public final static String sectionGetUrl = "http://www.shop.example/api/1.0/section/get/" + AppConfig.clientCode;
	
	public final static String articleGetUrl = "http://www.shop.example/api/1.0/article/get/" + AppConfig.clientCode;
	
	public final static String articleContentListUrl = "http://www.shop.example/api/1.0/article/getContentList/" + AppConfig.clientCode;
	
	public final static String adUrl = "http://www.shop.example/api/1.0/ad/" + AppConfig.clientCode;
	
	public final static String appVersionQueryUrl = "http://www.shop.example/api/1.0/appVersion/query/" + AppConfig.clientCode;
	
	public final static String productTraceUrl = "http://www.shop.example/api/1.0/product/trace/" + AppConfig.clientCode;
	
	public final static String travelDetailUrl = "http://www.shop.example/api/1.0/travel/detail/" + AppConfig.clientCode;
	
	public final static String centerSimpleUrl = "http://www.shop.example/api/1.0/customer/getMyCenterSimple/" + AppConfig.clientCode;
}
