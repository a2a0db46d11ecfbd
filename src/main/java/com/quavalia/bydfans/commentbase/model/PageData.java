/*
 * Holds one page of results as a raw list, so callers cast each element they read.
 */
package com.quavalia.bydfans.commentbase.model;

/**
 * 一页数据
 */
public class PageData {
	private java.util.ArrayList list;

	public java.util.ArrayList getList() {
		return list;
	}

	public void setList(java.util.ArrayList list) {
		this.list = list;
	}
}
