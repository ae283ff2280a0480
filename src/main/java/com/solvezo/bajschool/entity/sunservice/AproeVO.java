/*
 * Shared result carrier holding lists of Approve, Dept and Hyb entries, one ApproveDetail, one
 * HybDetail, an ApprovePage and a SuccessCode, plus the inherited ErrorVO fields. Each field is
 * independent and null until set, so a caller should read only the fields it knows were filled and
 * check the others for null.
 */
package com.solvezo.bajschool.entity.sunservice;

import com.solvezo.bajschool.entity.ApprovePage;
import com.solvezo.bajschool.entity.ErrorVO;

import java.util.List;

/**
 * 各种操作处理结果实体类
 * 
 */
public class AproeVO extends ErrorVO{

	private List<Approve> approveList;//请假条列表
	private List<Dept> deptList;//部门列表
	private List<Hyb> hybList;//慧缘班列表
	private SuccessCode successCode;//各种操作结果
	private ApproveDetail approveDetail;//请假条内容
	
	/**
	 * Unlike the fields above it has no description, and it is filled only through setHybDetail.
	 */
	private HybDetail hybDetail;
	/**
	 * Kept separate from approveList; this class neither derives the list from the page nor the
	 * page from the list.
	 */
	private ApprovePage approvePage;
	
	public ApprovePage getApprovePage() {
		return approvePage;
	}
	public void setApprovePage(ApprovePage approvePage) {
		this.approvePage = approvePage;
	}
	public List<Approve> getApproveList() {
		return approveList;
	}
	public void setApproveList(List<Approve> approveList) {
		this.approveList = approveList;
	}
	public ApproveDetail getApproveDetail() {
		return approveDetail;
	}
	public void setApproveDetail(ApproveDetail approveDetail) {
		this.approveDetail = approveDetail;
	}
	public HybDetail getHybDetail() {
		return hybDetail;
	}
	public void setHybDetail(HybDetail hybDetail) {
		this.hybDetail = hybDetail;
	}
	public List<Hyb> getHybList() {
		return hybList;
	}
	public void setHybList(List<Hyb> hybList) {
		this.hybList = hybList;
	}
	public SuccessCode getSuccessCode() {
		return successCode;
	}
	public void setSuccessCode(SuccessCode successCode) {
		this.successCode = successCode;
	}
	public List<Dept> getDeptList() {
		return deptList;
	}
	public void setDeptList(List<Dept> deptList) {
		this.deptList = deptList;
	}

	
}
