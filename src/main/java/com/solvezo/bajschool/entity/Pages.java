/*
 * Same two paging values as Page, but the count field is named total rather than totalSize.
 */
package com.solvezo.bajschool.entity;

/**
 * 分页信息（我想改变）
 */
public class Pages {
	private String total; // 总条数
	private String length; // 每页条数

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}
}
