/*
 * One row of the news list, holding an id, a title and a publish time, all kept as strings.
 */
package com.solvezo.bajschool.entity;

/**
 * 新闻信息
 */
public class News {
	private String id; // 新闻id
	private String title; // 标题
	private String time; // 发布时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
