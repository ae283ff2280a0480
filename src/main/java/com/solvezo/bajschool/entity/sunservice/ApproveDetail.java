/*
 * Full view of one service item: the list fields plus rank, processing time, the submitted
 * content, the reply, the state and an evaluation.
 */
package com.solvezo.bajschool.entity.sunservice;

/**
 * 阳光服务事项详情
 */
public class ApproveDetail {
	private String title; // 标题
	private String type; // 类型
	private String time; // 提交时间
	private String dept; // 受理部门
	/**
	 * Level is stored as given, with no mapping to a number.
	 */
	private String rank; // 等级
	/**
	 * Distinct from time, which records when the item was submitted.
	 */
	private String processTime; // 处理时间
	private String content; // 内容
	/**
	 * The handling side's answer, shown alongside the original content.
	 */
	private String reply; // 回复
	private String state; // 状态
	/**
	 * Evaluation text, kept apart from reply so each can be shown on its own.
	 */
	private String discuss; // 评价

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getProcessTime() {
		return processTime;
	}

	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDiscuss() {
		return discuss;
	}

	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}
}
