package com.solvezo.bajschool.entity;

/**
 * 新闻信息
 */
public class News {
	private String id; // 新闻id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
