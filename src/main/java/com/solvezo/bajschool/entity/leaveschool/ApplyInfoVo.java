/*
 * Carries either a single ApplyInfo for a detail view or a list of ApplyInfo for status listings,
 * along with the inherited ErrorVO fields; the two fields are independent, and each stays null
 * until it is set.
 */
package com.solvezo.bajschool.entity.leaveschool;

import com.solvezo.bajschool.entity.ErrorVO;

import java.util.List;

public class ApplyInfoVo extends ErrorVO{

	
	//查看申请信息
	private ApplyInfo mApplyInfo;
	
	//查看申请状态集合
	private List<ApplyInfo> mApplyInfoList;

	public ApplyInfo getmApplyInfo() {
		return mApplyInfo;
	}

	public void setmApplyInfo(ApplyInfo mApplyInfo) {
		this.mApplyInfo = mApplyInfo;
	}

	public List<ApplyInfo> getmApplyInfoList() {
		return mApplyInfoList;
	}

	public void setmApplyInfoList(List<ApplyInfo> mApplyInfoList) {
		this.mApplyInfoList = mApplyInfoList;
	}
	
	
}
