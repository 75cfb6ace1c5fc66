/*
 * Carries a shipment's carrier, tracking number and numeric state as a Serializable value object
 * with plain accessors.
 */
package com.fenlavio.oep.bean;

import java.io.Serializable;

/**
 * 快递信息
 */


public class EmsInfo implements Serializable {

	/**
	 * An explicit version id means serialization does not depend on a compiler-computed one.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 物流公司
	 */
	private String kind;
	/**
	 * 单号
	 */
	private String num;
	/**
	 * 物流状态
	 */
	private int state;

	public String getKind() {
		return kind;
	}

	public String getNum() {
		return num;
	}

	public int getState() {
		return state;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setState(int state) {
		this.state = state;
	}

}
