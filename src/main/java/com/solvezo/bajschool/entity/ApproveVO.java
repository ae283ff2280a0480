/*
 * Result wrapper for complaint requests: it inherits the error holder from ErrorVO and adds one
 * item, a list and paging info, each null until its setter runs.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 阳光投诉返回结果
 */
public class ApproveVO extends ErrorVO {
	private Approve approve; // 单条投诉
	private List<Approve> approveList; // 投诉列表
	private Page pageInfo; // 分页信息

	public Approve getApprove() {
		return approve;
	}

	public void setApprove(Approve approve) {
		this.approve = approve;
	}

	public List<Approve> getApproveList() {
		return approveList;
	}

	public void setApproveList(List<Approve> approveList) {
		this.approveList = approveList;
	}

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}
}
