/*
 * One offered exam with its name, level, exam time and the registration window, which opens at
 * beginDate and closes at endDate.
 */
package com.solvezo.bajschool.entity;

/**
 * 考试信息
 */
public class Exam {
	private String projectName; // 考试名称
	private String projectLevel; // 考试级别
	private String examTime; // 考试时间
	/**
	 * Dates stay as strings; comparing them with today needs parsing, since no date type is used
	 * here.
	 */
	private String beginDate; // 报名开始日期
	private String endDate; // 报名截止日期

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectLevel() {
		return projectLevel;
	}

	public void setProjectLevel(String projectLevel) {
		this.projectLevel = projectLevel;
	}

	public String getExamTime() {
		return examTime;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
