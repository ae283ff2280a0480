/*
 * Holds a server error code and message; being named Error, it shadows java.lang.Error for every
 * class in this package.
 */
package com.solvezo.bajschool.entity;

/**
 * 请求返回的错误信息
 */
public class Error {
	private String errorCode; // 错误代码
	private String errorMessage; // 错误描述

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
