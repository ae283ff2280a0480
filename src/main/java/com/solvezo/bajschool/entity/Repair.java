/*
 * Holds one repair application and its handling as eighteen string fields, from applicant and
 * place through the handling department, person, time, result and opinion. It can be built empty
 * and filled by setters, or filled at once by the long constructor, whose argument order must
 * match the field order exactly. Its toString prints every field, and that is its only behaviour
 * beyond storage.
 */
package com.solvezo.bajschool.entity;

public class Repair {
	private String applyId;//序号
	private String studentId;//学号
	private String resID;
	private String address; //地点
	private String resName; //名称
	private String status; //状态
	private String appRaisal; //申请理由
	/**
	 * Times are plain text, so no format is enforced and no ordering between appTime and
	 * processTime is checked.
	 */
	private String appTime; //申请时间
	private String processDeptID; //处理部门编码
	private String processDept; //处理部门
	private String processId; //处理人员编码
	private String processTime; //处理时间
	private String processResult; //处理结果
	private String processJudgement; //处理意见
	private String remark;
	private String studentName;
	private String processName; //处理人员
	/**
	 * This is separate from appRaisal above: the constructor takes appRaisal seventh and
	 * appraisalContent last, so the two are never filled from the same argument.
	 */
	private String appraisalContent;
	public Repair() {
		// Calls Object's constructor explicitly; every field stays null until it is set.
		super();
	}
	/**
	 * All eighteen parameters are Strings, so passing two in the wrong order still compiles and
	 * silently stores values in the wrong fields. The order is applyId, studentId, resID, address,
	 * resName, status, appRaisal, appTime, processDeptID, processDept, processId, processTime,
	 * processResult, processJudgement, remark, studentName, processName, appraisalContent.
	 */
	public Repair(String applyId, String studentId, String resID, String address, String resName, String status,
			String appRaisal, String appTime, String processDeptID, String processDept, String processId,
			String processTime, String processResult, String processJudgement,String remark,String studentName,String processName,
			String appraisalContent) {
		super();
		this.applyId = applyId;
		this.studentId = studentId;
		this.resID = resID;
		this.address = address;
		this.resName = resName;
		this.status = status;
		this.appRaisal = appRaisal;
		this.appTime = appTime;
		this.processDeptID = processDeptID;
		this.processDept = processDept;
		this.processId = processId;
		this.processTime = processTime;
		this.processResult = processResult;
		this.processJudgement = processJudgement;
		this.remark=remark;
		this.studentName=studentName;
		this.processName=processName;
		this.appraisalContent=appraisalContent;
	}
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getResID() {
		return resID;
	}
	public void setResID(String resID) {
		this.resID = resID;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAppRaisal() {
		return appRaisal;
	}
	public void setAppRaisal(String appRaisal) {
		this.appRaisal = appRaisal;
	}
	public String getAppTime() {
		return appTime;
	}
	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}
	public String getProcessDeptID() {
		return processDeptID;
	}
	public void setProcessDeptID(String processDeptID) {
		this.processDeptID = processDeptID;
	}
	public String getProcessDept() {
		return processDept;
	}
	public void setProcessDept(String processDept) {
		this.processDept = processDept;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getProcessTime() {
		return processTime;
	}
	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}
	public String getProcessResult() {
		return processResult;
	}
	public void setProcessResult(String processResult) {
		this.processResult = processResult;
	}
	public String getProcessJudgement() {
		return processJudgement;
	}
	public void setProcessJudgement(String processJudgement) {
		this.processJudgement = processJudgement;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getAppraisalContent() {
		return appraisalContent;
	}

	public void setAppraisalContent(String appraisalContent) {
		this.appraisalContent = appraisalContent;
	}

	@Override
	public String toString() {
		// Builds the text by string concatenation in declaration order, and a null field prints as
		// the word null. For example, a Repair made with the no-arg constructor with only applyId
		// set to 7 yields Repair [applyId=7, studentId=null, ... appraisalContent=null].
		return "Repair [applyId=" + applyId + ", studentId=" + studentId + ", resID=" + resID + ", address=" + address
				+ ", resName=" + resName + ", status=" + status + ", appRaisal=" + appRaisal + ", appTime=" + appTime
				+ ", processDeptID=" + processDeptID + ", processDept=" + processDept + ", processId=" + processId
				+ ", processTime=" + processTime + ", processResult=" + processResult + ", processJudgement="
				+ processJudgement + ", remark=" + remark + ", studentName=" + studentName + ", processName="
				+ processName + ", appraisalContent=" + appraisalContent + "]";
	}

	
}
