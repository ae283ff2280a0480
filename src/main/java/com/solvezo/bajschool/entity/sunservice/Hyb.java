package com.solvezo.bajschool.entity.sunservice;

/**
 * 意见征集
 */
public class Hyb {
	private String title; // 标题
	private String time; // 时间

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
