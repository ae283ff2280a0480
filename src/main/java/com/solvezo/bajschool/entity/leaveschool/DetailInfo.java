/*
 * Serializable record of one student's leave-school settlement row: identity fields (number, name,
 * grade, department, subject, class), money fields (applied amount, subtotal, advance and actual
 * receipts, refund, movie fee) and several outcome texts. Every field is a String with a plain
 * getter and setter and no validation, so values are stored and returned exactly as given, with no
 * numeric checks or rounding.
 */
package com.solvezo.bajschool.entity.leaveschool;

import java.io.Serializable;

public class DetailInfo  implements Serializable{
	//细数表明信息
	
	//申请金额   
	private String actualAmount;
	//申请合计    Subtotal
	private String subTotal;
	//学号       studentNum
	private String studentNum;
	//毕业类型   Graduate
	private String graduate;
	//学生姓名   studentName
	private String studentName;
	//年纪      grade
	private String grade;
	//院系      department
	private String department;
	//专业      subject
	private String subject;
	//注意一下班级的属性分离
	//班级      studentClass
	private String studentClass;
	//预收       advanceAccept
	private String advanceAccept;
	//实收       actualAccept
	private String actualAccept;
	//退费项     returnMoney
	private String returnMoney;
	//电影费    movieMoney
	private String movieMoney;
	//教学处理   
	private String teachingTackle;
	//后勤意见 dependResult 
	private String dependResult;
	//转借情况
	private String borrowResult;
	//申请结果  applyResult
	private String applyResult;
	//备注信息  remark
	private String remark;
	
	public String getActualAmount() {
		return actualAmount;
	}
	public void setActualAmount(String actualAmount) {
		this.actualAmount = actualAmount;
	}
	public String getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}
	public String getStudentNum() {
		return studentNum;
	}
	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}
	public String getGraduate() {
		return graduate;
	}
	public void setGraduate(String graduate) {
		this.graduate = graduate;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getStudentClass() {
		return studentClass;
	}
	public void setStudentClass(String studentClass) {
		this.studentClass = studentClass;
	}
	public String getAdvanceAccept() {
		return advanceAccept;
	}
	public void setAdvanceAccept(String advanceAccept) {
		this.advanceAccept = advanceAccept;
	}
	public String getActualAccept() {
		return actualAccept;
	}
	public void setActualAccept(String actualAccept) {
		this.actualAccept = actualAccept;
	}
	public String getReturnMoney() {
		return returnMoney;
	}
	public void setReturnMoney(String returnMoney) {
		this.returnMoney = returnMoney;
	}
	public String getMovieMoney() {
		return movieMoney;
	}
	public void setMovieMoney(String movieMoney) {
		this.movieMoney = movieMoney;
	}
	public String getTeachingTackle() {
		return teachingTackle;
	}
	public void setTeachingTackle(String teachingTackle) {
		this.teachingTackle = teachingTackle;
	}
	public String getDependResult() {
		return dependResult;
	}
	public void setDependResult(String dependResult) {
		this.dependResult = dependResult;
	}
	public String getBorrowResult() {
		return borrowResult;
	}
	public void setBorrowResult(String borrowResult) {
		this.borrowResult = borrowResult;
	}
	public String getApplyResult() {
		return applyResult;
	}
	public void setApplyResult(String applyResult) {
		this.applyResult = applyResult;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
		
	
	
	
}
