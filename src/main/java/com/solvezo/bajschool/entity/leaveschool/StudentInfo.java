/*
 * Identifies the student whose leave-school application is under review: name, student number and
 * class, all strings with no validation.
 */
package com.solvezo.bajschool.entity.leaveschool;

/**
 * 离校审核的学生信息
 */
public class StudentInfo {
	private String name; // 姓名
	private String studentNo; // 学号
	private String className; // 班级

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
