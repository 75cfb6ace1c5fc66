/*
 * Describes one image with a description, a full path, a thumbnail path, a sort number and an int
 * titleImage value. All of these are exposed only through plain getters and setters.
 */
package com.fenlavio.oep.bean;

/**
 * 图片信息
 */
public class Image {
	private String descr;
	private String path;
	/**
	 * As an int, sortNo defaults to 0 when it is never set.
	 */
	private int sortNo;
	private String thumbnailPath;
	/**
	 * Stored as an int rather than a boolean, so an unset value reads as 0.
	 */
	private int titleImage;
	
	public String getDescr() {
		return descr;
	}
	public String getPath() {
		return path;
	}
	public int getSortNo() {
		return sortNo;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public int getTitleImage() {
		return titleImage;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public void setTitleImage(int titleImage) {
		this.titleImage = titleImage;
	}
}
