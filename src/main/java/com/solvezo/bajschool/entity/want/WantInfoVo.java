/*
 * Holds a want-info response: one WantInfo, a list of them and their Pages paging data, together
 * with the error state inherited from ErrorVO.
 */
package com.solvezo.bajschool.entity.want;

import com.solvezo.bajschool.entity.ErrorVO;
import com.solvezo.bajschool.entity.Pages;

import java.util.List;

public class WantInfoVo extends ErrorVO {
	private WantInfo wantInfo;
	private Pages pages;
	private List<WantInfo> wantinfoList;

	public WantInfo getWantInfo() {
		return wantInfo;
	}

	public void setWantInfo(WantInfo wantInfo) {
		this.wantInfo = wantInfo;
	}

	public Pages getPages() {
		return pages;
	}

	public void setPages(Pages pages) {
		this.pages = pages;
	}

	public List<WantInfo> getWantinfoList() {
		return wantinfoList;
	}

	public void setWantinfoList(List<WantInfo> wantinfoList) {
		this.wantinfoList = wantinfoList;
	}

	@Override
	public String toString() {
		// wantInfo is left out, so a logged single-item response prints only its paging and list
		// parts.
		return "WantInfoVo [pages=" + pages + ", wantinfoList=" + wantinfoList + "]";
	}

}
