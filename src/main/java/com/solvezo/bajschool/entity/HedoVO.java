/*
 * Has the same shape as HedoTypeVO but for Hedo: a single Hedo, a list of Hedo and a Page, on top
 * of ErrorVO's members, each null until its setter is called.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 档案文档返回封装对象
 */
public class HedoVO extends ErrorVO {
	private Hedo hedo;
	private List<Hedo> hedoList;
	private Page pageInfo;

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}

	public Hedo getHedo() {
		return hedo;
	}

	public void setHedo(Hedo hedo) {
		this.hedo = hedo;
	}

	public List<Hedo> getHedoList() {
		return hedoList;
	}

	public void setHedoList(List<Hedo> hedoList) {
		this.hedoList = hedoList;
	}

}
