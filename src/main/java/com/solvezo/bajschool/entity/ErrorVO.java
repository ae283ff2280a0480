/*
 * Subclasses inherit this error slot and add their own payload fields.
 */
package com.solvezo.bajschool.entity;

/**
 * 返回结果的基类，封装错误信息
 */
public class ErrorVO {
	private Error error; // 为null表示没有错误

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}
}
