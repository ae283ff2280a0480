/*
 * Bundles a single HedoType, a list of HedoType and a Page on top of ErrorVO's members, so one
 * object can carry an item, a list and its paging at once; all three start null.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 文档类别信息
 */
public class HedoTypeVO extends ErrorVO {
	private HedoType hedoType;
	private List<HedoType> hedoTypeList;
	private Page pageInfo;

	public HedoType getHedoType() {
		return hedoType;
	}

	public void setHedoType(HedoType hedoType) {
		this.hedoType = hedoType;
	}

	public List<HedoType> getHedoTypeList() {
		return hedoTypeList;
	}

	public void setHedoTypeList(List<HedoType> hedoTypeList) {
		this.hedoTypeList = hedoTypeList;
	}

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}
}
