/*
 * One suggestion on the change-request board: id, title, body, a useful count, the author and the
 * submit time, plus a flag set after an action on it.
 */
package com.solvezo.bajschool.entity.want;

/**
 * 我想改变信息
 */
public class WantInfo {
	private String info_id; // 信息id
	private String title; // 标题
	private String content; // 内容
	private String approve; // 有用数
	private String user_name; // 提交人
	private String submit_time; // 提交时间
	/**
	 * Shares this object with the listing fields, so one class serves both the list and the action
	 * reply.
	 */
	private String isSuccess; // "true"表示操作成功

	public String getInfo_id() {
		return info_id;
	}

	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getApprove() {
		return approve;
	}

	public void setApprove(String approve) {
		this.approve = approve;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
}
