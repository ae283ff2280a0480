/*
 * Wraps a single DetailInfo and a list of DetailInfo rows with the inherited ErrorVO fields; the
 * single entry and the list are set separately, and nothing links the single entry to any element
 * of the list.
 */
package com.solvezo.bajschool.entity.leaveschool;

import com.solvezo.bajschool.entity.ErrorVO;

import java.util.List;

public class DetailInfoVo extends ErrorVO {

	
	//获取细数信息
	private DetailInfo mDetailInfo;
	//获取 细数总的信息，包含上述细线全部信息
	private List<DetailInfo>  mDetailInfoList;
	
	public DetailInfo getmDetailInfo() {
		return mDetailInfo;
	}
	public void setmDetailInfo(DetailInfo mDetailInfo) {
		this.mDetailInfo = mDetailInfo;
	}
	public List<DetailInfo> getmDetailInfoList() {
		return mDetailInfoList;
	}
	public void setmDetailInfoList(List<DetailInfo> mDetailInfoList) {
		this.mDetailInfoList = mDetailInfoList;
	}
	
	
}
