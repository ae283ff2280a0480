/*
 * Pairs a Page with the list of Repair records for that page, on top of ErrorVO's members; both
 * start null, and the list is kept by reference as set.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 宿舍维修返回给客户端的bean
 * 用(pageinfo)和(该对象)把不同数据以及分页信息组装起来
 */
public class RepairInfoVO extends ErrorVO {
	private Page pageInfo; //页对象
	private List<Repair> repairInfoList; //相应的数据

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<Repair> getRepairInfoList() {
		return repairInfoList;
	}

	public void setRepairInfoList(List<Repair> repairInfoList) {
		this.repairInfoList = repairInfoList;
	}
}
