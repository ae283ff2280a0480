/*
 * Holds a library login or renewal outcome; success is kept as text, so it is compared against
 * "true" rather than read as a boolean.
 */
package com.solvezo.bajschool.entity;

/**
 * 图书登录、续借的结果
 */
public class BooksMessage {
	private String isSuccess; // "true"表示成功
	private String messageInfo; // 提示信息

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}
}
