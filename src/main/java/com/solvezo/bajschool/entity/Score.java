/*
 * One course result row from a transcript: term, course number and name, the mark, and course
 * attributes such as credit, hours, assessment method, property and category.
 */
package com.solvezo.bajschool.entity;

/**
 * 科目成绩
 */
public class Score {
	private String term; // 学期
	private String subjectNO; // 课程编号
	private String subjectName; // 课程名称
	/**
	 * Kept as text, so any averaging or comparison needs parsing first.
	 */
	private String score; // 成绩
	/**
	 * Credit and hours are text too; a credit-weighted average parses both, e.g. marks 80 and 90
	 * with credits 2 and 3 give (160+270)/5 = 86.
	 */
	private String credit; // 学分
	private String creditHours; // 学时
	private String examineWay; // 考核方式
	private String subjectProperty; // 课程性质
	private String subjectQuality; // 课程类别

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getSubjectNO() {
		return subjectNO;
	}

	public void setSubjectNO(String subjectNO) {
		this.subjectNO = subjectNO;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCreditHours() {
		return creditHours;
	}

	public void setCreditHours(String creditHours) {
		this.creditHours = creditHours;
	}

	public String getExamineWay() {
		return examineWay;
	}

	public void setExamineWay(String examineWay) {
		this.examineWay = examineWay;
	}

	public String getSubjectProperty() {
		return subjectProperty;
	}

	public void setSubjectProperty(String subjectProperty) {
		this.subjectProperty = subjectProperty;
	}

	public String getSubjectQuality() {
		return subjectQuality;
	}

	public void setSubjectQuality(String subjectQuality) {
		this.subjectQuality = subjectQuality;
	}
}
