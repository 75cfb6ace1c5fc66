/*
 * Common reply envelope; subclasses fix T so that Gson, given the subclass, can read the result
 * type from its generic superclass despite erasure.
 */
package com.fenlavio.oep.result;

/**
 * 接口返回信息: {status, msg_code, msg_content, result}
 */
public class BaseResult<T> {
	private int status;
	private Integer msg_code;
	private String msg_content;
	private T result;

	public int getStatus() {
		return status;
	}

	public Integer getMsg_code() {
		return msg_code;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public T getResult() {
		return result;
	}
}
