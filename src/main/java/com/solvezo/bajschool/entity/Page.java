/*
 * Holds paging info as strings, the total item count and items per page, so both must be parsed
 * before arithmetic.
 */
package com.solvezo.bajschool.entity;

/**
 * 分页信息
 */
public class Page {
	private String totalSize; // 总条数
	private String length; // 每页条数

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}
}
