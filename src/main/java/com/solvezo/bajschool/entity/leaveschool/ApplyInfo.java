/*
 * Summary of a student's leave-school application: the overall result, the tallied result, a
 * remark and who handled it, all plain strings set through setters with no checks.
 */
package com.solvezo.bajschool.entity.leaveschool;

/**
 * 离校申请信息
 */
public class ApplyInfo {
	private String applyResult; // 申请结果
	private String countResult; // 统计结果
	private String remark; // 备注
	private String handleName; // 处理人

	public String getApplyResult() {
		return applyResult;
	}

	public void setApplyResult(String applyResult) {
		this.applyResult = applyResult;
	}

	public String getCountResult() {
		return countResult;
	}

	public void setCountResult(String countResult) {
		this.countResult = countResult;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHandleName() {
		return handleName;
	}

	public void setHandleName(String handleName) {
		this.handleName = handleName;
	}
}
