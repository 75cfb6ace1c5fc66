/*
 * Holds one article's text; having no setter, it is filled by reflection, e.g. Gson.
 */
package com.fenlavio.oep.bean;

/**
 * 文章
 */
public class Article {
	private String content;

	public String getContent() {
		return content;
	}
}
