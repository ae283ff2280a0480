/*
 * Describes one campus activity and also carries the outcome of joining it, so the same object
 * holds listing data and the eligibility and join results returned afterwards.
 */
package com.solvezo.bajschool.entity;

/**
 * 活动信息
 */
public class Hedo {
	private String instId; // 活动id
	private String instName; // 活动名称
	private String description; // 活动描述
	private String endTime; // 截止日期
	/**
	 * Image location as sent by the server; no URL resolution happens here.
	 */
	private String picture; // 图片路径
	/**
	 * result reports the join itself while success reports the eligibility check; both are strings
	 * compared as text, not booleans.
	 */
	private String result; // 参加结果，"true"表示成功
	private String success; // 验证结果，"false"表示不能参加
	private String message; // 提示信息

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getInstName() {
		return instName;
	}

	public void setInstName(String instName) {
		this.instName = instName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
