/*
 * One page of items with T fixed by the enclosing result class; objs is null when a reply omits
 * it.
 */
package com.fenlavio.oep.result;

import java.util.List;

/**
 * 分页数据: {status, objs, total}
 */
public class PageResult<T> {
	private int status;
	private List<T> objs;
	private Integer total;

	public int getStatus() {
		return status;
	}

	public List<T> getObjs() {
		return objs;
	}

	public Integer getTotal() {
		return total;
	}
}
