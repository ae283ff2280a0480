/*
 * News list response: a page of News rows plus paging info, the total count and page size, on top
 * of the inherited error slot.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 新闻信息返回结果
 */
public class NewsInfoVO extends ErrorVO {
	private List<News> newsInfoList; // 新闻列表
	private Page pageInfo; // 分页信息

	public List<News> getNewsInfoList() {
		return newsInfoList;
	}

	public void setNewsInfoList(List<News> newsInfoList) {
		this.newsInfoList = newsInfoList;
	}

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}
}
