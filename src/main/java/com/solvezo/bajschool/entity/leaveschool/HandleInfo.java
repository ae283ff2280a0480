/*
 * One step of the leave-school review, recording the handler's staff number and name, the step's
 * status and a remark, each as a plain string with no validation.
 */
package com.solvezo.bajschool.entity.leaveschool;

/**
 * 离校审核流程
 */
public class HandleInfo {
	private String workId; // 工号
	private String handleName; // 处理人
	private String handleStatus; // 处理状态
	private String remark; // 备注

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getHandleName() {
		return handleName;
	}

	public void setHandleName(String handleName) {
		this.handleName = handleName;
	}

	public String getHandleStatus() {
		return handleStatus;
	}

	public void setHandleStatus(String handleStatus) {
		this.handleStatus = handleStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
