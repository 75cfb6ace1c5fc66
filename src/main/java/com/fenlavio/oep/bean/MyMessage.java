/*
 * One user message with title, body, related order number and send time, all text, with no setters
 * so only parsing fills them.
 */
package com.fenlavio.oep.bean;

/**
 * 我的消息
 */
public class MyMessage {
	private String title;
	private String content;
	private String orderNo;
	private String sendTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getSendTime() {
		return sendTime;
	}
}
