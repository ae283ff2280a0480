/*
 * Holds one repairable item as a code and display name pair, both plain strings with no validation
 * or defaults.
 */
package com.solvezo.bajschool.entity;

/**
 * 报修物品
 */
public class AppRes {
	private String resID; // 物品编码
	private String resName; // 物品名称

	public String getResID() {
		return resID;
	}

	public void setResID(String resID) {
		this.resID = resID;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}
}
