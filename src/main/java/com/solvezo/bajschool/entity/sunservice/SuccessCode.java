/*
 * Holds an operation outcome together with the approveNo that goes with it.
 */
package com.solvezo.bajschool.entity.sunservice;

/**
 * 各种操作结果封装类
 * isSuccess:true或false
 */
public class SuccessCode {

	/**
	 * A String rather than a boolean, so a check must compare text, for example
	 * "true".equals(getIsSuccess()), which also copes with null.
	 */
	private String isSuccess;
	private String approveNo;
	
	public String getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getApproveNo() {
		return approveNo;
	}
	public void setApproveNo(String approveNo) {
		this.approveNo = approveNo;
	}
	

}
